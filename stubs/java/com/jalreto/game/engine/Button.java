package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * Stand-in for the maker's 2D engine: a box with a background per state and a label. onClick is
 * true in the frame a touch is released inside the visible button.
 */
public class Button extends GameObject {
	public boolean onClick;
	public boolean visible = true;
	private boolean pressed;
	private final Label label = new Label();
	private final Bitmap[] backgrounds = new Bitmap[4];

	public void setVisible(boolean visible) { this.visible = visible; }

	public void setWidth(int w) { setW(w); }

	public void setHeight(int h) { setH(h); }

	public int getWidth() { return getW(); }

	public void setText(String text) { label.setText(text); }

	public void setText(int resId) { label.setText(Game.getResString(resId)); }

	public String getText() { return label.getText(); }

	public void setTextColor(int color) { label.setColor(color); }

	public void setTypeface(Typeface tf) { label.setTypeface(tf); }

	public void setTextSize(float size) { label.setSize(size); }

	public Painter getPainter() { return label.getPainter(); }

	public Label getLabel() { return label; }

	/**
	 * The stand-in always stretches the backgrounds over the box.
	 */
	public void setNinePatch(boolean ninePatch) {}

	/**
	 * Backgrounds for the normal, pressed, focused and disabled states; this stand-in draws the
	 * first two.
	 */
	public void setBackgrounds(Bitmap normal, Bitmap pressed, Bitmap focused, Bitmap disabled) {
		backgrounds[0] = normal;
		backgrounds[1] = pressed;
		backgrounds[2] = focused;
		backgrounds[3] = disabled;
	}

	@Override
	public void onAction() {
		boolean inside = visible && intersectPoint(TouchScreen.x, TouchScreen.y);
		pressed = inside && TouchScreen.pressed;
		onClick = inside && TouchScreen.eventUp;
	}

	@Override
	public void onRender() {
		if (!visible) {
			return;
		}
		Bitmap bg = backgrounds[pressed ? 1 : 0];
		if (bg != null) {
			Game.mCanvas.drawBitmap(bg, null, new RectF(x, y, x + w, y + h), null);
		}
		label.setX(x);
		label.setY(y);
		label.setSize(w, h);
		label.onRender();
	}
}
