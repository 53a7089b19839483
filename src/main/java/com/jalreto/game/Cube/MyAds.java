/*
 * Keeps the banner and square ad views and flags saying which one the current screen wants.
 * banner() and square() each hide the other ad at once, but the chosen one appears only when
 * update() pushes the flags to the engine, which Transition does on each screen change.
 * onCreateAdSquare must run before any placement method, since they all set margins on the square.
 */
package com.jalreto.game.Cube;

import com.jalreto.game.engine.AdLayout;
import com.jalreto.game.engine.AdLayoutAdsKit;
import com.jalreto.game.engine.AdProvider;
import com.jalreto.game.engine.AdType;
import com.jalreto.game.engine.Game;

public final class MyAds {

	public static AdLayoutAdsKit adBanner; 
	public static AdLayoutAdsKit adSquare;

	 public static boolean isBanner = false; 
	 public static boolean isSquare = false;

	public static void update() {
		if (isBanner)
			Game.showBanner();
		else
			Game.hideBanner();
		if (isSquare)
			Game.showSquare();
		else
			Game.hideSquare();
	}

	public static AdLayout onCreateAdBanner() {
		

		// Tablets get a smart banner and phones a plain banner, each with its own unit id.
		if (Game.isBigTablet())
			adBanner = new AdLayoutAdsKit(AdType.SMARTBANNER, AdProvider.ADMOBMEDIATION, "YOUR_ADMOB_BIGTABLET_BANNER_ID");
		else if (Game.isTablet())
			adBanner = new AdLayoutAdsKit(AdType.SMARTBANNER, AdProvider.ADMOBMEDIATION, "YOUR_ADMOB_TABLET_BANNER_ID");
		else
			adBanner = new AdLayoutAdsKit(AdType.BANNER, AdProvider.ADMOBMEDIATION, "YOUR_ADMOB_PHONE_BANNER_ID");
		
		return adBanner;
	}
	
	public static AdLayout onCreateAdSquare() {
		adSquare = new AdLayoutAdsKit(AdType.SQUARE, AdProvider.ADMOBMEDIATION, "YOUR_ADMOB_SQUARE_ID");
		// Centers the square horizontally: with a display width of 1080 and Game.dpi(300f) of 900,
		// the left margin is 90.
		adSquare.setMarginLeft((int) ((Game.getDisplayWidth() - Game.dpi(300f)) / 2f));
		nearTop();
		return adSquare;
	}

	public static void hide() {
		hideBanner();
		hideSquare();
	}

	public static void banner() {
		hideSquare();
		isBanner = true;
		isSquare = false;
	}

	public static void square() {
		hideBanner();
		isSquare = true;
		isBanner = false;
	}
	
	public static void showBanner() {
		Game.showBanner();
	}
	
	public static void showSquare() {
		Game.showSquare();
	}
	
	public static void hideBanner() {
		isBanner = false;
		Game.hideBanner();
	}
	
	public static void hideSquare() {
		isSquare = false;
		Game.hideSquare();
	}
	
	public static void nearCenter() {
		// Places the square two thirds down the free height: with a height of 1920 and
		// Game.dpi(250f) of 750, this gives 780, while nearTop gives 292.
		adSquare.setMarginTop((int) ((2f * (Game.getDisplayHeight() - Game.dpi(250f))) / 3f));
	}

	public static void nearTop() {
		adSquare.setMarginTop((int) ((Game.getDisplayHeight() - Game.dpi(250f)) / 4f));
	}
	public static void onTop() {
		adSquare.setMarginTop(0);
	}

	public static void setY(float y) {
		adSquare.setMarginTop((int) y);
	}
	
	public static void onBottom() {
		setY(Game.getDisplayHeight()-Game.dpi(250f));
	}
}
