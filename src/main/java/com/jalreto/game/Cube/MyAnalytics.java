/*
 * Starts the analytics tracker and sends tags prefixed with "Cube/"; a tracking failure is printed
 * and swallowed so callers continue.
 */
package com.jalreto.game.Cube;

import android.content.Context;

import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class MyAnalytics {
	public static void onCreate(Context context) {
		GoogleAnalytics.start(context);
	}

	public static void log(String tag) {
		try {
			String txt = "Cube/" + tag;
			GoogleAnalytics.trackAndDispatch(txt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
