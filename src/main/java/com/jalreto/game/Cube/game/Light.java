/*
 * Draws ten rays spinning around a point that glides to new coordinates. Each ray turns by its own
 * random speed on every onAction, and setX or setY restarts a timer that blends from the current
 * spot to the target.
 */
package com.jalreto.game.Cube.game;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/**
 * The light globe
 */
public class Light extends GameObject {
    /**
     * kind values index this array.
     */
    static final Bitmap[] rays = { Image.load(58), Image.load(59) };

    /**
     * Number of rays.
     */
    int count = 10;
    float curr_x, curr_y, target_x, target_y;
    float[] speeds;
    float[] angles;
    int[] kind;
    Matrix matrix;
    Timer timer;

    public Light() {
        timer = new Timer(1000f);
        matrix = new Matrix();
        speeds = new float[count];
        angles = new float[count];
        kind = new int[count];
        for (int i = 0; i < count; i++) {
            // Between 0.5 and 1.5 degrees per frame, in a random direction.
            speeds[i] = (MyDebug.random.nextBoolean() ? 1 : -1) * (0.5f + MyDebug.random.nextFloat());
            angles[i] = 360 * MyDebug.random.nextFloat();
            // With count 10, count / 3 is 3, so rays 0 to 3 use the second bitmap and rays 4 to 9
            // the first.
            kind[i] = (i > count / 3 ? 0 : 1);
        }
    }

    @Override
    public void setX(float value) {
        // Starting from the current spot lets a new target take over mid-move. target_y keeps its
        // old value.
        curr_x = x;
        curr_y = y;
        target_x = value;
        timer.start();
    }

    @Override
    public void setY(float value) {
        curr_x = x;
        curr_y = y;
        target_y = value;
        timer.start();
    }

    @Override
    public void onAction() {
        for (int i = 0; i < count; i++) {
            angles[i] += speeds[i];
        }
        // x and y blend from the start spot to the target by t.
        float t = timer.overshoot();
        x = t * target_x + (1 - t) * curr_x;
        y = t * target_y + (1 - t) * curr_y;
    }

    @Override
    public void onRender() {
        for (int i = 0; i < count; i++) {
            Bitmap ray = rays[kind[i]];
            float cx = 0;
            float cy = ray.getHeight() / 2f;
            // Puts the ray's left-edge midpoint at (x, y) and rotates the ray about that point.
            matrix.setTranslate(x, y - cy);
            matrix.preRotate(angles[i], cx, cy);
            Game.drawBitmap(ray, matrix, MyDebug.paint);
        }
    }
}
