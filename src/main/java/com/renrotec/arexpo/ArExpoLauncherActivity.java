/*
 * Runs an Android activity on top of the QCAR Unity player that loads exhibition members and
 * events, shows a splash until loading ends, and links a native control overlay with the Unity
 * scene. onCreate shows the preloader dialog, starts two parse tasks and asks Unity to load
 * models. Each of the three completion points (the two task callbacks and downloadModelsEnd) sets
 * its flag, and once all three are set it messages splashHandler to dismiss the splash. initGUI
 * builds the overlay, embeds a new UnityPlayer view and creates stand bubbles from the paid-member
 * list, so it needs the member callback to have run first. Static methods such as setMarker,
 * ShowStandInfo, DefineLabel and the label update pair change the overlay through runOnUiThread or
 * guiUpdateHandler, and user actions go back to the ARCamera object as string messages, with
 * almost all state held in static fields.
 */
package com.renrotec.arexpo;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renrotec.arexpo.utils.ArExpoAction;
import com.renrotec.arexpo.utils.ArExpoMember;
import com.renrotec.arexpo.utils.ArExpoParseTask;
import com.renrotec.arexpo.utils.ArExpoUtils;
import com.qualcomm.QCAR.QCAR;
import com.qualcomm.QCARUnityPlayer.QCARPlayerActivity;
import com.fenmelio.android.verticalslidevar.VerticalSeekBar;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class ArExpoLauncherActivity extends QCARPlayerActivity {

	/**
	 * Assigned only when the preloader dialog is built in onCreateDialog. The three
	 * load-completion paths send it what == 1 to dismiss the splash, so it must exist before the
	 * last of them finishes.
	 */
	private static Handler splashHandler;

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog; only the first two have
	 * their own case there, and any other id goes to the superclass.
	 */
	public static final int DIALOG_PRELOADER = 100;
	public static final int DIALOG_RENROTEC = 101;
	public static final int DIALOG_ACTION_INFO = 102;
	public static final int DIALOG_MEMBER_INFO = 103;

	/**
	 * Image display options rebuilt each time the overlay is set up: cached in memory and on disc,
	 * decoded as RGB_565.
	 */
	public static DisplayImageOptions options;

	/**
	 * Zone checkboxes. initGUI rebinds them to the views of the layout it inflates, and its
	 * listeners send each box's index to Unity in this order, 0 for design through 5 for
	 * souvenirs.
	 */
	static CheckBox mDesignCheckbox;
	static CheckBox mOutdoorCheckbox;
	static CheckBox mPolygraphyCheckbox;
	static CheckBox mPOSCheckbox;
	static CheckBox mInternetCheckbox;
	static CheckBox mSouvenirsCheckbox;
	static CheckBox mAllZones;

	static RelativeLayout mfloorPanelContainer;
	static RelativeLayout mRightPanelContainer;

	/**
	 * Message area shown when setMarker(false) is handled and hidden on true; while it is still
	 * null, marker messages change nothing.
	 */
	static RelativeLayout mTiketMessagePlace;
	static RelativeLayout mUnityScenePlace;

	/**
	 * Filled by the parse task callbacks. The VIP list keeps only members whose getPaid() is 1,
	 * and each bubble's tag is its index in that list.
	 */
	static ArrayList<ArExpoAction> mActionList;
	static ArrayList<ArExpoMember> mMembersList;
	private static ArrayList<ArExpoMember> mVipMemberList;

	/**
	 * what-code for marker state changes handled by guiUpdateHandler; the boolean travels in the
	 * bundle under KEY_SET_MARKER_HANDLE.
	 */
	public static final int SET_MARKER_UPDATE = 900;
	public static final String KEY_SET_MARKER_HANDLE = "set_marker_handle_key";
	/**
	 * This key has the same string value as KEY_SET_MARKER_HANDLE and KEY_MEMBERS_LIST_DATA. Each
	 * of them is used in a separate Intent or Bundle.
	 */
	public static final String KEY_ACTION_LIST_DATA = "set_marker_handle_key";
	public static final String KEY_MEMBERS_LIST_DATA = "set_marker_handle_key";

	/**
	 * what-code for opening a member dialog; the bundle value under KEY_SHOW_ITEM is an index into
	 * mMembersList.
	 */
	public static final int SET_KEY_SHOW_STAND_INFO = 906;
	public static final String KEY_SHOW_ITEM = "set_show_item_key";

	/**
	 * isNeedToSend gates the per-zone checkbox messages built in initGUI; it starts true so that
	 * user taps are sent.
	 */
	static boolean mState = false;
	static boolean isNeedToSend = true;

	/**
	 * Each of the three load flags is set by its own completion path, and the splash is dismissed
	 * only when all are true, by whichever path finishes last.
	 */
	public static boolean isContentViewSet = false;
	static boolean isActionsLoaded = false;
	static boolean isMembersLoaded = false;
	private static boolean isModelsLoaded = false;

	/**
	 * Screen size in pixels, recorded in initGUI; until then both are 0.
	 */
	static int screenHeight;
	static int screenWidth;

	/**
	 * Current floor, sent to Unity as text; the seek bar sets it to progress + 1.
	 */
	static int floorNumber =2;

	/**
	 * Layer that holds the stand bubbles and forwards touches to Unity; set in initBubbles.
	 */
	private static AbsoluteLayout mTouchPlace;

	public static final String[] ZONES = { "Zone_GreatHall", "Zone_Hall1",
			"Zone_Hall2", "Zone_Hall3", "Zone_Hall4", "Zone_Hall5",
			"Zone_Hall24", "Zone_Hall25" };
	
	public static boolean isRusLanguage = true;

	public static ImageLoader imageLoader = ImageLoader.getInstance();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass sets up the QCAR Unity player first; the image loader must be initialised
		// before any display call uses it.
		super.onCreate(savedInstanceState);
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Building DIALOG_PRELOADER also creates splashHandler, which the load callbacks need once
		// all loading has finished.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				UnityPlayer.currentActivity.showDialog(DIALOG_PRELOADER);
			}
		});
		// The two parse tasks and the Unity model load run side by side; whichever completes last
		// dismisses the splash.
		getMemberList();
		getActionList();
		loadFromUrl();
	}

	/**
	 * Builds the overlay on this activity. Unlike initGUI, it records no screen size, creates no
	 * Unity player or bubbles, its zone boxes send nothing to Unity, and the all-zones box sets
	 * the others to its own state.
	 */
	public void initGUIActivity() {
		setContentView(R.layout.activity_start);

		Button btnShowListMembers = (Button) findViewById(R.id.btn_show_list_members);
		ArExpoUtils.setFont(this, btnShowListMembers);
		btnShowListMembers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ignored until the member callback has filled the list; the whole list is passed
				// through the Intent as a Serializable extra.
				if (isMembersLoaded) {
					Intent intent = new Intent(getApplicationContext(),
							ArExpoMemberListActivity.class);
					intent.putExtra(KEY_MEMBERS_LIST_DATA, mMembersList);
					startActivity(intent);
				}
			}
		});

		Button btnShowListProgramms = (Button) findViewById(R.id.btn_show_list_programm);
		ArExpoUtils.setFont(this, btnShowListProgramms);
		btnShowListProgramms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isActionsLoaded) {
					Intent intent = new Intent(getApplicationContext(),
							ArExpoActionListActivity.class);
					intent.putExtra(KEY_ACTION_LIST_DATA, mActionList);
					startActivity(intent);
				}
			}
		});

		ImageView rusFlagButton = (ImageView) findViewById(R.id.rus_flag);
		
		ImageView engFlagButton = (ImageView) findViewById(R.id.eng_flag);
		
		rusFlagButton.setVisibility(View.GONE);
		engFlagButton.setVisibility(View.GONE);
		
		rusFlagButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			}
		});
		
		
		engFlagButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			}
		});

		options = new DisplayImageOptions.Builder() 
		.cacheInMemory()                        
		.cacheOnDisc() 
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build(); 

		mDesignCheckbox = (CheckBox) findViewById(R.id.design_checkbox);
		mOutdoorCheckbox = (CheckBox) findViewById(R.id.outdoor_checkbox);
		mPolygraphyCheckbox = (CheckBox) findViewById(R.id.polygraphy_checkbox);
		mPOSCheckbox = (CheckBox) findViewById(R.id.p_o_s_checkbox);
		mInternetCheckbox = (CheckBox) findViewById(R.id.internet_checkbox);
		mSouvenirsCheckbox = (CheckBox) findViewById(R.id.souvenirs_checkbox);
		mAllZones = (CheckBox) findViewById(R.id.all_zones);
		
		

		mDesignCheckbox
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {


			}
		});

		mOutdoorCheckbox
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {

			}
		});

		mPolygraphyCheckbox
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {

			}
		});

		mPOSCheckbox
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {

			}
		});

		mInternetCheckbox
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {

			}
		});

		mSouvenirsCheckbox
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {

			}
		});

		mAllZones
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {

				// Each setChecked below fires that box's listener, which is empty in this method,
				// so nothing reaches Unity.
				if (isChecked) {
					mAllZones.setText(R.string.all_zones_checkbox_title_off);
					mDesignCheckbox.setChecked(true);
					mOutdoorCheckbox.setChecked(true);
					mPolygraphyCheckbox.setChecked(true);
					mPOSCheckbox.setChecked(true);
					mInternetCheckbox.setChecked(true);
					mSouvenirsCheckbox.setChecked(true);
				} else {
					mAllZones.setText(R.string.all_zones_checkbox_title_on);
					mDesignCheckbox.setChecked(false);
					mOutdoorCheckbox.setChecked(false);
					mPolygraphyCheckbox.setChecked(false);
					mPOSCheckbox.setChecked(false);
					mInternetCheckbox.setChecked(false);
					mSouvenirsCheckbox.setChecked(false);
				}
			}
		});

		mTiketMessagePlace = (RelativeLayout) findViewById(R.id.ticket_place);

		findViewById(R.id.btn_play_display).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						showDialog(DIALOG_RENROTEC);
					}
				});

		mfloorPanelContainer = (RelativeLayout) findViewById(R.id.floor_panel_container);
		mRightPanelContainer = (RelativeLayout) findViewById(R.id.right_panel_container);

		Button floorButton = (Button) findViewById(R.id.floor_button);
		floorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.floor_button).setVisibility(View.GONE);
				findViewById(R.id.floor_button_bottom_text).setVisibility(View.GONE);
				mRightPanelContainer.setVisibility(View.VISIBLE);

			}
		});

		// Only the release of the thumb is handled, so Unity gets one ChangeFloor per drag.
		// Example: progress 2 gives floorNumber 3, which becomes the floor button text and the
		// message.
		VerticalSeekBar verticalSeekBar = (VerticalSeekBar) findViewById(R.id.vertical_Seekbar);
		// add event listener
		verticalSeekBar
		.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
				floorNumber =  seekBar.getProgress()+1;

				Button floorButtonTemp = (Button) mfloorPanelContainer.findViewById(R.id.floor_button);
				floorButtonTemp.setText(String.valueOf(floorNumber));
				sendToUnityFloor();
			}

			@Override
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(VerticalSeekBar seekBar,
					int progress, boolean fromUser) {
			}
		});

	}

	/**
	 * Asks the ARCamera object in Unity to load models from the fixed address; downloadModelsEnd
	 * sets the third load flag that the splash waits for.
	 */
	static void loadFromUrl() {
		UnityPlayer.UnitySendMessage("ARCamera", "LoadFromUrl",
				"http://models.example");
	}

	/**
	 * Sends the floor as decimal text, so floorNumber 3 is sent as "3".
	 */
	static void sendToUnityFloor() {
		UnityPlayer.UnitySendMessage("ARCamera", "ChangeFloor",
				String.valueOf(floorNumber));
	}

	/**
	 * Joins the VIP stand IDs with '|' and sends them as SetStends. The loop stops one short and
	 * the last ID is appended on its own, so there is no trailing separator: IDs 1-12, 2-5 and 3-1
	 * give "1-12|2-5|3-1", and a single ID is sent alone. Returns without sending when the list is
	 * null or empty.
	 */
	static void setVipStends(){
		if(mVipMemberList == null || mVipMemberList.isEmpty()){
			return;
		}

		String memberMessage = "";

		for(int i = 0 ; i < mVipMemberList.size() - 1; i++){
			memberMessage += mVipMemberList.get(i).getStandID() + "|";
		}

		memberMessage += mVipMemberList.get(mVipMemberList.size() - 1).getStandID();

		UnityPlayer.UnitySendMessage("ARCamera", "SetStends",
				memberMessage);

	}

	static void sendToUnityZone(String message) {
		UnityPlayer.UnitySendMessage("ARCamera", "ChangeZone", message);
	}

	/**
	 * Hides every bubble while DefineLabel moves them; INVISIBLE keeps their layout slots.
	 * Children are looked up by tags 0 to count-1, matching how initBubbles tags them.
	 */
	static void StartUpdateLabels() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mTouchPlace != null) {
					for (int i = 0; i < mTouchPlace.getChildCount(); i++) {
						mTouchPlace.findViewWithTag(i).setVisibility(
								View.INVISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Places bubble id from a normalised point whose y runs up from the bottom; returns when no
	 * bubbles exist yet.
	 */
	static void DefineLabel(final int id, final float x, final float y) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

				if (mTouchPlace != null) {
					if(mTouchPlace.getChildCount() == 0 ){
						return;
					}

					Button bubble = (Button) mTouchPlace.findViewWithTag(id);

					AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) bubble
							.getLayoutParams();

					// The bubble's bottom-right corner lands on the point. Example: an 800x480
					// screen, a 55x55 bubble, x 0.5 and y 0.25 give lp.x 400 - 55 = 345 and lp.y
					// 480 - 120 - 55 = 305.
					int newX = (int) (x * screenWidth - bubble.getWidth());
					int newY = (int) (screenHeight - y * screenHeight
							- bubble.getHeight());

					lp.x = newX;
					lp.y = newY;

					bubble.setLayoutParams(lp);
				}
			}
		});
	}

	/**
	 * Makes every bubble visible, including those still GONE since initBubbles, so bubbles first
	 * appear after an update pass ends here.
	 */
	static void FinishUpdateLabels() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mTouchPlace != null) {
					for (int i = 0; i < mTouchPlace.getChildCount(); i++) {
						mTouchPlace.findViewWithTag(i).setVisibility(
								View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Sets the model flag and dismisses the splash only if both list callbacks have already
	 * finished; otherwise the later callback does it.
	 */
	static void downloadModelsEnd() {
		isModelsLoaded = true;
		if (isMembersLoaded && isActionsLoaded && isModelsLoaded) {
			Message msg = splashHandler.obtainMessage();
			msg.what = 1;
			msg.sendToTarget();
		}
	}

	/**
	 * On a null or empty result, shows a network toast and finishes the current Unity activity;
	 * otherwise sorts the events, sets its flag and joins the all-three check.
	 */
	private static void getActionList() {
		ArExpoParseTask parseTask = new ArExpoParseTask() {
			@Override
			protected void onPostExecute(ArrayList<?> result) {
				super.onPostExecute(result);
				mActionList = (ArrayList<ArExpoAction>) result;
				if (mActionList == null || mActionList.isEmpty()) {
					Toast.makeText(UnityPlayer.currentActivity,
							"please, check network connection",
							Toast.LENGTH_SHORT).show();
					UnityPlayer.currentActivity.finish();
				} else {
					mActionList = ArExpoUtils.sortActions(mActionList);
					isActionsLoaded = true;
					if (isMembersLoaded && isActionsLoaded && isModelsLoaded) {
						Message msg = splashHandler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}
				}
			}
		};
		parseTask.execute("events");
	}

	/**
	 * Same pattern for members, and it also derives the VIP list and sends it to Unity. The VIP
	 * list is created only here, so initBubbles depends on this callback having run.
	 */
	private static void getMemberList() {
		ArExpoParseTask parseTask = new ArExpoParseTask() {
			@Override
			protected void onPostExecute(ArrayList<?> result) {
				super.onPostExecute(result);
				mMembersList = (ArrayList<ArExpoMember>) result;
				if (mMembersList == null || mMembersList.isEmpty()) {
					Toast.makeText(UnityPlayer.currentActivity,
							"please, check network connection",
							Toast.LENGTH_SHORT).show();
					UnityPlayer.currentActivity.finish();
				} else {
					mMembersList = ArExpoUtils.sortMembers(mMembersList);
					mVipMemberList = new ArrayList<ArExpoMember>();

					// Keeps the sorted order, so bubble tags follow each paid member's position
					// after sorting.
					for(ArExpoMember member : mMembersList){
						if(member.getPaid() == 1){
							mVipMemberList.add(member);
						}
					}

					isMembersLoaded = true;
					if (isMembersLoaded && isActionsLoaded && isModelsLoaded) {
						Message msg = splashHandler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}
					
					// Sent after the splash check, whether or not that check dismissed the splash.
					setVipStends();
				}
			}
		};
		parseTask.execute("memberinfo");
	}

	/**
	 * Only calls that are not clicks consult drawBubble, and since drawBubble returns true, the
	 * result is true for every input.
	 */
	public static boolean zoneCallback(String name, float xcenter,
			float ycenter, float zcenter, boolean clicked) {
		boolean result = true;

		if (!clicked) {
			if (!drawBubble(name, xcenter, ycenter, zcenter)) {
				result = false;
			}
		}
		return result;
	}

	private static boolean drawBubble(String name, float x, float y, float z) {
		return true;
	}

	/**
	 * Records the state and posts it to guiUpdateHandler, so the view changes run on that
	 * handler's thread rather than the caller's.
	 */
	public static void setMarker(boolean state) {

		mState = state;

		Message m = guiUpdateHandler.obtainMessage(SET_MARKER_UPDATE);
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_SET_MARKER_HANDLE, state);
		m.setData(bundle);
		guiUpdateHandler.sendMessage(m);

	}

	/**
	 * Created at class load with the no-argument constructor, so it is bound to the looper of the
	 * thread that first loads this class.
	 */
	static Handler guiUpdateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SET_MARKER_UPDATE: {
				boolean state = msg.getData().getBoolean(
						KEY_SET_MARKER_HANDLE);
				// Before the overlay exists the message is dropped. true hides the message area
				// and shows the floor panel and the bubble layer; false reverses this, also
				// restores the floor button and text that a floor click hides, and hides the right
				// panel.
				if (mTiketMessagePlace != null) {
					if (state) {
						mTiketMessagePlace.setVisibility(View.GONE);
						mfloorPanelContainer.setVisibility(View.VISIBLE);
						
						mTouchPlace.setVisibility(View.VISIBLE);
					} else {
						mTiketMessagePlace.setVisibility(View.VISIBLE);
						UnityPlayer.currentActivity.findViewById(R.id.floor_button).setVisibility(View.VISIBLE);
						UnityPlayer.currentActivity.findViewById(R.id.floor_button_bottom_text).setVisibility(View.VISIBLE);
						mTouchPlace.setVisibility(View.GONE);

						mfloorPanelContainer.setVisibility(View.GONE);
						mRightPanelContainer.setVisibility(View.GONE);

					}
				}
				break;
			}
			case SET_KEY_SHOW_STAND_INFO: {

				// The index comes from ShowStandInfo and refers to mMembersList as it was when the
				// message was posted.
				ArExpoUtils.getMemberInfoDialog(UnityPlayer.currentActivity,
						mMembersList.get(msg.getData().getInt(KEY_SHOW_ITEM)));
				break;
			}
			}
		}
	};

	public static void doSomething() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Builds the stand ID as first-second, so 3 and 14 give "3-14", and posts one dialog message
	 * for each member with that ID; no match posts nothing, and duplicate IDs post several.
	 */
	public static void ShowStandInfo(final int firstNum, final int secondNum) {
		if (mMembersList == null || mMembersList.isEmpty()) {
			return;
		}
		for (int i = 0; i < mMembersList.size(); i++) {
			if ((String.valueOf(firstNum) + "-" + String.valueOf(secondNum))
					.equals(mMembersList.get(i).getStandID())) {
				Message m = guiUpdateHandler.obtainMessage(SET_KEY_SHOW_STAND_INFO);
				Bundle data = new Bundle();
				data.putInt(KEY_SHOW_ITEM, i);
				m.setData(data);

				guiUpdateHandler.sendMessage(m);

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process with System.exit, so the superclass never sees that key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Inflates activity_start on the current Unity activity, replacing its content, then wires the
	 * controls, embeds a new Unity player and builds the bubbles. It runs on the UI thread because
	 * it touches views, and the member list must already be loaded for initBubbles.
	 */
	public static void initGUI() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				UnityPlayer.currentActivity.setContentView(R.layout.activity_start);

				
				// Stored for DefineLabel and for the touch normalisation in initBubbles.
				DisplayMetrics displayMetrics = UnityPlayer.currentActivity.getResources().getDisplayMetrics();
				screenWidth = displayMetrics.widthPixels;
				screenHeight = displayMetrics.heightPixels;

				Button btnShowListMembers = (Button) UnityPlayer.currentActivity.findViewById(R.id.btn_show_list_members);
				ArExpoUtils.setFont(UnityPlayer.currentActivity, btnShowListMembers);
				btnShowListMembers.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (isMembersLoaded) {
							Intent intent = new Intent(
									UnityPlayer.currentActivity.getApplicationContext(),
									ArExpoMemberListActivity.class);
							intent.putExtra(KEY_MEMBERS_LIST_DATA, mMembersList);
							UnityPlayer.currentActivity.startActivity(intent);
						}
					}
				});

				Button btnShowListProgramms = (Button) UnityPlayer.currentActivity.findViewById(R.id.btn_show_list_programm);
				ArExpoUtils.setFont(UnityPlayer.currentActivity, btnShowListProgramms);
				btnShowListProgramms.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						if (isActionsLoaded) {
							Intent intent = new Intent(
									UnityPlayer.currentActivity.getApplicationContext(),
									ArExpoActionListActivity.class);
							intent.putExtra(KEY_ACTION_LIST_DATA, mActionList);
							UnityPlayer.currentActivity.startActivity(intent);
						}
					}
				});

				ImageView rusFlagButton = (ImageView) UnityPlayer.currentActivity.findViewById(R.id.rus_flag);
				
				ImageView engFlagButton = (ImageView) UnityPlayer.currentActivity.findViewById(R.id.eng_flag);
				
				rusFlagButton.setVisibility(View.GONE);
				engFlagButton.setVisibility(View.GONE);
				
				rusFlagButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
					}
				});
				
				
				engFlagButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
					}
				});

				options = new DisplayImageOptions.Builder() 
				.cacheInMemory()                        
				.cacheOnDisc() 
				.bitmapConfig(Bitmap.Config.RGB_565) 
				.build(); 

				mDesignCheckbox = (CheckBox) UnityPlayer.currentActivity.findViewById(R.id.design_checkbox);
				mOutdoorCheckbox = (CheckBox) UnityPlayer.currentActivity.findViewById(R.id.outdoor_checkbox);
				mPolygraphyCheckbox = (CheckBox) UnityPlayer.currentActivity.findViewById(R.id.polygraphy_checkbox);
				mPOSCheckbox = (CheckBox) UnityPlayer.currentActivity.findViewById(R.id.p_o_s_checkbox);
				mInternetCheckbox = (CheckBox) UnityPlayer.currentActivity.findViewById(R.id.internet_checkbox);
				mSouvenirsCheckbox = (CheckBox) UnityPlayer.currentActivity.findViewById(R.id.souvenirs_checkbox);
				mAllZones = (CheckBox) UnityPlayer.currentActivity.findViewById(R.id.all_zones);

				mDesignCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {
						// Checking a box sends "index:off" and unchecking sends "index:on", so
						// checking this box sends "0:off"; the flag is set back to true either
						// way.
						if (isNeedToSend) {
							String message = isChecked ? "0:off" : "0:on";
							sendToUnityZone(message);
						}
						isNeedToSend = true;
					}
				});

				mOutdoorCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {

						if (isNeedToSend) {
							String message = isChecked ? "1:off" : "1:on";
							sendToUnityZone(message);
						}
						// isNeedToSend is false only while the all-zones listener below is setting
						// boxes from code. A listener call then skips the send, and the all-zones
						// listener sets the flag back to true when it is done, so later user taps
						// reach Unity again even when no box changed.
						isNeedToSend = true;
					}
				});

				mPolygraphyCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {

						if (isNeedToSend) {
							String message = isChecked ? "2:off" : "2:on";
							sendToUnityZone(message);
						}
						isNeedToSend = true;
					}
				});

				mPOSCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {

						if (isNeedToSend) {
							String message = isChecked ? "3:off" : "3:on";
							sendToUnityZone(message);
						}
						isNeedToSend = true;
					}
				});

				mInternetCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {

						if (isNeedToSend) {
							String message = isChecked ? "4:off" : "4:on";
							sendToUnityZone(message);
						}
						isNeedToSend = true;
					}
				});

				mSouvenirsCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {

						if (isNeedToSend) {
							String message = isChecked ? "5:off" : "5:on";
							sendToUnityZone(message);
						}
						isNeedToSend = true;
					}
				});

				mAllZones
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {

						// Sends "all:on" when checked and "all:off" when unchecked, before any of
						// the other boxes change.
						String message = isChecked ? "all:on" : "all:off";
						sendToUnityZone(message);

						if (isChecked) {
							mAllZones.setText(R.string.all_zones_checkbox_title_off);
							isNeedToSend = false;
							// Unlike in initGUIActivity, checking all zones clears every individual
							// box and unchecking sets them. Each setChecked is preceded by
							// isNeedToSend = false, so the per-zone listeners send nothing for these
							// changes.
							mDesignCheckbox.setChecked(false);
							// Set again before every call because each box listener that fires
							// sets the flag back to true; a box already in the target state fires
							// no listener and leaves it false.
							isNeedToSend = false;

							mOutdoorCheckbox.setChecked(false);
							isNeedToSend = false;

							mPolygraphyCheckbox.setChecked(false);
							isNeedToSend = false;

							mPOSCheckbox.setChecked(false);
							isNeedToSend = false;

							mInternetCheckbox.setChecked(false);
							isNeedToSend = false;

							mSouvenirsCheckbox.setChecked(false);

						} else {
							mAllZones.setText(R.string.all_zones_checkbox_title_on);
							isNeedToSend = false;
							mDesignCheckbox.setChecked(true);
							isNeedToSend = false;

							mOutdoorCheckbox.setChecked(true);
							isNeedToSend = false;

							mPolygraphyCheckbox.setChecked(true);
							isNeedToSend = false;

							mPOSCheckbox.setChecked(true);
							isNeedToSend = false;

							mInternetCheckbox.setChecked(true);
							isNeedToSend = false;

							mSouvenirsCheckbox.setChecked(true);
						}

						// Needed when the last setChecked changed nothing, since no listener then
						// restored sending for later user taps.
						isNeedToSend = true;
					}
				});

				mTiketMessagePlace = (RelativeLayout) UnityPlayer.currentActivity.findViewById(R.id.ticket_place);

				UnityPlayer.currentActivity.findViewById(R.id.btn_play_display).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								UnityPlayer.currentActivity.showDialog(DIALOG_RENROTEC);
							}
						});

				mfloorPanelContainer = (RelativeLayout) UnityPlayer.currentActivity.findViewById(R.id.floor_panel_container);
				mRightPanelContainer = (RelativeLayout) UnityPlayer.currentActivity.findViewById(R.id.right_panel_container);

				Button floorButton = (Button) UnityPlayer.currentActivity.findViewById(R.id.floor_button);
				floorButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UnityPlayer.currentActivity.findViewById(R.id.floor_button).setVisibility(View.GONE);
						UnityPlayer.currentActivity.findViewById(R.id.floor_button_bottom_text).setVisibility(View.GONE);
						mRightPanelContainer.setVisibility(View.VISIBLE);

					}
				});

				VerticalSeekBar verticalSeekBar = (VerticalSeekBar) UnityPlayer.currentActivity.findViewById(R.id.vertical_Seekbar);
				// add event listener
				verticalSeekBar
				.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(VerticalSeekBar seekBar) {
						// Floor is progress + 1, as in initGUIActivity, for example progress 0
						// gives floor 1.
						floorNumber = seekBar.getProgress() + 1;

						Button floorButtonTemp = (Button) mfloorPanelContainer.findViewById(R.id.floor_button);
						floorButtonTemp.setText(String.valueOf(floorNumber));
						sendToUnityFloor();
					}

					@Override
					public void onStartTrackingTouch(VerticalSeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(VerticalSeekBar seekBar,
							int progress, boolean fromUser) {
					}
				});

				// A fresh UnityPlayer using gles_mode from its settings (1 if absent) with 8888
				// colour off, inserted at index 0 of scene_place at full size so the other
				// children of that layout draw over it.
				UnityPlayer unityPlayer = new UnityPlayer(UnityPlayer.currentActivity);
				int glesMode = unityPlayer.getSettings().getInt("gles_mode", 1);
				boolean trueColor8888 = false;
				unityPlayer.init(glesMode, trueColor8888);

				mUnityScenePlace = (RelativeLayout) UnityPlayer.currentActivity.findViewById(R.id.scene_place);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				mUnityScenePlace.addView(unityPlayer, 0, lp);

				// Set only after all views and the Unity view exist, just before the bubbles are
				// built.
				isContentViewSet = true;
				initBubbles();
			}
		});
	}

	/**
	 * Finds the touch layer, then adds one bubble per VIP member, tagged with its index and GONE
	 * until FinishUpdateLabels. It needs the member callback to have created the VIP list, and
	 * when that list is empty the layer gets no touch listener.
	 */
	static void initBubbles() {

		mTouchPlace = (AbsoluteLayout) UnityPlayer.currentActivity.findViewById( R.id.touch_place);
		if (mVipMemberList.isEmpty()) {
			return;
		}

		for (int i = 0; i < mVipMemberList.size(); i++) {
			Button button = new Button(UnityPlayer.currentActivity, null,
					R.style.BubbleStyle);
			button.setTag(i);
			button.setText(mVipMemberList.get(i).getStandID());
			button.setWidth(55);
			button.setHeight(55);
			button.setGravity(Gravity.CENTER);

			button.setBackgroundDrawable(UnityPlayer.currentActivity.getResources()
					.getDrawable(R.drawable.bubble_selector));
			button.setTextColor(UnityPlayer.currentActivity.getResources().getColor(
					android.R.color.white));

			button.setVisibility(View.GONE);

			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnityPlayer.currentActivity
					.getResources().getDimension(R.dimen.checkbox_textsize));
			button.setPadding(0, 0, 0, 10);

			// Copied into a final local so the click listener opens the dialog for this bubble's
			// own VIP member.
			final int vipID = i;
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ArExpoUtils.getMemberInfoDialog(UnityPlayer.currentActivity,
							mVipMemberList.get(vipID));
				}
			});

			// The layout's touch listener is replaced on every pass, so the listener set on the
			// last pass is the one that stays. Bubbles are added at index i so child order matches
			// the tags.
			mTouchPlace.addView(button, i);
			mTouchPlace.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					// Only ACTION_DOWN is forwarded, as x over width and one minus y over height:
					// on 800x480, a touch at 200,120 sends "0.25;0.75". Returning true consumes
					// every touch on the layer.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {

						float xEvent = event.getX();
						float yEvent = event.getY();

						Log.e("ArExpoLauncherActivity", xEvent + " x;" + yEvent
								+ " y;");

						float xPoint = xEvent / screenWidth;
						float yPoint = 1 - yEvent / screenHeight;

						Log.e("ArExpoLauncherActivity", xPoint + " x;"
								+ yPoint + " y;");

						UnityPlayer.UnitySendMessage("ARCamera", "TouchEnded",
								xPoint + ";" + yPoint);
					}
					return true;
				}
			});
		}
	}

	static void initBubleButton(final int resourceID, final int pos) {

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_PRELOADER:
			final Dialog splashDialog = new Dialog(
					UnityPlayer.currentActivity, R.style.Theme_Dialog_Translucent);
			splashDialog.setContentView(R.layout.splash_screen);
			splashDialog.setCancelable(false);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// When getOrientation equals ORIENTATION_LANDSCAPE, the display width and height are
			// passed to setLayout swapped.
			if (getWindowManager().getDefaultDisplay().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
				splashDialog.getWindow().setLayout(displaymetrics.heightPixels,
						displaymetrics.widthPixels);
			} else {
				splashDialog.getWindow().setLayout(displaymetrics.widthPixels,
						displaymetrics.heightPixels);
			}
			splashDialog.show();
			// Created together with the dialog, so splashHandler exists only after this case has
			// run; a message with what 1 dismisses this splash.
			splashHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						splashDialog.dismiss();
					}
				}
			};
			dialog = splashDialog;
			break;
		case DIALOG_RENROTEC:
			dialog = ArExpoUtils.getPlayDislayDescriptionDialog(
					UnityPlayer.currentActivity, true);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * If the superclass resume throws NullPointerException, only QCAR itself is resumed.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (NullPointerException e) {
			QCAR.onResume();
		}
	}

	/**
	 * If the superclass pause throws NullPointerException, only QCAR itself is paused.
	 */
	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (NullPointerException e) {
			QCAR.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The empty override means the superclass handling of configuration changes does not run for
	 * this activity.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	/**
	 * The empty override means the superclass handling of focus changes does not run for this
	 * activity.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}
}
