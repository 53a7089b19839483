package com.jalreto.game.Cube.stage;

import static org.junit.Assert.*;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Play;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeArcade;
import com.jalreto.game.Cube.common.ModeArcade.Difficulty;
import com.jalreto.game.Cube.common.ModeTimeAttack;
import com.jalreto.game.Cube.game.Cube;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {

	/** Opens the selector's tab (1 Arcade, 2 Time attack) and taps its row (0 to 2). */
	static App choose(int tab, int row) throws Exception {
		App app = MenuTest.selector();
		Play.tap(app, 80 + 160 * tab, 745);
		Play.tap(app, 240, 480 + 80 * row);
		Play.idle(600);
		return app;
	}

	@Test
	public void arcadeWinsAddToTheScoreAndTheNextLevelFollows() throws Exception {
		App app = choose(1, 1);
		assertSame(Transition.ingame, Transition.current_stage);
		assertTrue(InGame.mode instanceof ModeArcade);
		Cube first = Transition.cube;
		int best = first.green_solution.toArray().length;
		LevelResultTest.winGreen(app);
		assertEquals(best * 10, ModeArcade.getScore(Difficulty.MEDIUM));
		assertEquals(0, ModeArcade.getScore(Difficulty.EASY));
		assertSame(Transition.ingame, Transition.current_stage);
		assertNotSame(first, Transition.cube);
	}

	@Test
	public void arcadeScoresLessForExtraMoves() throws Exception {
		App app = choose(1, 0);
		ModeArcade mode = (ModeArcade) InGame.mode;
		mode.onWonLevel(true, 20, 20);
		assertEquals(200, ModeArcade.getScore(Difficulty.EASY));
		mode.onWonLevel(true, 45, 20);
		assertEquals(200 + 109, ModeArcade.getScore(Difficulty.EASY));
		mode.onWonLevel(true, 500, 1);
		assertEquals("at least one point a win", 310, ModeArcade.getScore(Difficulty.EASY));
		assertEquals(0, ModeArcade.getScore(Difficulty.HARD));
	}

	@Test
	public void timeAttackCountsWinsUntilTheClockRunsOut() throws Exception {
		App app = choose(2, 0);
		ModeTimeAttack run = (ModeTimeAttack) InGame.mode;
		LevelResultTest.winGreen(app);
		assertSame(Transition.ingame, Transition.current_stage);
		assertEquals(1, run.level);

		Play.back(app);
		Play.idle(60000);
		Play.back(app);
		Play.idle(600);
		assertSame("the pause did not count", Transition.ingame, Transition.current_stage);
		Play.idle(60000);
		assertSame(Transition.endtime, Transition.current_stage);
		assertEquals(1, Transition.endtime.current_score);
		assertEquals(1, ModeTimeAttack.getScore(1));
		assertEquals("no earlier best", 0, Transition.endtime.best_score);

		Play.tap(app, 370, 740);
		Play.idle(600);
		assertSame(Transition.ingame, Transition.current_stage);
		assertNotSame(run, InGame.mode);
		assertEquals(0, InGame.mode.level);
	}

	@Test
	public void timeAttackKeepsTheBestRunAndHasLevelsForLongRuns() throws Exception {
		choose(2, 2);
		ModeTimeAttack run = (ModeTimeAttack) InGame.mode;
		run.setScore(5, 7);
		run.setScore(5, 3);
		assertEquals(7, ModeTimeAttack.getScore(5));
		assertEquals(0, ModeTimeAttack.getScore(2));
		for (run.level = 0; run.level < 80; run.level++) {
			assertNotNull(run.getLevel());
		}
	}
}
