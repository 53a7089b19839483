package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Stand-in for the maker's 2D engine: the activity that owns a 480 x 800 back buffer, draws the
 * root stage into it about 30 times a second, shows it scaled to the screen, turns touches into
 * TouchScreen state (one touch event a frame) and lays the ad views over the game.
 */
public abstract class Game extends Activity {
	private static final int BUFFER_WIDTH = 480, BUFFER_HEIGHT = 800, FRAME_MS = 33;
	private static final String SOUND_KEY = "engine_sound";

	public static Canvas mCanvas;
	private static Game instance;
	private static Bitmap buffer;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayDeque<int[]> touches = new ArrayDeque<int[]>();
	private final SoundPool sounds = new SoundPool.Builder().setMaxStreams(4).build();
	private GameStage root;
	private View view;
	private AdLayout banner, square;
	private GameParameters parameters;

	protected abstract AdLayout onCreateAdBanner();

	protected abstract AdLayout onCreateAdSquare();

	protected abstract void onMoreGames();

	protected abstract GameParameters onCreateParameters();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		buffer = Bitmap.createBitmap(BUFFER_WIDTH, BUFFER_HEIGHT, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(buffer);
		parameters = onCreateParameters();
		view = new GameView(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(view);
		banner = onCreateAdBanner();
		square = onCreateAdSquare();
		layout.addView(banner);
		layout.addView(square);
		setContentView(layout);
	}

	/**
	 * Hands the engine the stage that it runs each frame.
	 */
	protected void setRootStage(GameStage stage) {
		root = stage;
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(frame);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		if (root != null) {
			root.onBackButton();
		}
	}

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			int[] t = touches.poll();
			if (t != null) {
				TouchScreen.x = t[1];
				TouchScreen.y = t[2];
				TouchScreen.eventDown = t[0] == MotionEvent.ACTION_DOWN;
				TouchScreen.eventMoving = t[0] == MotionEvent.ACTION_MOVE;
				TouchScreen.eventUp = t[0] == MotionEvent.ACTION_UP;
				TouchScreen.pressed = !TouchScreen.eventUp;
			}
			if (root != null) {
				root.onAction();
				root.onRender();
			}
			TouchScreen.eventDown = TouchScreen.eventMoving = TouchScreen.eventUp = false;
			view.invalidate();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	private class GameView extends View {
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(buffer, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int action = e.getActionMasked();
			if (action == MotionEvent.ACTION_CANCEL) {
				action = MotionEvent.ACTION_UP;
			}
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
				touches.add(new int[] { action, (int) (e.getX() * BUFFER_WIDTH / getWidth()),
						(int) (e.getY() * BUFFER_HEIGHT / getHeight()) });
			}
			return true;
		}
	}

	public static Activity getContext() { return instance; }

	public static GameParameters getParameters() { return instance.parameters; }

	public static int getBufferWidth() { return BUFFER_WIDTH; }

	public static int getBufferHeight() { return BUFFER_HEIGHT; }

	public static int getDisplayWidth() { return instance.getResources().getDisplayMetrics().widthPixels; }

	public static int getDisplayHeight() { return instance.getResources().getDisplayMetrics().heightPixels; }

	public static float dpi(float dp) { return dp * instance.getResources().getDisplayMetrics().density; }

	public static boolean isTablet() { return instance.getResources().getConfiguration().smallestScreenWidthDp >= 600; }

	public static boolean isBigTablet() { return instance.getResources().getConfiguration().smallestScreenWidthDp >= 720; }

	public static String getResString(int resId) { return instance.getString(resId); }

	/**
	 * An R.drawable id is decoded from the resources, any other id from the game pack.
	 */
	public static Bitmap loadBitmap(int id) {
		if (id >>> 24 == 0x7f) {
			return BitmapFactory.decodeResource(instance.getResources(), id);
		}
		try (InputStream in = GamePak.getStream(id)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	public static Sound getSound(int id) {
		try (AssetFileDescriptor fd = instance.getAssets().openFd(GamePak.path(id))) {
			return new Sound(instance.sounds, instance.sounds.load(fd, 1));
		} catch (Exception e) {
			throw new IllegalStateException("no sound " + id, e);
		}
	}

	public static boolean getSoundEnable() {
		return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean(SOUND_KEY, true);
	}

	public static void setSoundEnable(boolean enable) {
		PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean(SOUND_KEY, enable).commit();
	}

	public static void showBanner() { instance.banner.setVisibility(View.VISIBLE); }

	public static void hideBanner() { instance.banner.setVisibility(View.GONE); }

	public static void showSquare() { instance.square.setVisibility(View.VISIBLE); }

	public static void hideSquare() { instance.square.setVisibility(View.GONE); }

	public static void showMarket(String packageName) {
		view(Uri.parse("market://details?id=" + packageName));
	}

	public static void showMarketUpdate() { showMarket(instance.getPackageName()); }

	public static void showMoreGames() { instance.onMoreGames(); }

	public static void showFacebookPage() { view(Uri.parse(instance.parameters.facebookPage)); }

	private static void view(Uri uri) {
		try {
			instance.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void drawColor(int argb) { mCanvas.drawColor(argb); }

	public static void drawText(String text, float x, float y, Paint paint) { mCanvas.drawText(text, x, y, paint); }

	public static void drawBitmap(Bitmap b, float x, float y) { mCanvas.drawBitmap(b, x, y, null); }

	public static void drawBitmap(Bitmap b, float x, float y, Paint paint) { mCanvas.drawBitmap(b, x, y, paint); }

	public static void drawBitmap(Bitmap b, float x, float y, float w, float h) { drawBitmap(b, x, y, w, h, null); }

	public static void drawBitmap(Bitmap b, float x, float y, float w, float h, Paint paint) {
		mCanvas.drawBitmap(b, null, new RectF(x, y, x + w, y + h), paint);
	}

	public static void drawBitmap(Bitmap b, Matrix m, Paint paint) { mCanvas.drawBitmap(b, m, paint); }

	public static void drawBitmapFlipped(Bitmap b, float x, float y, boolean flipX, boolean flipY, Paint paint) {
		Matrix m = new Matrix();
		m.setScale(flipX ? -1 : 1, flipY ? -1 : 1, b.getWidth() / 2f, b.getHeight() / 2f);
		m.postTranslate(x, y);
		mCanvas.drawBitmap(b, m, paint);
	}
}
