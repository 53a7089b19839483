package com.jalreto.game.engine;

/**
 * Stand-in for the maker's 2D engine: a box on the back buffer that acts and renders once a frame.
 */
public abstract class GameObject {
	public float x, y;
	public int w, h;
	public boolean enabled;

	public abstract void onAction();

	public abstract void onRender();

	public void setX(float x) { this.x = x; }

	public void setY(float y) { this.y = y; }

	public void setW(int w) { this.w = w; }

	public void setH(int h) { this.h = h; }

	public float getX() { return x; }

	public float getY() { return y; }

	public int getW() { return w; }

	public int getH() { return h; }

	public void setSize(int w, int h) {
		setW(w);
		setH(h);
	}

	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	public boolean intersectPoint(int px, int py) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}
}
