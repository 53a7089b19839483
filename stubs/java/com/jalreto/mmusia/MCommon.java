// Stand-in for the maker's cross-promotion library (local, no network).
package com.jalreto.mmusia;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class MCommon {
	/** Icons keyed by their address; shared by the UI thread and background threads. */
	public static Map<String, Drawable> drawableMap = Collections.synchronizedMap(new HashMap<String, Drawable>());

	/** Replaces every character that is not an ASCII letter or digit with the replacement. */
	public static String alphaNum(String s, String replacement) {
		return s.replaceAll("[^A-Za-z0-9]", Matcher.quoteReplacement(replacement));
	}
}
