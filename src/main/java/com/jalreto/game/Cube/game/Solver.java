/*
 * Animates a hand that traces a stored solution over the cube's cell centres, one path entry per
 * second. On the home stage it also drives the cube by writing touch coordinates and press flags
 * each frame; in game it only shows the hand. After the last entry it waits a second and starts
 * again.
 */
package com.jalreto.game.Cube.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.game.Generator.Position;
import com.jalreto.game.Cube.game.Generator.Solution;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.Cube.utils.Particules;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/**
 * Animation of finger for solving
 *
 */
public class Solver extends GameObject {
    private static final Bitmap hand = Image.loadW(10, App.scale(100));
    Cube cube;

    public boolean do_solve = false;
    long starting_time = 0;
    Particules ps;

    float mx, my;

    Solution green_solution, red_solution, solution;

    public Solver(Cube c, Solution gs, Solution rs, boolean solve_for_green) {
        cube = c;
        green_solution = gs;
        red_solution = rs;
        solution = solve_for_green ? green_solution : red_solution;
        ps = new Particules();
    }

    public Solver(Cube c, Solution gs, Solution rs) {
        this(c, gs, rs, MyDebug.random.nextBoolean());
    }

    /**
     * Sets do_solve by stage: true on home, false in game. Returns false on any other stage, which
     * stops both update and drawing.
     */
    boolean check() {
        if (Transition.isStage(Transition.ingame))
            do_solve = false;

        if (Transition.isStage(Transition.home))
            do_solve = true;

        return Transition.isStage(Transition.home) || Transition.isStage(Transition.ingame);
    }

    @Override
    public void onAction() {
        // Turns off cube recentering every frame while either stage is active.
        if (!check())
            return;
        else
            cube.doRecenter = false;
    }

    @Override
    public void onRender() {
        onRender(do_solve);
    }

    public void onRender(boolean do_solve) {
        if (!check())
            return;
        if (!cube.won) {
            cube.doRecenter = false;
            long c_time = SystemClock.elapsedRealtime();
            // A zero start time schedules the first step one second ahead. During that second the
            // touch flags are cleared when the Solver drives the cube.
            if (starting_time == 0) {
                starting_time = c_time + 1000;
            }

            if (c_time - starting_time < 0) {
                if (do_solve) {
                    cube.touchPressed = false;
                    cube.touchUp = false;
                }
                return;
            }

            float ANIM = 1000f;
            // ANIM milliseconds per step. At 2500 ms, previous_index is 2, target_index is 3 and t
            // is 0.5, so the hand sits halfway between the centres of path entries 2 and 3.
            int previous_index = (int) Math.floor((c_time - starting_time) / ANIM);
            int target_index = previous_index + 1;
            // If no cell matches an index, that end of the step stays at the hand's last drawn
            // spot.
            float px = mx;
            float py = my;
            float tx = mx;
            float ty = my;
            float[][][][] cs = cube.centers;
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            int f = 0;
            for (float[][][] a : cs) {
                int y = 0;
                for (float[][] b : a) {
                    int x = 0;
                    for (float[] p : b) {
                        Position me = new Position(f, y, x);
                        // Searching from previous_index matches a cell visited more than once at
                        // its occurrence at or after the current step. Indexes count from the
                        // path's head.
                        int index = indexFrom(previous_index, me, solution.path);
                        if (index == previous_index) {
                            px = p[0];
                            py = p[1];
                        } else if (index == target_index) {
                            tx = p[0];
                            ty = p[1];
                        }
                        x++;
                    }
                    y++;
                }
                f++;
            }
            float t = (c_time - starting_time - previous_index * ANIM) / ANIM;
            mx = t * tx + (1 - t) * px;
            my = t * ty + (1 - t) * py;
            ps.at(mx, my);
            ps.onRender();
            Game.drawBitmap(hand, mx, my);
            // Reports a touch held at the hand's position to the cube.
            if (do_solve) {
                cube.touchPressed = true;
                cube.touchUp = false;
                cube.touchx = (int) mx;
                cube.touchy = (int) my;
            }
            // After the last entry the touch is released and the start time reset to zero, so the
            // next frame waits a second before replaying.
            if (target_index >= solution.path.size) {
                if (do_solve) {
                    cube.touchUp = true;
                    cube.touchPressed = false;
                }
                starting_time = 0;
            }
        }
    }

    /**
     * Returns the first j at or after start where x equals the element, or -1.
     */
    private static <T> int indexFrom(int start, T x, Iterable<T> xs) {
        int j = 0;
        for (T y : xs) {
            if (j >= start && x.equals(y))
                return j;
            j++;
        }
        return (-1);
    }
}
