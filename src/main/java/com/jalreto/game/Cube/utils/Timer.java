/*
 * Tracks the time since start and turns it into progress clamped to [0, 1], optionally eased.
 * delta starts the clock lazily on first use, and stop makes the next call restart it.
 */
package com.jalreto.game.Cube.utils;

import android.os.SystemClock;

public class Timer {

	public Timer() {
		this(300f);
	}

	public Timer(float total) {
		total_time = total;
	}

	private float total_time = 0;
	private long start = 0;

	public void start() {
		start = SystemClock.elapsedRealtime();
	}

	public void stop() {
		start = 0;
	}

	public long delta() {
		long now = SystemClock.elapsedRealtime();
		if (start == 0)
			start = now;
		return now - start;
	}

	public float get() {
		float dt = delta() / total_time;
		if (dt < 0)
			dt = 0;
		if (dt > 1)
			dt = 1;
		return dt;
	}

	public float squared() {
		float dt = get();
		return dt * dt;
	}

	/**
	 * Eases out with an overshoot: at half progress it returns 1.125, then it settles to 1.
	 */
	public float overshoot() {
		float t = get();
		t = 1 - t;
		float tension = 2f;
		float s = (tension + 1) * t * t * t - tension * t * t;
		return 1 - s;
	}

}
