/*
 * Runs the exit-confirmation screen: a title, a No button in the left third, a Yes button in the
 * right third, an other-games button in the middle third and a small app strip. onEnter places the
 * ads and moves the shared Transition decorations. Each frame, onAction first updates every
 * widget. It then returns while a transition is pending; otherwise No and the back button go to
 * the home stage and Yes calls App.Quit. onRender draws the app strip first, so the title and
 * buttons paint over it.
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

public class Quit extends GameStage {
	long anim;
	float dec;
	Title title = new Title(Game.getResString(R.string.res_quit));
	Button yes;
	Button no;
	Button other_games;
	Apps apps;

	public Quit() {
		super();

		title.setTextSize(App.scale(100));
		title.setY(App.scale(60));

		yes = new Button();
		yes.setText(Game.getResString(R.string.res_yes));
		yes.setW(Game.getBufferWidth() / 3);
		yes.setH(App.scale(80));
		// This right-aligns the button: with buffer width W the x is W - W/3, so Yes fills the
		// right third and mirrors No at x = 0.
		yes.setX(Game.getBufferWidth() - yes.getWidth());
		yes.setY(App.scale(460));
		yes.setTextColor(Color.WHITE);
		yes.setTypeface(Font.main);
		yes.setTextSize(App.scale(80));
		Painter p;
		// The label's painter gets a black outline of unscaled width 5; the same local p is reused
		// for the No button below.
		p = yes.getLabel().getPainter();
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

		other_games = new Button();
		other_games.setText(Game.getResString(R.string.res_other_games));
		other_games.setW(Game.getBufferWidth() / 3);
		other_games.setH(App.scale(100));
		// An x equal to its own width of W/3 puts this button in the middle third, between No and
		// Yes.
		other_games.setX(other_games.getW());
		other_games.setY(App.scale(500));
		other_games.setTextColor(0xffddd1ff);
		other_games.setTypeface(Font.main);
		other_games.setTextSize(App.scale(80));
		Font.makeSize(other_games);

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
		// Widgets above are still updated every frame, but clicks are ignored while a stage change
		// is underway, so one cannot start a second transition.
		if (Transition.next_stage != null) {
			return;
		}
		if (no.onClick) {
			MyAnalytics.log("Quit/No");
			Transition.to(Transition.home);
		}
		if (yes.onClick) {
			MyAnalytics.log("Quit/Yes");
			App.Quit();
		}
		if (other_games.onClick) {
			Game.showMoreGames();
		}
	}

	@Override
	public void onRender() {
		// The app strip comes first so everything drawn after it sits on top.
		apps.onRender();
		title.onRender();
		yes.onRender();
		no.onRender();
		other_games.onRender();
	}

	@Override
	public void onBackButton() {
		MyAnalytics.log("Quit/Back");
		Transition.to(Transition.home);
	}
}
