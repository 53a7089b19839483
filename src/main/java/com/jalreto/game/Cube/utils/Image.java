/*
 * Loads bitmap resources and resizes them, retrying a load or a scale once after System.gc() when
 * the first attempt returns null.
 */
package com.jalreto.game.Cube.utils;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;

public class Image {

	public static Bitmap load(int resId)
	{
		Bitmap bmp = Game.loadBitmap(resId);
		if (bmp == null)
		{
			System.gc();
			bmp = Game.loadBitmap(resId);
		}
		return bmp;
	}

	public static Bitmap scaled(int resId, Bitmap bmp, int w, int h)
	{
		// A bitmap already at the requested size is returned as is, with no new bitmap made.
		if (bmp.getWidth() != w || bmp.getHeight() != h)
		{
			Bitmap scaled = Bitmap.createScaledBitmap(bmp, w, h, true);

			if (scaled == null)
			{
				System.gc();
				scaled = Bitmap.createScaledBitmap(bmp, w, h, true);
				return scaled;
			}
			return scaled;
		}
		return bmp;
	}

	public static Bitmap load(int resId, int w, int h)
	{
		Bitmap bmp = load(resId);
		bmp = scaled(resId, bmp, w, h);
		return bmp;
	}
	
	public static Bitmap loadW(int resId, int w) {
		return loadWithWidth(resId, w); 
	}
	
	public static Bitmap loadWithWidth(int resId, int w)
	{
		Bitmap bmp = load(resId);
		// Height follows the aspect ratio with integer division: a 400 by 200 bitmap at width 300
		// becomes 300 by 150.
		int h = bmp.getHeight() * w / bmp.getWidth();
		bmp = scaled(resId, bmp, w, h);
		return bmp;
	}

	public static Bitmap loadWithHeight(int resId, int h)
	{
		Bitmap bmp = load(resId);
		int w = bmp.getWidth() * h / bmp.getHeight();
		bmp = scaled(resId, bmp, w, h);
		return bmp;
	}
}
