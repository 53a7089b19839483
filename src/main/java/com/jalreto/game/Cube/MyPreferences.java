/*
 * Mirrors the game's default shared preferences in static fields. LoadPreferences fills the fields
 * and uses defaults for missing keys; savePreferences writes them back and then saves the rate-me
 * counters. Other classes read and change the fields directly and must call savePreferences for
 * their changes to persist.
 */
package com.jalreto.game.Cube;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.Game;

public final class MyPreferences {

	// Preferences
	public static String prefLastVersion = "";
	public static boolean prefAboutAtStart = false;
	public static int prefStartCount = 0;
	public static int prefGameCount = 0;
	public static int prefAskedMarketCount = 0;
	public static boolean prefAsk4RateNeverAskAgain = false;
	/**
	 * Set during a save, so a call that arrives while one is still running returns without
	 * writing.
	 */
	private static boolean savingPrefs = false;
	
	public static void onCreate(Context context) {
		LoadPreferences(context);
	}

	public static void LoadPreferences(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		prefLastVersion = settings.getString("LastVersion", "0");
		prefAboutAtStart = settings.getBoolean("AboutAtStart", true);
		prefStartCount = settings.getInt("prefStartCount", 0);
		prefGameCount = settings.getInt("prefGameCount", 0);
		prefAskedMarketCount = settings.getInt("prefAskedMarketCount", 0);
		prefAsk4RateNeverAskAgain = settings.getBoolean("prefAsk4RateNeverAskAgain", false);
	}
	
	public static void savePreferences(Context context) {
		if (savingPrefs==false) {
			savingPrefs = true;
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("AboutAtStart", prefAboutAtStart);
			editor.putInt("prefStartCount", prefStartCount); 
			editor.putInt("prefGameCount", prefGameCount);
			editor.putInt("prefAskedMarketCount", prefAskedMarketCount);
			editor.putBoolean("prefAsk4RateNeverAskAgain", prefAsk4RateNeverAskAgain); 
			// commit writes synchronously and returns only once the values are stored.
			editor.commit();
			
			MyAskForRate.save();			
			savingPrefs = false;
		}
	}
	
	/**
	 * Reads through the engine's context, not a passed one; MyAskForRate uses this and getEditor.
	 */
	public static SharedPreferences getPreference() {
		return PreferenceManager.getDefaultSharedPreferences(Game.getContext());
	}

	public static SharedPreferences.Editor getEditor() {
		return getPreference().edit();
	}
}
