/*
 * Opens the member and program lists the way the main screen does: it clicks the screen's buttons
 * and starts the activity from the intent each click produced. It then checks the lists' rows, the
 * dialogs their rows open and their back buttons. The last test switches language after the
 * program screen exists, to see which texts follow the switch.
 */
package com.renrotec.arexpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ArExpoListsTest extends ArExpoTestBase {

	/** Starts the list screen that the main screen's button asks for. */
	<T extends Activity> ActivityController<T> openFrom(int button, Class<T> screen) throws Exception {
		// start() loads both lists and builds the main screen, so the button exists and the list
		// screen has data to show.
		start();
		click(button);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Only create() runs here; callers take the lifecycle further when they need the views
		// laid out.
		return Robolectric.buildActivity(screen, intent).create();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String description(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.description)).getText().toString();
	}

	@Test
	public void membersButtonOpensTheMemberListWhoseRowsOpenTheMemberDialog() throws Exception {
		ArExpoMemberListActivity members = openFrom(R.id.btn_show_list_members, ArExpoMemberListActivity.class)
				.start().resume().visible().get();
		ListView list = (ListView) members.findViewById(R.id.members_list);
		// The sorted members are alpha, Beta, delta, Gamma, so row 1 is Beta. Its floor is the
		// first character of its stand in the test data.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Beta", text(row, R.id.member_item));
		assertEquals("2-5", text(row, R.id.stand_item));
		assertEquals("2", text(row, R.id.floor_item));

		// Position 3 is Gamma, and its Russian description opens in the dialog.
		shadowOf(list).performItemClick(3);
		assertEquals("О компании Gamma", description(ShadowDialog.getLatestDialog()));
		members.findViewById(R.id.btn_list_back).performClick();
		assertTrue(members.isFinishing());
	}

	@Test
	public void programButtonOpensTheProgramWithDayHeadersAndRowsThatOpenTheActionDialog() throws Exception {
		ArExpoActionListActivity program = openFrom(R.id.btn_show_list_programm, ArExpoActionListActivity.class)
				.get();
		// The headers fill four days in a row from the 16th, although the data has events only on
		// the 16th, 17th and 18th. They are already set after create alone.
		assertEquals("16 апреля", program.firstDay.getText().toString());
		assertEquals("17 апреля", program.secondDay.getText().toString());
		assertEquals("18 апреля", program.thirdDay.getText().toString());
		assertEquals("19 апреля", program.fourthDay.getText().toString());

		ListView list = (ListView) program.findViewById(R.id.programms_list);
		assertEquals(4, list.getAdapter().getCount());
		// Row 0 is event 3, the earliest start on the first day.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("09:30 - 10:00", text(row, R.id.time_item));
		assertEquals("Событие 3", text(row, R.id.event_item));
		assertEquals("Орг 3", text(row, R.id.organizer_item));
		assertEquals("Зал 3", text(row, R.id.location_item));

		// Position 2 is event 1, the only event on the 17th.
		shadowOf(list).performItemClick(2);
		assertEquals("Доклад 1", description(ShadowDialog.getLatestDialog()));
		program.findViewById(R.id.btn_list_back).performClick();
		assertTrue(program.isFinishing());
	}

	@Test
	public void englishPicksEnglishTextsAndLeavesTheDayHeadersAlone() throws Exception {
		ArExpoActionListActivity program = openFrom(R.id.btn_show_list_programm, ArExpoActionListActivity.class)
				.get();
		// The flag is flipped after create. setDays(17) is then called again, and the first header
		// still reads the 16th.
		ArExpoLauncherActivity.isRusLanguage = false;
		program.setDays(17);
		assertEquals("16 апреля", program.firstDay.getText().toString());
		ListView list = (ListView) program.findViewById(R.id.programms_list);
		// Rows and dialogs built after the switch come out in English.
		assertEquals("Event 3", text(list.getAdapter().getView(0, null, list), R.id.event_item));
		shadowOf(list).performItemClick(0);
		assertEquals("Talk 3", description(ShadowDialog.getLatestDialog()));

		// ShowStandInfo(2, 5) finds the member at stand 2-5, which is Beta. idle is needed before
		// the dialog shows.
		ArExpoLauncherActivity.ShowStandInfo(2, 5);
		idle();
		assertEquals("About Beta", description(ShadowDialog.getLatestDialog()));
		// The about dialog's text is looked up through the dialog window's decor view.
		program.findViewById(R.id.btn_play_display).performClick();
		assertEquals(program.getString(R.string.play_display_description_engish),
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_play_display_description));
	}
}
