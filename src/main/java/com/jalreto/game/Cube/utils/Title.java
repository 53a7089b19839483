/*
 * Draws a screen title centred near the top: the logo bitmap when the text is "Cube", otherwise
 * the text as layered outlines under a coloured fill. Colours are recomputed from Background.hue
 * on every render, so the title follows hue changes. The text size is fitted through Font.size
 * when the title is constructed and whenever setText swaps the string.
 */
package com.jalreto.game.Cube.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Colors;
import com.jalreto.game.Cube.ui.Background;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Title extends GameObject {
	static final int width = App.scale(440);
	static final Bitmap logo = Image.loadWithWidth(47, width);

	private String text;

	Paint paint, shadow, stroke, stroke_dark;

	public void setText(int text) {
		this.text = Game.getResString(text);
		setTextSize(Font.size(paint, 160, this.text, Game.getBufferWidth()
				- App.scale(40), App.scale(100)));
	}

	public Title(int text) {
		this(Game.getResString(text));
	}

	/**
	 * shadow, stroke and stroke_dark are copies of paint, so they share its typeface, scale and
	 * centre alignment. setTextSize keeps the sizes of all four equal.
	 */
	public Title(String text) {
		this.text = text;

		paint = new Paint();
		paint.setTextScaleX(1.25f);
		paint.setTypeface(Font.secondary);
		paint.setTextSize(App.scale(200));
		paint.setTextAlign(Paint.Align.CENTER);

		stroke = new Paint(paint);
		stroke.setStyle(Paint.Style.FILL_AND_STROKE);
		stroke.setStrokeWidth(App.scale(7));

		shadow = new Paint(stroke);
		shadow.setColor(Color.BLACK);
		shadow.setStrokeWidth(App.scale(7));

		stroke_dark = new Paint(stroke);

		int hue = Background.hue;
		int c = Colors.hls(hue, 0.9f, 1);
		paint.setColor(c);
		stroke_dark.setColor(Colors.hls(hue, 0.7f, 0.7f));

		this.x = Game.getBufferWidth() / 2;
		this.y = App.scale(120);

		setTextSize(Font.size(paint, 160, this.text, Game.getBufferWidth()
				- App.scale(40), App.scale(100)));
	}

	public void setTextSize(float s) {
		shadow.setTextSize(s);
		stroke.setTextSize(s);
		stroke_dark.setTextSize(s);
		paint.setTextSize(s);
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		int hue = Background.hue;
		int c = Colors.hls(hue, 0.9f, 1);
		paint.setColor(c);
		stroke_dark.setColor(Colors.hls(hue, 0.7f, 0.7f));

		if (text.equals("Cube")) {
			x = Game.getBufferWidth() - logo.getWidth();
			x /= 2;
			Game.drawBitmap(logo, x, y);

		} else {
			// The outline layers sit 4 scaled pixels lower than the fill drawn last, which gives
			// the text a raised look.
			Game.mCanvas.drawText(text, x, y + App.scale(4), shadow);
			Game.mCanvas.drawText(text, x, y + App.scale(4), stroke);
			Game.mCanvas.drawText(text, x, y + App.scale(4), stroke_dark);
			Game.mCanvas.drawText(text, x, y, paint);
		}
	}

}
