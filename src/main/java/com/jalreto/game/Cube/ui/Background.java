/*
 * Fills the screen with a grid of cells, each scale(32) pixels, and runs 20 random walkers over
 * it. Each walker step increments a counter in the cell it lands on, and that counter chooses a
 * palette shade that brightens and then dims as it cycles. The static initialiser picks a random
 * starting hue and builds the palette. makeColor rotates the hue and rebuilds the shared palette
 * for all instances.
 */
package com.jalreto.game.Cube.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Colors;
import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public final class Background extends GameObject {

	public static int hue;
	private int[][] map;
	private int[] xs;
	private int[] ys;
	private int[] dirs;
	private long[] timers;
	public static final float cell;
	private static final int h, w, n;
	private static int[] colors;
	/**
	 * Directions 0 and 1 move by +1 and -1 along y. Directions 2 and 3 move by +1 and -1 along x.
	 */
	static final int[] dxs = new int[4], dys = new int[4];
	Paint paint = new Paint();

	static {
		hue = MyDebug.random.nextInt(360);
		cell = App.scale(32);
		h = (int) Math.ceil(Game.getBufferHeight() / cell);
		w = (int) Math.ceil(Game.getBufferWidth() / cell);
		n = 20;
		
		dxs[2] = 1;
		dxs[3] = -1;
		dys[0] = 1;
		dys[1] = -1;

		makeColor();
	}

	public Background() {
		super();

		map = new int[h][w];

		xs = new int[n];
		ys = new int[n];
		dirs = new int[n];
		timers = new long[n];

		long elapsed = SystemClock.elapsedRealtime();
		for (int i = 0; i < n; ++i) {
			xs[i] = MyDebug.random.nextInt(w);
			ys[i] = MyDebug.random.nextInt(h);
			dirs[i] = MyDebug.random.nextInt(4);
			// Start times are staggered by up to 1000 ms so the walkers do not all move on the
			// same frame.
			timers[i] = MyDebug.random.nextInt(1000) + elapsed;
		}
	}

	@Override
	public void onAction() {
		long now = SystemClock.elapsedRealtime();

		for (int i = 0; i < n; ++i) {
			// Each walker steps at most once every 20 ms. Its new direction always differs from
			// its last one, although it may be the reverse.
			if (now - timers[i] >= 20) {
				timers[i] = now;
				int d;
				do { d = MyDebug.random.nextInt(4); } while (d == dirs[i]);
				dirs[i] = d;
				// Adding w before the modulo wraps at the edges: x=0 moving left becomes w-1.
				xs[i] = (xs[i] + dxs[d] + w) % w;
				ys[i] = (ys[i] + dys[d] + h) % h;
				// With 10 colours, the counter cycles through 0 to 18 and then returns to 0.
				map[ys[i]][xs[i]] = (map[ys[i]][xs[i]] + 1) % (colors.length * 2 - 1);
			}
		}
	}

	@Override
	public void onRender() {
		doRender(255, 1);
	}
	public void onRenderPartial(float t, int sens) {
		doRender((int)(t * 255), sens);
	}
	
	private void doRender(int alpha, int sens) {
		// Each square is shrunk by 0.1 pixel on every side.
		float inset = 0.1f;
		int max = h + w;

		Game.drawColor(Color.BLACK);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = map[y][x];
				// Folds the counter into a palette index: 0 to 18 map to 9 down to 0 and back up
				// to 9.
				i = Math.abs(i - colors.length + 1);
				if (((x + y) * sens + max) * alpha/max > 255) { }
				paint.setColor(colors[i]);
				Game.mCanvas.drawRect(x * cell + inset, y * cell + inset, (x + 1) * cell - inset, (y + 1) * cell - inset, paint);
			}
		}
	}

	public static void makeColor() {
		int n = 10;
		colors = new int[n];
		// Steps the hue by 90 plus 1.618 times itself, wrapped to 0-359. For example, 100 becomes
		// 251.
		hue = (int) (90 + hue * 1.618f);
		hue %= 360;
		for (int i = 0; i < n; ++i) {
			// The second argument rises from about 0.109 for the first entry to 0.191 for the
			// tenth.
			colors[i] = Colors.hl(hue, (i + 1) * 0.1f / 11 + 0.1f);
		}
	}
}
