/*
 * Holds the game's shared bitmaps as static constants, so every stage draws from the same
 * instances. Each is sized in design pixels converted by App.scale, or from the buffer width. The
 * cell bitmaps can also be looked up by index through cells, and the star strips by level through
 * star_left and star_right.
 */
package com.jalreto.game.Cube.utils;

import android.graphics.Bitmap;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.R;
import com.jalreto.game.engine.Game;

/**
 * Shared bitmaps load on first access to the class, so Game must already have a context and buffer
 * size.
 */
public class Sprites {

	/**
	 * Sixty design pixels square, so 90 x 90 on a 720 px buffer.
	 */
	public static final Bitmap play = Image.load(R.drawable.bundle38, App.scale(60), App.scale(60));
	/**
	 * No size is passed here, so any sizing is left to Image.load.
	 */
	public static final Bitmap hand = Image.load(R.drawable.hand);
	
	/**
	 * These four fields must stay above cells, since static initialisers run in textual order and
	 * cells would otherwise copy nulls.
	 */
	public static final Bitmap green = Image.load(R.drawable.cube_green);
	public static final Bitmap red = Image.load(R.drawable.cube_red);
	public static final Bitmap inactive = Image.load(R.drawable.cube_off);
	public static final Bitmap dangerous = Image.load(R.drawable.cube_dangerous);
	
	/**
	 * The order fixes each bitmap's index: 0 green, 1 red, 2 inactive, 3 dangerous.
	 */
	public static final Bitmap[] cells = {
		Sprites.green,
		Sprites.red,
		Sprites.inactive,
		Sprites.dangerous
	};

	// UI BUTTONS
	public static final Bitmap next_off = Image.load(R.drawable.gamepad_main71, App.scale(80), App.scale(80));
	public static final Bitmap next_on = Image.load(R.drawable.gamepad_main71, App.scale(80), App.scale(80));

	public static final Bitmap retry_off = Image.load(R.drawable.gamepad_main72, App.scale(80), App.scale(80));
	public static final Bitmap retry_on = Image.load(R.drawable.gamepad_main72, App.scale(80), App.scale(80));

	public static final Bitmap arrow_left = Image.loadWithHeight(R.drawable.uis17, App.scale(64));
	public static final Bitmap arrow_right = Image.loadWithHeight(R.drawable.uis18, App.scale(64));
	
	public static final Bitmap shadow = Image.loadW(R.drawable.gamepad_main53, App.scale(176));

	/**
	 * Three across with five gaps of scale(20), e.g. (480 - 100) / 3 = 126 when scale(20) is 20.
	 */
	public static final Bitmap small_cube = Image.loadW(R.drawable.stars16, (Game.getBufferWidth() - App.scale(20) * 5) / 3);
	/**
	 * At 720 px, scale(20) is 30, so each of the three is (720 - 150) / 3 = 190 wide.
	 */
	public static final Bitmap small_cube_blue = Image.loadW(R.drawable.stars17, (Game.getBufferWidth() - App.scale(20) * 5) / 3);
	public static final Bitmap small_cube_off = Image.loadW(R.drawable.stars18, (Game.getBufferWidth() - App.scale(20) * 5) / 3);
	
	/**
	 * Index 0 is null and levels are 1 to 5; Star uses length - 1 as its level count.
	 */
	public static final Bitmap star_left[] = {
		null, 
		Image.loadW(R.drawable.stars20, (Game.getBufferWidth() - App.scale(20) * 5) / 3),
		Image.loadW(R.drawable.stars21, (Game.getBufferWidth() - App.scale(20) * 5) / 3),
		Image.loadW(R.drawable.stars22, (Game.getBufferWidth() - App.scale(20) * 5) / 3),
		Image.loadW(R.drawable.stars23, (Game.getBufferWidth() - App.scale(20) * 5) / 3),
		Image.loadW(R.drawable.stars24, (Game.getBufferWidth() - App.scale(20) * 5) / 3)
	};
	
	/**
	 * Same layout as star_left: index 0 is null and levels 1 to 5 follow in drawable order.
	 */
	public static final Bitmap star_right[] = {
		null, 
		Image.loadW(R.drawable.stars26, (Game.getBufferWidth() - App.scale(20) * 5) / 3),
		Image.loadW(R.drawable.stars27, (Game.getBufferWidth() - App.scale(20) * 5) / 3),
		Image.loadW(R.drawable.stars28, (Game.getBufferWidth() - App.scale(20) * 5) / 3),
		Image.loadW(R.drawable.stars29, (Game.getBufferWidth() - App.scale(20) * 5) / 3),
		Image.loadW(R.drawable.stars30, (Game.getBufferWidth() - App.scale(20) * 5) / 3)
	};
}
