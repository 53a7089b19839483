package com.jalreto.game.engine;

/**
 * Stand-in for the maker's 2D engine: the settings a game hands to the engine.
 */
public class GameParameters {
	public final String MMUSIA_REF_COMPLEMENT;
	public final String facebookPage;

	public GameParameters(String mmusiaRefComplement, String facebookPage) {
		this.MMUSIA_REF_COMPLEMENT = mmusiaRefComplement;
		this.facebookPage = facebookPage;
	}
}
