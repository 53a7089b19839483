/*
 * Holds one shared Random and one shared Paint for common use.
 */
package com.jalreto.game.Cube;

import android.graphics.Paint;

import java.util.Random;

public final class MyDebug {

	public static Random random = new Random();
	public static Paint paint = new Paint();
	
}
