/*
 * Runs the whole start-up once under Robolectric, against the server named by the arexpo.server
 * property, and prints what happened instead of asserting it. It prints the splash state before
 * and after, every message logged under the UnityPlayer tag, and the texts of the bubble buttons.
 * It plays the Unity scene's part by calling initGUI and then downloadModelsEnd itself.
 */
package com.renrotec.arexpo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, which stands in for Android: it launches
 * ArExpoLauncherActivity against the server that -Darexpo.server names, then does the Unity
 * scene's part (initGUI once both lists are in, then downloadModelsEnd) and prints what the app
 * told Unity and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ArExpoStart {

	@Test
	public void start() throws InterruptedException {
		Robolectric.buildActivity(ArExpoLauncherActivity.class).setup();
		System.out.println("splash: " + (ShadowDialog.getLatestDialog().isShowing() ? "open" : "closed"));
		// Polls up to 300 × 100 ms, about 30 s, and idles the main looper each round so posted
		// work runs. It moves on after that even if a list is still missing.
		for (int i = 0; i < 300 && !(ArExpoLauncherActivity.isMembersLoaded
				&& ArExpoLauncherActivity.isActionsLoaded); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ArExpoLauncherActivity.initGUI();
		ArExpoLauncherActivity.downloadModelsEnd();
		shadowOf(Looper.getMainLooper()).idle();
		// Messages sent to Unity are read back from the log under UnityPlayer.TAG.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			System.out.println("to Unity: " + item.msg);
		}
		System.out.println("splash: " + (ShadowDialog.getLatestDialog().isShowing() ? "open" : "closed"));
		ViewGroup touchPlace = (ViewGroup) UnityPlayer.currentActivity.findViewById(R.id.touch_place);
		StringBuilder bubbles = new StringBuilder();
		for (int i = 0; i < touchPlace.getChildCount(); i++) {
			bubbles.append(' ').append(((Button) touchPlace.getChildAt(i)).getText());
		}
		System.out.println("bubbles:" + bubbles);
	}
}
