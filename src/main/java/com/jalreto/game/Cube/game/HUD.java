/*
 * Runs and draws the in-game header: a green star on the left showing max_green, a red star on the
 * right showing max_red, and a solve button in each top corner. In challenge mode, a click on a
 * solve button checks the time stored under "solve_time" in preferences. Under an hour it asks for
 * the wait dialog, otherwise for the solve dialog of that colour. The solve button in showSolve
 * stores the current time, which starts the next hour of waiting, and gives the cube a Solver for
 * the chosen solution.
 */
package com.jalreto.game.Cube.game;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyPreferences;
import com.jalreto.game.Cube.R;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.stage.InGame;
import com.jalreto.game.Cube.ui.MySmallButton;
import com.jalreto.game.Cube.ui.Star;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

import java.util.Date;

/**
 * User Interface for InGame
 *
 */
public class HUD extends GameObject {
    /**
     * One bitmap, 32 scaled units wide, shared by both solve buttons.
     */
    private static final Bitmap hint = Image.loadW(11, App.scale(32));
    /**
     * Number of moves used.
     */
    public int count;
    /**
     * Index the active level
     */
    public int index_level;
    /**
     * Index the active world
     */
    public int index_world;
    /**
     * Maximum moves allowed to solve the level.
     */
    public int max;
    /**
     * Maximum moves allowed to solve the level(Green counting).
     */
    public int max_green;
    /**
     * Maximum moves allowed to solve the level(Red counting).
     */
    public int max_red;
    /**
     * paint fills text in white. strok uses the same font as a black filled stroke and is drawn
     * first as the outline.
     */
    Paint paint = new Paint();
    Paint strok = new Paint();
    public String world;
    public String level;
    public String moves;
    public Star left;
    public Star right;
    public MySmallButton solve_green, solve_red;

    public HUD() {
        paint.setTypeface(Font.main);
        paint.setTextSize(App.scale(50));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Align.CENTER);
        strok.set(paint);
        strok.setStyle(Style.FILL_AND_STROKE);
        strok.setColor(Color.BLACK);
        strok.setStrokeWidth(App.scale(5));

        paint.setTextSize(App.scale(50));
        strok.setTextSize(App.scale(50));

        world = "World ?";
        level = "Level ?";
        moves = "0 / 0";


        // Sets the inherited width. The local w declared below hides it and only sizes the stars.
        w = Game.getBufferWidth();

        left = new Star(true, true);// green
        right = new Star(true, false);// red

        int margin = App.scale(10);
        int w = App.scale(116);
        left.setSize(w, w);
        right.setSize(w, w);
        left.setX(margin);
        left.setY(margin);
        right.setX(Game.getBufferWidth() - margin - right.getW());
        right.setY(margin);
        left.setPercent(1f);
        right.setPercent(1f);

