/*
 * Checks the result screen after a green win: its stars, the progress saved across a restart, and
 * where Retry, Next and Back lead, including Next after a world's last level. winGreen strokes the
 * whole green solution and waits for the result stage.
 */
package com.jalreto.game.Cube.stage;

import static org.junit.Assert.*;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Play;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.game.ChallengeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelResultTest {

	static void winGreen(App app) {
		ChallengeTest.stroke(app, Transition.cube.green_solution.toArray(), true);
		Play.idle(600);
	}

	@Test
	public void aWinShowsTheStarsKeepsTheProgressAndNextPlaysOn() throws Exception {
		App app = ChallengeTest.level1();
		winGreen(app);
		assertSame(Transition.endlevel, Transition.current_stage);
		assertEquals("a shortest stroke is perfect", 1f, Transition.endlevel.stars1.percent(), 0f);
		assertEquals(0f, Transition.endlevel.stars2.percent(), 0f);

		// Restarting clears the cached index, so these values are read back from storage.
		Play.start();
		assertEquals(1, ModeChallenge.currentIndex());
		assertEquals(1f, ModeChallenge.getStarsGreen(0, 0), 0f);
		assertEquals(1f / 48, ModeChallenge.getTotalPercent(0, "green"), 1e-6f);
	}

	@Test
	public void nextRetryAndBackLeaveTheResult() throws Exception {
		App app = ChallengeTest.level1();
		winGreen(app);
		// This tap replays the same level, level 0; the tap at 370 goes on to level 1.
		Play.tap(app, 110, 740);
		Play.idle(600);
		assertSame(Transition.ingame, Transition.current_stage);
		assertEquals(0, ((ModeChallenge) InGame.mode).level);

		winGreen(app);
		Play.tap(app, 370, 740);
		Play.idle(600);
		assertSame(Transition.ingame, Transition.current_stage);
		assertEquals(1, ((ModeChallenge) InGame.mode).level);

		winGreen(app);
		Play.back(app);
		Play.idle(600);
		assertSame(Transition.selectlevel, Transition.current_stage);
	}

	@Test
	public void nextAfterTheLastLevelGoesToLevelSelection() throws Exception {
		App app = ChallengeTest.level1();
		// Level 47 is the last of 48; winning it unlocks index 48, and Next then leads to level
		// selection.
		InGame.mode = new ModeChallenge(0, 47);
		Transition.to(Transition.ingame);
		Play.idle(600);
		winGreen(app);
		Play.tap(app, 370, 740);
		Play.idle(600);
		assertSame(Transition.selectlevel, Transition.current_stage);
		assertEquals(48, ModeChallenge.currentIndex());
	}
}
