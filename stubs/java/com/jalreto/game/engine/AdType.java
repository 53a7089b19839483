package com.jalreto.game.engine;

/**
 * Stand-in for the maker's 2D engine: the ad formats, with their size in dp (-1: full width).
 */
public enum AdType {
	BANNER(320, 50), SMARTBANNER(-1, 50), SQUARE(300, 250);

	final int width, height;

	AdType(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
