package com.jalreto.game.engine;

/**
 * Stand-in for the maker's 2D engine: a screen of the game, driven by its root stage.
 */
public abstract class GameStage {
	private boolean initialized;

	public void onInitialize() { initialized = true; }

	public boolean isInitialized() { return initialized; }

	public void onEnter() {}

	public void onLeave() {}

	public abstract void onAction();

	public abstract void onRender();

	public void onBackButton() {}

	public void onCall(int id) {}

	/**
	 * Runs onCall(id) on the UI thread, where dialogs and toasts may be shown.
	 */
	public void call(final int id) {
		Game.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onCall(id);
			}
		});
	}
}
