/*
 * Covers the launcher's main screen after start-up: the Unity view and bubble buttons that initGUI
 * builds, the static calls the Unity scene makes (setMarker, the label updates, ShowStandInfo,
 * zoneCallback), the zone check boxes, the floor bar and the about dialog. Messages to Unity are
 * read back from the log through unity(). Calls that post to the main thread are followed by
 * idle() before anything is checked.
 */
package com.renrotec.arexpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenmelio.android.verticalslidevar.VerticalSeekBar;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ArExpoMainScreenTest extends ArExpoTestBase {

	/**
	 * These are the six zone boxes; in the tests, design sends zone 0 and souvenirs sends zone 5.
	 */
	static final int[] ZONE_BOXES = { R.id.design_checkbox, R.id.outdoor_checkbox, R.id.polygraphy_checkbox,
			R.id.p_o_s_checkbox, R.id.internet_checkbox, R.id.souvenirs_checkbox };

	ViewGroup touchPlace() {
		return (ViewGroup) view(R.id.touch_place);
	}

	/**
	 * Builds a single-pointer event stamped now, used to feed views raw coordinates.
	 */
	static MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	@Test
	public void initGUIPutsTheUnityViewFirstAndABubblePerPaidMemberThatForwardsTouches() throws Exception {
		start();
		assertTrue(((ViewGroup) view(R.id.scene_place)).getChildAt(0) instanceof UnityPlayer);
		ViewGroup touchPlace = touchPlace();
		// Only alpha and Beta are paid, so there are two bubbles, tagged 0 and 1 in sorted order
		// and labelled with their stands.
		assertEquals(2, touchPlace.getChildCount());
		assertEquals("1-12", ((Button) touchPlace.findViewWithTag(0)).getText().toString());
		assertEquals("2-5", ((Button) touchPlace.findViewWithTag(1)).getText().toString());

		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// A touch at half the width and a quarter of the height goes to Unity as 0.5;0.75. x is
		// divided by the width, and y is flipped as 1 - 0.25. The message is already sent on the
		// down event.
		touchPlace.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, width / 2f, height / 4f));
		assertEquals("ARCamera TouchEnded 0.5;0.75", unity().get(unity().size() - 1));
		// zoneCallback is expected to return true for this zone name with zero arguments.
		assertTrue(ArExpoLauncherActivity.zoneCallback("Zone_Hall1", 0, 0, 0, false));
	}

	@Test
	public void markerFoundShowsTheFloorPanelAndBubblesAndLostHidesThem() throws Exception {
		start();
		// The floor panel is opened before the marker appears, so the lost-marker branch has an
		// open right panel to hide.
		click(R.id.floor_button);
		ArExpoLauncherActivity.setMarker(true);
		idle();
		assertEquals(View.GONE, view(R.id.ticket_place).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.floor_panel_container).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.touch_place).getVisibility());

		// Losing the marker is expected to also close the right panel and bring the floor button
		// back.
		ArExpoLauncherActivity.setMarker(false);
		idle();
		assertEquals(View.VISIBLE, view(R.id.ticket_place).getVisibility());
		assertEquals(View.GONE, view(R.id.floor_panel_container).getVisibility());
		assertEquals(View.GONE, view(R.id.touch_place).getVisibility());
		assertEquals(View.GONE, view(R.id.right_panel_container).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.floor_button).getVisibility());
	}

	@Test
	public void markerWorksWhenNoMemberHasPaid() throws Exception {
		// Gamma has paid 0, so no bubble exists. initGUI is called here without downloadModelsEnd.
		launch("null", "[" + member("Gamma", "3", "3-1", 0) + "]", EVENTS);
		ArExpoLauncherActivity.initGUI();
		idle();
		ArExpoLauncherActivity.setMarker(true);
		idle();
		// The touch place still becomes visible even though it has no children.
		assertEquals(View.VISIBLE, view(R.id.touch_place).getVisibility());
	}

	@Test
	public void labelsHideMoveToTheirPointAndShowAgain() throws Exception {
		start();
		ArExpoLauncherActivity.setMarker(true);
		// A finish with no label defined still makes the bubbles visible.
		ArExpoLauncherActivity.FinishUpdateLabels();
		idle();
		View bubble = touchPlace().findViewWithTag(1);
		assertEquals(View.VISIBLE, bubble.getVisibility());

		ArExpoLauncherActivity.StartUpdateLabels();
		// StartUpdateLabels hides the bubbles at once, with no idle needed.
		assertEquals(View.INVISIBLE, bubble.getVisibility());
		ArExpoLauncherActivity.DefineLabel(1, 0.5f, 0.25f);
		ArExpoLauncherActivity.FinishUpdateLabels();
		idle();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) bubble.getLayoutParams();
		assertTrue(bubble.getWidth() > 0);
		// The bubble's right edge sits at the point. For a 320-pixel screen and an 80-pixel
		// bubble, 0.5 gives 160 - 80 = 80.
		assertEquals((int) (0.5f * width - bubble.getWidth()), lp.x);
		// y is measured from the bottom, and the bubble sits above the point: height - 0.25 ×
		// height - bubble height, cut to int.
		assertEquals((int) (height - 0.25f * height - bubble.getHeight()), lp.y);
		assertEquals(View.VISIBLE, bubble.getVisibility());
	}

	/**
	 * Checks the latest dialog's three texts and that its close button dismisses it, so the next
	 * dialog check starts with nothing showing.
	 */
	static void assertMemberDialog(String location, String description, String address) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(location, ((TextView) dialog.findViewById(R.id.location)).getText().toString());
		assertEquals(description, ((TextView) dialog.findViewById(R.id.description)).getText().toString());
		assertEquals(address, ((TextView) dialog.findViewById(R.id.address)).getText().toString());
		dialog.findViewById(R.id.btn_dialog_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aBubbleTapOrShowStandInfoOpensThatMembersDialog() throws Exception {
		start();
		touchPlace().findViewWithTag(1).performClick();
		assertMemberDialog("Зал 2-5", "О компании Beta", "Улица Beta");

		ArExpoLauncherActivity.ShowStandInfo(1, 12);
		idle();
		assertMemberDialog("Зал 1-12", "О компании alpha", "Улица alpha");

		// No member has stand 12-1, so no new dialog opens and the latest dialog is still the
		// closed one.
		ArExpoLauncherActivity.ShowStandInfo(12, 1);
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void zoneBoxesSendTheirZoneFromTheFirstTap() throws Exception {
		start();
		click(R.id.design_checkbox);
		click(R.id.design_checkbox);
		click(R.id.souvenirs_checkbox);
		// The first two messages are LoadFromUrl and SetStends from start-up. The boxes start
		// checked, so the first tap on design sends off and the second sends on.
		assertEquals(Arrays.asList("ARCamera ChangeZone 0:off", "ARCamera ChangeZone 0:on", "ARCamera ChangeZone 5:off"),
				unity().subList(2, unity().size()));
	}

	@Test
	public void allZonesSendsOneMessageAndSetsTheBoxesSilently() throws Exception {
		start();
		// One box is unchecked first, so the all-zones click starts from a mixed state.
		click(R.id.outdoor_checkbox);
		int sent = unity().size();
		CheckBox allZones = (CheckBox) view(R.id.all_zones);
		click(R.id.all_zones);
		// Only the one all-zones message is sent, none per box. The boxes end unchecked and the
		// title switches to the off text.
		assertEquals(Arrays.asList("ARCamera ChangeZone all:on"), unity().subList(sent, unity().size()));
		assertEquals(activity.getString(R.string.all_zones_checkbox_title_off), allZones.getText().toString());
		for (int id : ZONE_BOXES) {
			assertFalse(((CheckBox) view(id)).isChecked());
		}
		// The second click sends all:off, restores the on title and checks every box.
		click(R.id.all_zones);
		assertEquals(Arrays.asList("ARCamera ChangeZone all:on", "ARCamera ChangeZone all:off"),
				unity().subList(sent, unity().size()));
		assertEquals(activity.getString(R.string.all_zones_checkbox_title_on), allZones.getText().toString());
		for (int id : ZONE_BOXES) {
			assertTrue(((CheckBox) view(id)).isChecked());
		}
	}

	@Test
	public void releasingTheFloorBarPutsTheFloorOnTheButtonAndSendsIt() throws Exception {
		start();
		ArExpoLauncherActivity.setMarker(true);
		click(R.id.floor_button);
		assertEquals(View.VISIBLE, view(R.id.right_panel_container).getVisibility());
		assertEquals(View.GONE, view(R.id.floor_button).getVisibility());

		VerticalSeekBar bar = (VerticalSeekBar) view(R.id.vertical_Seekbar);
		// A press mid-bar, then a release at y = 0 (the top), puts progress on the bar's max. The
		// test expects that to be 2, the button to show 3 and ChangeFloor 3 to be sent, one above
		// the progress.
		bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f));
		bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 0));
		assertEquals(2, bar.getProgress());
		assertEquals("3", ((Button) view(R.id.floor_button)).getText().toString());
		assertEquals("ARCamera ChangeFloor 3", unity().get(unity().size() - 1));
	}

	@Test
	public void playDisplayOpensTheAboutDialogAndItsButtonClosesIt() throws Exception {
		start();
		click(R.id.btn_play_display);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(activity.getString(R.string.play_display_description_rus),
				((TextView) about.findViewById(R.id.txt_play_display_description)).getText().toString());
		about.findViewById(R.id.btn_dialog_close).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void initGUIActivityBuildsTheScreenWithoutUnityOrBubblesAndItsBoxesSendNothing() throws Exception {
		launch("null", MEMBERS, EVENTS);
		// initGUIActivity is the instance path. It is expected to leave one child in the scene
		// place and no bubbles.
		activity.initGUIActivity();
		idle();
		int[] ids = { R.id.btn_show_list_members, R.id.btn_show_list_programm, R.id.rus_flag, R.id.eng_flag,
				R.id.all_zones, R.id.ticket_place, R.id.btn_play_display, R.id.floor_panel_container,
				R.id.right_panel_container, R.id.floor_button, R.id.floor_button_bottom_text, R.id.vertical_Seekbar,
				R.id.scene_place, R.id.touch_place };
		for (int id : ids) {
			assertTrue(view(id) != null);
		}
		assertEquals(1, ((ViewGroup) view(R.id.scene_place)).getChildCount());
		assertEquals(0, touchPlace().getChildCount());

		// From this screen the boxes send nothing to Unity. After tapping design and then all
		// zones, every box is checked and the title shows the off text.
		int sent = unity().size();
		click(R.id.design_checkbox);
		click(R.id.all_zones);
		assertEquals(sent, unity().size());
		for (int id : ZONE_BOXES) {
			assertTrue(((CheckBox) view(id)).isChecked());
		}
		assertEquals(activity.getString(R.string.all_zones_checkbox_title_off),
				((CheckBox) view(R.id.all_zones)).getText().toString());

		// The other buttons work as on the full screen: the about dialog opens, the right panel
		// shows and the member list intent is started.
		click(R.id.btn_play_display);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(R.id.floor_button);
		assertEquals(View.VISIBLE, view(R.id.right_panel_container).getVisibility());
		click(R.id.btn_show_list_members);
		assertEquals(ArExpoMemberListActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
