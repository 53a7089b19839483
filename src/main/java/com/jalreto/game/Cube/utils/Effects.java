/*
 * Mutable static switches for optional visual effects, all on by default.
 */
package com.jalreto.game.Cube.utils;

public class Effects {
	public static boolean transition = true;
	public static boolean particules = true;
	public static boolean path_anim = true;
	public static boolean stroke_text = true;
}
