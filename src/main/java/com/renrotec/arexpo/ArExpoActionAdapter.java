/*
 * Binds each event in a list to a four-text-field row for a ListView, reusing recycled rows
 * through a ViewHolder kept in the row's tag. While binding, it reads the day of month of the
 * event's start time. When that day differs from the last day it bound, it passes the new day to
 * the hosting ArExpoActionListActivity, so the day headers follow the rows being shown.
 */
package com.renrotec.arexpo;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renrotec.arexpo.utils.ArExpoAction;
import com.renrotec.arexpo.utils.ArExpoUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class ArExpoActionAdapter extends ArrayAdapter<ArExpoAction> {
	
	/**
	 * Created once from the context and used for every row this adapter inflates.
	 */
	LayoutInflater mInflater;
	Context context;
	ArrayList<ArExpoAction> list;
	/**
	 * Day of month of the last bound item; 0 matches no real day of month, so the first bind
	 * always updates the headers.
	 */
	int dayNumber=0;

	public ArExpoActionAdapter(Context context, ArrayList<ArExpoAction> objects) {
		// The -1 resource id is never used, because getView inflates its own layout.
		super(context, -1, objects);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Fonts are set only when a row is first inflated, and recycled rows keep them, so a row
		// that comes back through convertView skips the findViewById and font work.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.programm_list_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new ViewHolder();
			
			holder.time = (TextView) convertView.findViewById(R.id.time_item);
			holder.event = (TextView) convertView.findViewById(R.id.event_item);
			holder.organizer = (TextView) convertView.findViewById(R.id.organizer_item);
			holder.location = (TextView) convertView.findViewById(R.id.location_item);

			ArExpoUtils.setFont(context, holder.time);
			ArExpoUtils.setFont(context, holder.event);
			ArExpoUtils.setFont(context, holder.organizer);
			ArExpoUtils.setFont(context, holder.location);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ArExpoAction currentItem = list.get(position);
		
		holder.time.setText(currentItem.getDateFromTo());
		// The event text is parsed as HTML, so markup in it is rendered and not shown as raw tags.
		holder.event.setText(Html.fromHtml(currentItem.getEvent()));
		holder.organizer.setText(currentItem.getOrganizer());
		holder.location.setText(currentItem.getLocation());

		// Update the day headers whenever the shown item falls on another day
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(currentItem.getDateFrom());
		int newDayNumber = tempCalendar.get(Calendar.DAY_OF_MONTH);
		// Rows are bound in whatever order the list scrolls, so the headers show the day of the
		// most recently bound row.
		if (dayNumber != newDayNumber) {
			// The context must be an ArExpoActionListActivity, or the cast below throws
			// ClassCastException.
			dayNumber = newDayNumber;
			((ArExpoActionListActivity)context).setDays(dayNumber);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Holds the row's four text views so a recycled row avoids repeated view lookups.
	 */
	static class ViewHolder {
		TextView time;
		TextView event;
		TextView organizer;
		TextView location;
	}

}
