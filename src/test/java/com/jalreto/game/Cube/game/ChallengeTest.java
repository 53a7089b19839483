/*
 * Plays world 1 level 1 with strokes through cell centres and checks the rules. A stroke along the
 * green solution wins, stepping back a cell or onto a dangerous cell fails, and releasing without
 * a win restores the board. The solve help and its refusal act as their dialogs say. Pure checks
 * cover moves across the three faces, the score and the forward-only progress of ModeChallenge.
 * Other test classes reuse level1 and stroke.
 */
package com.jalreto.game.Cube.game;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.widget.TextView;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Play;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

	/** Starts world 1 level 1 from Home's Play button. */
	public static App level1() throws Exception {
		App app = Play.start();
		Play.tap(app, 240, 580);
		// 1500 ms lets the wipe end and the level appear before the first stroke.
		Play.idle(1500);
		return app;
	}

	/** Touches down and moves through the centres of the cells {face, row, column}, as shown now. */
	public static void stroke(App app, int[][] cells, boolean release) {
		int action = MotionEvent.ACTION_DOWN;
		int x = 0, y = 0;
		for (int[] p : cells) {
			// Centres come from the cube as drawn now, so each cell must be a valid face, row and
			// column.
			float[] c = Transition.cube.centers[p[0]][p[1]][p[2]];
			x = (int) c[0];
			y = (int) c[1];
			Play.touch(app, action, x, y);
			// Each point also gets a move at its own place, so even the first cell sees a move
			// like the rest.
			Play.touch(app, MotionEvent.ACTION_MOVE, x, y);
			action = MotionEvent.ACTION_MOVE;
		}
		// Without a release the stroke stays open for checks mid-way. With no cells and a release,
		// only an up at (0, 0) is sent.
		if (release) {
			Play.touch(app, MotionEvent.ACTION_UP, x, y);
		}
	}

	@Test
	public void strokeAlongTheSolutionWinsTheLevel() throws Exception {
		App app = level1();
		Cube cube = Transition.cube;
		assertNotNull("the hand shows the path on level 1", cube.solver);
		int[][] path = cube.green_solution.toArray();
		stroke(app, path, false);
		// Every cell of the open stroke counts as a move before the release.
		assertEquals(path.length, cube.moves);
		stroke(app, new int[0][], true);
		assertTrue(cube.won);
		assertTrue(cube.is_green);
		assertEquals(0, cube.nbRedCells());
	}

	@Test
	public void steppingBackOntoTheCellBeforeFailsAndRestoresTheBoard() throws Exception {
		App app = level1();
		Cube cube = Transition.cube;
		int[][] path = cube.green_solution.toArray();
		// Going back to path[0] from path[1] fails at once and undoes every move.
		stroke(app, new int[][] { path[0], path[1], path[0] }, false);
		assertTrue(cube.failed);
		assertEquals(0, cube.moves);
		assertTrue(Arrays.deepEquals(cube.orig, cube.map));
	}

	@Test
	public void steppingOnADangerousCellFailsTheStroke() throws Exception {
		App app = level1();
		Cube cube = Transition.cube;
		int size = cube.orig[0].length;
		for (int f = 0; f < 3; f++)
			for (int r = 0; r < size; r++)
				for (int c = 0; c < size; c++)
					for (int d = -1; d <= 1; d += 2) {
						Generator.Position n = new Generator.Position(f, r, c);
						// A playable start has a value below 2, and its neighbour one step along
						// the first direction must be 3. The first such pair found ends the test.
						if (cube.orig[f][r][c] < 2 && Generator.move(n, d, 0, size) && cube.orig[n.face][n.row][n.column] == 3) {
							stroke(app, new int[][] { { f, r, c }, { n.face, n.row, n.column } }, false);
							assertTrue(cube.failed);
							assertTrue(Arrays.deepEquals(cube.orig, cube.map));
							return;
						}
					}
		fail("level 1 has a dangerous cell beside a playable one");
	}

	@Test
	public void releasingWithoutAWinRestoresTheBoard() throws Exception {
		App app = level1();
		Cube cube = Transition.cube;
		stroke(app, new int[][] { cube.green_solution.toArray()[0] }, true);
		assertFalse(cube.won);
		assertEquals(0, cube.moves);
		assertTrue(Arrays.deepEquals(cube.orig, cube.map));
	}

	@Test
	public void solveHelpShowsTheChosenSolutionThenTheWait() throws Exception {
		App app = level1();
		Cube cube = Transition.cube;
		// The top-right button opens the solve dialog, and choosing solve swaps in the red
		// solution.
		Play.tap(app, 460, 20);
		Play.click(app, "btnSolve");
		assertNull(Play.dialog());
		assertSame(cube.red_solution, cube.solver.solution);

		// A second request now opens the info dialog with the wait, and Ok closes it without
		// changing the shown solution.
		Play.tap(app, 20, 20);
		TextView info = Play.dialog().findViewById(R.id.txtSolveInfo);
		assertTrue(info.getText().toString(), info.getText().toString().contains(" 59 "));
		Play.click(app, "btnOk");
		assertNull(Play.dialog());
		assertSame(cube.red_solution, cube.solver.solution);
	}

	@Test
	public void solveHelpCanBeDeclined() throws Exception {
		App app = level1();
		Solver shown = Transition.cube.solver;
		Play.tap(app, 20, 20);
		Play.click(app, "btnDontSolve");
		assertNull(Play.dialog());
		assertSame(shown, Transition.cube.solver);
		Play.tap(app, 20, 20);
		assertNotNull("declining starts no wait", Play.dialog().findViewById(R.id.btnSolve));
	}

	@Test
	public void movesWrapAcrossTheThreeFaces() {
		Generator.Position p = new Generator.Position(0, 1, 2);
		// With size 3, crossing an edge lands on another face with the row and column remapped:
		// face 0 row 1, past column 2, enters face 2 at column 0. Steps off the outer edges return
		// false.
		assertTrue(Generator.move(p, 1, 0, 3));
		assertEquals(new Generator.Position(2, 1, 0), p);
		p = new Generator.Position(0, 2, 1);
		assertTrue(Generator.move(p, 0, 1, 3));
		assertEquals(new Generator.Position(1, 0, 1), p);
		p = new Generator.Position(1, 1, 2);
		assertTrue(Generator.move(p, 1, 0, 3));
		assertEquals(new Generator.Position(2, 2, 1), p);
		p = new Generator.Position(2, 2, 1);
		assertTrue(Generator.move(p, 0, 1, 3));
		assertEquals(new Generator.Position(1, 1, 2), p);
		assertFalse(Generator.move(new Generator.Position(0, 0, 1), 0, -1, 3));
		assertFalse(Generator.move(new Generator.Position(1, 2, 1), 0, 1, 3));
		assertFalse(Generator.move(new Generator.Position(0, 1, 0), -1, 0, 3));
	}

	@Test
	public void theScoreIsOneForAShortestStrokeAndFallsWithExtraMoves() {
		assertEquals(1f, ModeChallenge.score(10, 10), 0f);
		// Fewer moves than the shortest also score 1. Five extra moves over ten give e^-0.5, about
		// 0.61.
		assertEquals(1f, ModeChallenge.score(8, 10), 0f);
		assertEquals((float) Math.exp(-0.5), ModeChallenge.score(15, 10), 1e-6f);
	}

	@Test
	public void progressOnlyMovesForwardAndTotalsSumTheBestStars() throws Exception {
		Play.start();
		ModeChallenge.setStarsGreen(0, 5, 0.5f);
		// A score on level 5 unlocks index 6.
		assertEquals(6, ModeChallenge.currentIndex());
		ModeChallenge.setStarsGreen(0, 5, 0.3f);
		// A lower score never replaces a higher one, and scoring an earlier level never moves the
		// index back.
		assertEquals(0.5f, ModeChallenge.getStarsGreen(0, 5), 0f);
		ModeChallenge.setStarsGreen(0, 5, 0.9f);
		ModeChallenge.setStarsGreen(0, 2, 1f);
		assertEquals(6, ModeChallenge.currentIndex());
		// The total is the sum of the best green stars over 48 levels: (0.9 + 1) / 48.
		assertEquals(1.9f / 48, ModeChallenge.getTotalPercent(0, "green"), 1e-6f);
		assertEquals(0f, ModeChallenge.getTotalPercent(0, "red"), 0f);
		assertEquals(0f, ModeChallenge.getTotalPercent(1, "green"), 0f);
	}
}
