/*
 * Shows the result screen after a level is won, with one star for green, one for red, a title and
 * next and retry buttons. InGame fills is_green, percent_green and percent_red before switching
 * here, and onEnter reads them. onEnter uses is_green to resize the stars through alignStars,
 * places one character and sends the other away. onAction acts on clicks only while no transition
 * is pending. Next hands control to the mode, retry restarts it and returns to the game stage.
 */
package com.jalreto.game.Cube.stage;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAds;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.MyAskForRate;
import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.game.ColorCharacter;
import com.jalreto.game.Cube.ui.Star;
import com.jalreto.game.Cube.utils.Sprites;
import com.jalreto.game.Cube.utils.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class EndLevel extends GameStage {

	Title title;
	Button next, retry;
	Star stars1, stars2;
	public boolean is_green;
	public int level, world;
	public float percent_green, percent_red;

	public EndLevel() {
		super();

		title = new Title(R.string.res_win_level);
		title.setY(App.scale(70));
		title.setTextSize(App.scale(120));

		next = new Button();
		next.setNinePatch(false);
		next.setBackgrounds(Sprites.next_off, Sprites.next_on, Sprites.next_on,
				Sprites.next_on);
		next.setW(Sprites.next_off.getWidth());
		next.setH(Sprites.next_on.getHeight());

		retry = new Button();
		retry.setNinePatch(false);
		retry.setBackgrounds(Sprites.retry_off, Sprites.retry_on,
				Sprites.retry_on, Sprites.retry_on);
		retry.setW(Sprites.retry_off.getWidth());
		retry.setH(Sprites.retry_on.getHeight());

		float border = App.scale(70);

		next.setX(Game.getBufferWidth() - border - next.getW());
		next.setY(Game.getBufferHeight() - App.scale(20) - next.getH());

		retry.setX(border);
		// Centres retry vertically on next: its y is next's y plus half the height difference
		// between the two sprites.
		retry.setY(next.getY() + (next.getH() - retry.getH()) / 2);

		stars1 = new Star(true, true);
		stars2 = new Star(true, false);

		// Runs while is_green is still false, so stars1 starts small and stars2 large; onEnter
		// aligns them again with the real value.
		alignStars();
	}

	@Override
	public void onEnter() {

		MyAskForRate.game_count++;
		MyAds.nearCenter();
		MyAds.square();

		Transition.light.setY(Game.getBufferWidth() - App.scale(30));
		Transition.cube.setW(Game.getBufferWidth() / 2);
		Transition.cube.setX(Game.getBufferWidth() / 4);
		Transition.cube.setY(App.scale(300));

		stars1.setState(true);
		stars2.setState(true);

		stars1.resetPercent();
		stars2.resetPercent();

		stars1.setPercent(percent_green);
		stars2.setPercent(percent_red);

		// Picks the percentage of the colour that won; at the end of onEnter, exactly 1 switches
		// the title to the perfect-level text.
		float percent_actif = is_green ? percent_green : percent_red;

		// The happy character is chosen at random between the two heroes, and sad is always the
		// one not chosen.
		ColorCharacter happy = MyDebug.random.nextBoolean() ? Transition.hero_green
				: Transition.hero_red;
		ColorCharacter sad = (happy != Transition.hero_green) ? Transition.hero_green
				: Transition.hero_red;

		// Has to run before the character is placed, because the character copies the stars' new
		// positions.
		alignStars();

		// When green won, happy sits on stars2, which shows percent_red; otherwise it sits on
		// stars1.
		if (is_green) {
			happy.x = stars2.getX();
			happy.y = stars2.getY();
		} else {
			happy.x = stars1.getX();
			happy.y = stars1.getY();
		}
		sad.goAway();

		title.setText(percent_actif == 1 ? R.string.res_win_perfect_level
				: R.string.res_win_level);
	}

	/**
	 * Each star is centred in an s1-sized slot, one inset from the left edge and one from the
	 * right. Taking App.scale as returning its argument with is_green true, stars1 is 128 at x 70,
	 * and stars2 is 64 at x width-64-(70+32), that is width-166.
	 */
	private void alignStars() {

		float border = App.scale(70);
		int top = App.scale(110);

		int s1 = App.scale(128);
		int s2 = App.scale(64);

		int sx = s1;
		int sy = s2;

		if (!is_green) {
			int tmp = sx;
			sx = sy;
			sy = tmp;
		}

		stars1.setSize(sx, sx);
		stars2.setSize(sy, sy);

		stars1.setX(border + (s1 - stars1.getW()) / 2);
		stars1.setY(top + (s1 - stars1.getH()) / 2);

		stars2.setX(Game.getBufferWidth() - stars2.getW()
				- (border + (s1 - stars2.getW()) / 2));
		stars2.setY(top + (s1 - stars2.getH()) / 2);

	}

	@Override
	public void onAction() {
		next.onAction();
		retry.onAction();
		stars1.onAction();
		stars2.onAction();

		// A null next_stage means no transition is running, so clicks made during a transition are
		// ignored.
		if (Transition.next_stage == null) {
			if (next.onClick) {
				MyAnalytics.log("EndLevel/Next");
				// The stage is not changed here; the mode decides where to go next.
				InGame.mode.onNextGame();
			}

			if (retry.onClick) {
				MyAnalytics.log("EndLevel/Retry");
				// The mode is reset first so the game stage builds its new cube from the restarted
				// level.
				InGame.mode.onRestart();
				Transition.to(Transition.ingame);
			}
		}
	}

	@Override
	public void onRender() {
		title.onRender();
		retry.onRender();
		next.onRender();
		stars1.onRender();
		stars2.onRender();
	}

	@Override
	public void onBackButton() {
		MyAnalytics.log("EndLevel/Back");
		Transition.to(InGame.mode.exitTo());
	}
}
