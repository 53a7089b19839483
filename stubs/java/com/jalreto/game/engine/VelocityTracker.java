package com.jalreto.game.engine;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * Stand-in for the maker's 2D engine: the speed of the touch over its last 100 ms.
 */
public class VelocityTracker {
	private static final long WINDOW = 100;
	private final ArrayDeque<long[]> points = new ArrayDeque<long[]>();
	private float vx, vy;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void addMovement(int x, int y) {
		long now = SystemClock.uptimeMillis();
		while (points.size() > 1 && now - points.peekFirst()[2] > WINDOW) {
			points.removeFirst();
		}
		points.addLast(new long[] { x, y, now });
	}

	/**
	 * Pixels per units milliseconds, from the oldest to the newest point kept.
	 */
	public void computeCurrentVelocity(int units) {
		long[] a = points.peekFirst(), b = points.peekLast();
		long dt = b == null ? 0 : b[2] - a[2];
		vx = dt == 0 ? 0 : (b[0] - a[0]) * units / (float) dt;
		vy = dt == 0 ? 0 : (b[1] - a[1]) * units / (float) dt;
		points.clear();
	}

	public float getXVelocity() { return vx; }

	public float getYVelocity() { return vy; }
}
