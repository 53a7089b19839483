package com.jalreto.game.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service: a plain box with the word "Ad" of its type's size, placed by its
 * margins (banners at the bottom centre, squares from the top left). It shows no real ad.
 */
public class AdLayoutAdsKit extends AdLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final FrameLayout.LayoutParams params;

	public AdLayoutAdsKit(AdType type, AdProvider provider, String adUnitId) {
		super(Game.getContext());
		int width = type.width < 0 ? FrameLayout.LayoutParams.MATCH_PARENT : (int) Game.dpi(type.width);
		int gravity = type == AdType.SQUARE ? Gravity.TOP | Gravity.LEFT : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params = new FrameLayout.LayoutParams(width, (int) Game.dpi(type.height), gravity);
		setLayoutParams(params);
		setVisibility(GONE);
	}

	public void setMarginLeft(int margin) {
		params.leftMargin = margin;
		setLayoutParams(params);
	}

	public void setMarginTop(int margin) {
		params.topMargin = margin;
		setLayoutParams(params);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE0E0E0);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 3f);
		canvas.drawText("Ad", getWidth() / 2f, (getHeight() + paint.getTextSize() * 0.7f) / 2f, paint);
	}
}
