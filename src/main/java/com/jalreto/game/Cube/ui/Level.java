/*
 * Draws one level tile: a dim cube, a coloured cube faded in by the enabled fraction, star frames
 * on the left and right for the green and red star fractions, and the outlined level number. One
 * 2-second timer drives the star fractions and the enabled fraction. Each change records the
 * current values as the start point, so the animation continues from wherever it currently is.
 * onClick is refreshed every frame in onAction, and callers read it afterwards.
 */
package com.jalreto.game.Cube.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Sprites;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public final class Level extends GameObject {
	public int world, level, index;
	
	public float percent_left;
	private float target_percent_left, previous_percent_left;
	public float percent_right;
	private float target_percent_right, previous_percent_right;
	/**
	 * Three tiles and four margins span the buffer width. For example, a width of 1080 with margin
	 * 10 gives (1080-40)/3 = 346.
	 */
	public static final int w, h, margin;
	
	private float enabled, target_enabled, previous_enabled;
	private Timer timer;
	
	public boolean onClick;
	
	/**
	 * Restarts the shared timer, so both star fractions also blend again from their recorded start
	 * values.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		previous_enabled = this.enabled;
		target_enabled = enabled ? 1 : 0;
		timer.start();
	}
	
	/**
	 * Reads the stored green and red star values for this world and level, then animates toward
	 * them.
	 */
	public void setPercent() {
		float left = ModeChallenge.getStarsGreen(world, level);
		float right = ModeChallenge.getStarsRed(world, level);

		setPercent(left,right);
	}
	
	private void setPercent(float percent_left, float percent_right) {
		timer.start();
		previous_percent_left = this.percent_left;
		previous_percent_right = this.percent_right;
		target_percent_left = percent_left;
		target_percent_right = percent_right;
	}
	
	static {
		margin = App.scale(10);
		w = (Game.getBufferWidth() - margin * 4) / 3;
		h = Sprites.small_cube.getHeight();
	}
	
	/**
	 * The constructor calls setPercent while the fractions are still zero, so the stars grow from
	 * empty over the first two seconds.
	 */
	public Level(int world, int level) {
		super();
		this.world = world;
		this.level = level;
		this.index = ModeChallenge.indexOf(world, level);
		setH(h);
		setW(w);
		timer = new Timer(2000);
		setPercent();
	}
	
	@Override
	public void onAction() {
		// onClick is true only on the frame where a release lands inside the tile.
		onClick = TouchScreen.eventUp && TouchScreen.isInRect((int)x, (int)y, w, h);
		float t = timer.get();
		percent_left = (1 - t) * previous_percent_left + target_percent_left * t;
		percent_right = (1 - t) * previous_percent_right + target_percent_right * t;
		enabled = (1 - t) * previous_enabled + target_enabled * t;
	}

	@Override
	public void onRender() {
		Paint paint = new Paint();
		paint.setTypeface(Font.main);
		paint.setTextSize(App.scale(80));
		paint.setTextAlign(Paint.Align.CENTER);

		// ax is the offset that centres the cube bitmap horizontally within the tile width.
		float ax = (w - Sprites.small_cube.getWidth()) / 2.f;
		Bitmap cube_off = Sprites.small_cube_off;
		Bitmap cube = Sprites.small_cube;
		// The level at the current challenge index uses the blue cube while it is enabled at all.
		if (enabled > 0 && index == ModeChallenge.currentIndex()) {
			cube = Sprites.small_cube_blue;
		}
		
		Game.drawBitmap(cube_off, x + ax, y);
		if (enabled != 0) {
			paint.setAlpha((int) (255 * enabled));
			Game.mCanvas.drawBitmap(cube, x + ax, y, paint);

			// Chooses the last star frame to show. With 5 frames and a fraction of 0.6, ceil(4 ×
			// 0.6) = 3. The result is clamped to a valid index.
			int i = (int) Math.ceil((Sprites.star_left.length - 1) * percent_left);
			i = Math.max(i, 0);
			i = Math.min(i, Sprites.star_left.length - 1);
			int j = (int) Math.ceil((Sprites.star_right.length - 1) * percent_right);
			j = Math.max(j, 0);
			j = Math.min(j, Sprites.star_right.length - 1);
			
			if (i > 0) {
				// Frames 1 to i-1 are drawn fully opaque. Frame 0 is never drawn.
				for (int k = 2; k <= i; ++k) {
					Game.drawBitmap(Sprites.star_left[k - 1], x + ax, y);
				}
				int len = Sprites.star_left.length - 1;
				// Frame i is drawn at full alpha when the fraction is in the upper half of its
				// step and at 127 otherwise. For example, with 4 steps and 0.6, 3 - 2.4 = 0.6,
				// floor(1.2) = 1, and the alpha is 127.
				paint.setAlpha((int) (255 - 255 / 2.f * Math.floor(2 * (i - percent_left * len))));
				Game.mCanvas.drawBitmap(Sprites.star_left[i], x + ax, y, paint);
			}

			if (j > 0) {
				for (int k = 2; k <= j; ++k) {
					Game.drawBitmap(Sprites.star_right[k - 1], x + ax, y);
				}
				int len = Sprites.star_right.length - 1;
				paint.setAlpha((int) (255 - 255 / 2.f * Math.floor(2 * (j - percent_right * len))));
				Game.mCanvas.drawBitmap(Sprites.star_right[j], x + ax, y, paint);
			}
			
			paint.setColor(Color.WHITE);
			String txt = "" + (level + 1);
			Rect bounds = new Rect();
			paint.getTextBounds(txt, 0, txt.length(), bounds);
			// bounds.top is negative for glyphs above the baseline, so subtracting it aligns the
			// top of the text with the top of the tile.
			int y = (int)(this.y - bounds.top);
			int x = (int)(this.x + w/2.f);
			// The black copy drawn first with stroke width scale(7) shows around the white fill as
			// an outline.
			Paint stroke = new Paint(paint);
			stroke.setColor(Color.BLACK);
			stroke.setStrokeWidth(App.scale(7));
			stroke.setStyle(Paint.Style.FILL_AND_STROKE);
			Game.drawText(txt, x, y, stroke);
			Game.drawText(txt, x, y, paint);
		}
	}
}
