/*
 * Holds two selection sounds as statics. Both are null until load runs, and both load sound
 * resource 24.
 */
package com.jalreto.game.Cube.game;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sound;

/**
 * Sound resources for the application
 *
 */
public final class MySound {
    public static Sound select1;
    public static Sound select2;

    public static void load() {
        select1 = Game.getSound(24);
        select2 = Game.getSound(24);
    }
}
