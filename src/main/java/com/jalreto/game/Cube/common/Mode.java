/*
 * Base class for the game modes. By default, ending a game moves to the end-level stage and the
 * next game goes to the in-game stage, while each subclass picks the level, the exit stage and
 * what a win does.
 */
package com.jalreto.game.Cube.common;

import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.gen.LevelSerial;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.IGameEvents;

public abstract class Mode implements IGameEvents {
	
	public int level;

	public void onEndGame() {
		Transition.to(Transition.endlevel);
	}

	public void onNextGame() {
		Transition.to(Transition.ingame);		
	}

	public abstract LevelSerial getLevel();

	public abstract GameStage exitTo();

	public void onRestart() {}

	public void onPause() {}

	public void onUnPause() {}
	
	public boolean isChallenge() { return false; }

	public abstract void onWonLevel(boolean is_green, int moves, int best_moves);

}
