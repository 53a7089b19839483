/*
 * Animates one of two rival characters, green or red, that wander the screen, can be dragged, push
 * away from each other and from touches, and sometimes show a speech bubble holding a cube.
 * onAction sets a target x, y and feeds it to Ressort springs; onRender draws from the springs'
 * rx, ry and spawns body particles. The rival is read through Transition.hero_red or hero_green,
 * so both must exist before onAction runs. Mouth and eyebrows follow the share of the shared
 * cube's cells in this character's colour.
 */
package com.jalreto.game.Cube.game;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.MyAds;
import com.jalreto.game.Cube.MyDebug;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.stage.InGame;
import com.jalreto.game.Cube.utils.Image;
import com.jalreto.game.Cube.utils.Particules;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.TouchScreen;

public class ColorCharacter extends GameObject {
	/**
	 * Half the head width, since heads load at size * 2; it is also the grab radius for dragging.
	 */
	final static int size = App.scale(60);
	// heads
	private final static Bitmap green_head = Image.loadW(4, size * 2);
	private final static Bitmap green_eye = Image.loadW(3, App.scale(42));
	/**
	 * Eyebrows are 41/36 of the eye width.
	 */
	private final static Bitmap green_right_sourcil = Image.loadW(8, App.scale(42) * 41 / 36);
	private final static Bitmap green_left_sourcil = Image.loadW(5, App.scale(42) * 41 / 36);
	private final static Bitmap red_head = Image.loadW(13, size * 2);
	private final static Bitmap red_eye = Image.loadW(12, App.scale(42));
	private final static Bitmap red_right_sourcil = Image.loadW(17, App.scale(42) * 41 / 36);
	private final static Bitmap red_left_sourcil = Image.loadW(14, App.scale(42) * 41 / 36);
	private final static Bitmap green_sourcil_neutre = Image.loadW(9, App.scale(42) * 41 / 36);
	private final static Bitmap red_sourcil_neutre = Image.loadW(18, App.scale(42) * 41 / 36);
	// eye
	private final static Bitmap eye_left = Image.loadW(2, App.scale(42));
	private final static Bitmap eye_center = Image.loadW(1, App.scale(15));
	// mouth
	private final static Bitmap green_mouth = Image.loadW(6, eye_left.getWidth());
	private final static Bitmap green_mouth_rev = Image.loadW(7, eye_left.getWidth());
	private final static Bitmap red_mouth = Image.loadW(15, eye_left.getWidth());
	private final static Bitmap red_mouth_rev = Image.loadW(16, eye_left.getWidth());
	// bulle
	private final static Bitmap bulle = Image.loadW(0, App.scale(150));
	/**
	 * Bubble content is half the bubble width.
	 */
	private final static Bitmap cube_green = Image.loadW(46, bulle.getWidth() / 2);
	private final static Bitmap cube_red = Image.loadW(48, bulle.getWidth() / 2);

	Particules body = new Particules();
	boolean is_green;
	boolean dragged = false;
	public float happiness;
	boolean has_sourcil = false;
	/**
	 * Elapsed-realtime stamp that starts an image's display window; 0 means not yet set.
	 */
	long timer_img = 0L;
	long timer_move = 0L;
	/**
	 * Request to try showing an image at the next chance.
	 */
	boolean check_for_img = false;
	int prev_world = -1;
	int prev_level = -1;
	GameStage prev_stage = null;
	/**
	 * Drawn body position; the eye springs hold offsets relative to it.
	 */
	Ressort main = new Ressort();
	Ressort left_eye = new Ressort();
	Ressort right_eye = new Ressort();
	Ressort left_eye_center = new Ressort();
	Ressort right_eye_center = new Ressort();
	
	/**
	 * Particle kind for the body: 1 for green, 0 for red; onRender sometimes writes 2 instead.
	 */
	int my_color;
	Bitmap my_head;
	Bitmap my_left_eye;
	Bitmap my_right_eye;
	Bitmap my_mouth;
	Bitmap my_mouth_rev;
	Bitmap my_left_sourcil;
	Bitmap my_right_sourcil;
	Bitmap my_img;
	
	@Override
	public void setX(float vx) {
		super.setX(vx);
		this.main.rx = vx;
	}
	
	@Override
	public void setY(float vy) {
		super.setY(vy);
		this.main.ry = vy;
	}
	
