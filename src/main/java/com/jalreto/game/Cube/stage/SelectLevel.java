/*
 * Shows the levels of one challenge world as a vertically scrolling grid of three per row, under a
 * "World n" heading, two percentage labels and arrows to the neighbouring worlds. Callers set
 * world right after construction and before onEnter. The grid is built lazily by the first
 * updateLevels call from onEnter, and it uses that world. Later entries only refresh each level's
 * unlock state and percent. The arrows do not change world in place; they build a fresh
 * SelectLevel for world ± 1 and transition to it. onCall hands dialog actions to App.main.
 */
package com.jalreto.game.Cube.stage;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAds;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.ui.Background;
import com.jalreto.game.Cube.ui.Level;
import com.jalreto.game.Cube.ui.MySmallButton;
import com.jalreto.game.Cube.ui.PercentLabel;
import com.jalreto.game.Cube.ui.Scrollable;
import com.jalreto.game.Cube.utils.Sprites;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameStage;

public class SelectLevel extends GameStage {

	Scrollable view;
	public int world = 0;
	Paint paint = new Paint();
	Paint stroke = new Paint();
	MySmallButton go_left;
	MySmallButton go_right;
	Level[] levels;
	PercentLabel percent_green;
	PercentLabel percent_red;
	/**
	 * This is the baseline y of the heading text in onRender only; makeLevels declares its own
	 * local margin_top instead.
	 */
	static final int margin_top = App.scale(40);

	public SelectLevel() {
		super();
		float margin = App.scale(20);
		go_left = new MySmallButton(Sprites.arrow_left, margin, margin);
		// The right arrow mirrors the left one: buffer width minus the margin minus the arrow
		// width.
		go_right = new MySmallButton(Sprites.arrow_right,
				Game.getBufferWidth() - margin - go_left.getW(), margin);
		go_left.wiggle();
		go_right.wiggle(750);

		percent_green = new PercentLabel();
		percent_red = new PercentLabel();
		percent_green.setColor(0xffc4d021);
		percent_red.setColor(0xffe68400);
		percent_green.setX(Game.getBufferWidth() / 6);
		percent_red.setX(Game.getBufferWidth() / 2);
		int top = App.scale(60);
		percent_green.setY(top);
		percent_red.setY(top);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		MyAds.banner();
		updateLevels();
		Transition.hero_green.goAway();
		Transition.hero_red.goAway();
		Transition.light.setY(-App.scale(200));
		Transition.cube.setW(Game.getBufferWidth() / 2);
		Transition.cube.setX(Game.getBufferWidth() / 4);
		Transition.cube.setY(-Game.getBufferWidth());
	}

	/**
	 * Percentages are reloaded on every entry. The first call builds the grid. Later calls
	 * re-evaluate each existing Level, so progress made in a game shows up without rebuilding.
	 */
	public void updateLevels() {
		percent_green.setPercent(ModeChallenge.getTotalPercent(world, "green"));
		percent_red.setPercent(ModeChallenge.getTotalPercent(world, "red"));

		if (levels == null) {
			makeLevels();
		}
		else {
			// A level is enabled when its position in the global order,
			// ModeChallenge.indexOf(world, level), does not exceed the player's current index.
			int maximum = ModeChallenge.currentIndex();
			for (Level lvl : levels) {
				lvl.setEnabled(maximum >= ModeChallenge.indexOf(lvl.world,
						lvl.level));
				lvl.setPercent();
			}
		}
	}

