/*
 * Turns a hue, lightness and saturation into an opaque colour int; hl fixes the saturation at 1.
 */
package com.jalreto.game.Cube;

import android.graphics.Color;

/**
 * HSL colours: hue in degrees, lightness and saturation from 0 to 1, as opaque ARGB.
 */
public final class Colors {

	public static int hl(int hue, float lightness) {
		return hls(hue, lightness, 1f);
	}

	public static int hls(int hue, float lightness, float saturation) {
		float c = (1f - Math.abs(2f * lightness - 1f)) * saturation;
		// Negative hues wrap: -60 becomes 300, which is sector 5. Hue 120 at lightness 0.5 gives c
		// 1, x 0 and m 0, which is pure green.
		float h = ((hue % 360) + 360) % 360 / 60f;
		float x = c * (1f - Math.abs(h % 2f - 1f));
		float m = lightness - c / 2f;
		float r = 0, g = 0, b = 0;
		switch ((int) h) {
		case 0: r = c; g = x; break;
		case 1: r = x; g = c; break;
		case 2: g = c; b = x; break;
		case 3: g = x; b = c; break;
		case 4: r = x; b = c; break;
		default: r = c; b = x; break;
		}
		return Color.rgb(Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255));
	}
}
