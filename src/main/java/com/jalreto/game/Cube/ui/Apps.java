/*
 * Shows a horizontal strip of app icons under a banner bitmap. The strip drifts on its own and can
 * be dragged, and a short tap on an icon opens the market page for that icon's package name. A
 * single background thread polls until the API object holds a non-empty more-games list, then
 * fills the static pnames and urls arrays. Both onAction and onRender do nothing until both arrays
 * are set. reveal slides the strip vertically by blending dec_y from previous_y to target_y with
 * the timer.
 */
package com.jalreto.game.Cube.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.mmusia.MCommon;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.image.cache.Images;
import com.jalreto.mmusia.parser.data.ItemMoreGames;
import com.jalreto.mmusia.views.ImageViewEx;

public final class Apps extends GameObject {
	/**
	 * dec is the horizontal scroll offset in pixels. fdec and fx record dec and the touch x at the
	 * moment a drag began.
	 */
	float dec, fdec;
	int fx;
	/**
	 * anim is the time of the last auto-scroll step. Zero means timing restarts on the next frame.
	 */
	long anim = 0;
	public static final Bitmap moregames = Image.loadW(50, Game.getBufferWidth());
	public boolean is_small = true;
	
	/**
	 * dec_y is the vertical slide offset. A larger dec_y moves the banner and icons up the screen.
	 */
	float previous_y, target_y, dec_y;
	
	Timer timer;

	/**
	 * Note: the thread should be started only once, that's why it is static
	 */
	static Thread fetch_icons = null; 
	/**
	 * freezed is true while a press inside the strip is dragging it.
	 */
	boolean freezed;
	/**
	 * The fetch thread assigns these arrays only after both are fully filled. Readers check both
	 * for null before using them.
	 */
	private static String[] urls, pnames;
	
	public Apps() {
		super();
		
		dec_y = previous_y = target_y = -App.scale(200);
		timer = new Timer(400);
		
		x = 0;
		y = Game.getBufferHeight() - moregames.getHeight();
		w = Game.getBufferWidth();
		h = moregames.getHeight();
		freezed = false;

		// The thread reference is static, so only the first Apps instance starts it.
		if (fetch_icons == null) {
			final Context context = Game.getContext();
			fetch_icons = new Thread(new Runnable() {
				@Override
				public void run() {
					// Wait for the MoreGames array to be available
					ItemMoreGames[] gs = null;
					// Polls once per second and waits until the list exists and has at least one
					// entry.
					do {
						try { Thread.sleep(1000); } catch (Exception e) { }
						if (MMUSIA.api != null) gs = MMUSIA.api.moregames;
					} while (gs == null || gs.length == 0);

					String[] pnames = new String[gs.length]; 
					String[] urls = new String[gs.length];

					int i = 0;
					for (ItemMoreGames g : gs) {
						pnames[i] = g.pname;
						urls[i] = g.urlImg;
						// This call warms the shared drawable cache for each icon. The returned
						// bitmap is discarded.
						getIcon(context, urls[i]);
						i++;
						if (i >= pnames.length) break;
					}
					
					Apps.pnames = pnames;
					Apps.urls = urls;
				}
			});
			fetch_icons.start();
		}
	}

	public void reveal() {
		dec_y = previous_y = -App.scale(100);
		target_y = -App.scale(10);
		timer.start();
	}
	
	/**
	 * Returns the icon bitmap for url, or null when it is not yet cached or the cached drawable is
	 * not a BitmapDrawable. The cast exception is swallowed. On a cache miss, a copy stored on the
	 * device under the alphaNum-filtered name is loaded into the map. Otherwise an asynchronous
	 * fetch is requested, and later calls will find the result.
	 */
	public static Bitmap getIcon(Context context, String url) {
		// Check if the URL is already loaded
		String url2 = MCommon.alphaNum(url, "");
		if (!MCommon.drawableMap.containsKey(url) && Images.isExist(context, url2)) {
			MCommon.drawableMap.put(url, Images.loadImage(context, url2));
		} else if (!MCommon.drawableMap.containsKey(url)) {
			ImageViewEx.arthur_fetchDrawable(context, url, true);
		}
		
		// Get the bitmap
		Bitmap b = null;
		try {
			Drawable drawable = MCommon.drawableMap.get(url);
			b = ((BitmapDrawable) drawable).getBitmap();
		} catch (Exception e) {
		}
		return b;
	}
	
