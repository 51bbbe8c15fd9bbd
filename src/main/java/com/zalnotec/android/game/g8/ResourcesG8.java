/*
 * Loads the bitmaps for the three-by-three slot screen and works out every on-screen and source
 * rectangle the view draws and touches, storing them in the view's maps and `$` fields for the
 * current `UtilView.gcMode`. `prepareResourcesAsync` runs `prepareResources` on a new thread. The
 * work happens while holding `MONITOR`, the same lock `TimelineViewG8` holds while rebuilding and
 * advancing its animations, so the two never interleave. The order inside matters: the symbol
 * rectangles are stored first and read back later to place the bet markers. `isPrepared` turns
 * true only when the whole pass succeeds.
 */
package com.zalnotec.android.game.g8;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.zalnotec.android.frmwrk.GraphicsUtil;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.frmwrk.UtilView;

public class ResourcesG8 {

    /**
     * Lock shared with the animation timeline; holding it keeps drawing state from being read or
     * replaced while these maps are rebuilt.
     */
    public static Object MONITOR = new Object();

    /**
     * False from the start of a preparation until it completes; volatile so a flag written by the
     * loader thread is seen by other threads.
     */
    public static volatile boolean isPrepared;

    public static void prepareResourcesAsync(final ViewG8 view, final boolean isLoad) {
        // Cleared here, before the thread starts, so a caller polling right after this call never
        // sees the result of an earlier pass.
        isPrepared = false;
        Thread thr = new Thread() {
            @Override
            public void run() {
                prepareResources(view, isLoad);
            }
        };
        thr.start();
    }

	/**
	 * Places a `width` by `height` box to the left of a symbol, with a gap of 0.4 widths, centred
	 * on the symbol's vertical middle. Example: left=100, width=50 gives right=80, left=30; symbol
	 * 200..300 with height 40 gives top 230, bottom 270.
	 */
	private static Rect betsRectLeft(int left, int symbolsTop, int symbolsBottom, float width, float height) {
		int right = (int) (left - 0.4f*width);
		left = (int) (right-width);
		int top = (int) ((symbolsTop+symbolsBottom)*0.5f - 0.500f*height);
		int bottom = (int) ((symbolsTop+symbolsBottom)*0.5f + 0.500f*height);
		Rect rect = new Rect();
		rect.set(left, top, right, bottom);
		return rect;
	}

	/**
	 * Places a square of side `height` above a symbol column, centred horizontally, with its
	 * bottom 0.45 heights above the symbol top. Example: column 100..200, top=300, height=40 gives
	 * left 130, right 170, bottom 282, top 242.
	 */
	private static Rect betsRectTop(int symbolsLeft, int symbolsRight, int top, float height) {
		int left = (int) ((symbolsLeft+symbolsRight)*0.5f - 0.500f*height);
		int right = (int) ((symbolsLeft+symbolsRight)*0.5f + 0.500f*height);
		int bottom = (int) (top - 0.45f*height);
		top = (int) (bottom-height);
		Rect rect = new Rect();
		rect.set(left, top, right, bottom);
		return rect;
	}

	/**
	 * Horizontally matches `betsRectLeft`; vertically sits above `y` when `atTop`, otherwise below
	 * it, with the 0.45-height gap shifted by `yw`. Example: atTop, y=200, height=40, yw=4 gives
	 * bottom 186, top 146; not atTop, y=500, yw=-9 gives top 509, bottom 549.
	 */
	private static Rect betsRectCorner(int left, int y, float width, float height, boolean atTop, float yw) {
		int right = (int) (left - 0.40f*width);
		left = (int) (right-width);
		int top;
		int bottom;
		if (atTop) {
			bottom = (int) (y - 0.45f*height + yw);
			top = (int) (bottom-height);
		} else {
			top = (int) (y + 0.45f*height + yw);
			bottom = (int)(top+height);
		}
		Rect rect = new Rect();
		rect.set(left, top, right, bottom);
		return rect;					
	}

