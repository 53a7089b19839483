package com.jalreto.game.engine;

/**
 * Stand-in for the maker's 2D engine: the touch of the current frame, in buffer coordinates. The
 * events last one frame; pressed lasts while the finger is down.
 */
public class TouchScreen {
	public static int x, y;
	public static boolean pressed, eventDown, eventUp, eventMoving;

	/**
	 * True while a touch, or its release in this frame, lies inside the rectangle.
	 */
	public static boolean isInRect(int rx, int ry, int w, int h) {
		return (pressed || eventUp) && x >= rx && x < rx + w && y >= ry && y < ry + h;
	}
}