	@Override
	public void onAction() {
		// A release after a drag counts as a tap only if the finger ended less than scale(10)
		// pixels horizontally from where the press began.
		if(TouchScreen.eventUp && freezed) {
			// We need to check if it's a brutal touch or just a mis-firing
			if (Math.abs(TouchScreen.x - fx) < App.scale(10)) {
				// and we need to check if it's within our area or anything else
				if (intersectPoint(TouchScreen.x, TouchScreen.y)) {
					if (pnames == null || urls == null) return;
					
					float w = App.scale(88);
					float x = App.scale(20) - dec;
					// This uses the same slot layout as onRender, with slots 88 units wide. For
					// example, with scale as identity and dec=200, start=2 and x=20-200+176=-4, so
					// slot 2 spans -4 to 74.
					int start = (int) Math.floor(dec/w);
					int add = 0;
					while (start + add < 0) add += pnames.length;
					x += (int)w * start;
					int end = (int) Math.ceil((dec + Game.getBufferWidth()) / w);
					int selected_i = -1;
					int icons_width = App.scale(78);
					for (int i = start; i < end; ++i) {
						int j = (i + add) % pnames.length;
						boolean ok = TouchScreen.x >= x && TouchScreen.x <= x + icons_width;
						if (ok) { selected_i = j; break; }
						x += w;
					}
					
					// A tap in the 10-unit gap between icons selects nothing.
					if (selected_i >= 0 && pnames[selected_i] != null) {
						Game.showMarket(pnames[selected_i]);
					}
				}
			}
		}
		// While pressed inside the strip, dec follows the finger. Moving the finger 30 pixels left
		// raises dec by 30.
		if(TouchScreen.pressed && intersectPoint(TouchScreen.x, TouchScreen.y)) {
			anim = 0;
			if (!freezed) {
				fx = TouchScreen.x;
				fdec = dec;
			}
			freezed = true;
			dec = fdec + fx - TouchScreen.x;
		} else {
			// Resetting anim on release keeps the time spent dragging from being added as a jump.
			if (freezed) {
				freezed = false;
				anim = 0;
			}
			long now = SystemClock.elapsedRealtime();
			if (anim == 0) anim = now;
			// Auto-scroll advances 1 pixel per 100 ms elapsed since the last frame.
			float d = (now - anim)/100.f;
			dec += d;
			anim = now;
		}
	}

	@Override
	public void onRender() {
		if (pnames == null || urls == null) return;
		
		float t = timer.squared();
		dec_y = target_y * t + previous_y * (1 - t);
		int h = App.scale(78);
		float w = App.scale(10) + h;
		// The banner sits scale(55) plus the icon height above the bottom edge and rises with
		// dec_y.
		Game.drawBitmap(moregames, 0, Game.getBufferHeight() - (App.scale(55) + h) - dec_y);
		// y is updated on every render so that intersectPoint in onAction tests the strip's
		// current position.
		y = Game.getBufferHeight() - h - App.scale(10) - dec_y;
		float x = App.scale(20) - dec;
		int start = (int) Math.floor(dec/w);
		int add = 0;
		while (start + add < 0) add += pnames.length; // TODO optimise
		x += (int)w * start;
		int end = (int) Math.ceil((dec + Game.getBufferWidth()) / w);
		int icons_width = App.scale(78);
		Context context = Game.getContext();
		Rect rcSrc = new Rect();
		RectF rcDst = new RectF();

		for (int i = start; i < end; ++i) {
			int j = (i + add) % pnames.length;
			Bitmap b = null;
			if (urls[j] != null) b = getIcon(context, urls[j]);
			if (b != null) {
				rcSrc.set(0, 0, b.getWidth(), b.getHeight());
				// Each icon is drawn scale(78) wide and scale(10) less in height.
				rcDst.set(x, y, x + icons_width, y + icons_width - App.scale(10));
				Game.mCanvas.drawBitmap(b, rcSrc, rcDst, null);
			}
			x += w;
		}
	}
}
