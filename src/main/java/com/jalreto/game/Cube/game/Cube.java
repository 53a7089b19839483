/*
 * Runs a puzzle drawn as three faces of a cube, each a cubeSize-square grid of integer cells,
 * where the player drags one finger through cells to flip them between 0 and 1. onAction eases the
 * on-screen bounds toward targets set by the overridden setters and snapshots touch state.
 * onRender projects each face through a perspective matrix in drawFace, which also hit-tests the
 * finger and applies moves. A move is accepted only into a neighbour offered by Generator.move,
 * and stepping back or touching a 3 cell fails. On release the grid is won when no 0 or no 1 cells
 * remain; otherwise map is restored from orig.
 */
package com.jalreto.game.Cube.game;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.jalreto.game.Cube.App;
import com.jalreto.game.Cube.Transition;
import com.jalreto.game.Cube.common.ModeChallenge;
import com.jalreto.game.Cube.gen.LevelSerial;
import com.jalreto.game.Cube.stage.InGame;
import com.jalreto.game.Cube.utils.Font;
import com.jalreto.game.Cube.utils.Sprites;
import com.jalreto.game.Cube.utils.Timer;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public class Cube extends GameObject 
{
	/**
	 * When w is still 0 the width snaps to w_; otherwise the current bounds become the start of an
	 * eased move toward w_, and the timer restarts so onAction blends them.
	 */
	@Override
	public void setW(int w_) 
	{
		if (w==0) w=w_;		
		curr_w = w;
		curr_h = h;
		target_w = w_;
		timer.start();
	}
	@Override
	public void setH(int h_) 
	{
		if (h==0) h=h_;		
		curr_w = w;
		curr_h = h;
		target_h = h_;
		timer.start();
	}
	@Override
	public void setX(float x_) 
	{
		if (x==0) x = x_;		
		curr_x = x;
		curr_y = y;
		target_x = x_;
		timer.start();
	}
	@Override
	public void setY(float y_) 
	{
		// Unlike the other setters, a first placement from zero starts at -y_, e.g. setY(120)
		// starts at -120 and eases down to 120.
		if (y==0) y = -y_;	
		curr_x = x;
		curr_y = y;
		target_y = y_;
		timer.start();
	}
	
	public float ratio;
	/**
	 * End points of the eased move, blended with the curr_* start points by the timer value in
	 * onAction.
	 */
	public float target_w;
	public float target_h;
	public float target_x;
	public float target_y;
	float curr_w;
	float curr_h;
	float curr_x;
	float curr_y;
	Timer timer;
	/**
	 * Working grid indexed [face][row][column]; 0 counts as green, 1 as red, 3 fails the attempt,
	 * and each value indexes Sprites.cells.
	 */
	int[][][] map;
	public boolean won;
	public int moves;
	public boolean reactive = true;	
	/**
	 * Cell of the last accepted move and the one before it; -1 means none.
	 */
	int currx;
	int curry;
	int currf;
	int prevx;
	int prevy;
	int prevf;	
	int cubeSize = 3;	
	int pendingFace = -1;
	int pendingX = -1;
	int pendingY = -1;
	/**
	 * Offsets that shape the cube outline, eased toward touchOffsetX/Y so the projection tilts
	 * with the finger.
	 */
	float animX = Game.getBufferWidth() / 3;
	float animY = Game.getBufferWidth() / 3;
	float touchOffsetX;
	float touchOffsetY;
	long begin = 0;
	private Blame blame = new Blame();
	boolean failed = false;
	Region clip = new Region(0,0, Game.getBufferWidth(), Game.getBufferHeight());
	Paint strokePaint = new Paint();
	Paint paint = new Paint();
	boolean was_touching; 
	
	/**
	 * Side of one cell in flat face space; a face is cubeSize*cell square before setPolyToPoly
	 * maps it on screen.
	 */
	float cell = App.scale(48f);
	
	Matrix matrix;
	Matrix inverse;
	Path path;
	Paint fill;
	Paint paint_text;
	Paint paint_stroke;
	Rect rcSrc;
	RectF rcDst;
	Paint paint2;
	float[] p_src;
	float[] p_dst;
		
	public boolean is_green ;
	
	/**
	 * Builds a generated puzzle: Generator.get supplies the starting grid and solve gives the
	 * green (argument 1) and red (argument 0) solutions. centers stays null, so drawFace records
	 * no cell centres.
	 */
	public Cube(int size)
	{
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(App.scale(3));
		
        
		paint.setColor(0xFF777777);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(App.scale(10));
        
        matrix = new Matrix();
        inverse = new Matrix();
        
        path = new Path();        
        fill = new Paint();
		fill.setColor(0xFFFF00FF);        

    
		paint_text = new Paint();		
		paint_text.setTextSize(App.scale(30));
		paint_text.setTypeface(Font.main);
		paint_text.setColor(0xFFffffff);
		paint_text.setTextAlign(Align.CENTER);	    
	        
		paint_stroke = new Paint(paint_text);
		paint_stroke.setStyle(Style.FILL_AND_STROKE);
		paint_stroke.setColor(0xFF000000);
		paint_stroke.setStrokeWidth(App.scale(3));
		
		rcSrc = new Rect();
		rcDst = new RectF();

		paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p_src = new float[8];
		p_dst = new float[8];
		
		// Must be set before init, which sizes orig and map from it.
		cubeSize = size;
		
		init();
		
		Generator g = new Generator();
		orig = g.get(size);	
		
		green_solution = g.solve(1);
		red_solution = g.solve(0);
		
		copy();
	}
	
	int[][][] orig;
	
	public
	Generator.Solution green_solution;
	public
	Generator.Solution red_solution;
	
	
	public
	float [][][][] centers;
	
	public Solver solver;
	
	/**
	 * Loads a stored level; cubeSize is the row count of face 0, and orig shares lvl.cube as the
	 * restore source.
	 */
	public Cube(LevelSerial lvl) 
	{
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(App.scale(3));
		
        
		paint.setColor(0xFF777777);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(App.scale(10));
        
        matrix = new Matrix();
        inverse = new Matrix();
        
        path = new Path();        
        fill = new Paint();
		fill.setColor(0xFFFF00FF);        

    
		paint_text = new Paint();		
		paint_text.setTextSize(App.scale(30));
		paint_text.setTypeface(Font.main);
		paint_text.setColor(0xFFffffff);
		paint_text.setTextAlign(Align.CENTER);	    
	        
		paint_stroke = new Paint(paint_text);
		paint_stroke.setStyle(Style.FILL_AND_STROKE);
		paint_stroke.setColor(0xFF000000);
		paint_stroke.setStrokeWidth(App.scale(3));
		
		rcSrc = new Rect();
		rcDst = new RectF();

		paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p_src = new float[8];
		p_dst = new float[8];
		
		
		cubeSize = lvl.cube[0].length;
		init();
		orig = lvl.cube;
		green_solution = new Generator.Solution(lvl.green);
		red_solution = new Generator.Solution(lvl.red);
			
		// Screen position of every cell centre, one [x, y] pair per cell, refreshed by drawFace
		// each frame.
		centers  = new float[3][cubeSize][cubeSize][2]; 
		
		boolean do_solve = false;
		
		// A Solver is built on the first three levels of world 0 of a challenge and on any stage
		// other than ingame; only on home does its do_solve flag stop fromTouchScreen from reading
		// the real screen.
		if (Transition.isStage(Transition.ingame))
		{
			if (InGame.mode instanceof ModeChallenge)
			{
				ModeChallenge m = (ModeChallenge) InGame.mode;
				if (m.world == 0 && m.level < 3) do_solve = true;
			}
		}
		else
		{
			do_solve = true;
		}
		
		if (do_solve)
		{
			solver = new Solver(this, green_solution, red_solution);
			solver.do_solve = Transition.isStage(Transition.home);
		}
		
		copy();
		
	}				
	
	public Cube(int[][][] cube) 
	{
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(App.scale(3));
		
        
		paint.setColor(0xFF777777);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(App.scale(10));
        
        matrix = new Matrix();
        inverse = new Matrix();
        
        path = new Path();        
        fill = new Paint();
		fill.setColor(0xFFFF00FF);        

    
		paint_text = new Paint();		
		paint_text.setTextSize(App.scale(30));
		paint_text.setTypeface(Font.main);
		paint_text.setColor(0xFFffffff);
		paint_text.setTextAlign(Align.CENTER);	    
	        
		paint_stroke = new Paint(paint_text);
		paint_stroke.setStyle(Style.FILL_AND_STROKE);
		paint_stroke.setColor(0xFF000000);
		paint_stroke.setStrokeWidth(App.scale(3));
		
		rcSrc = new Rect();
		rcDst = new RectF();

		paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p_src = new float[8];
		p_dst = new float[8];
		
		cubeSize = cube[0].length;
		init();
		orig = cube;
		copy();
	}
	
	/**
	 * Counts flippable cells, value 0 or 1, across the three faces; other values such as 3 are
	 * skipped.
	 */
	public int nbCells()
	{
		int c = 0;
		for (int f=0; f<3; f++)
			for (int y=0; y<cubeSize; y++)
				for (int x=0; x<cubeSize; x++)
				{
					if (map[f][y][x]==0) c++;
					if (map[f][y][x]==1) c++;
				}
		return c;
	}
	
	public int nbRedCells()
	{
		int c = 0;
		for (int f=0; f<3; f++)
			for (int y=0; y<cubeSize; y++)
				for (int x=0; x<cubeSize; x++)				
					if (map[f][y][x]==1) c++;				
		return c;
	}
	
	public int nbGreenCells()
	{
		int c = 0;
		for (int f=0; f<3; f++)
			for (int y=0; y<cubeSize; y++)
				for (int x=0; x<cubeSize; x++)
					if (map[f][y][x]==0) c++;
		return c;
	}
	
	/**
	 * Clears the move trail and count so the next press starts fresh; a null nexts lets any cell
	 * start the next trail.
	 */
	private void reset() 
	{
		if (failed)
		{
			blame.start(0xFFFF0000);
		}
		
		pendingFace = -1;
		prevf = -1;
		
		pendingX = -1;
		prevx = -1;
		pendingY = -1;
		prevy = -1;
		
		moves = 0;		
		
		nexts = null;
	}
	
	/**
	 * failed is set before reset so the red blame flash starts, and again after; while failed,
	 * drawFace ignores the finger until onAction sees the release.
	 */
	public void fail() 
	{
		failed = true;
		reset();
		copy();
		failed = true;
	}
		
	/**
	 * Only counts the move; drawFace does the flip.
	 */
	private void swap(int f, int x, int y) 
	{		
		moves++;		
	}
	
	/**
	 * Once won it stays set; e.g. 0 green and 5 red cells gives won with is_green false, while 2
	 * green and 5 red leaves won false.
	 */
	private void checkWon() 
	{
		if (!won)
		{
			int g = 0;
			int r = 0;
			
			for (int f=0; f<3; f++)
				for (int y=0; y<cubeSize; y++)
					for (int x=0; x<cubeSize; x++)
					{
						if (map[f][y][x]==0) g++;
						if (map[f][y][x]==1) r++;
					}
			
			is_green = (r == 0);
			won = ((g == 0) || (r == 0));			
		}
	}

	/**
	 * Returns early once won, so the finishing grid stays visible after release.
	 */
	private void copy() 
	{
		if (won) return;
		for (int f=0; f<orig.length; f++)
			for (int y=0; y<cubeSize; y++)
				for (int x=0; x<cubeSize; x++)
					map[f][y][x] = orig[f][y][x];				
	}
	
	/**
	 * One timer drives every eased move; the scaled 20 margin leaves equal gaps either side, and
	 * with x or w still zero these setters snap instead of easing.
	 */
	private void init() 
	{
		timer = new Timer(1000f);		
		orig = new int[3][cubeSize][cubeSize];
		map = new int[3][cubeSize][cubeSize];
		int m = App.scale(20);
		setX(m);
		setW(Game.getBufferWidth()-m*2);
	}
	
	public Cube()
	{
		this(2);
	}

	boolean doRecenter;
	
	/**
	 * Snapshots the touch screen so onAction and drawFace read the same values; while a solver has
	 * do_solve set the fields keep their earlier values.
	 */
	public
	void fromTouchScreen() 
	{
		if (solver==null || !solver.do_solve)
		{
			doRecenter = true;
			touchx = TouchScreen.x;
			touchy = TouchScreen.y;
			touchUp = TouchScreen.eventUp;
			touchPressed = TouchScreen.pressed;
		}
	}
	
	int touchx;
	int touchy;
	boolean touchUp;
	boolean touchPressed;
	
	@Override
	public void onAction()
	{		
		if (solver !=null) solver.onAction();		
		fromTouchScreen(); // got touch	
		// Each bound is a linear blend, e.g. curr_w 600, target_w 1000 and t 0.5 give w 800.
		float t = timer.overshoot();
		w = (int)((1f-t)*curr_w + t* target_w);
		h = (int)((1f-t)*curr_h + t* target_h);
		x = (int)((1f-t)*curr_x + t* target_x);
		y = (int)((1f-t)*curr_y + t* target_y);		
		// A failed attempt skips the win test; a grid not won is restored and, while playing,
		// moved back to its play position.
		if (touchUp)
		{
			if (!failed)
			{
				checkWon(); // check won			
			}
			if (!won)
			{
				failed = false;
				reset(); // reset
				copy(); // reset map
				if (doRecenter && Transition.isStage(Transition.ingame) && !Transition.isStage(Transition.endtime) && !Transition.isStage(Transition.endlevel))
				{
				
					setY(App.scale(120));
					int m = App.scale(20);
					setW(Game.getBufferWidth()-m*2);
					setX(m);
				}
			}										
		}		
		if (!failed && touchPressed)
		{			
			// Finger x places the middle edge between a quarter and three quarters of the width:
			// with w 1000, the left screen edge gives 250 and the right 750.
			touchOffsetX = w/2 + (int)(w/2*(-0.5f + (touchx / (float) Game.getBufferWidth())) );
			// Finger y over the span from a scaled 300 to a scaled 100 above the bottom maps to an
			// offset from w/8 down to -w/8.
			int toy = touchy - App.scale(300);
			int boy = Game.getBufferHeight()-App.scale(400);
			if (doRecenter) touchOffsetY = (int)(w/4*(0.5f - (toy / (float) boy)));
		}
		else
		{
			touchOffsetX = w/2;
			touchOffsetY = w/4;
		}
		// Each action closes a quarter of the remaining gap, e.g. animX 500 toward 250 becomes
		// 437.5.
		animX += (touchOffsetX-animX)/4f;
		animY += (touchOffsetY-animY)/4f;
	}

	/**
	 * Up to four cells the next move may enter; null means no move yet.
	 */
	Generator.Position nexts[];

	@Override
	public void onRender() 
	{
		fromTouchScreen(); // got touch
			
		// Fixed scaled height for the outline, shadowing the field h.
		float h = App.scale(75f);
		
		float x1 = x + 0;
		float y1 = y + h;
		
		float w1 = w - App.scale(100); 
		float x2 = x + w - animX;
		float y2 = y + 2 * h;
		
		float x3 = x + w;
		float y3 = y + h;
		
		// Lifting the finger clears the trail so the next press is not compared with old cells.
		if (!touchPressed)
		{
			was_touching = false;
			currf = -1;
			prevf = -1;
			pendingFace = -1;
			currx = -1;
			prevx = -1;
			pendingX = -1;
			curry = -1;
			prevy = -1;
			pendingY = -1;
		}
		
		// Top, left and right faces, each given as four corners in order; shared edges use the
		// same animX/animY terms so the faces meet.
		drawFace(0, map[0], x+w/2, y+30, x3, y3+animY/2, x2, y2+animY, x1, y1+animY/2);				
		
		drawFace(1, map[1], x1, y1+animY/2, x2, y2+animY, x2, y2+w1, x1+animY/8, y1+w1-(animX/4)-(animY/4));
		
		drawFace(2, map[2], x3, y3+animY/2, x3-animY/8, y3+w1-(w-animX)/4-animY/4, x2, y2+w1, x2, y2+animY);
		
		blame.onRender();	
		if (solver!=null) solver.onRender();		
	}

	/**
	 * The map parameter is the face's own grid, indexed [row][column]; while the finger is down
	 * the touch is mapped back through the inverse matrix to a cell and at most one move is
	 * applied.
	 */
	private void drawFace(int f, int[][] map, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) 
	{
		path.reset();
		path.moveTo(x0, y0);
		path.lineTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();		
		Game.mCanvas.drawPath(path, fill);
		
		// bitmap rectangle top-left (0,0)
		p_src[0] = 0;
		p_src[1] = 0;
		
		// bitmap rectangle top-right
		p_src[2] = cubeSize*cell;
		p_src[3] = 0;
		
		// bitmap rectangle bottom-right
		p_src[4] = cubeSize*cell;
		p_src[5] = cubeSize*cell;
		
		// bitmap rectangle bottom-left
		p_src[6] = 0;
		p_src[7] = cubeSize*cell;
		
		// face polygone cube
		p_dst[0] = x0;
		p_dst[1] = y0;
		
		p_dst[2] = x1;
		p_dst[3] = y1;
		
		p_dst[4] = x2;
		p_dst[5] = y2;
		
		p_dst[6] = x3;
		p_dst[7] = y3;
		
		// When the quad gives no mapping, only the fill is drawn.
		boolean b = matrix.setPolyToPoly(p_src, 0, p_dst, 0, 4);

		if (b)
		{
			if (reactive && !failed && touchPressed)
			{								
				matrix.invert(inverse);				

				float[] pts = new float[2];
				
				pts[0] = touchx; 
				pts[1] = touchy; 

				inverse.mapPoints(pts);
				
				float tx = pts[0];
				float ty = pts[1];
				
				// Face-space coordinates divided by cell give the index, e.g. tx 100 with cell 48
				// gives column 2; floor keeps points before the face negative so they are
				// rejected.
				int ix = (int) Math.floor(tx/cell);
				int iy = (int) Math.floor(ty/cell);				
				
				if (ix>=0 && ix<cubeSize && iy>=0 && iy<cubeSize)
				{
					// Only a change of cell, or the first contact of this press, counts as a move,
					// so holding still does not flip again.
					if (!was_touching || (f != currf || ix != currx || iy != curry))
					{					
						if (prevx == ix && prevy == iy && prevf == f)
						{						
							fail();									
						}
						else
						{
							Generator.Position p = new Generator.Position(f, iy, ix);
							
							boolean ok = false;
							
							if (nexts == null)
							{
								ok = true;
								nexts = new Generator.Position[4];
							}
							else
							{
								for (Generator.Position q : nexts)
								{
									if (p.equals(q)) ok = true;
								}							
							}
							
							if (ok)
							{							
								swap(f, ix, iy);							
								Generator.Position prev = new Generator.Position(currf, curry, currx);													
								Generator.Position now = new Generator.Position(f, iy, ix);
								
								// Allowed next cells are the four orthogonal steps that
								// Generator.move accepts for this cubeSize, minus the cell just
								// left; unused slots stay null.
								for (int k=0; k<nexts.length; k++) nexts[k] = null;								
								 								
								for (int k= 0, dj=-1; dj<=1; dj++)
								{
									for (int di=-1; di<=1; di++)
									{
										if (Math.abs(di) + Math.abs(dj) == 1)
										{
											Generator.Position n = new Generator.Position(now);
											if (Generator.move(n, di, dj, cubeSize))
											{
												if (!n.equals(prev)) { nexts[k] = n; k++; }
											}
										}
									}
								}
								
								
								prevx = currx;
								prevy = curry;									
								prevf = currf;
								
								curry = iy;
								currx = ix;
								currf = f;
								
								// Flips 0 and 1; a 3 cell fails and restores map from orig.
								int c = map[iy][ix];
								
								if (c==0) map[iy][ix] = 1;
								if (c==1) map[iy][ix] = 0;
								if (c==3) fail();
								
								was_touching = true;
								
								MySound.select1.play();
							}
						}
					}												
				}																					
			}			
			
			// With matrix concatenated, cells are laid out in flat face coordinates.
			Game.mCanvas.save();
			Game.mCanvas.concat(matrix);			
			
			path.reset();
			path.moveTo(0, 0);
			path.lineTo(cubeSize*cell, 0);
			path.lineTo(cubeSize*cell, cubeSize*cell);
			path.lineTo(0, cubeSize*cell);
			path.close();			
			fill.setColor(0xFF000000);
			Game.mCanvas.drawPath(path, fill);
						
			// Half-unit inset leaves a thin black line of face fill between cells.
			float bo = 1/2f;
						
			// Canvas matrix after concat, used to turn each cell centre into screen coordinates.
			Matrix current = Game.mCanvas.getMatrix(); 						
			
			for (int y=0; y<cubeSize; y++)
			{
				for (int x=0; x<cubeSize; x++)
				{
					Bitmap bi = Sprites.cells[map[y][x]];
					
					float _x = x*cell + bo;
					float _y = y*cell + bo;
					float _w = cell-bo*2;
					float _h = cell-bo*2;		
													  
					rcSrc.set(0, 0, bi.getWidth(), bi.getHeight());
					rcDst.set(_x, _y, _x+_w, _y+_h);
					
					Game.mCanvas.drawBitmap(bi, rcSrc, rcDst, paint2);		
					
					if (centers!=null)
					{
						// cell center, mapped to screen coordinates
						centers[f][y][x][0] = _w/2+_x;
						centers[f][y][x][1] = _h/2+_y;
						current.mapPoints(centers[f][y][x]);						
					}										
				}							
			}
			
			Game.mCanvas.restore();
		}
	}
}
