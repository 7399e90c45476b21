// Stand-in for Vuforia's QCAR tracker lifecycle, which can't be had here: there is no camera or
// tracker to resume or pause, so both calls do nothing.
package com.qualcomm.QCAR;

public class QCAR {

	public static void onResume() {
	}

	public static void onPause() {
	}
}
