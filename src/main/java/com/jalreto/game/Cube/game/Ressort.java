package com.jalreto.game.Cube.game;

import android.os.SystemClock;

import com.jalreto.game.Cube.MyDebug;

/**
 * Spring for cube animation
 *
 */
public class Ressort {
    /**
     * (x, y) position
     */
    public float rx;

    /**
     * (x, y) position
     */
    public float ry;

    private long previous_time;

    /**
     * vx, vy : speed
     */
    public float vx;

    /**
     * vx, vy : speed
     */
    public float vy;

    /**
     * ax, ay : acceleration
     */
    public float ax;

    /**
     * ax, ay : acceleration
     */
    public float ay;

    public void moveTo(float x, float y) {
        long c_time = SystemClock.elapsedRealtime();
        if (previous_time == 0)
            previous_time = c_time;
        // dt is the time since the previous call, capped at 0.05 s. The first call returns because
        // dt is 0.
        float dt = (c_time - previous_time) / 1000f;
        previous_time = c_time;

        if (dt == 0)
            return;

        if (dt > 0.05f)
            dt = 0.05f;

        // The offset to the target plus up to ±10 jitter is scaled by its own length, so the pull
        // grows with the square of the distance: (3, 4) gives (15, 20).
        ax = x - rx + 20 * (.5f - MyDebug.random.nextFloat());
        ay = y - ry + 20 * (.5f - MyDebug.random.nextFloat());
        float d = ax * ax + ay * ay;
        float l = (float) Math.sqrt(d);
        ax *= l;
        ay *= l;

        vx *= 0.9f;
        vy *= 0.9f;

        vx += ax * dt;
        vy += ay * dt;

        // Caps each axis so one call moves at most 10 units; at dt 0.05 the cap is 200.
        float max = 10f / dt;

        if (Math.abs(vx) > max)
            vx = Math.signum(vx) * max;

        if (Math.abs(vy) > max)
            vy = Math.signum(vy) * max;

        rx = rx + vx * dt;
        ry = ry + vy * dt;
    }
}
