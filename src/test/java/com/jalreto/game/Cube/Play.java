/*
 * Drives the real App inside Robolectric as a user would. start resets the shared statics and
 * builds the activity. The touch and key helpers send events to the window and then advance the
 * paused main looper by whole frames. The inspection helpers report the stage, the open dialog,
 * the started activities and a screenshot. The play test reads a script of steps from a system
 * property, runs each step through these helpers and logs what changed. Other test classes reuse
 * the same helpers, and all of them call start first.
 */
package com.jalreto.game.Cube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.stage.InGame;
import com.jalreto.game.Cube.stage.SelectLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The start: launches App and plays the steps of -Dplay="..." as a user's touches (screen pixels,
 * 480 x 800), separated by ';': tap X Y, drag X1 Y1 X2 Y2 ..., back, wait MS, click NAME (the view
 * with that id in the open dialog). After each step it writes target/play/NN.png and prints the
 * step, the stage, an open dialog's texts, a new toast and the activities started. Tests drive the
 * game through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * One frame in milliseconds, about 30 frames a second; frames(n) advances the looper by n
	 * times this.
	 */
	private static final long FRAME = 33;
	public static ActivityController<App> controller;

	public static App start() throws Exception {
		// Only an earlier App.onCreate sets App.main, so the first start in a class loader skips
		// the reset.
		if (App.main != null) {
			// Tests share one class loader: forget the stage and cached progress of an earlier start.
			Transition.current_stage = Transition.next_stage = null;
			InGame.mode = new ModeChallenge(0, 0);
			Transition.selectlevel = new SelectLevel();
			Field index = ModeChallenge.class.getDeclaredField("currentIndex");
			index.setAccessible(true);
			index.setInt(null, -1);
		}
		// The reset above has to come before setup, which runs App.onCreate on the reset state.
		controller = Robolectric.buildActivity(App.class).setup();
		App app = controller.get();
		// One frame lets the first stage run before the caller acts.
		frames(1);
		return app;
	}

	public static void frames(int n) {
		idle(n * FRAME);
	}

	public static void idle(long ms) {
		// Runs every main-looper task that falls due within ms of simulated time, so wipes and
		// timers advance without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void touch(App app, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time share the current uptime. The event is recycled once
		// the decor view has handled it.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		app.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
		frames(1);
	}

	public static void tap(App app, int x, int y) {
		// A tap is a stroke of one point: down and up at the same place, with no move between.
		drag(app, x, y);
	}

	/**
	 * One stroke: down on the first point, a move to each next one, up on the last.
	 */
	public static void drag(App app, int... xy) {
		// xy must hold at least one pair and an even count of values, or the indexes below
		// overrun.
		touch(app, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			touch(app, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(app, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	public static void back(App app) {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed dialog is still the latest one, so it is reported as none.
		return d != null && d.isShowing() ? d : null;
	}

	public static void click(App app, String name) {
		// Throws a NullPointerException when no dialog is showing or no view in it has that id.
		dialog().findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName())).performClick();
		frames(1);
	}

	public static String stage() {
		String s = Transition.current_stage.getClass().getSimpleName();
		return Transition.next_stage == null ? s : s + " -> " + Transition.next_stage.getClass().getSimpleName();
	}

	public static String started(App app) {
		StringBuilder sb = new StringBuilder();
		// Drains the queue of started activities, so each one is reported only once. An intent
		// without a component prints its action, then the wrapped intent's text or else its data.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
			sb.append(i.getComponent() != null ? i.getComponent().getShortClassName()
					: i.getAction() + " " + (inner != null ? inner.getStringExtra(Intent.EXTRA_TEXT) : i.getData()));
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			sb.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The whole window, ads included, as the screen shows it. */
	public static Bitmap screen(App app) {
		View root = app.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		return b;
	}

	@Test
	public void play() throws Exception {
		App app = start();
		File dir = new File("target/play");
		dir.mkdirs();
		Toast toast = null;
		// Without the property, the script is a single one-second wait.
		String[] steps = System.getProperty("play", "wait 1000").split(";");
		for (int n = 0; n < steps.length; n++) {
			// A blank step, such as the one after a trailing ';', leaves w[0] empty and ends in
			// the unknown-step exception.
			String[] w = steps[n].trim().split("\\s+");
			int[] xy = new int[w.length - 1];
			// click takes a view name, not numbers, so its argument is not parsed.
			for (int i = 1; i < w.length && !w[0].equals("click"); i++) {
				xy[i - 1] = Integer.parseInt(w[i]);
			}
			switch (w[0]) {
			case "tap": tap(app, xy[0], xy[1]); break;
			case "drag": drag(app, xy); break;
			case "back": back(app); break;
			case "wait": idle(xy[0]); break;
			case "click": click(app, w[1]); break;
			default: throw new IllegalArgumentException("unknown step: " + steps[n]);
			}
			StringBuilder line = new StringBuilder(String.format("%02d %s | %s", n + 1, steps[n].trim(), stage()));
			if (dialog() != null) {
				line.append(" | dialog:");
				texts(dialog().getWindow().getDecorView(), line);
			}
			// Comparing with the last toast seen prints each toast once, on the step that raised
			// it.
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				line.append(" | toast: ").append(ShadowToast.getTextOfLatestToast());
			}
			String started = started(app);
			if (!started.isEmpty()) {
				line.append(" | started: ").append(started);
			}
			if (app.isFinishing()) {
				line.append(" | finished");
			}
			System.out.println(line);
			try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", n + 1)))) {
				screen(app).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
