/*
 * An image button that uses one bitmap for all four background states and takes its size from that
 * bitmap. wiggle starts an endless horizontal sine oscillation around the last x passed to setX.
 */
package com.jalreto.game.Cube.ui;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.engine.Button;

public final class MySmallButton extends Button {
	public boolean wiggle = false;
	
	/**
	 * Square bitmaps scale(72) pixels on a side, shared by all instances.
	 */
	public static final Bitmap sound_on, sound_off;

	static {
		int s = App.scale(72);
		sound_on = Image.load(43, s, s);
		sound_off = Image.load(42, s, s);
	}
	
	/**
	 * rx is the rest x that the oscillation centres on.
	 */
	private float rx;
		
	public MySmallButton(Bitmap bmp, float x, float y) {
		super();
		setNinePatch(false);
		setBackgrounds(bmp,bmp,bmp,bmp);
		setX(x);
		setY(y);
		setW(bmp.getWidth());
		setH(bmp.getHeight());
	}
	
	public void wiggle() {
		wiggle(0);
	}
	private long start;
	public void wiggle(long delay) {
		// Nothing in this class sets wiggle back to false.
		wiggle = true;
		start = SystemClock.elapsedRealtime() + delay;
	}
	
	/**
	 * Keeps rx in step, so moving a wiggling button moves the centre of its swing.
	 */
	@Override
	public void setX(float x) {
		super.setX(x);
		this.rx = x;
	}
	
	@Override
	public void onAction() {
		super.onAction();
		if (wiggle) {
			long now = SystemClock.elapsedRealtime();
			// One sine period lasts 1500 ms with amplitude scale(5). With a delay, start lies in the
			// future, so the phase begins negative.
			float diff = 6.2831855f * (now - start) / 1500.f;
			this.x = rx + App.scale(5) * (float)Math.sin(diff);
		}
	}
}
