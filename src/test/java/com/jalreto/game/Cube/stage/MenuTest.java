package com.jalreto.game.Cube.stage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Play;
import com.jalreto.game.Cube.ServicesTest;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.game.ChallengeTest;
import com.jalreto.game.Cube.game.Cube;
import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Home's Play with saved progress opens the selector. */
	static App selector() throws Exception {
		App app = Play.start();
		ModeChallenge.setCurrentIndex(1);
		Play.tap(app, 240, 580);
		Play.idle(600);
		return app;
	}

	@Test
	public void playWithProgressOpensTheSelectorWhoseTabsSwitch() throws Exception {
		App app = selector();
		Selector selector = Transition.selector;
		assertSame(selector, Transition.current_stage);
		Play.tap(app, 240, 745);
		assertTrue(selector.tabs[1].enabled);
		assertFalse(selector.tabs[0].enabled);
		Play.tap(app, 400, 745);
		assertTrue(selector.tabs[2].enabled);
		assertFalse(selector.tabs[1].enabled);
		Play.tap(app, 80, 745);
		assertTrue(selector.tabs[0].enabled);
		Play.back(app);
		Play.idle(600);
		assertSame(Transition.home, Transition.current_stage);
	}

	@Test
	public void theWorldListScrollsShowsTheTotalsAndOpensAWorld() throws Exception {
		App app = Play.start();
		for (int level = 0; level < 24; level++) {
			ModeChallenge.setStarsGreen(1, level, 1f);
		}
		Play.tap(app, 240, 580);
		Play.idle(600);
		Play.tap(app, 80, 745);
		SelectorWorld worlds = Transition.selector.challenge;
		Play.drag(app, 400, 560, 250, 560, 100, 560, 100, 560, 100, 560, 100, 560, 100, 560);
		assertTrue("a drag scrolls", worlds.view.scrollX > 0);
		Play.idle(2100);
		assertEquals("the list settles on world 2", 480f, worlds.view.scrollX, 1f);
		Bitmap screen = Play.screen(app);
		int green = screen.getPixel(150, 550), red = screen.getPixel(330, 550);
		assertTrue("world 2's green gauge is half full", Color.green(green) > 2 * Color.red(green));
		assertTrue("its red gauge is empty", Color.red(red) < 100);

		Play.tap(app, 436, 613);
		Play.idle(1000);
		assertEquals(960f, worlds.view.scrollX, 1f);
		Play.tap(app, 44, 613);
		Play.idle(1000);
		assertEquals(480f, worlds.view.scrollX, 1f);

		Play.tap(app, 240, 560);
		Play.idle(600);
		assertSame(Transition.selectlevel, Transition.current_stage);
		assertEquals(1, Transition.selectlevel.world);
	}

	@Test
	public void pauseResumesOrLeavesTheLevel() throws Exception {
		App app = ChallengeTest.level1();
		Cube cube = Transition.cube;
		Play.back(app);
		Play.idle(600);
		assertSame(Transition.pause, Transition.current_stage);
		Play.tap(app, 80, 500);
		Play.idle(600);
		assertSame(Transition.ingame, Transition.current_stage);
		assertEquals(0, ((ModeChallenge) InGame.mode).level);
		assertSame("the level goes on", cube, Transition.cube);
		Play.back(app);
		Play.idle(600);
		Play.back(app);
		Play.idle(600);
		assertSame(Transition.ingame, Transition.current_stage);
		Play.back(app);
		Play.idle(600);
		Play.tap(app, 240, 560);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), ServicesTest.startedClass(app));
		Play.tap(app, 400, 500);
		Play.idle(600);
		assertSame(Transition.selectlevel, Transition.current_stage);
	}

	@Test
	public void quitReturnsHomeOrEndsTheApp() throws Exception {
		App app = Play.start();
		Play.back(app);
		Play.idle(600);
		assertSame(Transition.quit, Transition.current_stage);
		Play.tap(app, 80, 500);
		Play.idle(600);
		assertSame(Transition.home, Transition.current_stage);
		Play.back(app);
		Play.idle(600);
		Play.back(app);
		Play.idle(600);
		assertSame(Transition.home, Transition.current_stage);
		Play.back(app);
		Play.idle(600);
		Play.tap(app, 240, 560);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), ServicesTest.startedClass(app));
		assertFalse(app.isFinishing());
		Play.tap(app, 400, 500);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), ServicesTest.startedClass(app));
		assertTrue(app.isFinishing());
	}

	/** The sound button's icon: green while sound is on, grey while off. */
	static boolean soundIconIsGreen(App app) {
		Play.idle(1100);
		int p = Play.screen(app).getPixel(390, 730);
		return Color.green(p) > Color.red(p) + 50;
	}

	@Test
	public void theSoundButtonTurnsSoundOffAndOnAndItsIconFollows() throws Exception {
		App app = Play.start();
		assertTrue(Game.getSoundEnable());
		assertTrue(soundIconIsGreen(app));
		Play.tap(app, 405, 744);
		assertFalse(Game.getSoundEnable());
		assertFalse(soundIconIsGreen(app));
		app = Play.start();
		assertFalse("the setting is kept", Game.getSoundEnable());
		assertFalse(soundIconIsGreen(app));
		Play.tap(app, 405, 744);
		assertTrue(Game.getSoundEnable());
		assertTrue(soundIconIsGreen(app));
	}

	@Test
	public void shareOffersATextNamingTheGameAndItsAddress() throws Exception {
		App app = Play.start();
		Play.tap(app, 295, 744);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Cube") && text.contains("http://cube-game.example/"));
	}

	@Test
	public void facebookOpensThePage() throws Exception {
		App app = Play.start();
		Play.tap(app, 184, 744);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://cube-game.example/facebook", page.getDataString());
	}
}
