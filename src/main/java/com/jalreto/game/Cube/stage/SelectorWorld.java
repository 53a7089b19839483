/*
 * Runs the challenge tab: a horizontal pager with one World card per challenge world, shown
 * through a strip-shaped Scrollable window. The arrows move the pager by exactly one screen width
 * and show only when there is somewhere to go. Clicking a card builds a new SelectLevel for that
 * world index and transitions to it. onEnter refreshes every card.
 */
package com.jalreto.game.Cube.stage;

import android.graphics.Rect;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.ui.Align;
import com.jalreto.game.Cube.ui.MySmallButton;
import com.jalreto.game.Cube.ui.Scrollable;
import com.jalreto.game.Cube.ui.World;
import com.jalreto.game.Cube.utils.Sprites;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class SelectorWorld extends GameStage {

	World[] worlds;
	Scrollable view;
	MySmallButton goLeft;
	MySmallButton goRight;

	public SelectorWorld() {
		int y;
		int margin = App.scale(20);
		worlds = new World[ModeChallenge.NB_WORLDS];
		for (int i = 0; i < worlds.length; i++) {
			worlds[i] = new World(i);
		}

		y = Game.getBufferHeight() - App.scale(340);

		Align presented = new Align(worlds, 0, Game.getBufferWidth() / 8, y);
		// The clip window is one card tall, starting at y, and spans the full width.
		Rect clip = new Rect(0, y, Game.getBufferWidth(), y + worlds[0].getH());
		view = new Scrollable(presented, clip);
		// One paging step equals a screen width, the same distance the arrows scroll.
		view.stepX = Game.getBufferWidth();

		// Both arrows sit a scaled 35 above the strip's bottom edge, measured from the arrow's own
		// height.
		float sy = (y + worlds[0].getH()) - Sprites.arrow_right.getHeight() - App.scale(35);
		
		goLeft = new MySmallButton(Sprites.arrow_left, margin, sy);
		goRight = new MySmallButton(Sprites.arrow_right, Game.getBufferWidth()
				- margin - Sprites.arrow_right.getWidth(), sy);
		goLeft.wiggle();
		goRight.wiggle(750);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		for (World w : worlds) {
			w.refresh();
		}
	}

	@Override
	public void onAction() {
		view.onAction();
		goLeft.onAction();
		goRight.onAction();
		// The left arrow shows once scrolled past half a screen. The right arrow shows while
		// scrollX is below the content width minus 1.5 screens, so with content four screens wide
		// it hides from 2.5 screens on, which is the last page.
		goLeft.visible = view.scrollX > Game.getBufferWidth() / 2;
		goRight.visible = view.scrollX < view.content.getW() - 1.5f
				* Game.getBufferWidth();
		// The else-if chain lets an arrow click take priority, so a card click in the same frame
		// is ignored.
		if (goLeft.onClick) {
			view.scrollX -= Game.getBufferWidth();
		}
		else if (goRight.onClick) {
			view.scrollX += Game.getBufferWidth();
		}
		else if (view.clickable) {
			for (World w : worlds) {
				if (w.onClick) {
					MyAnalytics.log("Select/World/" + (w.index + 1));
					Transition.selectlevel = new SelectLevel();
					Transition.selectlevel.world = w.index;
					Transition.to(Transition.selectlevel);
				}
			}
		}
	}

	@Override
	public void onRender() {
		goLeft.onRender();
		goRight.onRender();
		view.onRender();
	}
}
