/*
 * Runs the arcade tab of the selector: three buttons stacked near the bottom, each showing the
 * best score for one difficulty. onEnter reloads those scores. A click stores a new ModeArcade in
 * InGame.mode and transitions to the in-game stage. There is no pending-transition check here
 * because Selector.onAction returns before calling this while one is underway.
 */
package com.jalreto.game.Cube.stage;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeArcade;
import com.jalreto.game.Cube.common.ModeArcade.Difficulty;
import com.jalreto.game.Cube.utils.MyStatButton;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class SelectorArcade extends GameStage {

	MyStatButton easy;
	MyStatButton medium;
	MyStatButton hard;

	public SelectorArcade() {
		int h = App.scale(80);
		int margin_bottom = App.scale(120);
		easy = new MyStatButton(Game.getResString(R.string.res_easy),
				ModeArcade.getScore(Difficulty.EASY), "", 32);
		medium = new MyStatButton(Game.getResString(R.string.res_medium),
				ModeArcade.getScore(Difficulty.MEDIUM), "", 37);
		hard = new MyStatButton(Game.getResString(R.string.res_hard),
				ModeArcade.getScore(Difficulty.HARD), "", 35);
		// The buttons stack upward from a scaled 120 above the bottom. With H = 1280, h = 80 and a
		// margin of 120, easy sits at 920, medium at 1000 and hard at 1080.
		easy.setY(Game.getBufferHeight() - margin_bottom - h * 3);
		medium.setY(Game.getBufferHeight() - margin_bottom - h * 2);
		hard.setY(Game.getBufferHeight() - margin_bottom - h);
	}

	@Override
	public void onEnter() {
		easy.setScore(ModeArcade.getScore(Difficulty.EASY));
		medium.setScore(ModeArcade.getScore(Difficulty.MEDIUM));
		hard.setScore(ModeArcade.getScore(Difficulty.HARD));
	}

	@Override
	public void onAction() {
		easy.onAction();
		medium.onAction();
		hard.onAction();
		// null means nothing was clicked. If several report a click in one frame, the later checks
		// win: hard over medium over easy.
		Difficulty d = null;
		if (easy.onClick) {
			d = Difficulty.EASY;
		}
		if (medium.onClick) {
			d = Difficulty.MEDIUM;
		}
		if (hard.onClick) {
			d = Difficulty.HARD;
		}
		if (d != null) {
			MyAnalytics.log("Select/Arcade/" + d.toString());
			InGame.mode = new ModeArcade(d);
			Transition.to(Transition.ingame);
		}
	}

	@Override
	public void onRender() {
		easy.onRender();
		medium.onRender();
		hard.onRender();
	}
}
