/*
 * Checks the ArExpoUtils helpers: date formatting and day comparison, asset streams and fonts, and
 * the two sorts the launcher applies to loaded lists. The millis(), action() and member() builders
 * are shared, and member() is also used by ArExpoAdaptersTest.
 */
package com.renrotec.arexpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArExpoUtilsTest {

	/**
	 * Builds a local time with month index 3, counting months from 0.
	 */
	static long millis(int day, int hour, int minute) {
		return new GregorianCalendar(2026, 3, day, hour, minute).getTimeInMillis();
	}

	static ArExpoAction action(String id, int day, String fromTo) {
		ArExpoAction action = new ArExpoAction();
		action.setActionId(id);
		// Stored as seconds at 00:05, the way the server sends them; sortActions is expected to
		// replace this time.
		action.setDateFrom(millis(day, 0, 5) / 1000);
		action.setDateFromTo(fromTo);
		return action;
	}

	public static ArExpoMember member(String name, String zone, int paid) {
		ArExpoMember member = new ArExpoMember();
		member.setMemberName(name);
		member.setZoneId(zone);
		member.setPaid(paid);
		return member;
	}

	@Test
	public void helpersFormatCompareOpenAssetsAndSetTheFont() throws IOException {
		// The time form is the day, a month word, the year and a 24-hour time. The date form is a
		// weekday word, the day and a month word.
		assertTrue(ArExpoUtils.getFormatedTime(millis(16, 9, 30)).matches("16 \\S+ 2026 09:30"));
		assertTrue(ArExpoUtils.getFormatedDate(millis(16, 9, 30)).matches("\\S+, 16 \\S+"));
		// The result is true for the 16th at 01:00 and the 16th thirty days later at 23:00, and
		// false across midnight into the 17th. So different months with the same day number count
		// as the same.
		assertTrue(ArExpoUtils.isSame(millis(16, 1, 0), millis(16, 23, 0) + 30L * 24 * 3600 * 1000));
		assertFalse(ArExpoUtils.isSame(millis(16, 23, 0), millis(17, 1, 0)));

		Context context = RuntimeEnvironment.getApplication();
		InputStream font = ArExpoUtils.getActionListDataStream(context, ArExpoUtils.TYPEFASE);
		assertTrue(font.read() >= 0);
		font.close();
		try {
			// A missing asset throws IOException rather than returning null.
			ArExpoUtils.getActionListDataStream(context, "missing.json");
			fail();
		} catch (IOException expected) {
		}
		Button button = new Button(context);
		ArExpoUtils.setFont(context, button, ArExpoUtils.TYPEFASE);
		assertNotNull(button.getTypeface());
	}

	@Test
	public void sortActionsTurnsSecondsIntoTheStartTimeAndOrdersByDayThenStart() {
		ArrayList<ArExpoAction> actions = new ArrayList<ArExpoAction>(Arrays.asList(action("a", 17, "09:00 - 10:00"),
				action("b", 16, "14:05 - 15:00"), action("c", 16, "08:30 - 09:00"), action("d", 18, "10:00 - 11:00")));
		List<String> ids = new ArrayList<String>();
		for (ArExpoAction action : ArExpoUtils.sortActions(actions)) {
			ids.add(action.getActionId());
		}
		// c at 08:30 and b at 14:05 on the 16th come first, then a on the 17th and d on the 18th.
		assertEquals(Arrays.asList("c", "b", "a", "d"), ids);
		// b sits at index 1 both before and after sorting. This checks that its 00:05 seconds
		// became milliseconds at 14:05, the start in its text.
		assertEquals(millis(16, 14, 5), actions.get(1).getDateFrom());
	}

	@Test
	public void sortMembersPutsHigherPaidFirstThenNamesIgnoringCase() {
		ArrayList<ArExpoMember> members = new ArrayList<ArExpoMember>(Arrays.asList(member("b", "0", 0), member("C", "0", 2),
				member("d", "0", 1), member("A", "0", 0), member("a2", "0", 1)));
		List<String> names = new ArrayList<String>();
		for (ArExpoMember member : ArExpoUtils.sortMembers(members)) {
			names.add(member.getMemberName());
		}
		// Paid 2 comes first, then the two paid 1 by name (a2, d), then paid 0 with A before b
		// regardless of case.
		assertEquals(Arrays.asList("C", "a2", "d", "A", "b"), names);
	}
}
