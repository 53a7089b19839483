/*
 * Time attack mode gives a fixed number of minutes to clear as many levels as possible, and the
 * levels picked get further into the pack as the count rises. onAction checks the clock on each
 * call; once the time is used up, it hands the current and best counts to the end-time stage.
 * Pauses are timed separately and subtracted from the clock. The best count for each minute length
 * is kept in preferences.
 */
package com.jalreto.game.Cube.common;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.Cube.MyPreferences;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.gen.LevelSerial;
import com.jalreto.game.Cube.stage.InGame;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class ModeTimeAttack extends Mode {

	Timer timer;
	Timer pause;
	int total_time;
	int total_minutes;
	long accumulated_pause;
	
	public ModeTimeAttack(int m) {
		level = 0;
		total_minutes = m;
		total_time = m * 60 * 1000;
		timer = new Timer(total_time);
		pause = new Timer(0f);
		accumulated_pause = 0;
	}
	
	@Override
	public void onNextGame() {
		// Replaces the active mode with a fresh instance, so the clock, pause total and level
		// count restart for a new run.
		InGame.mode = new ModeTimeAttack(total_minutes);
		super.onNextGame();
	}

	public long timeUsed() {
		// Time spent paused is excluded: onPause starts the pause timer, and onUnPause adds its
		// reading to accumulated_pause.
		return timer.delta() - accumulated_pause;
	}

	@Override
	public void onAction() {
		if (timeUsed() >= total_time) {
			// Checked against next_stage so the score save and transition happen once, not on
			// every call until the stage changes.
			if (Transition.next_stage != Transition.endtime) {
				Transition.endtime.current_score = level;
				// The best is read before setScore so the end screen can show the previous record.
				Transition.endtime.best_score = getScore(total_minutes);
				setScore(total_minutes, level);
				Transition.to(Transition.endtime);
			}
		}
	}

	@Override
	public void onPause() {
		pause = new Timer(0f);
		pause.start();
	}
	
	@Override
	public void onUnPause() {
		accumulated_pause += pause.delta();
		pause = new Timer(0f);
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
		long rem = total_time - timeUsed();
		// Example: with 3 minutes and 65500 ms used, 114500 ms becomes 114 s, shown as 01:54.
		rem /= 1000;
		int seconds = (int) (rem % 60);
		int minutes = (int) (rem / 60);
		String remaining = show(minutes) + ":" + show(seconds);
		
		Game.drawText(remaining, center, bottom, strok);
		Game.drawText(remaining, center, bottom, paint);
		String txt_level = "Level " + (level + 1); 
		bottom += App.scale(30);
		Game.drawText(txt_level, center, bottom, strok);
		Game.drawText(txt_level, center, bottom, paint);
	}
	
	private String show(int x) {
		String s = ""+x;
		while (s.length() < 2) s = "0" + s;
		return s;
	}

	@Override
	public LevelSerial getLevel() {
		final int MAX = 50;
		// Spreads levels 0 to 49 across the pack and adds a random offset below length / 50. With
		// 100 levels, level 10 gives 20 or 21; from level 50 on, the result is clamped to the last
		// entry.
		int near = (level * ModeArcade.levels.length) / MAX;
		int delta = MyDebug.random.nextInt(ModeArcade.levels.length /MAX);
		near = Math.max(near + delta, 0);
		near = Math.min(near, ModeArcade.levels.length - 1);
		
		return ModeArcade.levels[near];
	}

	@Override
	public GameStage exitTo() {
		return Transition.selector;
	}

	@Override
	public void onWonLevel(boolean is_green, int moves, int best_moves) {
		setScore(total_minutes, level);
		level++;
	}
	
	@Override
	public void onEndGame() {
		Transition.to(Transition.ingame);
	}
	
	private static String makeKey(int m) {
		return "timeattack_" + m;
	}
	
	public static long getScore(int m) {
		String key = makeKey(m);
		return MyPreferences.getPreference().getLong(key, 0);
	}

	public void setScore(int m, long nb_levels) {
		String key = makeKey(m);
		long score = MyPreferences.getPreference().getLong(key, 0);
		if (nb_levels > score) {
			score = nb_levels;
			MyPreferences.getEditor().putLong(key, score).commit();			
		}
	}

}
