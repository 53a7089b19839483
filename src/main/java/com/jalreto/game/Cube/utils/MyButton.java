/*
 * A full-width button whose text size is refitted to its box whenever its width, height or text
 * changes. ideal_size holds the requested size and real_size the fitted one, which getTextSize
 * returns.
 */
package com.jalreto.game.Cube.utils;

import android.graphics.Color;

import com.jalreto.game.Cube.App;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Painter;

public class MyButton extends Button {
	
	float ideal_size, real_size;
	
	public MyButton(int resId) {
		this(Game.getResString(resId));
	}
	
	public MyButton(String txt) {
		super();
		this.setText(txt); 
		this.setH(App.scale(100));
		this.setW(Game.getBufferWidth());
		this.setX(0);

		Painter p = this.getPainter();
		p.setFontColor(0xFF000000);
		p.setFontBold(true);

		p.setStrokeColor(Color.argb(150, 255, 255, 255));
		p.setStrokeWidth(App.scale(4));

		p.setShadowColor(0xFF888888);
		p.setShadowDy(App.scale(2));
		p.setShadowDx(App.scale(2));
		p.setShadowRadius(App.scale(1));
		
		// Set last because the earlier setters refit with ideal_size still 0.
		setTextSize(App.scale(60));
	}
	
	public float getTextSize() {
		return real_size;
	}
	
	@Override
	public void setTextSize(float fixedSize) {
		ideal_size = fixedSize;

		Painter p = this.getPainter();
		// Font.size scales each probe, so the requested size is unscaled first; 20 scaled pixels
		// of width are kept as margin.
		real_size = Font.size(p.getFillPaint(), App.unscale(fixedSize), getText(), getW() - App.scale(20), getH());
		super.setTextSize(real_size);			
	}
	
	@Override
	public void setW(int v) {
		super.setW(v);
		setTextSize(ideal_size);
	}
	
	@Override
	public void setH(int v) {
		super.setH(v);
		setTextSize(ideal_size);
	}
	
	@Override
	public void setText(int v) {
		super.setText(v);
		setTextSize(ideal_size);
	}
	@Override
	public void setText(String v) {
		super.setText(v);
		setTextSize(ideal_size);
	}
	
	/**
	 * Label auto-sizing is turned off and the label stretched over the button, so n places the
	 * text within the full width; vertical alignment is fixed at 0.
	 */
	public void align(byte n) {
		Label label = this.getLabel();
		label.setAutoSize(false);
		label.setW(getW());
		label.setH(getH());
		label.setHorizontalAlign(n); 
		label.setVerticalAlign((byte) 0); 
	}
	
	@Override
	public void onRender() {
		super.onRender();
	}
}
