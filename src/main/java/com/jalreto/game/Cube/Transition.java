/*
 * Runs as the single root stage that owns every game screen and switches between them with a
 * left-to-right wipe. to() enters the new stage at once and, unless no stage is shown yet, keeps
 * it as next_stage. onAction then advances a 500 ms timer, and onRender draws the new stage inside
 * a clip that grows from the left edge. The menu cube, light, particles, background and two
 * characters are shared by all screens and are updated and drawn here around each stage. MyAds
 * visibility is applied whenever the shown stage changes.
 */
package com.jalreto.game.Cube;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.SystemClock;
import android.widget.Toast;

import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.game.ColorCharacter;
import com.jalreto.game.Cube.game.Cube;
import com.jalreto.game.Cube.game.HUD;
import com.jalreto.game.Cube.game.Light;
import com.jalreto.game.Cube.stage.EndLevel;
import com.jalreto.game.Cube.stage.EndTime;
import com.jalreto.game.Cube.stage.Home;
import com.jalreto.game.Cube.stage.InGame;
import com.jalreto.game.Cube.stage.Pause;
import com.jalreto.game.Cube.stage.Quit;
import com.jalreto.game.Cube.stage.SelectLevel;
import com.jalreto.game.Cube.stage.Selector;
import com.jalreto.game.Cube.ui.Background;
import com.jalreto.game.Cube.utils.Particules;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class Transition extends GameStage {

	/**
	 * The less happy of the two characters.
	 */
	public static ColorCharacter sad;
	/**
	 * The happier of the two characters.
	 */
	public static ColorCharacter happy;
	public static Light light;
	public static Cube cube;
	public static Particules particules;
	public static ColorCharacter hero_green;
	public static ColorCharacter hero_red;
	
	/**
	 * Used to update sad and happy characters
	 */
	public static void happySad(){
		// A tie makes the red hero the happy one.
		if (hero_green.happiness > hero_red.happiness) {
			happy = hero_green;
			sad = hero_red;
		} else {
			happy = hero_red;
			sad = hero_green;
		}
	}
	
	public static boolean isStage(GameStage s) {
		// futur_next_stage is non-null only inside to(), so this is also true for the stage being
		// entered there.
		return s==current_stage || s==next_stage || s==futur_next_stage;
	}

	public static final Home home = new Home();
	public static final InGame ingame = new InGame();
	public static final Selector selector = new Selector();
	public static SelectLevel selectlevel = new SelectLevel();
	public static final EndLevel endlevel = new EndLevel();
	public static final EndTime endtime = new EndTime();
	public static final Pause pause = new Pause();
	public static final Quit quit = new Quit();

	private static final Background background = new Background();

	public static GameStage current_stage = null;
	public static GameStage next_stage;
	public static GameStage futur_next_stage;

	private static long start = 0;
	/**
	 * Wipe length in milliseconds, compared with SystemClock.elapsedRealtime differences.
	 */
	private static float total_time = 500;
	private static float animation = 0;

	static {
		hero_green = new ColorCharacter(true);
		hero_red = new ColorCharacter(false);
		happySad();
	}

	Paint debug1, debug2;

	public Transition() {
		// DEBUG
		debug1 = new Paint();
		debug1.setColor(Color.WHITE);
		debug1.setTextSize(App.scale(20));
		debug1.setTextAlign(Align.CENTER);
		debug2 = new Paint(debug1);
		debug2.setColor(Color.BLACK);
		debug2.setStyle(Style.FILL_AND_STROKE);
		debug2.setStrokeWidth(4);
		light = new Light();
		light.x = Game.getBufferWidth() / 2;
		light.y = -App.scale(400);
		light.setX(Game.getBufferWidth() / 2);
		light.setY(-App.scale(100));

		// Menu init
		randomCube();
		particules = new Particules();
		hero_green.setX(Game.getBufferWidth() * 1 / 5);
		hero_red.setX(Game.getBufferWidth() * 4 / 5);
		hero_green.setY(Game.getBufferHeight() * 1 / 2);
		hero_red.setY(Game.getBufferHeight() * 1 / 2);
	}
	
	/**
	 * Replaces the cube with a new random one, keeping the current cube's target size and position.
	 */
	public static void randomCube(){
		Cube c = new Cube(ModeChallenge.randomLevel());
		c.reactive = false;
		// The first cube is three quarters of the buffer wide and starts at one eighth, so it is
		// horizontally centered; with an 800-wide buffer, that is width 600 at x 100.
		c.setW(cube != null?(int)cube.target_w:Game.getBufferWidth() * 3 / 4);
		c.setX(cube != null?cube.target_x:Game.getBufferWidth() * 1 / 8);
		c.setY(cube != null?cube.target_y:App.scale(50));
		cube = c;
	}

	public static void to(GameStage stage) {
		Background.makeColor();
		futur_next_stage = stage;
		if (current_stage == null) {
			stage.onInitialize();
			stage.onEnter();
			current_stage = stage;
			futur_next_stage = null;
			MyAds.update();
		} else {
			stage.onInitialize();
			// The old stage is left only after the new one is initialized, and both keep running
			// until the wipe ends.
			current_stage.onLeave();
			stage.onEnter();
			next_stage = stage;
			futur_next_stage = null;
			start = SystemClock.elapsedRealtime();
		}
	}

	private boolean ready() {
		return current_stage != null && current_stage.isInitialized();
	}

	@Override
	public void onAction() {
		
		happySad();
		
		// Outside play screens, the menu cube is swapped for a random one once it is won, or once
		// a reactive cube has a solver that is not solving.
		if (!isStage(ingame)&&!isStage(endlevel)&&!isStage(pause)&&!isStage(endtime)&&
				(cube.won||(cube.reactive&&cube.solver!=null&&!cube.solver.do_solve))){
			randomCube();
		}
		cube.reactive = (cube.solver!=null&&cube.solver.do_solve)||isStage(Transition.ingame);
		
		particules.onAction();
		background.onAction();
		light.onAction();
		cube.onAction();
		
		hero_green.onAction();
		hero_red.onAction();
		if (ready()) {
			current_stage.onAction();
			if (next_stage != null)
				next_stage.onAction();

			if (next_stage != null) {
				long now = SystemClock.elapsedRealtime();
				if (start == 0)
					start = now;
				// Progress is elapsed time over 500 ms, so 250 ms gives 0.5; past 1, the new stage
				// becomes current and progress resets to 0.
				float anim = (now - start) / total_time;
				if (anim > 1.0f) {
					current_stage = next_stage;
					MyAds.update();
					next_stage = null;
					anim = 0f;
				}
				if (anim < 0)
					anim = 0f;
				animation = anim;
			}
		}
	}

	private void background() {
		background.onRender();
		light.onRender();
	}

	@Override
	public void onRender() {
		background();
		if (ready()) {
			if (next_stage == null) {

				current_stage.onRender();
				cube.onRender();
				if (current_stage == home)
					home.title.onRender();
			} else {

				current_stage.onRender();
				cube.onRender();
				if (current_stage == home)
					home.title.onRender();
				// The clip covers animation times the buffer width, so at 0.5 the left half shows
				// the new stage drawn over a fresh background and the right half shows the old
				// one.
				RectF r = new RectF(0f, 0f, animation * Game.getBufferWidth(), Game.getBufferHeight());
				Game.mCanvas.save();
				Game.mCanvas.clipRect(r);
				background();
				
				if (next_stage != null)
					next_stage.onRender();
				cube.onRender();
				if (next_stage == home)
					home.title.onRender();
				Game.mCanvas.restore();
			}
			// Particles and characters are drawn last, on top of both stages and outside the clip.
			particules.onRender();
			hero_green.onRender();
			hero_red.onRender();
		}
	}

	@Override
	public void onBackButton() {
		// The back key is ignored until a stage is initialized and while a wipe is running.
		if (ready()) {
			if (next_stage == null) {
				current_stage.onBackButton();
			}
		}
	}
	
	public final static int CHALLENGE_UNLOCK_LEVEL = 0, CHALLENGE_NOSOLVE = 1,
			CHALLENGE_SOLVE_GREEN = 2, CHALLENGE_SOLVE_RED = 3;

	@Override
	public void onCall(int id) {
		// Ids match the CHALLENGE_ constants; any other id does nothing.
		switch (id) {
		case CHALLENGE_NOSOLVE:				
			HUD.showNoSolve();
			break;
		case CHALLENGE_SOLVE_GREEN:
			HUD.showSolve(true);
			break;
		case CHALLENGE_SOLVE_RED:
			HUD.showSolve(false);
			break;
		case CHALLENGE_UNLOCK_LEVEL:
			Toast.makeText(Game.getContext(), Game.getResString(R.string.puzzle_level_unlock_rule), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
