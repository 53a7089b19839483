package com.jalreto.game.engine;

import android.graphics.Typeface;

/**
 * Stand-in for the maker's 2D engine: a text drawn centred in its box.
 */
public class Label extends GameObject {
	private final Painter painter = new Painter();
	private String text = "";

	public Painter getPainter() { return painter; }

	public void setTypeface(Typeface tf) { painter.setTypeface(tf); }

	public void setSize(float size) { painter.setFontSize(size); }

	public void setText(String text) { this.text = text; }

	String getText() { return text; }

	public void setColor(int color) { painter.setFontColor(color); }

	public void setStrokeWidth(float w) { painter.setStrokeWidth(w); }

	/**
	 * The stand-in always centres the text in the box at its set size, so these change nothing.
	 */
	public void setAutoSize(boolean auto) {}

	public void setHorizontalAlign(byte align) {}

	public void setVerticalAlign(byte align) {}

	@Override
	public void onAction() {}

	@Override
	public void onRender() {
		painter.draw(text, x + w / 2f, y + h / 2f);
	}
}
