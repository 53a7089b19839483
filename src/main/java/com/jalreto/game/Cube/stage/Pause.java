/*
 * Runs the pause overlay, asking whether to leave the level. It has yes and no buttons, a
 * more-games button and a small apps panel. onEnter shows ads, reveals the panel and moves the
 * shared cube and characters. Yes leaves to the mode's exit stage, while no and back resume the
 * mode and return to the game.
 */
package com.jalreto.game.Cube.stage;

import android.graphics.Color;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAds;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.ui.Apps;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Painter;

public class Pause extends GameStage {

	Title title;
	Button yes, no;
	Button other_games;
	Apps apps;

	public Pause() {
		super();

		this.title = new Title(Game.getResString(R.string.res_exit_level));
		this.title.setTextSize(App.scale(100));
		this.title.setY(App.scale(60));

		yes = new Button();
		yes.setText(Game.getResString(R.string.res_yes));
		yes.setW(Game.getBufferWidth() / 3);
		yes.setH(App.scale(80));
		// The buttons split the width in thirds: yes on the right, no on the left, and other_games
		// in the middle.
		yes.setX(Game.getBufferWidth() - yes.getWidth());
		yes.setY(App.scale(460));
		yes.setTextColor(Color.WHITE);
		yes.setTypeface(Font.main);
		yes.setTextSize(App.scale(80));
		Painter p = yes.getLabel().getPainter();
		p.setStrokeWidth(5);
		p.setStrokeColor(Color.BLACK);
		Font.makeSize(yes);

		no = new Button();
		no.setText(Game.getResString(R.string.res_no));
		no.setW(Game.getBufferWidth() / 3);
		no.setH(App.scale(80));
		no.setX(0);
		no.setY(App.scale(460));
		no.setTextColor(Color.WHITE);
		no.setTypeface(Font.main);
		no.setTextSize(App.scale(80));
		p = no.getLabel().getPainter();
		p.setStrokeWidth(5);
		p.setStrokeColor(Color.BLACK);
		Font.makeSize(no);

		this.other_games = new Button();
		this.other_games.setText(Game.getResString(R.string.res_other_games));
		this.other_games.setW(Game.getBufferWidth() / 3);
		this.other_games.setH(App.scale(100));
		// An x of one third of the width places it in the middle third.
		this.other_games.setX(this.other_games.getW());
		this.other_games.setY(App.scale(500));
		this.other_games.setTextColor(0xFFDDD1FF);
		this.other_games.setTypeface(Font.main);
		this.other_games.setTextSize(App.scale(80));
		Font.makeSize(this.other_games);

		apps = new Apps();
		apps.is_small = true;

	}

	@Override
	public void onEnter() {
		super.onEnter();

		MyAds.nearTop();
		MyAds.square();

		apps.reveal();

		Transition.light.setY(Game.getBufferWidth() / 2);
		Transition.cube.setW(Game.getBufferWidth() / 2);
		Transition.cube.setX(Game.getBufferWidth() / 4);
		Transition.cube.setY(App.scale(125));

		Transition.happy.goAway();
		Transition.sad.goAway();
	}

	@Override
	public void onAction() {
		apps.onAction();
		yes.onAction();
		no.onAction();
		other_games.onAction();

		if (Transition.next_stage == null) {
			if (yes.onClick) {
				MyAnalytics.log("Pause/Exit");
				// Leaves without calling onUnPause, since the level is being abandoned.
				Transition.to(InGame.mode.exitTo());
			}
			if (no.onClick) {
				MyAnalytics.log("Pause/Continue");
				// Shares the back-button path, so continuing and pressing back behave the same.
				onBackButton();
			}

			if (other_games.onClick) {
				Game.showMoreGames();
			}
		}

	}

	@Override
	public void onRender() {
		apps.onRender();
		title.onRender();
		yes.onRender();
		no.onRender();
		other_games.onRender();
	}

	@Override
	public void onBackButton() {
		MyAnalytics.log("Pause/Back");
		// Resumes the mode, then returns to InGame. Its onEnter checks for the pause stage and
		// keeps the current cube instead of building a new one.
		InGame.mode.onUnPause();
		Transition.to(Transition.ingame);
	}

}
