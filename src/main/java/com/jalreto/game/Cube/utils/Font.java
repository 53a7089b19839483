/*
 * Loads the main typeface and fits text sizes to a box by binary search. makeSize refits a
 * button's text only for the listed languages, shrinking the box to three quarters for "ja". Both
 * size overloads share the static bounds Rect, and the Typeface overload also shares the static
 * Paint.
 */
package com.jalreto.game.Cube.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalreto.game.Cube.App;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;

public class Font {

	public static final Typeface main = Typeface.createFromAsset(Game.getContext().getAssets(), "prolamina2.ttf");

	public static final Typeface secondary = main; 
	private static final Rect bounds = new Rect();
	private static final Paint paint = new Paint();
	
	public static void makeSize(Button b) {
		makeSize(b, b.getPainter().getFontSize());
	}
	
	public static void makeSize(Button b, float v) {
		if (App.lang("zhcn") 
				|| App.lang("zhtw") 
				|| App.lang("ja")
				|| App.lang("ko")
				|| App.lang("ar")
				|| App.lang("hi")
		) {
			int w = b.getW(), h = b.getH();
			if (App.lang("ja")) {
				w = w * 3 / 4;
				h = h * 3 / 4;
			}
			float size = Font.size(b.getPainter().getFillPaint(), v, b.getText(), w, h);
			b.setTextSize(size);
		}
	}
	
	// binary search for the largest text size fitting in the given bounds
	public static float size(Paint bold, float v, String txt, int max_width, int max_height) {
		
		int len = txt.length();
		// Sizes are searched unscaled from 0 to twice v, and the first probe tries 2v itself.
		float low = 0, high = v * 2, i = high;
		
		while (true) {
			bold.setTextSize(App.scale(i));
			bold.getTextBounds(txt, 0, len, bounds);
			
			// A limit of 0 or less turns off the check for that dimension.
			if ((max_width > 0 && bounds.width() > max_width) 
					|| (max_height > 0 && bounds.height() > max_height)) {
				high = i;
			} else {
				low = i;
			}
			i = (high + low) / 2;
			// The search stops once the gap is at most one unscaled unit; low is the largest probe
			// that fitted, or 0 if none did, and the paint keeps the last probed size.
			if (high - low <= 1) {
				break;
			}
		}
		
		return App.scale(low);
	}
	
	public static float size(Typeface arial_bold, float v, String txt, int max_width, int max_height) {
		paint.setTypeface(arial_bold);
		return size(paint, v, txt, max_width, max_height);
	}
}
