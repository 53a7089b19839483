/*
 * Draws one star, either as a vertical gauge that fills from the bottom or as up to five layered
 * star images, and animates its fill value. setPercent records the displayed value as the start
 * and restarts the timer. Each onAction blends start and target by the timer value into percent,
 * and onRender reads percent to clip or pick images. fake_percent, set from outside, adds a
 * lighter fill above the true one in gauge mode.
 */
package com.jalreto.game.Cube.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.Cube.utils.Sprites;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public final class Star extends GameObject {

	private static final Bitmap star_green = Image.load(R.drawable.stars57, App
			.scale(200), App.scale(200));
	private static final Bitmap star_red = Image.load(R.drawable.stars58, App
			.scale(200), App.scale(200));
	private static final Bitmap star_green_light = Image.load(R.drawable.stars55,
			App.scale(200), App.scale(200));
	private static final Bitmap star_red_light = Image.load(R.drawable.stars59, App
			.scale(200), App.scale(200));
	private static final Bitmap star_off = Image.load(R.drawable.gauge_surreal_node,
			App.scale(200), App.scale(200));

	/**
	 * Index 0 is null so that index n holds the image for n stars; rendering reads only indices 1
	 * to 5.
	 */
	private static final Bitmap stars_green[] = { null, Image.load(R.drawable.stars43),
			Image.load(R.drawable.stars44), Image.load(R.drawable.stars45),
			Image.load(R.drawable.stars46), Image.load(R.drawable.stars47), };

	private static final Bitmap stars_red[] = { null, Image.load(R.drawable.stars48),
			Image.load(R.drawable.stars49), Image.load(R.drawable.stars50),
			Image.load(R.drawable.stars51), Image.load(R.drawable.stars52), };

	Bitmap star_on;
	Bitmap star_on_light;
	public boolean is_gauge = false;
	boolean state;
	boolean is_green;

	private float target_percent;
	private float previous_percent;
	private float percent = 0.0f;

	public float fake_percent = 0.0f;

	Paint paint = new Paint();

	private Timer timer = new Timer(2000.0f);

	public Star(boolean state, boolean is_green) {
		this.state = state;
		this.is_green = is_green;
		
		// Until setPercent is first called, onAction blends from 1 toward a target of 0.
		previous_percent = 1.0f;

		star_on = is_green ? star_green : star_red;
		star_on_light = is_green ? star_green_light : star_red_light;

		super.setW(star_off.getWidth());
		super.setH(star_off.getHeight());

		setW(star_off.getWidth());
		setH(star_off.getHeight());
	}

	public float percent() {
		return target_percent;
	}

	/**
	 * Starting from the displayed percent, not the old target, lets a value set mid-animation
	 * carry on without a jump.
	 */
	public void setPercent(float v) {
		previous_percent = percent;
		target_percent = v;
		timer.start();
	}

	/**
	 * Zeroing all three values makes the star show empty at once, with no animation.
	 */
	public void resetPercent() {
		previous_percent = target_percent = percent = 0.0f;
	}
	
	public void setState(boolean v) {
		state = v;
	}

	@Override
	public void onAction() {
		float c = timer.get();
		// With c at 0 this gives previous_percent and at 1 target_percent; c of 0.5 between 0.2
		// and 0.6 gives 0.4.
		percent = previous_percent * (1.0f - c) + target_percent * c;
	}

	@Override
	public void onRender() {
		// draw off state
		
		Game.drawBitmap(Sprites.shadow,
				(int) x + (w - Sprites.shadow.getWidth()) / 2, (int) y + h - Sprites.shadow.getHeight() * 2 / 3);
		Game.drawBitmap(star_off, (int) x, (int) y, w, h);

		// draw on state as a gauge
		if (is_gauge) {
			if (state) {
				
				
				// The fill runs over the height less a scaled 20 of padding at the top and at the
				// bottom.
				final int p = App.scale(20);
				final int hh = h - p * 2;
				final float yy = y + p;
				
				// fake color
				RectF rf = new RectF(x, yy + hh
						* (1 - (percent + (1 - percent) * fake_percent)) - App.scale(5), x
						+ w, yy + hh);

				// Saving first lets restore drop both clips. The light bitmap shows percent plus
				// fake_percent of the unfilled rest, reaching 5 scaled pixels higher, so percent
				// 0.5 with fake_percent 0.5 fills 0.75 of hh.
				Game.mCanvas.save();
				Game.mCanvas.clipRect(rf);
				Game.drawBitmap(star_on_light, (int) x, (int) y, w, h);
				// end fake color
				
				// true color
				rf.set(x, yy + hh * (1 - percent), x + w, yy + hh);
				// clipRect intersects with the light clip, so the true color covers only the
				// bottom percent of hh; 0.25 of an hh of 100 clips from yy + 75 down.
				Game.mCanvas.clipRect(rf);
				Game.drawBitmap(star_on, (int) x, (int) y, w, h);
				// end true color
				
				Game.mCanvas.restore();
			}
		}else {
			Bitmap stars[] = is_green ? stars_green : stars_red;
			

			
			// ceil counts a partly reached star as shown: percent 0.5 over five images gives 2.5,
			// so len is 3, then kept within 0 to 5.
			int len = Math.max((int) Math.ceil((stars.length - 1) * percent), 0);
			len = Math.min(len, stars.length - 1);
			
			if (len > 0) {
				
				paint.setAlpha(255);
				// i starts at 2, so stars[i - 1] draws indices 1 to len - 1 fully opaque, leaving
				// the last for the fade.
				for (int i = 2; i <= len; i++) {
					Game.drawBitmap(stars[i - 1], (int) x, (int) y, w, h, paint);
				}
	
				// sl is 5 because Sprites.star_left also has six entries, so it must keep the same
				// length as stars_green and stars_red.
				int sl = Sprites.star_left.length - 1;
				// The last star fades by how far percent falls short of it: with sl 5, percent 0.5
				// and len 3 give 255 - 0.5 * 255, an alpha of 127.
				int a = (int) (255.0f - (len - percent * sl) * 255.0f);
				paint.setAlpha(a);
				Game.drawBitmap(stars[len], (int) x, (int) y, w, h, paint);
			}
		}
		
	}
}
