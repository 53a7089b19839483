package com.jalreto.game.engine;

/**
 * Stand-in for the maker's 2D engine: the ad networks. No network is reached here.
 */
public enum AdProvider {
	ADMOBMEDIATION
}
