/*
 * Challenge mode walks through fixed worlds of 48 levels each, loading each world from the pack
 * resource listed in WORLDS. A win turns the move count into a star value from 0 to 1 and stores
 * it per world, level and colour. Only improvements are kept, along with a running per-world sum
 * used for progress percentages. The furthest position reached is stored as one linear index in
 * preferences and cached in a static field.
 */
package com.jalreto.game.Cube.common;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.Cube.MyPreferences;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.gen.LevelSerial;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class ModeChallenge extends Mode {

	/**
	 * Pack resource ids indexed by world number; NB_WORLDS follows the length of this array.
	 */
	private static final int[] WORLDS = new int[] {
		96,
		97,		
		101,
		102,
		103,
		104,
		105,
		106,
		107,	
		108,
	};
	
	public static final int NB_LEVELS = 48;
	public static final int NB_WORLDS = WORLDS.length;

	public int world;
	
	@Override
	public boolean isChallenge() { return true; }

	public ModeChallenge(int w, int l) {
		set(w,l);
	}
	
	public int level;

	public void set(int w, int l) {
		world = w;
		level = l;
	}

	/**
	 * -1 means the value has not been read from preferences yet; the first call to currentIndex()
	 * loads it.
	 */
	private static int currentIndex = -1;
	
	public static int currentIndex() {
		if (currentIndex < 0) {
			currentIndex = MyPreferences.getPreference().getInt("current_index", 0);
		}
		return currentIndex;
	}
	
	public static void setCurrentIndex(int c) {
		// Only moves forward, so replaying an earlier level never lowers progress.
		if (c > currentIndex()) {
			currentIndex = c;
			MyPreferences.getEditor().putInt("current_index", c).commit();
		}
	}

	public static int indexOf(int world, int level) {
		// Flattens world and level into one index, e.g. world 2, level 5 gives 2 * 48 + 5 = 101.
		return world * NB_LEVELS + level;
	}

	public static LevelSerial randomLevel() {
		int w = MyDebug.random.nextInt(NB_WORLDS);
		int l = MyDebug.random.nextInt(NB_LEVELS);
		return getWorld(w)[l];
	}

	public LevelSerial getLevel() {		
		 return getWorld(world)[level]; 
	}
	
	private static LevelSerial[] getWorld(int w) {
		// Each call goes through Pack.load, whose single-entry cache is replaced whenever a
		// different resource is loaded.
		return Pack.load(WORLDS[w]);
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
		String world = Game.getResString(R.string.res_world)+" "+(this.world+1);
		String level = Game.getResString(R.string.res_level)+" "+(this.level+1);
		
		Game.drawText(world, center, bottom, strok);
		Game.drawText(world, center, bottom, paint);
		Game.drawText(level, center, App.scale(30) + bottom, strok);
		Game.drawText(level, center, App.scale(30) + bottom, paint);

	}

	@Override
	public GameStage exitTo() {
		return Transition.selectlevel;
	}
	
	public void onWonLevel(boolean is_green, int moves, int best_moves) {
		float p = score(moves, best_moves);
		setStars(color(is_green), world, level, p);
	}

	public static float score(int moves, int best_moves) {
		// Moves equal to best give 1, and five extra give e^-0.5 ≈ 0.61. Fewer moves than best
		// would go above 1, so the clamp caps it.
		float p = (float)Math.exp(-0.1 * (moves - best_moves));
		p = Math.min(1f, p);
		p = Math.max(0f, p);
		return p;		
	}
	
	public void onNextGame() {
		level++;
		// Past the last level (index 47) it returns to level selection instead of starting a new
		// game.
		if (level >= NB_LEVELS) {
			Transition.to(Transition.selectlevel);
		} else {
			super.onNextGame();
		}
	}
	
	public void onRestart() {
	}
	
	private static String color(boolean is_green) {
		return (is_green) ? "green" : "red";
	}

	public static float getTotalPercent(int world, String color) {
		// The stored sum is divided by 48, so a total of 24 gives 0.5.
		return getTotal(world, color) / (float) NB_LEVELS;
	}

	private static float getTotal(int world, String color) {
		return MyPreferences.getPreference().getFloat(key(world, color), 0);
	}
	
	/**
	 * Subtracts the level's old stars and adds the new ones, so the sum keeps matching the
	 * per-level values.
	 */
	public static void updateTotal(int world, String color, float prev, float next) {
		float s = getTotal(world, color);
		s -= prev;
		s += next;
		MyPreferences.getEditor().putFloat(key(world, color), s).commit();
	}
	
	public float getStarsGreen() {
		return getStarsGreen(world, level);
	}
	
	public float getStarsRed() {
		return getStarsRed(world, level);		
	}

	public static float getStarsGreen(int world, int level) {
		return getStars("green", world, level);
	}
	
	public static float getStarsRed(int world, int level) {
		return getStars("red", world, level);		
	}
	
	private static String key(int world, String color) {		
		return "world" + world + "_" + color;
	}

	private static String key(int world, int level, String color) {		
		return "world" + world + "_level" + level + "_" + color;
	}
	
	private static float getStars(String color, int world, int level) {
		return MyPreferences.getPreference().getFloat(key(world, level, color), 0);
	}
	
	public static void setStarsGreen(int world, int level, float stars) {
		setStars("green", world, level, stars);	
	}
	
	public static void setStarsRed(int world, int level, float stars) {
		setStars("red", world, level, stars);			
	}
	
	private static void setStars(String color, int world, int level, float stars) {
		// Progress is set to the level after this one before the comparison, so it moves on even
		// when the score does not improve.
		setCurrentIndex(indexOf(world, level) + 1);
		float s = getStars(color, world, level);
		if (s >= stars) {
			// Already won with as many or more stars.	
			return;
		}		

		// The world total is updated before the per-level value is overwritten, because it needs
		// the old value s.
		updateTotal(world, color, s, stars);
			
		MyPreferences.getEditor().putFloat(key(world, level, color), stars).commit();
	}

}
