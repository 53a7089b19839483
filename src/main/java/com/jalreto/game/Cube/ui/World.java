/*
 * Draws one selectable world row: a title with a pressed effect and two gauge stars, green and
 * red, each with a percent label centered on it. refresh loads the totals from ModeChallenge and
 * hands them to the stars, which animate, and to the labels. setX and setY place the stars and
 * labels relative to the row, so the row must be moved through them for its children to follow.
 * While the row is held, its timer drives the stars' fake_percent and the title's drop.
 */
package com.jalreto.game.Cube.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public final class World extends GameObject {

	public boolean onClick;
	private boolean over;

	Paint paint = new Paint();
	Paint stroke;

	static final int width = Game.getBufferWidth() - App.scale(120);
	
	static final Bitmap bg = Image.loadW(R.drawable.button_big_normal_off, width);
	
	Timer timer;
	Star stars[];
	private PercentLabel percent_green;
	private PercentLabel percent_red;

	public int index;

	public World(int index) {

		paint.setColor(0x55FFFFFF);
		paint.setColor(0xFFFFFFFF);
		paint.setTypeface(Font.main);
		paint.setTextSize(App.scale(100));
		paint.setTextAlign(Paint.Align.CENTER);
		// stroke copies the text settings and becomes a black outline drawn under each text pass.
		stroke = new Paint(paint);
		stroke.setStyle(Paint.Style.FILL_AND_STROKE);
		stroke.setColor(0xFF000000);
		stroke.setStrokeWidth(App.scale(6));
		
		timer = new Timer(1000.0f);

		this.index = index;

		setW(Game.getBufferWidth());
		setH(App.scale(220));

		stars = new Star[] { 
				new Star(true, true), 
				new Star(true, false) };

		// Starting both gauges at 0 makes the first refresh animate up from empty.
		stars[1].is_gauge = stars[0].is_gauge = true;
		
		int w = App.scale(150);
		stars[0].setSize(w, w);
		stars[1].setSize(w, w);
		stars[0].setPercent(0.0f);
		stars[1].setPercent(0.0f);
		
		percent_green = new PercentLabel();
		percent_red = new PercentLabel();
		

		percent_green .setW(App.scale(50));
		percent_red.setW(App.scale(50));

		percent_green .setColor(0xFFC4D021);
		percent_red.setColor(0xFFE68400);
	}
	
	public void refresh(){
		float v0 =  ModeChallenge.getTotalPercent(index, "green");
		float v1 =  ModeChallenge.getTotalPercent(index, "red");
		
		stars[0].setPercent(v0);
		stars[1].setPercent(v1);
		percent_green.setPercent(v0);
		percent_red.setPercent(v1);
	}

	@Override
	public void setX(float newX) {
		super.setX(newX);
		
		// Stars center at a quarter and three quarters of the left three-quarter width: for w
		// 1080, ww is 810 and centers fall at x + 202 and x + 607.
		int ww = w * 3 / 4; 
		
		stars[0].setX(x + ww * 1 / 4 - stars[0].getW() / 2);
		stars[1].setX(x + ww * 3 / 4 - stars[1].getW() / 2);
		percent_green.setX(stars[0].getX() + (stars[0].getW() - percent_green.getW()) / 2.0f);
		percent_red.setX(stars[1].getX() + (stars[1].getW() - percent_red.getW()) / 2.0f);
	}

	@Override
	public void setY(float newY) {
		super.setY(newY);
		
		// Stars sit a fixed 25 pixels above the row top, and each label is centered on its star.
		stars[0].setY(y - 25);
		stars[1].setY(y - 25);
		percent_green.setY(stars[0].getY() + (stars[0].getH() - percent_green.getH()) / 2.0f);
		percent_red.setY(stars[1].getY() + (stars[1].getH() - percent_red.getH()) / 2.0f);
	}

	@Override
	public void onAction() {
		stars[0].onAction();
		stars[1].onAction();
		
		percent_green.onAction();
		percent_red.onAction();

		over = TouchScreen.isInRect((int)x, (int)y, w, h);
		// onClick is true on the frame the touch is released inside the row, before over is
		// cleared below.
		onClick = TouchScreen.eventUp && over;
		
		// The timer starts once per press, while it reads 0; after that fake_percent follows its
		// value each frame.
		if (TouchScreen.pressed && over && timer.get() == 0.0f) {
			timer.start();
		}

		if (TouchScreen.pressed && over) {
			stars[0].fake_percent = timer.get();
			stars[1].fake_percent = timer.get();
		}
		
		// Releasing counts as leaving, so the timer stops and the light fill resets whether the
		// finger lifts inside or outside.
		if (!TouchScreen.pressed) { 
			over = false;
		}
		
		if (!over) {
			timer.stop();
			stars[0].fake_percent = 0.0f;
			stars[1].fake_percent = 0.0f;
			over = false;
		}
	}

	@Override
	public void onRender() {
		int w = this.w * 3 / 4; 
		
		Game.drawBitmap(bg, x + (w - bg.getWidth()) / 2.0f, y + h - bg.getHeight());
		
		String text = Game.getResString(R.string.res_world) + " "
				+ (index + 1);

		float by = y + h - App.scale(17);
		// dy is 7 scaled pixels at timer 0, half that at 0.0625 and 0 from 0.125 on, so the white
		// title moves up onto its dark copy as a press begins.
		float dy =  (1.0f - Math.min(1.0f, timer.get() * 8)) * App.scale(7);
		
		paint.setColor(0xFF02356E);

		// Each pass draws the black outline first and the fill over it.
		Game.mCanvas.drawText(text, x + w / 2, by, stroke);
		Game.mCanvas.drawText(text, x + w / 2, by, paint);
		
		paint.setColor(0xFFFFFFFF);
		Game.mCanvas.drawText(text, x + w / 2, by + dy, stroke);
		Game.mCanvas.drawText(text, x + w / 2, by + dy, paint);
		
		stars[0].onRender();
		stars[1].onRender();

		percent_green.onRender();
		percent_red.onRender();
	}
}
