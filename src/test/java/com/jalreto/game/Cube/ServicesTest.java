/*
 * Checks the outside services through the real app. The more-games list and the pause strip open
 * store pages, and app icons are cached in memory and in storage. The rate prompt follows the
 * stored count of finished games, the ads follow the current screen, and user actions reach the
 * analytics log. Each test starts from Play.start, and several restart the app to see what
 * survives through the preferences.
 */
package com.jalreto.game.Cube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalreto.game.Cube.game.ChallengeTest;
import com.jalreto.game.Cube.stage.Pause;
import com.jalreto.game.Cube.ui.Apps;
import com.jalreto.mmusia.MCommon;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	public static String startedClass(App app) {
		// Pops the next started activity; throws when none was started or its intent has no
		// component.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void moreGamesListsTheGamesAndATapOpensItsStorePage() throws Exception {
		App app = Play.start();
		// From Home, this tap starts the more-games activity, and so does the tap below.
		Play.tap(app, 240, 650);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), startedClass(app));
		Play.tap(app, 74, 744);
		assertEquals("the app of the day", MMUSIAMoreGamesActivity.class.getName(), startedClass(app));

		MMUSIAMoreGamesActivity more = Robolectric.setupActivity(MMUSIAMoreGamesActivity.class);
		// The list sits two view levels below the content root. Four entries are expected, and a
		// tap on the second one opens its store page.
		ViewGroup list = (ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		list = (ViewGroup) list.getChildAt(0);
		assertEquals(4, list.getChildCount());
		list.getChildAt(1).performClick();
		assertEquals("market://details?id=com.example.puzzle.blocks", shadowOf(more).getNextStartedActivity().getDataString());
	}

	@Test
	public void pauseShowsTheStripOfOtherAppsAndATapOpensItsStorePage() throws Exception {
		App app = ChallengeTest.level1();
		Play.back(app);
		// Thread.sleep lets wall-clock time pass, which the looper idle after it does not.
		Thread.sleep(2500);
		Play.idle(600);
		Play.tap(app, 60, 755);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.example.puzzle."));

		Field strip = Pause.class.getDeclaredField("apps"), dec = Apps.class.getDeclaredField("dec");
		strip.setAccessible(true);
		dec.setAccessible(true);
		String[] hit = new String[2];
		for (int i = 0; i < 2; i++) {
			// Two scroll offsets four apart: a tap at the same point must open the same page for
			// both, so the hit test has to follow the scroll.
			dec.setFloat(strip.get(Transition.pause), 86 + 4 * i);
			Play.tap(app, 115, 755);
			store = shadowOf(app).getNextStartedActivity();
			hit[i] = store == null ? null : store.getDataString();
		}
		assertNotNull(hit[0]);
		assertEquals("the icon under the finger stays as the strip scrolls on", hit[0], hit[1]);
	}

	@Test
	public void iconsAreCachedByTheirAddressAndStored() throws Exception {
		App app = Play.start();
		// Clearing the memory cache forces getIcon to load the icon, and the second clear makes it
		// read back the stored copy. A missing address gives null and is not cached.
		MCommon.drawableMap.clear();
		assertNotNull(Apps.getIcon(app, "mmusia/icon2.png"));
		assertTrue(MCommon.drawableMap.containsKey("mmusia/icon2.png"));
		MCommon.drawableMap.clear();
		assertNotNull("read back from the store", Apps.getIcon(app, "mmusia/icon2.png"));
		assertNull(Apps.getIcon(app, "mmusia/none.png"));
		assertFalse(MCommon.drawableMap.containsKey("mmusia/none.png"));
	}

	static void restartWithGames(int count) throws Exception {
		// The count is committed before Play.start, so the new onCreate sees it.
		MyPreferences.getEditor().putInt("ask4rate_game_count", count).commit();
		Play.start();
	}

	@Test
	public void afterTenGamesTheNextStartAsksAndYesOpensTheStorePage() throws Exception {
		Play.start();
		// Nine finished games bring no prompt; ten do.
		restartWithGames(9);
		assertNull(Play.dialog());
		restartWithGames(10);
		App app = Play.controller.get();
		Play.click(app, "btnAskYes");
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
		restartWithGames(20);
		assertNull("never again after Yes", Play.dialog());
	}

	@Test
	public void noAsksAgainLaterOrNeverWhenTicked() throws Exception {
		Play.start();
		restartWithGames(10);
		Play.click(Play.controller.get(), "btnAskNo");
		// After No, the next prompt waits for the next block of ten, so 15 is silent and 20 asks
		// again.
		restartWithGames(15);
		assertNull("once a block of ten", Play.dialog());
		restartWithGames(20);
		// Ticking never-ask before No stops every later prompt, as the check at 30 shows.
		Play.click(Play.controller.get(), "chkNeverAskAgain");
		Play.click(Play.controller.get(), "btnAskNo");
		restartWithGames(30);
		assertNull(Play.dialog());
	}

	@Test
	public void finishedGamesAreCountedAcrossARestart() throws Exception {
		App app = ChallengeTest.level1();
		ChallengeTest.stroke(app, Transition.cube.green_solution.toArray(), true);
		Play.idle(600);
		// Pausing runs App.onPause, which saves the preferences that the restart reads back.
		Play.controller.pause();
		Play.start();
		assertEquals(1, MyAskForRate.game_count);
	}

	@Test
	public void adsShowWhereTheirScreensWantThem() throws Exception {
		App app = Play.start();
		assertEquals(View.GONE, MyAds.adBanner.getVisibility());
		assertEquals(View.GONE, MyAds.adSquare.getVisibility());
		// Play opens a level, where only the banner shows. Back then opens Pause, where only the
		// square shows.
		Play.tap(app, 240, 580);
		Play.idle(600);
		assertEquals(View.VISIBLE, MyAds.adBanner.getVisibility());
		assertEquals(View.GONE, MyAds.adSquare.getVisibility());
		Play.back(app);
		Play.idle(600);
		assertEquals(View.GONE, MyAds.adBanner.getVisibility());
		assertEquals(View.VISIBLE, MyAds.adSquare.getVisibility());
		assertEquals("centred", 90, MyAds.adSquare.getLeft());
	}

	@Test
	public void userActionsAreLoggedToAnalytics() throws Exception {
		App app = Play.start();
		Play.tap(app, 240, 580);
		Play.idle(600);
		Play.back(app);
		StringBuilder events = new StringBuilder();
		// Events are joined with ';', so the contains check needs Play and Back logged one right
		// after the other.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
			events.append(item.msg).append(';');
		}
		assertTrue(events.toString(), events.toString().contains("Cube/Home/Play;Cube/InGame/Back;"));
	}
}
