package com.jalreto.game.engine;

import android.media.SoundPool;

/**
 * Stand-in for the maker's 2D engine: a short sound, played only while sound is on.
 */
public class Sound {
	private final SoundPool pool;
	private final int id;

	Sound(SoundPool pool, int id) {
		this.pool = pool;
		this.id = id;
	}

	public void play() {
		if (Game.getSoundEnable()) {
			pool.play(id, 1f, 1f, 0, 0, 1f);
		}
	}
}
