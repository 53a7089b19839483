/*
 * Runs the time-attack tab of the selector: three buttons for 1, 2 and 5 minute sessions, each
 * showing its saved score, with the field three holding the 5-minute option. onEnter reloads the
 * scores. A click stores a new ModeTimeAttack for that many minutes in InGame.mode and moves to
 * the in-game stage.
 */
package com.jalreto.game.Cube.stage;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeTimeAttack;
import com.jalreto.game.Cube.utils.MyStatButton;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class SelectorTimeAttack extends GameStage {

	MyStatButton one;
	MyStatButton two;
	MyStatButton three;

	public SelectorTimeAttack() {
		int h = App.scale(80);
		int margin_bottom = App.scale(120);

		String txt_lvl = Game.getResString(R.string.res_lvl);
		String txt_min = Game.getResString(R.string.res_minutes);

		// The label is the minute count followed by the localized minutes string. The same count
		// is the key passed to getScore and, on click, to ModeTimeAttack.
		one = new MyStatButton("1" + txt_min, ModeTimeAttack.getScore(1),
				txt_lvl, 33);
		two = new MyStatButton("2" + txt_min, ModeTimeAttack.getScore(2),
				txt_lvl, 38);
		three = new MyStatButton("5" + txt_min, ModeTimeAttack.getScore(5),
				txt_lvl, 36);
		one.setY(Game.getBufferHeight() - margin_bottom - h * 3);
		two.setY(Game.getBufferHeight() - margin_bottom - h * 2);
		three.setY(Game.getBufferHeight() - margin_bottom - h);
	}

	@Override
	public void onEnter() {
		one.setScore(ModeTimeAttack.getScore(1));
		two.setScore(ModeTimeAttack.getScore(2));
		three.setScore(ModeTimeAttack.getScore(5));
	}

	@Override
	public void onAction() {
		one.onAction();
		two.onAction();
		three.onAction();
		// t holds the chosen minutes, and 0 means no click. Later checks override earlier ones, so
		// 5 wins over 2 and 2 over 1.
		int t = 0;
		if (one.onClick)
			t = 1;
		if (two.onClick)
			t = 2;
		if (three.onClick)
			t = 5;
		if (t != 0) {
			MyAnalytics.log("Select/TimeAttack/" + t);
			InGame.mode = new ModeTimeAttack(t);
			Transition.to(Transition.ingame);
		}
	}

	@Override
	public void onRender() {
		one.onRender();
		two.onRender();
		three.onRender();
	}
}