        float m = App.scale(4);
        solve_green = new MySmallButton(hint,m,m);
        // The red button's right edge sits m units in from the buffer's right edge.
        solve_red = new MySmallButton(hint,Game.getBufferWidth()-hint.getWidth()-m,m);
    }

    /**
     * Actions of this object
     */
    @Override
    public void onAction() {
        // The child objects update every frame, even when the checks below return early.
        left.onAction();
        right.onAction();
        solve_green.onAction();
        solve_red.onAction();

        Cube c = Transition.cube;

        if (c == null) return;
        if (!c.won && Transition.isStage(Transition.ingame)) {
            if (InGame.mode.isChallenge()) {
                int solve_it = -1;
                // If both buttons report a click in the same frame, red wins because it is checked
                // second.
                if (solve_green.onClick)
                    solve_it = 0;

                if (solve_red.onClick)
                    solve_it = 1;

                if (solve_it >= 0) {
                    Date d = new Date();
                    long previous_time = MyPreferences.getPreference().getLong("solve_time", 0);
                    // Minutes since the last solve, rounded up, so 59.2 minutes counts as 60 and
                    // is allowed. With no stored time the default 0 gives a very large value, so
                    // the first solve is allowed.
                    int elapsed_minutes = (int) Math.ceil((d.getTime() - previous_time) / (60000.0f));


                    if (elapsed_minutes < 60) // check if waiting...
                    {
                        // A solve 30 minutes ago gives 30, so only the wait message is requested.
                        App.main.call(Transition.CHALLENGE_NOSOLVE);
                        return;
                    }

                    App.main.call(solve_it == 1 ? Transition.CHALLENGE_SOLVE_RED
                            : Transition.CHALLENGE_SOLVE_GREEN);
                }
            }
        }
    }

    public static void showNoSolve() {
        Date d = new Date();
        long previous_time = MyPreferences.getPreference().getLong("solve_time", 0);
        int elapsed_minutes = (int) Math.ceil((d.getTime() - previous_time) / (60000.0f));
        // Uses the same rounding as onAction. 30 elapsed minutes give a wait of 30.
        int wait = 60 - elapsed_minutes;
        showNoSolve(wait);
    }

    private static void showNoSolve(final int wait) {
        final Context context = Game.getContext();
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.nosolve, null);
        final Button btnOk = (Button) v.findViewById(R.id.btnOk);
        TextView text = (TextView) v.findViewById(R.id.txtSolveInfo);
        // Both placeholder forms in the resource string are replaced with the wait.
        String info = Game.getResString(R.string.solve_rule_wait).replace("%1$s", "" + wait).replace("\u00a41\u00a4", "" + wait);
        text.setText(info);

        ad.setView(v);

        ad.setIcon(R.drawable.icon32);
        ad.setCancelable(true);
        ad.setTitle(context.getString(R.string.res_solution));
        // The listener is attached after show, because it needs the dialog that show returns in
        // order to dismiss it.
        final AlertDialog ald = ad.show();

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ald.dismiss();
            }
        });
    }

    public static void showSolve(boolean color) {
        // Uses whatever cube Transition holds when called.
        Cube c = Transition.cube;
        showSolve(c,color);
    }

    private static void showSolve(final Cube c, final boolean color) {
        final Context context = Game.getContext();
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.solve, null);
        final Button btnSolve = (Button) v.findViewById(R.id.btnSolve);
        final Button btnDontSolve = (Button) v.findViewById(R.id.btnDontSolve);
        ad.setView(v);

        ad.setIcon(R.drawable.icon32);
        ad.setCancelable(true);
        ad.setTitle(context.getString(R.string.res_solution));
        final AlertDialog ald = ad.show();

        btnDontSolve.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ald.dismiss();
            }
        });

        btnSolve.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is stored here, not on the click in onAction, so the hour of waiting
                // starts only when the player confirms.
                MyPreferences.getEditor().putLong("solve_time", new Date().getTime()).commit();
                // true picks the green solution and false the red one.
                c.solver = new Solver(c, c.green_solution, c.red_solution, color);
                ald.dismiss();
            }
        });
    }

    @Override
    public void onRender() {
        left.onRender();
        right.onRender();
        solve_green.onRender();
        solve_red.onRender();
        // moves is rebuilt from count and max every frame.
        moves = count + " / " + max;

        // Stroked text drawn first, with filled text over it, gives white numbers with a black
        // outline. The baseline sits 12 scaled units below each star's centre.
        Game.drawText("" + max_green, (int) (left.getX() + left.getW()/2), (int) (left.getY() + left.getH()/2 + App.scale(12)), strok);
        Game.drawText("" + max_red, (int) (right.getX() + right.getW() / 2), (int) (right.getY() + right.getH() / 2 + App.scale(12)), strok);
        Game.drawText("" + max_green, (int) (left.getX() + left.getW() / 2), (int) (left.getY() + left.getH() / 2 + App.scale(12)), paint);
        Game.drawText("" + max_red, (int) (right.getX() + right.getW() / 2), (int) (right.getY() + right.getH() / 2 + App.scale(12)), paint);
    }
}
