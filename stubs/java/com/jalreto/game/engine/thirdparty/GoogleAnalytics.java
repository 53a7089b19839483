package com.jalreto.game.engine.thirdparty;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: each event goes to the log under the tag "GoogleAnalytics".
 * Nothing is sent anywhere.
 */
public class GoogleAnalytics {
	private static final String TAG = "GoogleAnalytics";

	public static void start(Context context) {
		Log.i(TAG, "start " + context.getPackageName());
	}

	public static void trackAndDispatch(String event) {
		Log.i(TAG, event);
	}
}
