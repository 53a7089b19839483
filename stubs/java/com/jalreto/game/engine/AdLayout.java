package com.jalreto.game.engine;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the maker's 2D engine: an ad view that the engine lays over the game.
 */
public abstract class AdLayout extends View {
	protected AdLayout(Context context) {
		super(context);
	}
}
