/*
 * Loads a serialized LevelSerial array from a resource stream and caches only the most recently
 * loaded resource. On any exception it prints the stack trace and returns null.
 */
package com.jalreto.game.Cube.common;

import com.jalreto.game.Cube.gen.LevelSerial;
import com.jalreto.game.engine.GamePak;

import java.io.InputStream;
import java.io.ObjectInputStream;

public class Pack {

	public static LevelSerial[] load(int res) {
		if (res == res_cache && cache != null) {
			return cache;
		}

		try {
			InputStream in = GamePak.getStream(res);
			ObjectInputStream o = new ObjectInputStream(in);
			
			cache = (LevelSerial[]) o.readObject();
			o.close();
			in.close();
			
			res_cache = res;
			return cache;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	static int res_cache;
	static LevelSerial[] cache;
}
