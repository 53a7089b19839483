/*
 * Generates every level pack offline. Each level comes from a fresh Generator with its cube and
 * both solutions, built on a thread that is abandoned after a timeout. Each pack is sorted and
 * written as one serialized array to its numbered asset file.
 */
package com.jalreto.game.Cube.game;

import com.jalreto.game.Cube.gen.LevelSerial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/**
 * Writes the level packs to src/main/assets/pak with the game's own Generator: 95 the arcade (95
 * levels of sizes 2 to 4), 96, 97 and 101-108 the challenge worlds (48 levels each, the cube
 * growing with the world). Not a test: run it alone with mvn -q test -Dtest=MakePacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MakePacks {
	/**
	 * WORLDS and WORLD_SIZES pair up by index, so they must keep the same length and order.
	 */
	private static final int[] WORLDS = { 96, 97, 101, 102, 103, 104, 105, 106, 107, 108 };
	private static final int[] WORLD_SIZES = { 2, 3, 3, 3, 4, 4, 4, 4, 4, 4 };

	@Test
	public void make() throws Exception {
		LevelSerial[] arcade = new LevelSerial[95];
		for (int i = 0; i < arcade.length; i++) {
			// Sizes cycle 2, 3, 4: i = 0 gives 2, 1 gives 3, 2 gives 4, and 3 gives 2 again.
			arcade[i] = level(2 + i % 3);
		}
		write(95, arcade);
		for (int w = 0; w < WORLDS.length; w++) {
			LevelSerial[] world = new LevelSerial[48];
			for (int i = 0; i < world.length; i++) {
				world[i] = level(WORLD_SIZES[w]);
			}
			write(WORLDS[w], world);
		}
	}

	/**
	 * A few boards make the search run out of memory, so a board not solved within 20 s is
	 * dropped for a new one.
	 */
	@SuppressWarnings("deprecation")
	private static LevelSerial level(final int size) throws InterruptedException {
		final LevelSerial l = new LevelSerial();
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Generator g = new Generator();
				l.cube = g.get(size);
				// solve(1) fills green and solve(0) fills red.
				l.green = g.solve(1).toArray();
				l.red = g.solve(0).toArray();
			}
		});
		t.start();
		t.join(20000);
		if (t.isAlive()) {
			// The stuck thread is stopped and joined before a new board is tried, so only one
			// search runs at a time.
			t.stop();
			t.join();
			return level(size);
		}
		return l;
	}

	private static void write(int id, LevelSerial[] levels) throws Exception {
		Arrays.sort(levels);
		// Arrays.sort needs LevelSerial to be comparable, and the pak folder must exist or opening
		// the file throws.
		try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream("src/main/assets/pak/" + id))) {
			o.writeObject(levels);
		}
		System.out.println("pak " + id + ": " + levels.length + " levels");
	}
}