	public ColorCharacter(boolean is_green) {
		this.is_green = is_green;
		if (is_green) {
			my_color = 1;
			my_head = green_head;
			my_left_eye = green_eye;
			my_right_eye = green_eye;
			// is_green is true in this branch, so this always picks green_mouth_rev; onAction
			// replaces it once a cube exists.
			my_mouth = this.is_green ? green_mouth_rev : red_mouth_rev;
		} else {
			my_color = 0;
			my_head = red_head;
			my_left_eye = red_eye;
			my_right_eye = red_eye;
			my_mouth = this.is_green ? green_mouth : red_mouth;
		}
		my_img = null;
	}

	/**
	 * Moves the target two head sizes past the horizontal and vertical edges nearest to it, off a
	 * corner of the screen.
	 */
	public void goAway() {
		if (x < Game.getBufferWidth() / 2) {
			x = -size * 2;
		} else {
			x = Game.getBufferWidth() + size * 2;
		}
		if (y < Game.getBufferHeight() / 2) {
			y = -size * 2;
		} else {
			y = Game.getBufferHeight() + size * 2;
		}
	}
	
	public void setImg(Bitmap image) {
		this.my_img = image;
		if (this.my_img!=null) {
			timer_img = SystemClock.elapsedRealtime() + MyDebug.random.nextInt(2000);
		}
	}

	private boolean outsideScreen(float px, float py) {
		return(
				px<0 || px> Game.getBufferWidth()
				||
				py<0 || py> Game.getBufferHeight()
			  );
	}

	/**
	 * True within c.w of the point (c.x + c.w, c.y + c.h); false when there is no cube.
	 */
	private boolean onTheCube(float px, float py) {
		Cube c = Transition.cube;
		if (c!=null) {
			float dx = px - c.x - c.w;
			float dy = py - c.y - c.h;
			float len2 = dx * dx + dy * dy;
			return len2 < c.w * c.w; 
		}
		return false;
	}

	/**
	 * Compares squared distances to avoid a square root; with a buffer width of 1080 the limit is
	 * 360, so 129600.
	 */
	private boolean tooFarAway(float px, float py) {
		float dx = px - x;
		float dy = py - y;
		float len2 = dx * dx + dy * dy;
		float max_dist = (Game.getBufferWidth()/3);
		float max_dist2 = max_dist*max_dist;
		return !(len2 < max_dist2); 
	}
	
