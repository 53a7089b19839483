package com.jalreto.game.engine;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the maker's 2D engine: the game pack, whose entry id is the asset pak/id.
 */
public class GamePak {
	public static InputStream getStream(int id) throws IOException {
		return Game.getContext().getAssets().open(path(id));
	}

	static String path(int id) {
		return "pak/" + id;
	}
}
