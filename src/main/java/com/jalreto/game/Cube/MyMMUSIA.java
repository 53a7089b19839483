/*
 * Wraps the MMUSIA library: onCreate initializes it with a language string and a reference value
 * from the game parameters, and the other methods open its screens.
 */
package com.jalreto.game.Cube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public final class MyMMUSIA {

	public static void onCreate(Context context) {
		MMUSIA mmusia = new MMUSIA();
		mmusia.Init(context, context.getString(R.string.mmusia_lang), Game.getParameters().MMUSIA_REF_COMPLEMENT);
	}

	public static void news(Activity activity) {
		MMUSIA.launch(activity, 0);
	}

	public static void moreGames() {
		Intent intent = new Intent(Game.getContext(), MMUSIAMoreGamesActivity.class);
		// Started from the engine's context for a result, under request code 99998.
		Game.getContext().startActivityForResult(intent, 99998);
	}

	public static void otherGames() {
		MMUSIA.launchBeforeExit(Game.getContext(), 999999);
	}

}
