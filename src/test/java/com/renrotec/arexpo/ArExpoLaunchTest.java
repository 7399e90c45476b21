/*
 * Drives the launcher against the local server from ArExpoTestBase. It checks what start-up loads,
 * what it sends to Unity and when the splash dialog closes. The splash needs the member list, the
 * action list and the end of the model download, in any order.
 */
package com.renrotec.arexpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.renrotec.arexpo.utils.ArExpoAction;
import com.renrotec.arexpo.utils.ArExpoMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ArExpoLaunchTest extends ArExpoTestBase {

	@Test
	public void launchLoadsSortedListsAndClosesSplashOnceAllThreeAreIn() throws Exception {
		// The error value "null" is the JSON literal. launch returns once both lists are in, so
		// only the models are still outstanding.
		launch("null", MEMBERS, EVENTS);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());

		List<String> names = new ArrayList<String>();
		for (ArExpoMember member : ArExpoLauncherActivity.mMembersList) {
			names.add(member.getMemberName());
		}
		// Members with paid 1 come first, then names regardless of case: alpha and Beta, then
		// delta and Gamma with paid 0.
		assertEquals(Arrays.asList("alpha", "Beta", "delta", "Gamma"), names);
		List<String> events = new ArrayList<String>();
		for (ArExpoAction action : ArExpoLauncherActivity.mActionList) {
			events.add(action.getActionId());
		}
		// Events 3 and 2 share the 16th and order by start, 09:30 before 10:00; events 1 and 4
		// follow by day.
		assertEquals(Arrays.asList("3", "2", "1", "4"), events);
		// SetStends joins the paid members' stands with | in list order.
		assertEquals(Arrays.asList("ARCamera LoadFromUrl http://models.example", "ARCamera SetStends 1-12|2-5"),
				unity());

		ArExpoLauncherActivity.downloadModelsEnd();
		idle();
		assertFalse(splash.isShowing());
	}

	@Test
	public void splashWaitsForTheListsWhenTheModelsComeFirst() throws Exception {
		// A latch of 1 makes the server hold every answer, so the model download ends before
		// either list arrives.
		hold = new CountDownLatch(1);
		serve("null", MEMBERS, EVENTS);
		Robolectric.buildActivity(ArExpoLauncherActivity.class).setup();
		ArExpoLauncherActivity.downloadModelsEnd();
		idle();
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		hold.countDown();
		// Waits up to 200 × 50 ms for the answers to land and the splash to close.
		for (int i = 0; i < 200 && splash.isShowing(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertFalse(splash.isShowing());
	}

	@Test
	public void anErrorFromTheServerToastsAndFinishes() throws Exception {
		// The error is a JSON string here, so the answer carries a non-null error.
		launch("\"database is down\"", MEMBERS, EVENTS);
		assertTrue(activity.isFinishing());
		assertEquals("please, check network connection", ShadowToast.getTextOfLatestToast());
	}
}
