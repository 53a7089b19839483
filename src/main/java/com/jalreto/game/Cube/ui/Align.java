/*
 * Places the given children left to right in one row at top, then forwards every action and render
 * call to each child in array order.
 */
package com.jalreto.game.Cube.ui;

import com.jalreto.game.engine.GameObject;

public final class Align extends GameObject {
	private GameObject[] contents;

	public Align(GameObject[] contents, float margin, int left, int top) {
		this.contents = contents;
		setX(left);
		setY(top);
		float y = top;
		float x = 0;
		for (int i = 0; i < contents.length; i++) {
			GameObject c = contents[i];
			c.setX(left + x);
			c.setY(y);
			x += c.getW() + margin;
		}
		
		// The width includes a trailing margin: child widths 40 and 60 with margin 10 give 120.
		this.setW((int) x);
	}
	
	@Override
	public void onAction() {
		for (GameObject c : contents) {
			c.onAction();
		}
	}

	@Override
	public void onRender() {
		for (GameObject c : contents) {
			c.onRender();
		}
	}
}
