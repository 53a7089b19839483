/*
 * Runs the mode-selection screen: three tabs, Challenge, Arcade and TimeAttack, each backed by its
 * own sub-stage. The one enabled tab decides which sub-stage receives onEnter, onAction and
 * onRender, and Challenge starts enabled. Switching tabs re-runs the new sub-stage's onEnter so
 * its scores are fresh.
 */
package com.jalreto.game.Cube.stage;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAds;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.ui.Tab;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameStage;

public class Selector extends GameStage {
	Tab[] tabs;
	SelectorArcade arcade;
	SelectorTimeAttack timeattack;
	SelectorWorld challenge;

	public Selector() {
		super();
		// m is the gap when three tabs and four equal gaps fill the width. For example, W = 720
		// and Tab.w = 200 give m = 30 and tab x values 30, 260 and 490.
		float m = (Game.getBufferWidth() - 3 * Tab.w) / 4f;
		tabs = new Tab[] {
				new Tab("Challenge", Game.getResString(R.string.res_challenge),
						0, m + 0 * (Tab.w + m)),
				new Tab("Arcade", Game.getResString(R.string.res_arcade), 1, m
						+ 1 * (Tab.w + m)),
				new Tab("TimeAttack", Game.getResString(R.string.res_timeattack),
						2, m + 2 * (Tab.w + m)) };
		tabs[0].enabled = true;
		arcade = new SelectorArcade();
		timeattack = new SelectorTimeAttack();
		challenge = new SelectorWorld();
	}

	@Override
	public void onEnter() {
		MyAds.onTop();
		MyAds.square();
		Transition.hero_green.goAway();
		Transition.hero_red.goAway();
		Transition.light.setY(Game.getBufferWidth() / 3);
		Transition.cube.setW(Game.getBufferWidth() / 2);
		Transition.cube.setY(App.scale(50));
		Transition.cube.setX(Game.getBufferWidth() / 4);
		currentTab().onEnter();
	}

	/**
	 * This returns null when no tab is enabled, which the callers do not handle, so exactly one
	 * tab must stay enabled.
	 */
	private GameStage currentTab() {
		return tabs[0].enabled ? challenge : tabs[1].enabled ? arcade
				: tabs[2].enabled ? timeattack : null;
	}

	@Override
	public void onAction() {
		if (Transition.next_stage != null) {
			return;
		}
		for (Tab t : tabs) {
			t.onAction();
			// Clicking the tab that is already active does nothing. A switch clears every tab
			// before enabling the clicked one, which keeps a single tab enabled.
			if (t.onClick && !t.enabled) {
				MyAnalytics.log("Select/" + t.name);
				for (Tab t2 : tabs) {
					t2.enabled = false;
				}
				t.enabled = true;
				currentTab().onEnter();
				MyAds.showSquare();
			}
		}
		// This runs after the tab loop, so a newly selected sub-stage already handles input in the
		// same frame.
		currentTab().onAction();
	}

	@Override
	public void onRender() {
		// The sub-stage is drawn before the tabs so the tabs stay on top.
		currentTab().onRender();
		for (GameObject t : tabs) {
			t.onRender();
		}
	}

	@Override
	public void onBackButton() {
		MyAnalytics.log("Select/Back");
		Transition.to(Transition.home);
	}
}
