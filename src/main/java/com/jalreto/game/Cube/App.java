/*
 * Starts the game activity: it opens preferences, analytics, the MMUSIA service and the sounds,
 * builds the Transition stage, sends it to Home, installs it as the root stage, then runs the rate
 * prompt. The engine calls back for the ad views, the more-games action and its parameters. A
 * pause saves the preferences. Static helpers end the app, compare the graphics language and
 * convert design pixels into buffer pixels.
 */
package com.jalreto.game.Cube;

import android.os.Bundle;

import com.jalreto.game.Cube.game.MySound;
import com.jalreto.game.engine.AdLayout;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameParameters;

/**
 * The game's activity: starts the services and the root stage, and answers the engine's hooks.
 * Design sizes are given for a 480 px wide buffer and scaled to the real one.
 */
public class App extends Game {

	private static final String MMUSIA_REF_COMPLEMENT = "cube";
	private static final String FACEBOOK_PAGE = "http://cube-game.example/facebook";

	public static Transition main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyPreferences.onCreate(this);
		MyAnalytics.onCreate(this);
		MyMMUSIA.onCreate(this);
		MySound.load();
		main = new Transition();
		Transition.to(Transition.home);
		setRootStage(main);
		MyAskForRate.onCreate(this);
	}

	@Override
	protected void onPause() {
		// Preferences are written on every pause, before the engine's own pause handling runs.
		MyPreferences.savePreferences(this);
		super.onPause();
	}

	@Override
	protected AdLayout onCreateAdBanner() {
		return MyAds.onCreateAdBanner();
	}

	@Override
	protected AdLayout onCreateAdSquare() {
		return MyAds.onCreateAdSquare();
	}

	@Override
	protected void onMoreGames() {
		MyMMUSIA.moreGames();
	}

	@Override
	protected GameParameters onCreateParameters() {
		return new GameParameters(MMUSIA_REF_COMPLEMENT, FACEBOOK_PAGE);
	}

	/**
	 * Shows the other games, then ends the app.
	 */
	public static void Quit() {
		MyMMUSIA.otherGames();
		Game.getContext().finish();
	}

	/**
	 * True when the graphics language (the gfx_lang resource) is this code.
	 */
	public static boolean lang(String code) {
		return Game.getResString(R.string.gfx_lang).equals(code);
	}

	public static int scale(int v) {
		// Multiplying before dividing keeps integer precision, and the result truncates: scale(60)
		// on a 540 px buffer is 60 * 540 / 480 = 67.
		return v * Game.getBufferWidth() / 480;
	}

	public static float scale(float v) {
		return v * Game.getBufferWidth() / 480f;
	}

	public static float unscale(float v) {
		// Inverse of the float scale: 90 on a 720 px buffer gives back 60.
		return v * 480f / Game.getBufferWidth();
	}
}
