/*
 * Scrolls a content object inside a clip rectangle. Drags move it directly, a release adds a fling
 * whose velocity decays each frame, and with no pointer activity the offset eases toward the
 * nearest multiple of the step. The offsets are kept between zero and the amount by which the
 * content exceeds the clip. While the child handles its action, the touch point is shifted into
 * content coordinates. The canvas is translated during its render. vertical selects which single
 * axis those shifts use.
 */
package com.jalreto.game.Cube.ui;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.jalreto.game.Cube.App;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.VelocityTracker;

public final class Scrollable extends GameObject {
	public GameObject content;
	public float scrollX, scrollY;
	private float velocityX, velocityY;
	private float lX, lY;
	public float stepX = 1, stepY = 1;
	Rect clip;
	private VelocityTracker tracker;
	public boolean clickable = true;
	private float sX, sY;
	public float distance = 0;
	public float speedX = 0.3f, speedY = 0.3f;
	public boolean vertical = false;

	public Scrollable(GameObject content, Rect clip) {
		super();
		this.content = content;
		this.clip = clip;
		// w and h hold the maximum scroll range, not an on-screen size. For example, content 2000
		// wide in a 500-wide clip gives 1500.
		this.setW(content.getW() - clip.width());
		this.setH(content.getH() - clip.height());
		scrollX = 0;
		scrollY = 0;
		velocityX = 0;
		velocityY = 0;
		lX = 0;
		lY = 0;

		tracker = VelocityTracker.obtain();
	}

	@Override
	public void onAction() {
		// pointer is true during any touch activity. Snapping waits until it is false.
		boolean pointer = TouchScreen.eventDown || TouchScreen.eventMoving || TouchScreen.pressed
				|| TouchScreen.eventUp;
		if (clip.contains(TouchScreen.x, TouchScreen.y)) {
			if (TouchScreen.eventUp) {
				tracker.addMovement(TouchScreen.x, TouchScreen.y);
				// Velocity is measured per 100 ms and applied once per frame. It is negated so
				// that a leftward fling increases scrollX.
				tracker.computeCurrentVelocity(100);
				velocityY = -tracker.getYVelocity();
				velocityX = -tracker.getXVelocity();
			} else 

			if (TouchScreen.eventDown) {
				lX = sX = TouchScreen.x;
				lY = sY = TouchScreen.y;
				tracker.addMovement(TouchScreen.x, TouchScreen.y);
				velocityX = 0;
				velocityY = 0;
			} else 

			if (TouchScreen.eventMoving) {
				tracker.addMovement(TouchScreen.x, TouchScreen.y);
				// Moving the finger 30 pixels left adds 30 to scrollX.
				scrollX += lX - TouchScreen.x;
				scrollY += lY - TouchScreen.y;
				lX = TouchScreen.x;
				lY = TouchScreen.y;
			}
		}

		// sX and sY are set only by a down event inside the clip.
		float dx = TouchScreen.x - sX;
		float dy = TouchScreen.y - sY;
		float d = dx * dx + dy * dy;
		// The squared distance from the press point is compared, so the threshold is scale(225)
		// squared units.
		clickable = d < App.scale(225);

		if (velocityX != 0) {
			scrollX += velocityX;
			// The velocity decays by 0.6 per frame and stops below 1. From 20 it goes to 12, 7.2,
			// 4.32, 2.59, 1.56, and then 0.93 drops to zero.
			velocityX *= .6f;
			if (Math.abs(velocityX) < 1) {
				velocityX = 0;
			}
		} else if (!pointer) {
			// Each frame moves a sixth of the way to the nearest step. With stepX 100, 140 heads
			// to 100 and becomes about 133.3.
			float x = stepX * Math.round(scrollX / stepX);
			scrollX += (x - scrollX)/6.f;
		}

		if (velocityY != 0) {
			scrollY += velocityY;
			velocityY *= .6f;
			if (Math.abs(velocityY) < 1) {
				velocityY = 0;
			}
		} else if (!pointer) {
			float y = stepY * Math.round(scrollY / stepY);
			scrollY += (y - scrollY)/6.f;
		}

		// x & y should be within a limit
		scrollX = Math.min(scrollX, w);
		scrollX = Math.max(scrollX, 0);
		scrollY = Math.min(scrollY, h);
		scrollY = Math.max(scrollY, 0);

		// The touch point is shifted into content coordinates along the drawn axis for the child
		// and restored afterwards.
		TouchScreen.x += vertical ? 0 : scrollX;
		TouchScreen.y += vertical ? scrollY : 0;
		content.onAction();
		TouchScreen.x -= vertical ? 0 : scrollX;
		TouchScreen.y -= vertical ? scrollY : 0;
	}

	@Override
	public void onRender() {
		Matrix matrix = new Matrix();
		// Only the axis selected by vertical is translated, matching the touch shift in onAction.
		matrix.setTranslate(vertical ? 0 : -scrollX, vertical ? -scrollY : 0);
		Game.mCanvas.setMatrix(matrix);
		content.onRender();
		// Passing null restores the identity matrix for later drawing.
		Game.mCanvas.setMatrix(null);
	}
}
