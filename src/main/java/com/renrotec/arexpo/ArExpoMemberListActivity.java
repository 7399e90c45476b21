/*
 * Screen that lists exhibition members received through the launching Intent. It uses
 * ArExpoMemberAdapter for the rows and opens a member detail dialog when a row is tapped. A second
 * button shows a dialog built on demand in onCreateDialog. The language flags are hidden and their
 * click handlers do nothing, though one flag is still cleared and the other given a plain fill
 * based on the current language.
 */
package com.renrotec.arexpo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.renrotec.arexpo.utils.ArExpoMember;
import com.renrotec.arexpo.utils.ArExpoUtils;

import java.util.ArrayList;

public class ArExpoMemberListActivity extends Activity {

	/**
	 * The same list the adapter shows, so a clicked position indexes it directly.
	 */
	private ArrayList<ArExpoMember> mMembers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.members_layout);
		Button memListBackButton = (Button) findViewById(R.id.btn_list_back);
		ArExpoUtils.setFont(this, memListBackButton);
		memListBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArExpoMemberListActivity.this.finish();
			}
		});
		
		View playDisplayButton = findViewById(R.id.btn_play_display);
		playDisplayButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built once and then reused.
				showDialog(ArExpoLauncherActivity.DIALOG_RENROTEC);
				
			}
		});
		ImageView rus_flag = (ImageView) findViewById(R.id.rus_flag);
		ImageView eng_flag = (ImageView) findViewById(R.id.eng_flag);

		// Hidden with GONE, so the drawables set below are not visible on this screen.
		rus_flag.setVisibility(View.GONE);
		eng_flag.setVisibility(View.GONE);

		// With Russian active, the Russian flag's image is cleared and the English flag gets a
		// solid fill in the panel background colour; otherwise the roles are swapped.
		if (ArExpoLauncherActivity.isRusLanguage) {
			rus_flag.setImageDrawable(null);
			eng_flag.setImageDrawable(new ColorDrawable(
					getResources().getColor(R.color.right_panel_container_background)));
		} else {
			eng_flag.setImageDrawable(null);
			rus_flag.setImageDrawable(new ColorDrawable(
					getResources().getColor(R.color.right_panel_container_background)));
		}
		// Language switching is disabled on this screen
		rus_flag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		eng_flag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		// The extra is cast unchecked to a member list; if the Intent carries no extras, getExtras
		// returns null and this line throws NullPointerException.
		mMembers = (ArrayList<ArExpoMember>) getIntent().getExtras().get(ArExpoLauncherActivity.KEY_MEMBERS_LIST_DATA);
		
		ArExpoMemberAdapter adapter = new ArExpoMemberAdapter(this, mMembers);
		ListView membersList = (ListView) findViewById(R.id.members_list);
		membersList.setAdapter(adapter);
		
		membersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Uses the same position the adapter bound, so the dialog describes the tapped
				// row.
				showMembersDescription(mMembers.get(position));
				
			}
		});
	}
	
	private void showMembersDescription(ArExpoMember member) {
		
		// The detail dialog is built and shown by the helper with this activity as its context.
		ArExpoUtils.getMemberInfoDialog(this, member);
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog;
		
		// Only DIALOG_RENROTEC is built here; any other id falls through to the base Activity,
		// which returns null.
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
