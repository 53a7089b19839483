package com.jalreto.game.engine;

/**
 * Stand-in for the maker's 2D engine: what a game mode does each frame.
 */
public interface IGameEvents {
	void onAction();

	void onRender();
}
