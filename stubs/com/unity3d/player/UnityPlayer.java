// Stand-in for the Unity engine's player, which can't be had here: a plain view that draws
// nothing, and a UnitySendMessage that logs each message (object, method, text) under the tag
// "Unity" so that a run or a test can read what the app told the scene.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

	public static final String TAG = "Unity";

	public static Activity currentActivity;

	private final Bundle settings = new Bundle();

	public UnityPlayer(Activity activity) {
		super(activity);
	}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i(TAG, object + " " + method + " " + message);
	}

	public Bundle getSettings() {
		return settings;
	}

	/**
	 * Ignores both arguments and sets nothing up here, while the real player prepares its
	 * rendering surface in init.
	 */
	public void init(int glesMode, boolean trueColor8888) {
	}
}
