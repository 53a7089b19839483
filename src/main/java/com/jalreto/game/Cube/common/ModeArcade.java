/*
 * Arcade mode picks a random level from one shared pack, with the pick depending on difficulty.
 * When a game ends it starts another one straight away, and each win adds points to a stored
 * per-difficulty total that is drawn on screen.
 */
package com.jalreto.game.Cube.common;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.Cube.MyPreferences;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.gen.LevelSerial;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class ModeArcade extends Mode {

	public static final LevelSerial[] levels = Pack.load(95);
	
	public static enum Difficulty {
		EASY,
		MEDIUM,
		HARD
	}
	
	private Difficulty difficulty;

	public ModeArcade(Difficulty d) {
		difficulty = d;
	}
	
	public LevelSerial getLevel() {
		int f = 1 + difficulty.ordinal();
		// The index is (ordinal + 1) times a random i below a third of the pack. EASY can hit any
		// index in the first third, while HARD only hits multiples of three and reaches nearly to
		// the end.
		int i = MyDebug.random.nextInt(levels.length / 3);
		return levels[f * i];
	}

	public void onEndGame() {
		Transition.to(Transition.ingame);
	}

	public void onWonLevel(boolean is_green, int moves, int best_moves) {
		int extra_moves = moves - best_moves;
		// Points fall off exponentially with moves over the best. Best 10 with 0 extra gives 100;
		// 10 extra gives 100 * e^-0.24 ≈ 78 after truncation; the result is never below 1.
		long s = (long) Math.max(1.0, best_moves * 10 * Math.exp(-0.024 * extra_moves));
		addScore(s);
	}
	
	public static long getScore(Difficulty d) {
		String key = makeKey(d);
		return MyPreferences.getPreference().getLong(key, 0);
	}

	public void addScore(long s) {
		String key = makeKey(difficulty);
		// Read-add-write on the same key, such as "arcade_hard", so the stored total only grows.
		long score = MyPreferences.getPreference().getLong(key, 0);
		score += s;
		MyPreferences.getEditor().putLong(key, score).commit();
	}
	
	private static String makeKey(Difficulty d) {
		String key = "arcade_";
		switch (d) {
			case EASY:
				key += "easy";
				break;
			case MEDIUM:
				key += "medium";
				break;
			case HARD:
				key += "hard";
				break;
		}
		return key;
	}
	
	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		int bottom = App.scale(30);
		Paint paint = new Paint();
		paint.setTypeface(Font.main);
		paint.setTextSize(App.scale(50));
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint strok = new Paint(paint);
		strok.setStyle(Paint.Style.FILL_AND_STROKE);
		strok.setColor(Color.BLACK);
		strok.setStrokeWidth(App.scale(5));

		int center = Game.getBufferWidth() / 2;
		String diff = difficulty.toString();
		String score = ""+getScore(difficulty);
		
		// The black stroke is drawn first so the white fill on top leaves an outline.
		Game.drawText(diff, center, bottom, strok);
		Game.drawText(diff, center, bottom, paint);
		Game.drawText(score, center, App.scale(30) + bottom, strok);
		Game.drawText(score, center, App.scale(30) + bottom, paint);
	}

	@Override
	public GameStage exitTo() {
		return Transition.selector;
	}

}
