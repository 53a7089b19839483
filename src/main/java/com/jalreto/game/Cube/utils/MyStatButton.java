/*
 * A full-width stat row on a scaled background image, showing a label on the left and an animated
 * score with postfix on the right. setScore starts a count from the displayed score, onAction
 * steps the displayed score along the timer, and onRender centers each text in its part.
 */
package com.jalreto.game.Cube.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.Cube.App;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;

public class MyStatButton extends Button {

	private long previous_score;
	private long target_score;
	long score;
	String text;
	String postfix;
	 
	private Timer timer;

	public void setScore(long score) {
		// Repeating the current target does not restart the count.
		if (score != target_score) {
			previous_score = this.score;
			target_score =  score; 
			timer.start();
		}
	}

	public MyStatButton(String text, long score, String postfix, int res) {
		super();

		int p = App.scale(20);
		int w = Game.getBufferWidth() - p * 2;
		
		Bitmap img = Image.loadWithWidth(res, w);

		super.setNinePatch(false);
		super.setBackgrounds(img, img, img, img);

		super.setW(img.getWidth());
		super.setH(img.getHeight());
		super.setX(p);
		
		this.text = text;
		this.postfix = postfix;

		timer = new Timer(1000.0f);

		// target_score starts at 0, so a nonzero initial score counts up from 0 and a zero score
		// does not animate.
		setScore(score);
	}

	@Override
	public void onAction() {
		super.onAction();
		float a = timer.get();
		this.score = (long) ((1.0f - a) * previous_score + target_score * a);
	}

	@Override
	public void onRender() {
		super.onRender();

		Paint p = new Paint();
		p.setTypeface(Font.main);
		p.setTextSize(App.scale(60));

		
		// The left part takes 324/568 of the width: for w 568 the label centers at 162 and the
		// score at 568 - 122 = 446, the middle of the right part.
		int ww = this.w * 324 / 568;
		int ww2 = ww / 2;
		int ww1 = (this.w - ww) / 2;
		
		p.setColor(0xFF000000);
		
		p.setTextAlign(Paint.Align.CENTER);
		 
		Paint stroke  = new Paint(p); 
		stroke.setStyle(Paint.Style.FILL_AND_STROKE);
		stroke.setStrokeWidth(App.scale(8));

		Rect bounds = new Rect();
		p.getTextBounds(this.text, 0, this.text.length(), bounds);
		
		int p3 = App.scale(5); 
		
		// bounds.top is negative, so subtracting it puts the baseline where the text is centered
		// in the height less 5 scaled pixels.
		int h2 =  (this.h - p3 - bounds.height()) / 2 - bounds.top; 
		
		// left text
		Game.drawText(this.text, (int)x + ww2, (int)y + h2, p); 
		
		// right text
		String txt_score = "" + this.score + " " + postfix;

		p.getTextBounds(txt_score, 0, txt_score.length(), bounds);
		int h3 =  (this.h - p3 - bounds.height()) / 2 - bounds.top; 

		p.setColor(0xFFFFFFFF); 
		Game.drawText(txt_score, (int)x + w - ww1, (int)y + h3, stroke);
		Game.drawText(txt_score, (int)x + w - ww1, (int)y + h3, p);
	}
}
