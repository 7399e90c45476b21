/*
 * List adapter for exhibition members. Each row shows the name, stand and floor, plus a zone
 * colour swatch chosen from the member's zone id. Members marked paid get the whole row filled
 * with the zone colour and white text, and all others get a transparent row with black text. Every
 * call inflates a fresh row and ignores convertView, so no colours carry over from one row to
 * another.
 */
package com.renrotec.arexpo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrotec.arexpo.utils.ArExpoMember;

import java.util.ArrayList;

public class ArExpoMemberAdapter extends ArrayAdapter<ArExpoMember> {
	/**
	 * The switch compares these labels with the parsed zone id plus one, so ZONE_0 matches zone id
	 * "-1" and ZONE_5 matches "4".
	 */
	public final static int ZONE_0 = 0;
	public final static int ZONE_1 = 1;
	public final static int ZONE_2 = 2;
	public final static int ZONE_3 = 3;
	public final static int ZONE_4 = 4;
	public final static int ZONE_5 = 5;
	
	LayoutInflater mInflater;
	Context context;
	/**
	 * Backing list read by getView and getCount; the same instance is passed to the superclass.
	 */
	ArrayList<ArExpoMember> list;

	public ArExpoMemberAdapter(Context context, ArrayList<ArExpoMember> objects) {
		super(context, -1, objects);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and any recycled convertView is discarded, so each
		// row starts from the layout defaults before the switch below styles it.
		convertView = mInflater.inflate(R.layout.member_list_item, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

		ImageView zoneColor = (ImageView) convertView.findViewById(R.id.zone_item);
		TextView memberName = (TextView) convertView.findViewById(R.id.member_item);
		TextView standID = (TextView) convertView.findViewById(R.id.stand_item);
		TextView floorID = (TextView) convertView.findViewById(R.id.floor_item);
		LinearLayout membersItemContainer = (LinearLayout) convertView.findViewById(R.id.member_item_container);

		ArExpoMember currentItem = list.get(position);

		// The zone id is a string, so a non-numeric value makes parseInt throw
		// NumberFormatException. Example: "2" parses to 2, plus one gives 3, which selects ZONE_3
		// and zone_3_background. Ids outside -1 to 4 match no case, and the swatch, background and
		// text colours stay as the layout defines them.
		switch (Integer.parseInt(currentItem.getZoneId()) + 1) {
			case ZONE_0:
				zoneColor.setImageResource(R.drawable.zone_0_background);
				// Only a paid value of exactly 1 gets the filled row; any other value, 0 included,
				// falls to the plain style.
				if (currentItem.getPaid() == 1) {
					membersItemContainer.setBackgroundResource(R.drawable.zone_0_background);
					memberName.setTextColor(context.getResources().getColor(android.R.color.white));
					standID.setTextColor(context.getResources().getColor(android.R.color.white));
					floorID.setTextColor(context.getResources().getColor(android.R.color.white));
				} else {
					// The plain style sets a transparent background and black text outright, not
					// relying on the layout's defaults.
					membersItemContainer.setBackgroundResource(android.R.color.transparent);
					memberName.setTextColor(context.getResources().getColor(android.R.color.black));
					standID.setTextColor(context.getResources().getColor(android.R.color.black));
					floorID.setTextColor(context.getResources().getColor(android.R.color.black));
				}
				break;
	
			// This and every later case repeat the ZONE_0 logic, differing only in the zone
			// drawable used for the swatch and the paid background.
			case ZONE_1:
				zoneColor.setImageResource(R.drawable.zone_1_background);
				if (currentItem.getPaid() == 1) {
					membersItemContainer.setBackgroundResource(R.drawable.zone_1_background);
					memberName.setTextColor(context.getResources().getColor(android.R.color.white));
					standID.setTextColor(context.getResources().getColor(android.R.color.white));
					floorID.setTextColor(context.getResources().getColor(android.R.color.white));
				} else {
					membersItemContainer.setBackgroundResource(android.R.color.transparent);
					memberName.setTextColor(context.getResources().getColor(android.R.color.black));
					standID.setTextColor(context.getResources().getColor(android.R.color.black));
					floorID.setTextColor(context.getResources().getColor(android.R.color.black));
				}
				break;
	
			// Reached by zone id "1".
			case ZONE_2:
				zoneColor.setImageResource(R.drawable.zone_2_background);
				if (currentItem.getPaid() == 1) {
					membersItemContainer.setBackgroundResource(R.drawable.zone_2_background);
					memberName.setTextColor(context.getResources().getColor(android.R.color.white));
					standID.setTextColor(context.getResources().getColor(android.R.color.white));
					floorID.setTextColor(context.getResources().getColor(android.R.color.white));
				} else {
					membersItemContainer.setBackgroundResource(android.R.color.transparent);
					memberName.setTextColor(context.getResources().getColor(android.R.color.black));
					standID.setTextColor(context.getResources().getColor(android.R.color.black));
					floorID.setTextColor(context.getResources().getColor(android.R.color.black));
				}
				break;
	
			case ZONE_3:
				zoneColor.setImageResource(R.drawable.zone_3_background);
				if (currentItem.getPaid() == 1) {
					membersItemContainer.setBackgroundResource(R.drawable.zone_3_background);
					memberName.setTextColor(context.getResources().getColor(android.R.color.white));
					standID.setTextColor(context.getResources().getColor(android.R.color.white));
					floorID.setTextColor(context.getResources().getColor(android.R.color.white));
				} else {
					membersItemContainer.setBackgroundResource(android.R.color.transparent);
					memberName.setTextColor(context.getResources().getColor(android.R.color.black));
					standID.setTextColor(context.getResources().getColor(android.R.color.black));
					floorID.setTextColor(context.getResources().getColor(android.R.color.black));
				}
				break;
	
			// Reached by zone id "3".
			case ZONE_4:
				zoneColor.setImageResource(R.drawable.zone_4_background);
				if (currentItem.getPaid() == 1) {
					membersItemContainer.setBackgroundResource(R.drawable.zone_4_background);
					memberName.setTextColor(context.getResources().getColor(android.R.color.white));
					standID.setTextColor(context.getResources().getColor(android.R.color.white));
					floorID.setTextColor(context.getResources().getColor(android.R.color.white));
				} else {
					membersItemContainer.setBackgroundResource(android.R.color.transparent);
					memberName.setTextColor(context.getResources().getColor(android.R.color.black));
					standID.setTextColor(context.getResources().getColor(android.R.color.black));
					floorID.setTextColor(context.getResources().getColor(android.R.color.black));
				}
				break;
	
			case ZONE_5:
				zoneColor.setImageResource(R.drawable.zone_5_background);
				if (currentItem.getPaid() == 1) {
					membersItemContainer.setBackgroundResource(R.drawable.zone_5_background);
					memberName.setTextColor(context.getResources().getColor(android.R.color.white));
					standID.setTextColor(context.getResources().getColor(android.R.color.white));
					floorID.setTextColor(context.getResources().getColor(android.R.color.white));
				} else {
					membersItemContainer.setBackgroundResource(android.R.color.transparent);
					memberName.setTextColor(context.getResources().getColor(android.R.color.black));
					standID.setTextColor(context.getResources().getColor(android.R.color.black));
					floorID.setTextColor(context.getResources().getColor(android.R.color.black));
				}
				break;
		}

		// Texts are set after the switch, so they are filled whichever zone branch ran, or when
		// none ran.
		memberName.setText(currentItem.getMemberName());
		standID.setText(currentItem.getStandID());
		floorID.setText(currentItem.getFloorId());

		return convertView;
	}

	/**
	 * The count comes from the list held here, which is the same list the superclass holds.
	 */
	@Override
	public int getCount() {
		return list.size();
	}
}
