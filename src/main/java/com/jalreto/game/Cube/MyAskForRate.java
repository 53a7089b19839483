/*
 * Decides at startup whether to show a rate-me dialog, and records the answer. Its counters live
 * in shared preferences under keys starting with ask4rate_. load reads them through
 * MyPreferences.getPreference, which uses the engine's context rather than the one passed in. The
 * Yes and No buttons store the never-ask flag in MyPreferences and save it, which also writes
 * these counters.
 */
package com.jalreto.game.Cube;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalreto.game.engine.Game;

public final class MyAskForRate {
	private static final String PREFIX = "ask4rate_";
	private static boolean ask_again = true;
	/**
	 * The ask check reads this as whole blocks of ten; onCreate reloads it from preferences, so
	 * any in-memory value set before then is replaced.
	 */
	public static int game_count = 0;
	private static int prev_count = 0;

	public static void save() {
		MyPreferences.getEditor()
			.putBoolean(PREFIX+"ask_again", ask_again)
			.putInt(PREFIX+"game_count", game_count)
			.putInt(PREFIX+"prev_count", prev_count)
			.commit();		
	}

	private static void load() {
		SharedPreferences p = MyPreferences.getPreference();
		ask_again = p.getBoolean(PREFIX+"ask_again", true);
		game_count = p.getInt(PREFIX+"game_count", 0);
		prev_count = p.getInt(PREFIX+"prev_count", 0);
	}
	
	public static void onCreate(Context context) {
		load();
		// Asks at most once per block of ten games. With 25 games, count is 2, and the dialog
		// shows only if the last ask was not also at 2. Fewer than ten games never ask, and
		// neither does a Yes or a ticked "never ask again".
		int count = game_count/10;
		if (ask_again && !MyPreferences.prefAsk4RateNeverAskAgain && count>0 && count!=prev_count) {
			show(context);
			// The block is marked as asked as soon as the dialog opens, because show returns
			// without waiting for a button, so cancelling the dialog still counts.
			prev_count = count;
			save();
		}
	}
	
	public static void rate() {
		Game.showMarketUpdate();
	}
	
	public static void show(final Context context) {
		final AlertDialog.Builder ad = new AlertDialog.Builder(context);
		LayoutInflater inf = LayoutInflater.from(context);
		View v = inf.inflate(R.layout.ask4rate, null);
		Button btnYes = (Button)v.findViewById(R.id.btnAskYes);
		Button btnNo = (Button)v.findViewById(R.id.btnAskNo);
		TextView text = (TextView)v.findViewById(R.id.txtAskRating);		
		final CheckBox check = (CheckBox)v.findViewById(R.id.chkNeverAskAgain);
		// The ¤1¤ placeholder in the prompt text is replaced by the app name.
		String ask4rate = Game.getResString(R.string.ask4rate_text).replace("\u00a41\u00a4", Game.getResString(R.string.app_name));
		text.setText(ask4rate);
		check.setChecked(false);

		ad.setView(v);
		ad.setIcon(R.drawable.icon32);
		ad.setCancelable(true);
		ad.setTitle(context.getString(R.string.res_rateme));
		final AlertDialog ald = ad.show();
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ald.dismiss();
				Game.showMarketUpdate();
				MyPreferences.prefAsk4RateNeverAskAgain = true;
				MyPreferences.savePreferences(context);
				MyAnalytics.log("Ask4Rate/Yes");
			}
		});		
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ald.dismiss();
				// Pressing No with the box unticked leaves asking on for later blocks.
				MyPreferences.prefAsk4RateNeverAskAgain = check.isChecked();
				MyPreferences.savePreferences(context);
				if (MyPreferences.prefAsk4RateNeverAskAgain) MyAnalytics.log("Ask4Rate/NeverAgain");
				else MyAnalytics.log("Ask4Rate/Later");
			}
		});
		
	}

}
