/*
 * Draws one of three bottom tab buttons, picking its images by index, and animates a press. While
 * the tab is not enabled, a touch inside its rect sets onClick and restarts a short timer.
 * onRender uses that timer both to slide the images vertically and to fade the front image over
 * the back one.
 */
package com.jalreto.game.Cube.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public final class Tab extends GameObject {
	
	/**
	 * Each tab image is a third of the buffer width less 5 scaled pixels; index must be 0, 1 or 2.
	 */
	private static final Bitmap thumb_on[] = {
		Image.loadWithWidth(R.drawable.miscs25, (Game.getBufferWidth() - App.scale(5)) / 3),
		Image.loadWithWidth(R.drawable.miscs08, (Game.getBufferWidth() - App.scale(5)) / 3),
		Image.loadWithWidth(R.drawable.miscs54, (Game.getBufferWidth() - App.scale(5)) / 3)
	};
	
	private static final Bitmap thumb[] = {
		Image.loadWithWidth(R.drawable.miscs26, (Game.getBufferWidth() - App.scale(5)) / 3),
		Image.loadWithWidth(R.drawable.miscs09, (Game.getBufferWidth() - App.scale(5)) / 3),
		Image.loadWithWidth(R.drawable.miscs55, (Game.getBufferWidth() - App.scale(5)) / 3)
	};
	
	public static final int h = thumb[0].getHeight(), w = thumb[0].getWidth();

	public boolean onClick;
	int index = -1;
	String text;
	public String name;

    private Timer timer;

	public Tab(String name, String text, int index, float x) {
		this.index = index;
		this.text = text;
		this.name = name;
		
		this.x = x;
		// The tab's top sits h above the buffer's bottom edge.
		this.y = Game.getBufferHeight() - h;
		
		this.timer = new Timer(200.0f);
	}

	@Override
	public void onAction() {
		// onClick is cleared each frame and set only while the tab is not enabled, so an enabled
		// tab never reports a click.
		onClick = false;
		if (!enabled) {
			onClick = TouchScreen.isInRect((int)x, (int)y, w, h);

			if (onClick) {
				timer.start();
			}
		}
	}

	@Override
	public void onRender() {
		// The offset is 20 scaled pixels times timer.overshoot() when not enabled and times its
		// complement when enabled, so the two states slide opposite ways.
		int a =  (int) (App.scale(20) * (!enabled ? timer.overshoot() : (1.0f - timer.overshoot()))); 
		
		// Back and front always come from opposite arrays, and the front fades in by
		// timer.squared(), crossfading the two looks.
		Bitmap[] img_back = !enabled ? thumb_on : thumb;
		Bitmap[] img_front = enabled ? thumb_on : thumb;
		
		Game.drawBitmap(img_back[index], x, y + a);
		
		Paint paint = new Paint();
		paint.setAlpha((int) (255 * timer.squared()));
		
		Game.drawBitmap(img_front[index], (int)x, (int)(y + a), paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(App.scale(35));
		paint.setColor(0xFF000000);
		paint.setTypeface(Font.main);
		
		Game.drawText(text, (int)x + w / 2, (int)y + a + App.scale(80), paint);
	}
}
