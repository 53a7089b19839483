/*
 * Shows the result screen for a score-based game: a title, the current score and either the best
 * score or a new-highscore message, plus a next button. The caller sets current_score and
 * best_score before entry, and onEnter builds the label text from them and the localized strings.
 * The next button hands control to the mode once no transition is pending.
 */
package com.jalreto.game.Cube.stage;

import android.graphics.Color;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAds;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.MyAskForRate;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Sprites;
import com.jalreto.game.Cube.utils.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;

public class EndTime extends GameStage {

	Title title;
	Button next;
	public Label lbl_current, lbl_best;
	public boolean is_green;
	public int level, world;
	public long current_score, best_score;
	public float percent_green, percent_red;

	public EndTime() {
		super();

		title = new Title(R.string.res_win_level);
		title.setY(App.scale(70));
		title.setTextSize(App.scale(120));

		this.next = new Button();
		next.setNinePatch(false);
		next.setBackgrounds(Sprites.next_off, Sprites.next_on, Sprites.next_on,
				Sprites.next_on);
		next.setW(Sprites.next_off.getWidth());
		next.setH(Sprites.next_on.getHeight());

		float border = App.scale(70);

		next.setX(Game.getBufferWidth() - border - next.getW());
		next.setY(Game.getBufferHeight() - App.scale(20) - next.getH());

		lbl_current = makeLabel();
		lbl_best = makeLabel();
		lbl_current.setY(App.scale(80));
		lbl_best.setY(App.scale(130));

	}

	/**
	 * Both labels share this full-width style; the constructor then gives each its own y.
	 */
	private static Label makeLabel() {
		Label lbl = new Label();
		lbl.setH(App.scale(100));
		lbl.setW(Game.getBufferWidth());
		lbl.setX(0);
		lbl.setTypeface(Font.main);
		lbl.getPainter().setFontColor(Color.WHITE);
		lbl.setSize(App.scale(60));
		return lbl;
	}

	@Override
	public void onEnter() {

		MyAskForRate.game_count++;
		MyAds.nearCenter();
		MyAds.square();

		Transition.light.setY(Game.getBufferWidth() - App.scale(30));
		Transition.cube.setW(Game.getBufferWidth() / 2);
		Transition.cube.setX(Game.getBufferWidth() / 4);
		Transition.cube.setY(App.scale(300));

		String score = Game.getResString(R.string.res_score);
		String score_best = Game.getResString(R.string.res_best_score);
		String score_lvl = Game.getResString(R.string.res_lvl);

		lbl_current.setText(score + " : " + current_score + " " + score_lvl);

		// No positive best score leaves the line blank. A best below the current score shows the
		// highscore text: best 12 with current 15 gives that text. Otherwise the best is shown,
		// including when the two are equal: best 20 with current 15 shows 20.
		if (best_score <= 0) {
			this.lbl_best.setText("");
		} else if (best_score < current_score) {
			lbl_best.setText(Game.getResString(R.string.res_new_highscore));
		} else {
			lbl_best.setText(score_best + " : " + best_score + " " + score_lvl);
		}

	}

	@Override
	public void onAction() {
		next.onAction();

		// Clicks are acted on only when no transition is running.
		if (Transition.next_stage == null) {
			if (next.onClick) {
				// Uses the same analytics key as EndLevel's next button.
				MyAnalytics.log("EndLevel/Next");
				InGame.mode.onNextGame();
			}
		}
	}

	@Override
	public void onRender() {
		title.onRender();
		next.onRender();
		lbl_current.onRender();
		lbl_best.onRender();
	}

	@Override
	public void onBackButton() {
		MyAnalytics.log("EndLevel/Back");
		// Back also shares EndLevel's key and leaves to the stage the mode names.
		Transition.to(InGame.mode.exitTo());
	}
}
