/*
 * A white, black-outlined label that shows a whole-number percentage. The shown value animates
 * from its current value toward a target over two seconds. The font size is recomputed to fit the
 * label box only when the shown integer changes. Rendering is skipped while it shows 0%.
 */
package com.jalreto.game.Cube.ui;

import android.graphics.Color;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;

public final class PercentLabel extends Label {
	Timer timer;
	float percent, target_percent, previous_percent;
	
	public PercentLabel() {
		super();
		// The label box is a third of the buffer width and scale(20) high. setText fits the font
		// size to this box.
		super.setW(Game.getBufferWidth()/3);
		super.setH(App.scale(20));
		super.setColor(Color.WHITE);
		super.setStrokeWidth(App.scale(4));
		super.getPainter().setStrokeColor(Color.BLACK);
		super.setTypeface(Font.main);
		super.setSize(App.scale(100));
		timer = new Timer(2000);
		
	}

	public void setPercent(float p) {
		// The next animation starts from the value currently shown, so a new target set
		// mid-animation does not jump.
		previous_percent = percent;
		target_percent = p;
		timer.start();
	}
	
	private int showable_percent = -1;
	
	public void setText(float p) {
		// Floors and then clamps to 0-100: 0.999 shows 99, and 1.2 shows 100.
		int x = (int) Math.floor(p * 100);
		x = Math.min(Math.max(x, 0), 100);
		// Skipping unchanged values avoids recomputing the font size on every frame.
		if (x != showable_percent) {
			showable_percent = x;
			String txt = "" + x + "%";
			super.setText(txt);
			float size = Font.size(Font.main, App.scale(100), txt, w, h);
			super.setSize(size);
		}
	}

	@Override
	public void onAction() {
		float t = timer.get();
		percent = (1 - t) * previous_percent + target_percent * t;
		setText(percent);
		super.onAction();
	}
	
	@Override
	public void onRender() {
		if (showable_percent == 0) return;
		super.onRender();
	}
}
