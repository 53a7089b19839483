package com.jalreto.game.engine.thirdparty;

import android.graphics.Paint;
import android.graphics.RectF;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;

/**
 * Stand-in for the engine's app-of-the-day button: a plain box with the word "App" that opens the
 * more-games screen.
 */
public class AppOfDayButton extends Button {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AppOfDayButton(int x, int y, int w, int h) {
		setX(x);
		setY(y);
		setSize(w, h);
		setText("App");
		setTextSize(h / 3f);
		getPainter().setStrokeWidth(3);
		paint.setColor(0xFFE08A1E);
	}

	@Override
	public void onAction() {
		super.onAction();
		if (onClick) {
			Game.showMoreGames();
		}
	}

	@Override
	public void onRender() {
		Game.mCanvas.drawRoundRect(new RectF(x, y, x + w, y + h), w / 6f, h / 6f, paint);
		super.onRender();
	}
}