	/**
	 * A square ad rules out the top quarter and x values beyond three quarters of the buffer
	 * height; a banner rules out a bottom strip App.scale(100) high.
	 */
	private boolean onTheAd(float px, float py) {
		if (MyAds.isSquare) {
			if (py < Game.getBufferHeight() / 4 || px > (Game.getBufferHeight() * 3) / 4) {
				return true;
			}
		}
		if (MyAds.isBanner) {
			if (py > Game.getBufferHeight() - App.scale(100)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tries up to 100 random spots that avoid the cube and ads and stay near the current position;
	 * if all are rejected, it keeps x, y.
	 */
	private void findNewXY() {
		float new_x, new_y;

		int counter = 0;
		while (true) {
			counter++;
			if (counter > 100) {
				new_x = x;
				new_y = y;
				break;
			}
			new_x = MyDebug.random.nextInt(Game.getBufferWidth());
			new_y = MyDebug.random.nextInt(Game.getBufferHeight());
			if (outsideScreen(new_x,new_y)) break;
			if (onTheCube(new_x,new_y)) continue;
			if (onTheAd(new_x,new_y)) continue;
			if (tooFarAway(new_x,new_y)) continue;
			break;
		}
		x = new_x;
		y = new_y;
	}

	@Override
	public void onAction() {

		long now = SystemClock.elapsedRealtime();
		
		// A zero stamp is renewed 0 to 2 s ahead, so a move happens 10 to 12 s later, after which
		// the stamp resets.
		if (timer_move==0L) {
			timer_move = now + MyDebug.random.nextInt(2000);
		}

		if (now - timer_move > 10000) {
			findNewXY();			
			timer_move = 0L;
		}
		
		// A change of stage, world or level requests a new image.
		if (!Transition.isStage(prev_stage)) {
			// New stage, new img
			check_for_img = true;
		}
		prev_stage = Transition.current_stage;
		if (InGame.mode instanceof ModeChallenge) {
			ModeChallenge m = (ModeChallenge)InGame.mode;
			if (prev_world != m.world) {
				// New world, new img 
				check_for_img = true;
			}
			if (prev_level != m.level) {
				check_for_img = true;
			}
			prev_world = m.world;
			prev_level = m.level;
		}
		
		if (timer_img==0L) {
			timer_img = now + MyDebug.random.nextInt(2000);
		}
		// dt can start negative because stamps are set up to 2 s ahead. The image shows for 3 s,
		// and any press clears it. timer_img is renewed only by setImg, so once dt passes 20 s the
		// request re-arms every frame and the 1-in-10 roll repeats until an image is set.
		long dt = now - timer_img;
		if (TouchScreen.pressed || dt > 3000) {
			// 3s to display an image
			my_img = null;
		}
		if (dt>20000) {
			// 20s between two images
			check_for_img = true;
		}
		
		if (my_img==null && check_for_img) {
			check_for_img = false;
			boolean active_img = false;
			// In challenge world 0, levels 0 and 2 always show the green image and level 1 always
			// shows the red one.
			if (Transition.isStage(Transition.ingame)) {
				if (InGame.mode instanceof ModeChallenge) {
					ModeChallenge m = (ModeChallenge)InGame.mode;
					if (m.world == 0) {
						if (m.level == 0 || m.level == 2) {
							active_img = is_green;
						}
						else
						if (m.level == 1) {
							active_img = !is_green;
						}
					}
				}
			}
			if (!active_img) {
				// One per 10 times
				int r = MyDebug.random.nextInt(10);
				if (r==0) {
					active_img = true;
				}
			}
			// Don't display two images at the same time
			ColorCharacter opponent;
			if (is_green) { opponent = Transition.hero_red; }
			else { opponent = Transition.hero_green; }
			if (opponent.my_img!=null) {
				active_img = false;
			}
			if (active_img) {
				setImg(is_green?cube_green:cube_red);
			}
		}
		// Drops the bubble once the drawn position leaves the screen.
		if (outsideScreen((int)main.rx, (int)main.ry)) {
			my_img = null;
		}
		// A drag starts only when the touch lands within size of the target position and ends on
		// release.
		if (TouchScreen.eventDown) {
			float dx = TouchScreen.x-x;
			float dy = TouchScreen.y-y;
			float len2 = dx*dx + dy*dy;
			if (len2<size*size) {
				dragged = true;
			}
		}
		if (TouchScreen.eventUp) {
			dragged = false;
		}
		if (dragged) {
			x = TouchScreen.x;
			y = TouchScreen.y;
		}

		// Base eye offset: the eyes sit 25 scaled units either side of a point shifted right by
		// App.scale(10).
		float dx = App.scale(10.0f);
		float ax, ay, len2,len,min=0;

		if (!dragged) {
			ColorCharacter opponent;
			if (is_green) { opponent = Transition.hero_red; }
			else { opponent = Transition.hero_green; }
			ax = x-opponent.x;
			ay = y-opponent.y;
			len2 = ax*ax+ay*ay; // distance^2
			min = App.scale(100);
			// When the rivals are closer than min, this adds a vector of length min pointing away
			// from the rival rather than setting the distance to min. For example, at distance 40
			// with min 100 the result is 140. len2 > 0 skips identical positions, which have no
			// direction.
			if (len2>0.0f && len2<min*min) {
				len = (float)Math.sqrt(len2); // distance
				if (len!=0) {
					ax *= min/len;
					ay *= min/len;
					x += ax;
					y += ay;
				}
			}
			// While someone presses and neither character is being dragged, the character is
			// pushed away from a touch within App.scale(150) in the same way.
			if (TouchScreen.pressed) {
				if (!dragged && !opponent.dragged) {
					ax = x-TouchScreen.x;
					ay = y-TouchScreen.y;
					len2 = ax*ax+ay*ay;
					min = App.scale(150);
					if (len2>0.0f && len2<min*min) {
						len = (float)Math.sqrt(len2);
						if (len!=0) {
							ax *= min/len;
							ay *= min/len;
							x += ax;
							y += ay;
						}
					}
				}
			}
			
		}

		main.moveTo(x,y);
		left_eye.moveTo(dx-App.scale(25), 0);
		right_eye.moveTo(dx+App.scale(25), 0);
		left_eye_center.moveTo(0,0);
		right_eye_center.moveTo(0,0);

		Cube cube = Transition.cube;

		if (cube != null) {
			// happiness is the share of cube cells in this character's colour. For example, 30 of
			// 100 gives 0.3: the reversed mouth with neutral brows, because 0.3 is not below 0.25.
			// Below 0.25 and above 0.75 the coloured brows are used, swapped between sides in the
			// unhappy case.
			float me = is_green ? cube.nbGreenCells() : cube.nbRedCells();
			happiness = me / cube.nbCells();
			if (happiness < 0.5f) {
				my_mouth = this.is_green ? green_mouth_rev : red_mouth_rev;
				has_sourcil = happiness < 0.25f;
				if (has_sourcil) {
					my_right_sourcil = is_green ? green_left_sourcil : red_left_sourcil;
					my_left_sourcil = is_green ? green_right_sourcil : red_right_sourcil;
				} else {
					my_right_sourcil = my_left_sourcil = green_sourcil_neutre;
				}
			} else {
				my_mouth = this.is_green ? green_mouth : red_mouth;
				has_sourcil = happiness > 0.75f;
				if (has_sourcil) {
					my_left_sourcil = is_green ? green_left_sourcil : red_left_sourcil;
					my_right_sourcil = is_green ? green_right_sourcil : red_right_sourcil;
				} else {
					my_right_sourcil = my_left_sourcil = red_sourcil_neutre;
				}
			}
		}
	}

	@Override
	public void onRender() {
		// Each frame spawns five particles at a random radius up to size around the drawn
		// position, in a random diagonal-quadrant direction scaled to that radius. One in 20
		// particles gets kind 2.
		for (int i = 0; i < 5; i++) {
			int sign_x = MyDebug.random.nextBoolean() ? 1 : -1;
			int sign_y = MyDebug.random.nextBoolean() ? 1 : -1;
			float radius = size * MyDebug.random.nextFloat();
			float dx = sign_x * MyDebug.random.nextFloat();
			float dy = sign_y * MyDebug.random.nextFloat();
			float len = (float)Math.sqrt(dx*dx+dy*dy);
			dx *= radius/len;
			dy *= radius/len;
			int id = body.at(main.rx + dx, main.ry + dy, 0.0f, 100.0f);
			body.kind[id] = MyDebug.random.nextInt(20) == 0 ? 2 : my_color;
		}

		// Green head dimensions centre both heads, since both load at the same width.
		Game.drawBitmap(my_head, main.rx - green_head.getWidth() / 2.0f, main.ry - green_head.getHeight() / 2.0f);
		body.onRender();

		// The mouth is centred between the eyes and drawn App.scale(20) below their mean height.
		Game.drawBitmap(my_mouth, main.rx + (left_eye.rx + right_eye.rx - my_mouth.getWidth()) / 2.0f, main.ry + App.scale(20) + (left_eye.ry + right_eye.ry) / 2.0f);
		Game.drawBitmap(my_left_eye, main.rx+left_eye.rx - eye_left.getWidth() / 2.0f, main.ry+left_eye.ry - eye_left.getHeight() / 2.0f);
		Game.drawBitmap(my_right_eye, main.rx+right_eye.rx - eye_left.getWidth() / 2.0f, main.ry+right_eye.ry - eye_left.getHeight() / 2.0f);
		Game.drawBitmap(eye_center, main.rx+left_eye.rx + left_eye_center.rx - eye_center.getWidth() / 2.0f, main.ry + left_eye.ry + left_eye_center.ry - eye_center.getHeight() / 2.0f);
		Game.drawBitmap(eye_center, main.rx + right_eye.rx + right_eye_center.rx - eye_center.getWidth() / 2.0f, main.ry + right_eye.ry + right_eye_center.ry - eye_center.getHeight() / 2.0f);

		if (my_img!=null) {
			Paint paint = new Paint();
			// The bubble goes to the right when the character is in the left half, otherwise to
			// the left. It goes below when the character is within one bubble height of the top,
			// otherwise above.
			boolean flipped_x = main.rx < Game.getBufferWidth()/2;
			boolean flipped_y = main.ry < bulle.getHeight();
			int ax = (flipped_x ? App.scale(40) : -bulle.getWidth()-App.scale(40));
			int ay = (flipped_y ? 0 : -bulle.getHeight());
			// When the bubble is flipped down, the content shifts by 83/333 of the bubble height.
			// It is centred in a band 250/333 of that height.
			int cy = (flipped_y ? (bulle.getHeight()*83/333) : 0);
			Game.drawBitmapFlipped(
					bulle,
					(int)main.rx + ax,
					(int)main.ry + ay,
					!flipped_x,
					flipped_y,
					paint
				);
			Game.drawBitmap(
					my_img,
					(int)(main.rx + ax + (bulle.getWidth()-cube_green.getWidth())/2.0f),
					(int)(main.ry + ay + cy + (bulle.getHeight()*250/333-cube_green.getHeight())/2.0f),
					paint
				);
		}
	}
}
