/*
 * Covers the first screens. Home is the first stage and is actually drawn, and its Play button
 * opens world 1 level 1. Springs move by elapsed time, not by frame count. A stage only becomes
 * current once its wipe ends, and Back is ignored during the wipe.
 */
package com.jalreto.game.Cube;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.game.Ressort;
import com.jalreto.game.Cube.stage.InGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void opensHomeAndPlayStartsWorldOneLevelOne() throws Exception {
		App app = Play.start();
		Play.idle(500);
		assertSame(Transition.home, Transition.current_stage);
		Bitmap screen = Play.screen(app);
		Set<Integer> colours = new HashSet<Integer>();
		// Sampling every 20 px reads 24 x 40 = 960 pixels of a 480 x 800 window. More than 50
		// colours shows real drawing, not a blank fill.
		for (int y = 0; y < screen.getHeight(); y += 20) {
			for (int x = 0; x < screen.getWidth(); x += 20) {
				colours.add(screen.getPixel(x, y));
			}
		}
		assertTrue("Home is drawn: " + colours.size() + " colours", colours.size() > 50);

		Play.tap(app, 240, 580);
		Play.idle(600);
		assertSame(Transition.ingame, Transition.current_stage);
		ModeChallenge mode = (ModeChallenge) InGame.mode;
		assertEquals(0, mode.world);
		assertEquals(0, mode.level);
		assertEquals("world 1 has the 2 x 2 cubes", 2, Transition.cube.centers[0].length);
		assertFalse(Transition.cube.won);
	}

	@Test
	public void theCharactersSpringsMoveWithTheTimeBetweenFrames() {
		Ressort spring = new Ressort();
		// Eleven calls 10 ms apart span about a tenth of a second, and rx must still be under half
		// of 50.
		for (int frame = 0; frame <= 10; frame++) {
			spring.moveTo(50, 0);
			Play.idle(10);
		}
		assertTrue("a tenth of a second covers part of the way: " + spring.rx, spring.rx < 25);
	}

	@Test
	public void aStageBecomesCurrentAfterItsWipeAndBackWaitsForIt() throws Exception {
		App app = Play.start();
		Play.idle(100);
		Play.back(app);
		assertSame(Transition.home, Transition.current_stage);
		// The first Back starts the wipe to quit but leaves home as the current stage.
		assertSame(Transition.quit, Transition.next_stage);
		Play.back(app);
		int backs = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
			backs += item.msg.equals("Cube/Home/Back") ? 1 : 0;
		}
		assertEquals("Back is ignored during the wipe", 1, backs);
		// After 300 ms home is still current; after 600 ms in all, quit is current and nothing is
		// pending.
		Play.idle(300);
		assertSame(Transition.home, Transition.current_stage);
		Play.idle(300);
		assertSame(Transition.quit, Transition.current_stage);
		assertNull(Transition.next_stage);
	}
}
