/*
 * Runs the title screen: a large play button, a more-games button and a row of four small buttons
 * for app of the day, Facebook, share and sound. onEnter hides ads and moves the shared Transition
 * objects into their home positions. onAction updates every button, then acts on clicks only while
 * no transition is pending. Play goes to the selector when progress exists, otherwise it starts
 * the first challenge level. The sound button toggles the global setting and swaps its icon to
 * match.
 */
package com.jalreto.game.Cube.stage;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAds;
import com.jalreto.game.Cube.MyAnalytics;
import com.jalreto.game.Cube.MyShare;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.ui.MySmallButton;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.Cube.utils.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Painter;
import com.jalreto.game.engine.thirdparty.AppOfDayButton;

public class Home extends GameStage {
	public Title title;
	Button play, more_games;
	Button sound, share, facebook;
	AppOfDayButton appOfDay;

	public Home() {
		super();

		this.title = new Title("Cube");
		this.title.setY(App.scale(20));

		play = new Button();
		play.setWidth(Game.getBufferWidth());
		play.setHeight(App.scale(80));
		play.setText(Game.getResString(R.string.res_play));
		play.setX(0);
		play.setY(Game.getBufferHeight() - App.scale(260));
		play.setTextColor(Color.WHITE);
		play.setTypeface(Font.main);
		play.setTextSize(App.scale(140));
		Painter p = play.getPainter();
		p.setStrokeWidth(App.scale(5));
		p.setStrokeColor(Color.BLACK);
		p.setUseGradient(true);
		p.setGradient1(0xFFFFF9E9);
		p.setGradient2(0xFFFFDCAF);
		Font.makeSize(play);

		more_games = new Button();
		more_games.setWidth(Game.getBufferWidth());
		more_games.setHeight(App.scale(60));
		more_games.setText(Game.getResString(R.string.res_more_games));
		more_games.setX(0);
		more_games.setY(Game.getBufferHeight() - App.scale(180));
		more_games.setTextColor(0xFFDCBAEC);
		more_games.setTypeface(Font.main);
		more_games.setTextSize(App.scale(60));
		p = more_games.getLabel().getPainter();
		p.setStrokeWidth(5);
		p.setStrokeColor(Color.BLACK);
		Font.makeSize(more_games);

		// four small buttons in a row, evenly spaced along the bottom
		int s = App.scale(72);
		float sy = Game.getBufferHeight() - s - App.scale(20);
		// sx is the gap: the width left after four buttons, split into five gaps. With width 480
		// and s 72, sx is 38.4, giving x positions 38.4, 148.8, 259.2 and 369.6.
		float sx = (Game.getBufferWidth() - 4.0f * s) / 5.0f;

		// This button takes int coordinates, so its position is truncated while the other three
		// keep fractions.
		this.appOfDay = new AppOfDayButton((int) sx, (int) sy, s, s);
		this.facebook = new MySmallButton(Image.load(34, s, s),
				sx + (s + sx) * 1, sy);
		this.share = new MySmallButton(Image.load(41, s, s), sx
				+ (s + sx) * 2, sy);
		this.sound = new MySmallButton(MySmallButton.sound_off, sx + (s + sx)
				* 3, sy);

		// The constructor passes sound_off only as a starting bitmap; this sets the icon from the
		// real setting.
		updateSound();
	}

	@Override
	public void onEnter() {

		MyAds.hide();

		Transition.light.setY(-App.scale(100));
		Transition.cube.setW(Game.getBufferWidth() * 3 / 4);
		Transition.cube.setX(Game.getBufferWidth() / 8);
		Transition.cube.setY(App.scale(50));
		// The two characters stand at a quarter and three quarters of the width, at mid height.
		Transition.happy.x = Game.getBufferWidth() / 4;
		Transition.happy.y = Game.getBufferHeight() / 2;
		Transition.sad.x = Game.getBufferWidth() * 3 / 4;
		Transition.sad.y = Game.getBufferHeight() / 2;

	}

	@Override
	public void onAction() {

		// Every button updates its state before any onClick flag is read below.
		appOfDay.onAction();
		facebook.onAction();
		share.onAction();
		sound.onAction();

		play.onAction();
		more_games.onAction();

		if (Transition.next_stage == null) {
			if (play.onClick) {
				MyAnalytics.log("Home/Play");
				// A current index above 0 means the player has progress, so the level selector
				// opens; otherwise a new ModeChallenge(0, 0) starts straight away.
				if (ModeChallenge.currentIndex() > 0) {
					Transition.to(Transition.selector);
				} else {
					InGame.mode = new ModeChallenge(0, 0);
					Transition.to(Transition.ingame);
				}
			}

			if (more_games.onClick) {
				MyAnalytics.log("Home/MoreGames");
				Game.showMoreGames();
			}

			if (facebook.onClick) {
				MyAnalytics.log("Home/Facebook");
				Game.showFacebookPage();
			}

			if (share.onClick) {
				MyAnalytics.log("Home/Share");
				MyShare.show(Game.getContext());
			}

			// The setting is flipped and logged, then the icon is refreshed to show the new state.
			if (sound.onClick) {
				boolean b = !Game.getSoundEnable();
				Game.setSoundEnable(b);

				MyAnalytics.log("Home/Sound/" + b);

				updateSound();
			}
		}
	}

	private void updateSound() {
		boolean has_sound = Game.getSoundEnable();
		Bitmap b = has_sound ? MySmallButton.sound_on
				: MySmallButton.sound_off;
		// The same bitmap fills all four states, so pressing the button does not change its look.
		sound.setBackgrounds(b, b, b, b);
	}

	@Override
	public void onRender() {
		play.onRender();
		more_games.onRender();

		appOfDay.onRender();
		facebook.onRender();
		share.onRender();
		sound.onRender();
	}

	@Override
	public void onBackButton() {
		MyAnalytics.log("Home/Back");
		Transition.to(Transition.quit);
	}
}
