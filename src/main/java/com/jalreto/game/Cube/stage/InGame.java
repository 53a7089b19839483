/*
 * Runs the level being played: it builds a Cube from the current mode, keeps the HUD stars in step
 * with the move count and detects the win. The static mode, world and level are shared with the
 * other stages: Home and the selector set mode, and the end and pause stages call back into it. On
 * the first frame with the cube won, onAction fills Transition.endlevel and reports the result to
 * the mode. Touches are mapped into the cube's zoomed space before the cube handles them. Back
 * pauses the mode and opens the pause stage.
 */
package com.jalreto.game.Cube.stage;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAds;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.Mode;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.game.Cube;
import com.jalreto.game.Cube.game.Generator;
import com.jalreto.game.Cube.game.HUD;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.TouchScreen;

public class InGame extends GameStage {
	public static int index_world = 0;
	public static int index_level = 0;
	/**
	 * Shared across all stages; every stage reads this one mode.
	 */
	public static Mode mode = new ModeChallenge(0, 0);

	private boolean won = false;
	Cube cube;
	HUD hud;
	Matrix m, m2;

	public InGame() {
		super();

		hud = new HUD();

		paint = new Paint();
		paint.setTypeface(Font.main);
		paint.setTextSize(App.scale(100));
		paint.setTextAlign(Paint.Align.CENTER);
		stroke = new Paint(paint);
		stroke.setStyle(Paint.Style.FILL_AND_STROKE);
		stroke.setColor(Color.BLACK);
		paint.setColor(Color.WHITE);
		stroke.setStrokeWidth(App.scale(7));

		m = new Matrix();
		m2 = new Matrix();

		moves_x = Game.getBufferWidth() / 2;
		moves_y = App.scale(130);

	}

	@Override
	public void onEnter() {
		MyAds.banner();
		// Back from the pause, the level goes on with its cube; otherwise a new one is made.
		if (Transition.current_stage != Transition.pause) {
			won = false;
			cube = new Cube(mode.getLevel());

			// The new cube starts at the old shared cube's geometry, then replaces it as
			// Transition.cube so other stages move this one.
			cube.w = Transition.cube.w;
			cube.x = Transition.cube.x;
			cube.y = Transition.cube.y;
			Transition.cube = cube;
		}

		cube.setY(App.scale(120));
		int border = App.scale(20);
		cube.setW(Game.getBufferWidth() - border * 2);
		cube.setX(border);

		// If a solution or its path is absent, the exception is dropped and the HUD keeps its
		// previous maximum.
		try {
			this.hud.max_green = Generator.TrueList
					.sizeOf(this.cube.green_solution.path);
		} catch (Exception e) {
		}
		try {
			this.hud.max_red = Generator.TrueList
					.sizeOf(this.cube.red_solution.path);
		} catch (Exception e) {
		}
		this.hud.index_world = index_world;
		this.hud.index_level = index_level;

		Transition.light.setY(-App.scale(150));
		Transition.hero_green.goAway();
		Transition.hero_red.goAway();
	}

	@Override
	public void onAction() {
		mode.onAction();
		hud.onAction();

		// Until the win, both stars are rescored every frame from the move count against each
		// solution's length.
		if (!cube.won && !won) {
			int min = Generator.TrueList.sizeOf(this.cube.green_solution.path);
			hud.left.setPercent(ModeChallenge.score(this.cube.moves, min));

			min = Generator.TrueList.sizeOf(this.cube.red_solution.path);
			hud.right.setPercent(ModeChallenge.score(this.cube.moves, min));

		}

		// The won flag makes this block run once per level, even though cube.won stays true.
		if (cube.won && !won) {
			won = true;
			float percentLeft = hud.left.percent();
			// In challenge mode, the star of the colour that did not win comes from the mode
			// rather than from the live HUD.
			if (!cube.is_green && mode instanceof ModeChallenge) {
				percentLeft = ((ModeChallenge) mode).getStarsGreen();
			}
			float percentRight = hud.right.percent();
			if (cube.is_green && mode instanceof ModeChallenge) {
				percentRight = ((ModeChallenge) mode).getStarsRed();
			}

			Generator.Solution s = cube.is_green ? cube.green_solution
					: cube.red_solution;

			Transition.endlevel.is_green = cube.is_green;
			Transition.endlevel.percent_green = percentLeft;
			Transition.endlevel.percent_red = percentRight;
			
			mode.onWonLevel(cube.is_green, cube.moves,
					Generator.TrueList.sizeOf(s.path));

			mode.onEndGame();
		}

		// map the touch point into the zoomed cube's space for the cube's own handling
		m2.setScale(1.5f, 1.5f, Game.getBufferWidth() / 2, 0);
		Matrix inv = new Matrix();
		m2.invert(inv);
		int tmpx = TouchScreen.x;
		int tmpy = TouchScreen.y;
		float[] pts = new float[2];
		pts[0] = TouchScreen.x;
		pts[1] = TouchScreen.y;
		inv.mapPoints(pts);
		TouchScreen.x = (int) pts[0];
		TouchScreen.y = (int) pts[1];
		this.cube.onAction();
		TouchScreen.x = tmpx;
		TouchScreen.y = tmpy;

	}

	/**
	 * The text is rebuilt only when the move count changes, which avoids a new string every frame.
	 */
	String txt_cube_moves;
	int txt_cube_moves_value;
	Paint paint, stroke;
	int moves_x, moves_y;

	@Override
	public void onRender() {
		// The counter is hidden until the first move.
		if (cube.moves != 0) {
			if (txt_cube_moves_value != cube.moves) {
				txt_cube_moves_value = cube.moves;
				txt_cube_moves = "" + cube.moves;
			}

			// The black stroke is drawn first and the white fill over it, which gives outlined
			// text.
			Game.drawText(txt_cube_moves, moves_x, moves_y, stroke);
			Game.drawText(txt_cube_moves, moves_x, moves_y, paint);
		}

		this.cube.onRender();

		hud.onRender();

		mode.onRender();
	}

	@Override
	public void onBackButton() {
		// The mode is paused before the stage switch; Pause resumes it through onUnPause.
		mode.onPause();
		MyAnalytics.log("InGame/Back");
		Transition.to(Transition.pause);
	}

}
