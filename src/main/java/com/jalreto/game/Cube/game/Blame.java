/*
 * Flashes a full-screen tint of the given colour that rises and falls over the timer's span.
 * start() only acts when the shared cube's doRecenter flag is set; it then restarts the timer and
 * resizes the cube to three quarters of the buffer width, offset an eighth from the left.
 */
package com.jalreto.game.Cube.game;

import android.graphics.Color;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Blame extends GameObject {

	private int red;
	private int green;
	private int blue;

	private Timer timer = new Timer(200.0f);

	public void start(int color) {
		if (Transition.cube.doRecenter) {
			timer.start();
			this.red = Color.red(color);
			this.green = Color.green(color);
			this.blue = Color.blue(color);
			Transition.cube.setW((Game.getBufferWidth() * 3) / 4);
			Transition.cube.setX(Game.getBufferWidth() / 8);
			Transition.cube.setY(App.scale(200));
		}
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		float t = timer.get();
		if (t <= 0.0f)
			return;
		if (t >= 1.0f)
			return;
		// Parabola that is 0 at both ends and peaks at 1 when t = 0.5, so alpha peaks at 100; for
		// example, t = 0.25 gives 0.75, which is alpha 75.
		float a = 4.0f * t * (1.0f - t);
		Game.drawColor(Color.argb((int)(a * 100.0f),this.red,this.green,this.blue));
	}

}
