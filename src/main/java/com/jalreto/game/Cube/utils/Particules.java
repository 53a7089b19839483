/*
 * Spawns and draws short-lived touch trail particles kept in parallel arrays that form a ring
 * buffer of N slots, so the oldest particle is overwritten once all slots are used. While the
 * screen is pressed, onAction adds three particles per frame near the finger, each aimed opposite
 * to the finger's movement since the previous frame. onRender replays every particle younger than
 * total_time from its stored start state and lifetime velocities.
 */
package com.jalreto.game.Cube.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public class Particules extends GameObject {
	private static final int N = 10000;
	private static final float total_time = 1000;

	private static final int size = App.scale(16);
	private static final Bitmap particules[] = { Image.load(54,
			size, size), Image.load(55, size, size),
			Image.load(53, size, size) };

	// next slot to fill in the circular particle buffer
	private int cursor = 0;

	Paint paint = new Paint();

	public int at(float _x, float _y) {
		float _vx = between(-100, 100, MyDebug.random.nextFloat());
		float _vy = between(-100, 100, MyDebug.random.nextFloat());
		return at(_x, _y, _vx, _vy);
	}

	/**
	 * The given direction only sets the heading. It is normalised, reversed and scaled to a 50 px
	 * travel over the lifetime, so (3, 4) becomes vx -30, vy -40. A zero vector skips the division
	 * and leaves the particle in place.
	 */
	public int at(float _x, float _y, float _vx, float _vy) {
		time[cursor] = SystemClock.elapsedRealtime();
		x[cursor] = _x;
		y[cursor] = _y;

		alpha[cursor] = 150;
		angle[cursor] = between(0, 360, MyDebug.random.nextFloat());

		float dv = (float) Math.sqrt(_vx * _vx + _vy * _vy);
		if (dv != 0) {
			_vx /= dv;
			_vy /= dv;
		}
		vx[cursor] = _vx * -50;
		vy[cursor] = _vy * -50;
		valpha[cursor] = -150;
		vangle[cursor] = between(-100, 100, MyDebug.random.nextFloat());

		kind[cursor] = 2;

		int current_id = cursor;
		cursor = (cursor + 1) % N;
		return current_id;
	}

	long[] time = new long[N];
	public int[] kind = new int[N];

	float[] x = new float[N];
	float[] y = new float[N];
	float[] angle = new float[N];
	float[] alpha = new float[N];

	float[] vx = new float[N];
	float[] vy = new float[N];
	float[] vangle = new float[N];
	float[] valpha = new float[N];

	/**
	 * Maps a value in [0, 1) linearly onto [min, max). For example, 0.25 between -100 and 100
	 * gives -50.
	 */
	private static float between(float min, float max, float value) {
		float range = max - min;
		return value * range + min;
	}

	int prevx, prevy;

	@Override
	public void onAction() {
		if (TouchScreen.eventDown) {
			prevx = TouchScreen.x;
			prevy = TouchScreen.y;
		}

		if (TouchScreen.pressed) {
			for (int i = 0; i < 3; i++) {

				int tx = TouchScreen.x;
				int ty = TouchScreen.y;

				tx +=  between(-10, 10, MyDebug.random.nextFloat());
				ty +=  between(-10, 10, MyDebug.random.nextFloat());

				this.at(tx, ty, TouchScreen.x - prevx, TouchScreen.y - prevy);
			}
			prevx = TouchScreen.x;
			prevy = TouchScreen.y;
		}
	}

	@Override
	public void onRender() {
		paint.setStyle(Paint.Style.FILL);
		long now = SystemClock.elapsedRealtime();
		for (int i = 0; i < N; i++) {

			long diff = now - time[i];
			if (diff > total_time)
				continue;

			// t runs from 0 to 1 over the lifetime. At t = 0.5, alpha is 150 - 75 = 75 and the
			// drawn size has shrunk from 16 to 12.
			float t = diff / total_time;

			Bitmap pb = particules[kind[i]];
			
			float px = x[i] + vx[i] * t;
			float py = y[i] + vy[i] * t;
			
			float psx = 8+8*(1f-t);
			float psy =  8+8*(1f-t);

			paint.setAlpha((int) (alpha[i] + valpha[i] * t));
			Game.drawBitmap(pb, (int) px, (int) py, (int) psx, (int) psy, paint);
			
		}
		
		
	}

}
