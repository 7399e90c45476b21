/*
 * Checks two list screens against hand-built data. One test covers the member adapter's row
 * colours; the other covers the program screen's day headers when it is started straight from an
 * intent instead of through the launcher.
 */
package com.renrotec.arexpo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrotec.arexpo.utils.ArExpoAction;
import com.renrotec.arexpo.utils.ArExpoMember;
import com.renrotec.arexpo.utils.ArExpoUtilsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

public class ArExpoAdaptersTest extends ArExpoTestBase {

	@Test
	public void memberRowsTakeTheColourOfZonePlusOneAndOnlyPaidOnesAreFilledWithWhiteText() {
		// Zones -1, 4 and 2 give drawables zone_0, zone_5 and zone_3, one above the zone. Paid
		// values are 1, 0 and 2, and only the row with 1 gets a filled background; the row with 2
		// is checked as unpaid.
		ArrayList<ArExpoMember> members = new ArrayList<ArExpoMember>(Arrays.asList(
				ArExpoUtilsTest.member("", "-1", 1), ArExpoUtilsTest.member("", "4", 0),
				ArExpoUtilsTest.member("", "2", 2)));
		ArExpoMemberAdapter adapter = new ArExpoMemberAdapter(RuntimeEnvironment.getApplication(), members);

		View paid = adapter.getView(0, null, null);
		assertEquals(R.drawable.zone_0_background,
				shadowOf(((ImageView) paid.findViewById(R.id.zone_item)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.zone_0_background,
				shadowOf(paid.findViewById(R.id.member_item_container).getBackground()).getCreatedFromResId());
		// The paid row is checked on its stand text, while the unpaid rows are checked on their
		// member text.
		assertEquals(Color.WHITE, ((TextView) paid.findViewById(R.id.stand_item)).getCurrentTextColor());

		for (int i = 1; i < 3; i++) {
			View unpaid = adapter.getView(i, null, null);
			assertEquals(i == 1 ? R.drawable.zone_5_background : R.drawable.zone_3_background,
					shadowOf(((ImageView) unpaid.findViewById(R.id.zone_item)).getDrawable()).getCreatedFromResId());
			assertEquals(Color.TRANSPARENT,
					((ColorDrawable) unpaid.findViewById(R.id.member_item_container).getBackground()).getColor());
			assertEquals(Color.BLACK, ((TextView) unpaid.findViewById(R.id.member_item)).getCurrentTextColor());
		}
	}

	@Test
	public void dayHeadersFollowTheBoundRowsAndStopAfterThe19th() {
		ArrayList<ArExpoAction> actions = new ArrayList<ArExpoAction>();
		for (int day : new int[] { 16, 18 }) {
			ArExpoAction action = new ArExpoAction();
			// Month index 3 is April because GregorianCalendar counts months from 0. Here the
			// start goes in as milliseconds.
			action.setDateFrom(new GregorianCalendar(2026, 3, day, 10, 0).getTimeInMillis());
			action.setDateFromTo("10:00 - 11:00");
			action.setEventRus("");
			actions.add(action);
		}
		Intent intent = new Intent().putExtra(ArExpoLauncherActivity.KEY_ACTION_LIST_DATA, actions);
		ArExpoActionListActivity program = Robolectric.buildActivity(ArExpoActionListActivity.class, intent).setup()
				.get();
		// With rows on the 16th and 18th, the headers are expected to start at the 18th and end at
		// the 19th, leaving the third and fourth headers blank.
		assertEquals("18 апреля", program.firstDay.getText().toString());
		assertEquals("19 апреля", program.secondDay.getText().toString());
		assertEquals("", program.thirdDay.getText().toString());
		assertEquals("", program.fourthDay.getText().toString());
	}
}
