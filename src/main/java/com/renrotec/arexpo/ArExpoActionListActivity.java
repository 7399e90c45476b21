/*
 * Screen that shows a list of events received through the launching Intent. It fills the four day
 * headers from the first event's start day and hands the list to ArExpoActionAdapter. The adapter
 * calls setDays again as rows with other days are bound. Tapping a row opens a detail dialog for
 * that event, and a second button shows a dialog created on demand in onCreateDialog, while both
 * language flags stay hidden.
 */
package com.renrotec.arexpo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrotec.arexpo.utils.ArExpoAction;
import com.renrotec.arexpo.utils.ArExpoUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class ArExpoActionListActivity extends Activity{
	

	/**
	 * The same list instance the adapter shows, so a clicked position indexes it directly.
	 */
	private ArrayList<ArExpoAction> mSortedActions;
	/**
	 * Written by setDays, which both onCreate and the adapter call.
	 */
	TextView firstDay,secondDay,thirdDay,fourthDay;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.programms_layout);
		
		Button programmsBackButton = (Button) findViewById(R.id.btn_list_back);
		ArExpoUtils.setFont(this, programmsBackButton);
		programmsBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArExpoActionListActivity.this.finish();
				
			}
		});
		View playDisplayButton = findViewById(R.id.btn_play_display);
		playDisplayButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The framework builds the dialog once and reuses it on later calls.
				showDialog(ArExpoLauncherActivity.DIALOG_RENROTEC);
				
			}
		});
		ImageView rus_flag = (ImageView) findViewById(R.id.rus_flag);
		ImageView eng_flag = (ImageView) findViewById(R.id.eng_flag);

		// Both flags are hidden on this screen and get no click handling.
		rus_flag.setVisibility(View.GONE);
		eng_flag.setVisibility(View.GONE);
		
		TextView listTitle = (TextView) findViewById(R.id.list_header_title);
		ArExpoUtils.setFont(this, listTitle);
		
		firstDay = (TextView) findViewById(R.id.first_day);
		secondDay = (TextView) findViewById(R.id.second_day);
		thirdDay = (TextView) findViewById(R.id.third_day);
		fourthDay = (TextView) findViewById(R.id.fourth_day);
		
		// The extra must hold a non-empty list, because get(0) below throws
		// IndexOutOfBoundsException on an empty one.
		mSortedActions = (ArrayList<ArExpoAction>) getIntent().getExtras().get(ArExpoLauncherActivity.KEY_ACTION_LIST_DATA);
				
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(mSortedActions.get(0).getDateFrom());
		
		// Seeds the headers before the adapter binds any row.
		setDays(tempCalendar.get(Calendar.DAY_OF_MONTH));
		
		
		ArExpoActionAdapter adapter = new ArExpoActionAdapter(this, mSortedActions);
		ListView programmsList = (ListView) findViewById(R.id.programms_list);
		programmsList.setAdapter(adapter);
		
		programmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The position matches the index in mSortedActions, since the adapter is backed by
				// this same list.
				showActionDescription(mSortedActions.get(position));
				
			}
		});
		
		
	}
	
	private void showActionDescription(ArExpoAction action) {
		
		ArExpoUtils.getActionInfoDialog(this, action);
		
	}
	
	/**
	 * Writes day i and the next three days into the headers, blanking any header that would pass
	 * the 19th; for i = 17 the headers read 17, 18, 19 and an empty fourth. When the language is
	 * not Russian nothing is changed, so the headers keep their layout text.
	 */
	public void setDays(int i) {
		
			// Day headers are shown only in Russian and run up to the 19th
			if(ArExpoLauncherActivity.isRusLanguage){
				firstDay.setText(String.valueOf(i)+" апреля");
				
				if (( i + 1) <= 19)  {
					secondDay.setText(String.valueOf(i + 1)+" апреля");
				} else {
					secondDay.setText("");
				}
				
				if (( i + 2) <= 19)  {
					thirdDay.setText(String.valueOf(i + 2)+" апреля");
					
				} else {
					thirdDay.setText("");
				}
				
				if (( i + 3) <= 19)  {
					fourthDay.setText(String.valueOf(i + 3)+" апреля");
				} else {
					fourthDay.setText("");
				}
			} 
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog;
		
		// Only DIALOG_RENROTEC is built here, with true as the helper's flag; any other id goes to
		// the base Activity, which returns null.
		switch (id) {
		case ArExpoLauncherActivity.DIALOG_RENROTEC:
			dialog = ArExpoUtils.getPlayDislayDescriptionDialog(this, true);
			break;
	
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
}
