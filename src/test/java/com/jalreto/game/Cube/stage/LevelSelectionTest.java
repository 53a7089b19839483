/*
 * Checks the level selection of world 1, reached through Pause. A locked tile shows a rule toast
 * and stays put, and the first tile plays level 0. The side arrows switch worlds, and Back returns
 * to the world selector.
 */
package com.jalreto.game.Cube.stage;

import static org.junit.Assert.*;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Play;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.game.ChallengeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest {

	/** Leaves world 1 level 1 through Pause to its level selection. */
	static App selection() throws Exception {
		App app = ChallengeTest.level1();
		Play.back(app);
		Play.idle(600);
		// Back opens Pause, and this tap in it leads to level selection.
		Play.tap(app, 400, 500);
		Play.idle(600);
		return app;
	}

	@Test
	public void aLockedTileShowsTheRuleAndAnOpenTilePlays() throws Exception {
		App app = selection();
		SelectLevel select = Transition.selectlevel;
		assertSame(select, Transition.current_stage);
		assertEquals(48, select.levels.length);
		// With only the first level open, the tile at 239 in this row is locked.
		Play.tap(app, 239, 150);
		assertEquals(app.getString(R.string.puzzle_level_unlock_rule), ShadowToast.getTextOfLatestToast());
		assertSame(select, Transition.current_stage);

		Play.tap(app, 83, 150);
		Play.idle(600);
		assertSame(Transition.ingame, Transition.current_stage);
		assertEquals(0, ((ModeChallenge) InGame.mode).level);
	}

	@Test
	public void arrowsGoToTheNeighbouringWorldsAndBackToTheSelector() throws Exception {
		App app = selection();
		// The right arrow goes to world index 1, and the left one goes back to index 0.
		Play.tap(app, 436, 52);
		Play.idle(600);
		assertEquals(1, Transition.selectlevel.world);
		assertSame(Transition.selectlevel, Transition.current_stage);
		Play.tap(app, 44, 52);
		Play.idle(600);
		assertEquals(0, Transition.selectlevel.world);
		Play.back(app);
		Play.idle(600);
		assertSame(Transition.selector, Transition.current_stage);
	}
}