    /**
     * With `isLoad` true, images are read from assets. With it false, the symbol and motion arrays
     * are taken from the view maps, so an earlier pass with `isLoad` true must have stored them.
     * Any RuntimeException goes to `Tracer.errorWithExit` and leaves `isPrepared` false.
     */
    public static void prepareResources(ViewG8 view, boolean isLoad) {
        try {
        	isPrepared = false;
        	if (isLoad) System.gc();
        	synchronized (ResourcesG8.MONITOR) {
	        	// Asset folder is chosen by the graphics size of the current mode; every per-mode
	        	// array below is indexed with the same `gcMode`.
	        	String dir = "img/g8/"+UtilView.gcGraphicsSizeY[UtilView.gcMode] + "/";
	        	float data[];
	
	        	// background
	        	Bitmap bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "bck.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.bck);
	        	data = new float[] {0, 0, bmp.getWidth(), bmp.getHeight()};
	        	Rect rect = UtilView.recalcRect(data);
	        	view.mapRect.put(ViewG8.MapKey.bck, rect);

	        	// payout table
	        	bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "payouts.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.payouts);
	        	data = new float[] {0, 0, bmp.getWidth(), bmp.getHeight()};
	        	rect = UtilView.recalcRectForInfoPanel(data);
	        	view.mapRect.put(ViewG8.MapKey.payouts, rect);
	
	        	// spin button   	
	        	bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "spin_press.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.spin_press);
	        	data = new float[] {view.gcButtonSpinX[UtilView.gcMode], view.gcButtonSpinY[UtilView.gcMode], 
	        			view.gcButtonSpinX[UtilView.gcMode]+bmp.getWidth(), 
	        			view.gcButtonSpinY[UtilView.gcMode]+bmp.getHeight()};
	        	rect = UtilView.recalcRect(data);
	        	view.mapRect.put(ViewG8.MapKey.spin_press, rect);
	        	float[] relativeShift = new float[] {0, 0.5f, 0, 0};
	        	view.mapTouch.put(ViewG8.MapKey.spin, UtilView.enlageRect(rect, relativeShift));
	
	        	// exit icon
	         	data = new float[] {0, view.gcButtonSpinY[UtilView.gcMode], bmp.getWidth(), 
	         			view.gcButtonSpinY[UtilView.gcMode]+bmp.getHeight()};
	         	rect = UtilView.recalcRect(data);
	        	view.mapTouch.put(ViewG8.MapKey.exit, UtilView.enlageRect(rect, relativeShift));
	        	view.mapRect.put(ViewG8.MapKey.exit, rect);
	
	        	// symbols ...
	        	Bitmap[] symbols = new Bitmap[8];
	        	if (isLoad) {
		        	for (int i=0; i<8; i++) {
		        		symbols[i] = GraphicsUtil.loadBitmapFromAssets(dir + "symbol_" + (i+1) + ".png");
		        	}
		        	view.mapBitmaps.put(ViewG8.MapKey.symbols, symbols);
	        	} else {
		        	symbols = view.mapBitmaps.get(ViewG8.MapKey.symbols);
	        	}
	        	// All eight symbol images are taken to share the size of the first.
	        	view.gcBitmapSymbolHeight$ = symbols[0].getHeight();
	        	view.gcBitmapSymbolWidth$ = symbols[0].getWidth();
	        	
	        	// Reel travel per move is three row pitches, one full column; `Div` is one row
	        	// pitch, symbol height plus spacing.
	        	view.gcMotionReelMove$ = 3*view.gcBitmapSymbolHeight$ + 3*view.gcSymbolSpaceY[UtilView.gcMode];
	        	view.gcMotionReelDiv$ = view.gcBitmapSymbolHeight$ + view.gcSymbolSpaceY[UtilView.gcMode];
	        	view.gcMotionReelSpace$ = view.gcSymbolSpaceY[UtilView.gcMode];
	        	
	        	// rectangles for symbols
		        Rect[] rects = new Rect[9];
		        for (int i=0; i<9; i++) {
		        	int col = i % 3;
		        	int row = i / 3;
		        	float symbolX = view.gcSymbolStartPosX[UtilView.gcMode] + (view.gcBitmapSymbolWidth$ + 
		        			view.gcSymbolSpaceX[UtilView.gcMode])*col;
		        	float symbolY = view.gcSymbolStartPosY[UtilView.gcMode] + (view.gcBitmapSymbolHeight$ + 
		        			view.gcSymbolSpaceY[UtilView.gcMode])*row;
		        	data = new float[] {symbolX, symbolY, symbolX+view.gcBitmapSymbolWidth$, symbolY+view.gcBitmapSymbolHeight$};
		        	rects[i] = UtilView.recalcRect(data);
		        	// Index 6 is the bottom row, so this records the lowest symbol bottom, in
		        	// per-mode coordinates before `recalcRect`.
		        	if (i==6) {
		        		view.gcSymbolMaxAtY$ = (int)symbolY + view.gcBitmapSymbolHeight$;
		        	}
		        }
		        view.mapRects.put(ViewG8.MapKey.symbols, rects);

		        // mono symbols
	        	bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "symbol_mono.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.symbols_mono);
	        	// The mono image is a vertical strip of eight frames; source rectangles stay in
	        	// bitmap pixels. Example: height 800 gives frames of 100, and frame 2 spans
	        	// 200..300.
	        	int symbolMonoH = bmp.getHeight() / 8;
	        	int symbolMonoW = bmp.getWidth();
	        	Rect[] symbolMonoRects = new Rect[8];
	        	for (int i=0; i<8; i++) {
	        		symbolMonoRects[i] = new Rect();
	        		symbolMonoRects[i].set(0, symbolMonoH*i, symbolMonoW, symbolMonoH*(i+1));
	        	}
	        	view.mapRects.put(ViewG8.MapKey.symbols_mono_src, symbolMonoRects);

	        	// images for motion blur ...
	        	Bitmap[] motion = new Bitmap[4];
	        	if (isLoad) {
		        	for (int i=0; i<motion.length; i++) {
		        		motion[i] = GraphicsUtil.loadBitmapFromAssets(dir + "motion_" + (i+1) + ".png");
		        	}
		        	view.mapBitmaps.put(ViewG8.MapKey.motion, motion);
	        	} else {
		        	motion = view.mapBitmaps.get(ViewG8.MapKey.motion);
	        	}
	        	float motionH = motion[0].getHeight();
	        	float motionW = motion[0].getWidth();

	        	// rectangles for motion blur
		        rects = new Rect[9];
		        for (int i=0; i<9; i++) {
		        	int col = i % 3;
		        	int row = i / 3;
		        	// Motion rectangles use the motion image size, not the symbol size. Rows are
		        	// stretched into the gaps: row 0 adds 2/3 of the spacing below, row 1 adds 1/3
		        	// on each side, and row 2 adds 2/3 above. Each row's top then meets the bottom
		        	// of the row above, so the three tile the column height 3h+2s with no gap.
		        	float startX = view.gcSymbolStartPosX[UtilView.gcMode] + col*(view.gcSymbolSpaceX[UtilView.gcMode] + motionW);
		        	float startY = view.gcSymbolStartPosY[UtilView.gcMode] + row*(view.gcSymbolSpaceY[UtilView.gcMode] + motionH);
		        	if (row == 0) {
			        	data = new float[] {startX, startY, startX+motionW, startY+motionH + 
			        			(2f/3)*view.gcSymbolSpaceY[UtilView.gcMode] };
			        	rects[i] = UtilView.recalcRect(data);
		        	} else if (row == 1) {
			        	data = new float[] {startX, startY - (1f/3)*view.gcSymbolSpaceY[UtilView.gcMode], 
			        			startX+motionW, startY+motionH + (1f/3)*view.gcSymbolSpaceY[UtilView.gcMode]};
			        	rects[i] = UtilView.recalcRect(data);
		        	} else if (row == 2) {
			        	data = new float[] {startX, startY - (2f/3)*view.gcSymbolSpaceY[UtilView.gcMode], 
			        			startX+motionW, startY+motionH };
			        	rects[i] = UtilView.recalcRect(data);
		        	}
		        }
		        view.mapRects.put(ViewG8.MapKey.motion, rects);
		        
	        	// paylines
	        	Bitmap bmpBetsGreen = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "paylg.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.bets_green);
	        	bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "payl.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.bets_red);
	        	// The payline image holds three stacked frames; the +1 lets a height one short of
	        	// a multiple of three still give the full frame, e.g. 89 or 90 both give 30.
	        	int betH = (bmpBetsGreen.getHeight()+1)/3;
	        	int betW = bmpBetsGreen.getWidth();
	        	Rect[] betRects = new Rect[3];
	        	for (int i=0; i<3; i++) {
	        		betRects[i] = new Rect();
	        		betRects[i].set(0, betH*i, betW, betH*(i+1));
	        	}
	        	view.mapRects.put(ViewG8.MapKey.bets_src, betRects);
        		
	        	// bet rectangles and their touch areas
	        	rects = new Rect[8];
	        	float m = 1.5f;
	        	float betShift = 0.1f;
	        	float betXmargin = 0.225f;
	        	// Bet marker size is the frame size through `UtilView.resize`, enlarged by m=1.5.
	        	float betX = m*UtilView.resize(betW);
	        	float betY = m*UtilView.resize(betH);
	        	int left, top, bottom, right;
	        	int[][] signs = new int[8][];
	        	
	        	// bet 0
	        	left = view.mapRects.get(ViewG8.MapKey.symbols)[3].left;
	        	top = view.mapRects.get(ViewG8.MapKey.symbols)[3].top;
	        	bottom = view.mapRects.get(ViewG8.MapKey.symbols)[3].bottom;
	        	rects[0] = betsRectLeft(left, top, bottom, betX, betY);
	        	data = new float[] { 0.5f, 0.5f, 0.5f, 0.5f};
	        	signs[0] = UtilView.enlageRect(rects[0], data);
	        	
	        	// bet 1
	        	left = view.mapRects.get(ViewG8.MapKey.symbols)[0].left;
	        	top = view.mapRects.get(ViewG8.MapKey.symbols)[0].top;
	        	bottom = view.mapRects.get(ViewG8.MapKey.symbols)[0].bottom;
	        	rects[1] = betsRectLeft(left, top, bottom, betX, betY);
	        	data = new float[] {0.5f, 0.2f, 0.5f, 0.5f};
	        	signs[1] = UtilView.enlageRect(rects[1], data);

	        	// bet 2
	        	left = view.mapRects.get(ViewG8.MapKey.symbols)[6].left;
	        	top = view.mapRects.get(ViewG8.MapKey.symbols)[6].top;
	        	bottom = view.mapRects.get(ViewG8.MapKey.symbols)[6].bottom;
	        	rects[2] = betsRectLeft(left, top, bottom, betX, betY);
	        	data = new float[] { 0.5f, 0.5f, 0.5f, 0.2f};
	        	signs[2] = UtilView.enlageRect(rects[2], data);

	        	// bet 3
	        	left = view.mapRects.get(ViewG8.MapKey.symbols)[0].left;
	        	right = view.mapRects.get(ViewG8.MapKey.symbols)[0].right;
	        	top = view.mapRects.get(ViewG8.MapKey.symbols)[0].top;
	        	rects[3] = betsRectTop(left, right, top, betY);
	        	data = new float[] {0.2f, 0.5f, 0.5f, 0.5f};
	        	signs[3] = UtilView.enlageRect(rects[3], data);
	        	
	        	// bet 4
	        	left = view.mapRects.get(ViewG8.MapKey.symbols)[1].left;
	        	right = view.mapRects.get(ViewG8.MapKey.symbols)[1].right;
	        	top = view.mapRects.get(ViewG8.MapKey.symbols)[1].top;
	        	rects[4] = betsRectTop(left, right, top, betY);
	        	data = new float[] {0.5f, 0.5f, 0.5f, 0.5f};
	        	signs[4] = UtilView.enlageRect(rects[4], data);

	        	// bet 5
	        	left = view.mapRects.get(ViewG8.MapKey.symbols)[2].left;
	        	right = view.mapRects.get(ViewG8.MapKey.symbols)[2].right;
	        	top = view.mapRects.get(ViewG8.MapKey.symbols)[2].top;
	        	rects[5] = betsRectTop(left, right, top, betY);
	        	data = new float[] {0.5f, 0.5f, 0.5f, 0.5f};
	        	signs[5] = UtilView.enlageRect(rects[5], data);

	        	// bet 6
	        	left = view.mapRects.get(ViewG8.MapKey.symbols)[0].left;
	        	top = view.mapRects.get(ViewG8.MapKey.symbols)[0].top;
	        	// `yw` = +0.1 of the height moves this corner marker down, so its bottom ends 0.35
	        	// heights above the top row.
	        	rects[6] = betsRectCorner(left, top, betX, betY, true, betY*betShift);
	        	data = new float[] { 0.5f, 0.5f, 0.5f, 0.2f};
	        	signs[6] = UtilView.enlageRect(rects[6], data);

	        	// bet 7
	        	left = view.mapRects.get(ViewG8.MapKey.symbols)[6].left;
	        	bottom = view.mapRects.get(ViewG8.MapKey.symbols)[6].bottom;
	        	// Negative `yw` of 0.225 heights pulls the lower corner marker up, so its top
	        	// starts 0.225 heights below the bottom row.
	        	rects[7] = betsRectCorner(left, bottom, betX, betY, false, -betY*betXmargin);
	        	data = new float[] {0.5f, 0.2f, 0.5f, 0.5f};
	        	signs[7] = UtilView.enlageRect(rects[7], data);

	        	view.mapRects.put(ViewG8.MapKey.bets, rects);
	        	view.mapTouchs.put(ViewG8.MapKey.bets, signs);

	        	// numbers
	        	bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "a.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.numbers);
	        	// Digits image is a strip of ten frames, one per digit, cut the same way as the
	        	// mono symbols.
	        	int numH = bmp.getHeight()/10;
	        	int numW = bmp.getWidth();	        	
	        	view.mapRect.put(ViewG8.MapKey.number, UtilView.resizeRect(new float[] { 0, 0, numW, numH}));
	        	
	        	Rect[] numRects = new Rect[10];
	        	for (int i=0; i<10; i++) {
	        		numRects[i] = new Rect();
	        		numRects[i].set(0, numH*i, numW, numH*(i+1));
	        	}
	        	view.mapRects.put(ViewG8.MapKey.numbers_src, numRects);
	        	
	        	// rectangles for bonus symbols
	        	float startX = view.gcBonusPosX[UtilView.gcMode];
	        	float startY = view.gcBonusPosY[UtilView.gcMode];
	        	// The bonus symbol area uses the raw size of one digit frame at the per-mode bonus
	        	// position.
	        	data = new float[] {startX, startY, startX+numW, startY+numH};
	        	view.mapRect.put(ViewG8.MapKey.bonus_symbols, UtilView.recalcRect(data));
	        	view.gcNumberWidth$  = UtilView.resize(numW);
	        	float numberHeight = UtilView.resize(numH);
	        	
	        	// numbers point
	        	bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "point.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.number_point);
	        	numH = bmp.getHeight();
	        	numW = bmp.getWidth();
	        	view.mapRect.put(ViewG8.MapKey.number_point, UtilView.resizeRect(new float[] { 0, 0, numW, numH}));
	        	view.gcNumberPointWidth$ = UtilView.resize(numW);
	        	// Height difference between a digit and the point image after resizing; e.g. digit
	        	// 40 and point 10 give 30.
	        	view.gcNumberPointDiffY$ = numberHeight-UtilView.resize(numH);
	        	
	        	// bonus splash
	        	bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "bonus.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.bonus_splash);
	        	startX = view.gcSplashX[UtilView.gcMode];
	        	startY = view.gcSplashY[UtilView.gcMode];
	        	view.mapRect.put(ViewG8.MapKey.splash, UtilView.recalcRect(new float[] {startX, startY, 
	        			startX+bmp.getWidth(), startY+bmp.getHeight()}));

	        	// jackpot splash
	        	bmp = GraphicsUtil.loadBitmapFromAssetsToMap(dir + "jackpot.png", isLoad, 
	        			view.mapBitmap, ViewG8.MapKey.jackpot_splash);
	
	        	// panels
	        	view.gcBalancePanelX$ = UtilView.recalcX(view.gcBalancePanelX[UtilView.gcMode]);
	        	view.gcBalancePanelY$ = UtilView.recalcY(view.gcBalancePanelY[UtilView.gcMode]);
	        	view.gcJackpotPanelX$ = UtilView.recalcX(view.gcJackpotPanelX[UtilView.gcMode]);
	        	view.gcJackpotPanelY$ = UtilView.recalcY(view.gcJackpotPanelY[UtilView.gcMode]);
	        	
	        	// info
	        	view.gcInfoIconCenterX$ =  UtilView.recalcX(view.gcInfoIconCenterX[UtilView.gcMode]);
	        	view.gcInfoIconCenterY$ =  UtilView.recalcY(view.gcInfoIconCenterY[UtilView.gcMode]);
        	}
        	// Reached only when every step above succeeded.
        	isPrepared = true;
        } catch (RuntimeException e) {
            Tracer.errorWithExit("Resources G8 - prepareResources", e);
        }
    }

}