	/**
	 * Each level goes in column i % 3 and row i / 3. For example, i = 4 gives column 1 and row 1,
	 * so x = margin + (margin + w) and y = margin + scaled 90 + (margin + h).
	 */
	public void makeLevels() {
		levels = new Level[ModeChallenge.NB_LEVELS];

		int margin_top = App.scale(90);
		float max_y = margin_top;
		int maximum = ModeChallenge.currentIndex();
		int number_by_lines = 3;
		for (int i = 0; i < levels.length; i++) {
			levels[i] = new Level(world, i);
			levels[i].setX(Level.margin + i % number_by_lines
					* (Level.margin + Level.w));
			levels[i].setY(Level.margin + margin_top + i / number_by_lines
					* (Level.margin + Level.h));
			levels[i].setEnabled(maximum >= ModeChallenge.indexOf(world, i));
			max_y = Math.max(levels[i].getY(), max_y);
		}

		// An anonymous container passes render and action calls to every Level, so the Scrollable
		// can move the whole grid as one object.
		GameObject lvls = new GameObject() {
			{
				// The content height is one Level.h per row of three levels, plus a scaled 200.
				setH(App.scale(200) + Level.h * levels.length / 3);
				setW(Game.getBufferWidth());
			}

			@Override
			public void onRender() {
				for (Level g : levels) {
					g.onRender();
				}
			}

			@Override
			public void onAction() {
				for (Level g : levels) {
					g.onAction();
				}
			}
		};
		// The visible window starts three background cells from the top and stops a scaled 100
		// above the bottom edge.
		view = new Scrollable(
				lvls,
				new Rect(0, (int) (Background.cell * 3), Game.getBufferWidth(),
						Game.getBufferHeight() - App.scale(100)));
		view.vertical = true;
	}

	@Override
	public void onAction() {
		view.onAction();
		// Visibility is set before the arrows' onAction, so the arrow is hidden on the first and
		// last world.
		go_left.setVisible(world > 0);
		go_right.setVisible(world + 1 < ModeChallenge.NB_WORLDS);
		go_left.onAction();
		go_right.onAction();
		percent_green.onAction();
		percent_red.onAction();

		if (Transition.next_stage != null) {
			return;
		}
		if (go_left.onClick) {
			MyAnalytics.log("Worlds/GoLeft");
			// This builds a new stage rather than changing world, because the grid is built from
			// world only once.
			Transition.selectlevel = new SelectLevel();
			Transition.selectlevel.world = world - 1;
			Transition.to(Transition.selectlevel);
		}
		if (go_right.onClick) {
			MyAnalytics.log("Worlds/GoRight");
			Transition.selectlevel = new SelectLevel();
			Transition.selectlevel.world = world + 1;
			Transition.to(Transition.selectlevel);
		}
		// Level clicks are read only while the scroller reports clickable.
		if (view.clickable) {
			for (Level level : levels) {
				if (level.onClick) {
					// A level beyond the current progress does not start. The unlock rule is shown
					// instead.
					if (ModeChallenge.currentIndex() < level.index) {
						// The call is routed through onCall below to App.main.
						this.call(Transition.CHALLENGE_UNLOCK_LEVEL);
					}
					else {
						MyAnalytics.log("Challenge/World/" + (world + 1)
								+ "/Level/" + (level.level + 1));
						InGame.mode = new ModeChallenge(world, level.level);
						Transition.to(Transition.ingame);
					}
				}
			}
		}
	}

	@Override
	public void onRender() {
		// Clipping keeps scrolled levels from drawing over the header, and save/restore confines
		// the clip to the grid alone.
		Game.mCanvas.save();
		Game.mCanvas.clipRect(0, 3 * Background.cell, Game.getBufferWidth(),
				Game.getBufferHeight());
		view.onRender();
		Game.mCanvas.restore();

		paint.setColor(Color.WHITE);
		paint.setTypeface(Font.main);
		paint.setTextSize(App.scale(40));
		paint.setTextAlign(Paint.Align.CENTER);

		// stroke copies paint's typeface, size and centring, then becomes black fill-and-stroke.
		// It is drawn first at the same point, so the white text lands on top and appears
		// outlined.
		stroke.set(paint);
		stroke.setStyle(Paint.Style.FILL_AND_STROKE);
		stroke.setColor(Color.BLACK);
		stroke.setStrokeWidth(App.scale(4));

		// Both sizes are raised after the copy so the outline and the fill keep matching.
		paint.setTextSize(App.scale(60));
		stroke.setTextSize(App.scale(60));

		String txt = Game.getResString(R.string.res_world) + " "
				+ (world + 1);

		Game.drawText(txt, Game.getBufferWidth() / 2, margin_top, stroke);
		Game.drawText(txt, Game.getBufferWidth() / 2, margin_top, paint);
		percent_green.onRender();
		percent_red.onRender();
		go_left.onRender();
		go_right.onRender();
	}

	@Override
	public void onBackButton() {
		MyAnalytics.log("Challenge/Back");
		Transition.to(Transition.selector);
	}

	@Override
	public void onCall(int actionId) {
		App.main.onCall(actionId);
	}
}
