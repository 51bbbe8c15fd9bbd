package com.zalnotec.android.frmwrk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Utility class for view resizing and drawing helper. The Class implements
 * helper methods for view resizing and drawing elements into a view.
 * 
 */
public class UtilView {

	/**
	 * Border size.
	 */
	public static final float BORDER_SIZE = 4f;
	
	/**
	 * Double border size.
	 */
	public static final float BORDER_SIZE_2 = BORDER_SIZE * 2f;
	
	/**
	 * Stroke size.
	 */
	public static final float STROKE_WIDTH = 2f;

	/**
	 * Graphics mode.
	 */
	public static int gcMode = -1;
	
	/**
	 * Graphics debug mode.
	 */
	public static int gcModeDebug = 1;
	
    /**
	 * Panel mode.
	 */
	public static int panelMode;

	/**
	 * Native width and height of the splash graphics.
	 */
	public static int[] gcSplashSize = { 1000, 1000 };
	
	/**
	 * Graphics native width for panel 0 and 1.
	 */
	public static int[] gcGraphicsSizeX = { 0, 480 };
	
	/**
	 * Graphics native height for panel 0 and 1.
	 */
	public static int[] gcGraphicsSizeY = { 0, 640 };
	
	/**
	 * Calculated X start position on screen.
	 */
	public static float gcStartPosForSlotPanelX$;
	
	/**
	 * Calculated Y start position on screen.
	 */
	public static float gcStartPosForSlotPanelY$;
	
	/**
	 * Calculated X start position on screen for the info panel.
	 */
	public static float gcStartPosForInfoPanelX$;
	
	/**
	 * Calculated Y start position on screen for the info panel.
	 */
	public static float gcStartPosForInfoPanelY$;
	
	/**
	 * Position of left top corner.
	 */
	public static float gcStartPosForFullViewPosX$;
	
	/**
	 * Position of left top corner.
	 */
	public static float gcStartPosForFullViewPosY$;
	
	/**
	 * Position of left top corner.
	 */
	public static float gcStartPosForSplashViewPosX$;
	
	/**
	 * Position of left top corner.
	 */
	public static float gcStartPosForSplashViewPosY$;
	
    /**
     * Calculated ratio of slot panel.
     */
    public static float[] gcRatioForSlotPanel$ = new float[2];

	/**
	 * Calculated ratio of info panel.
	 */
	public static float[] gcRatioForInfoPanel$ = new float[2];
	
	/**
	 * Calculated ratio of full picture view.
	 */
	public static float[] gcRatioForFullView$ = new float[2];
	
	/**
	 * Calculated ratio of splash screen.
	 */
	public static float[] gcRatioForSplashView$ = new float[2];

	/**
	 * DPI.
	 */
	public static float dpi$;
	
	/**
	 * Display density.
	 */
	public static float density;
	
	/**
	 * Calculated text size for drawing information text on an image view.
	 */
	public static float textSize$;
	
	/**
	 * Calculated border size.
	 */
	public static float borderSize$;
	
	/**
	 * Calculated double border size.
	 */
	public static float borderSize2$;
	
	/**
	 * Calculated stroke width.
	 */
	public static float strokeWidth$;
	
	/**
	 * Orientation. by view.
	 */
	public static int orientation;
	
	/**
	 * Display size.
	 */
	public static float floatDisplayX, floatDisplayY;
	
	/**
	 * Display size.
	 */
	public static int displayX, displayY;

	/**
	 *  Color for background clearing.
	 */
	public static final int colorBG = 0xff000000;
	
	/**
	 * Calculate the start position under usage of width and height by view and
	 * application usage. Fills the given ratio array with the X and Y ratio
	 * between graphics size and display size.
	 * 
	 * @param sizeX
	 *        Width.
	 * @param sizeY
	 *        Height.
	 * @param ratioXY
	 *        Ratio output.
	 * @param panelNumber
     *        Panel used.
	 * @return Start position X and Y.
	 */
	private static float[] calcStartPosition(final float sizeX, final float sizeY, final float[] ratioXY, final int panelNumber) {
		// Scale the graphics to fit the display while keeping their aspect ratio, then center
		// them. The orientation rules below only move a panel that is passed as 1 or 2;
		// calcGraphicsSizes passes 0, so it gets the centered result.
		float gcAppSizeX$;
		float gcAppSizeY$;

        ratioXY[0] = sizeX / floatDisplayX; // x
        ratioXY[1] = sizeY / floatDisplayY;
        Tracer.debug("Calc Graphics Sizes - gcRatioX$=" + ratioXY[0] + ", gcRatioY$=" + ratioXY[1] +
        		" for " + sizeX + "x" + sizeY);

        // Dividing by the larger ratio makes the axis that is tighter fill the display exactly.
        // For example, 480x640 on 1080x1920 gives ratios 0.444 and 0.333, so the scaled size is
        // 1080x1440.
        if (ratioXY[0] < ratioXY[1]) {
        	gcAppSizeX$ = sizeX / ratioXY[1];
        	gcAppSizeY$ = sizeY / ratioXY[1];
        } else {
        	gcAppSizeX$ = sizeX / ratioXY[0];
        	gcAppSizeY$ = sizeY / ratioXY[0];
        }

    	// Centering on both axes gives (0, 240) for the example above.
    	float startPosX$ = (floatDisplayX - gcAppSizeX$) / 2f;
    	float startPosY$ = (floatDisplayY - gcAppSizeY$) / 2f;
        
    	// orientation 1 = portrait, 0 = landscape
    	if(orientation == 1) {
	    	// Portrait panel 1 starts at the vertical middle, and landscape panel 2 starts at the
	    	// horizontal middle.
	    	if (panelNumber == 1) {
	    		startPosY$ = floatDisplayY / 2f;
	    	}
    	} else {
    		if (panelNumber == 2) {
    			startPosX$ = floatDisplayX / 2f;
	    	}    		
    	}
    	
        return new float[] {startPosX$, startPosY$ };
	}

	/**
	 * Calculate the start position for portrait orientation under usage of
	 * width and height by view and application usage. Fills the given ratio
	 * array with the X and Y ratio between graphics size and display size.
	 * 
	 * @param sizeX
	 *        Width.
	 * @param sizeY
	 *        Height.
	 * @param ratioXY
	 *        Ratio output.
	 * @param panelNumber
     *        Panel used.
	 * @return Start position X and Y.
	 */
	private static float[] calcStartPositionPotrait(final float sizeX, final float sizeY, final float[] ratioXY, 
		final int panelNumber) {
		
		// Same fit as calcStartPosition, but two panels are stacked vertically.
		float gcAppSizeX$;
		float gcAppSizeY$;

        ratioXY[0] = sizeX / floatDisplayX; // x
        ratioXY[1] = sizeY / floatDisplayY;
        Tracer.debug("Calc Graphics Sizes - gcRatioX$=" + ratioXY[0] + ", gcRatioY$=" + ratioXY[1] +
        		" for " + sizeX + "x" + sizeY);

        if (ratioXY[0] < ratioXY[1]) {
        	gcAppSizeX$ = sizeX / ratioXY[1];
        	gcAppSizeY$ = sizeY / ratioXY[1];
        } else {
        	gcAppSizeX$ = sizeX / ratioXY[0];
        	gcAppSizeY$ = sizeY / ratioXY[0];
        }

    	float startPosX$ = (floatDisplayX - gcAppSizeX$) / 2f;
    	// Leftover height once two scaled panels are stacked. It is halved only when the pair
    	// fits, so a negative value stays as it is. For example, display height 3000 and panel
    	// height 1200 give (3000 - 2400) / 2 = 300.
    	float startPosY$ = floatDisplayY - gcAppSizeY$ * 2;
    	if(startPosY$ > 0)
    		startPosY$  /= 2;
        
    	// Panel 1 is the lower one and sits directly below the upper one (1500 in the example
    	// above).
    	if (panelNumber == 1) {
    		startPosY$  += gcAppSizeY$;
    	}
    	
        return new float[] {startPosX$, startPosY$ };
	}

	/**
	 * Calculate the start position for landscape orientation under usage of
	 * width and height by view and application usage. Fills the given ratio
	 * array with the X and Y ratio between graphics size and display size.
	 * 
	 * @param sizeX
	 *        Width.
	 * @param sizeY
	 *        Height.
	 * @param ratioXY
	 *        Ratio output.
	 * @param panelNumber
     *        Panel used.
	 * @return Start position X and Y.
	 */
	private static float[] calcStartPositionLandscape(final float sizeX, final float sizeY, final float[] ratioXY, 
		final int panelNumber) {
		
		// Same fit as calcStartPosition, but two panels sit side by side.
		float gcAppSizeX$;
		float gcAppSizeY$;

        ratioXY[0] = sizeX / floatDisplayX; // x
        ratioXY[1] = sizeY / floatDisplayY;
        Tracer.debug("Calc Graphics Sizes - gcRatioX$=" + ratioXY[0] + ", gcRatioY$=" + ratioXY[1] +
        		" for " + sizeX + "x" + sizeY);

        if (ratioXY[0] < ratioXY[1]) {
        	gcAppSizeX$ = sizeX / ratioXY[1];
        	gcAppSizeY$ = sizeY / ratioXY[1];
        } else {
        	gcAppSizeX$ = sizeX / ratioXY[0];
        	gcAppSizeY$ = sizeY / ratioXY[0];
        }

    	float startPosX$ = 0;
    	float startPosY$ = (floatDisplayY - gcAppSizeY$) / 2f;
    	// When both panels fit side by side, the pair is centered around the middle. For example,
    	// 480x640 on 1920x1080 scales to 810x1080, so x = 960 - 810 = 150.
    	if(gcAppSizeX$ * 2 < floatDisplayX) {
    		startPosX$ = floatDisplayX / 2f - gcAppSizeX$;
    	} 
    	
    	// Panel 2 sits right of the centerline (960 above), or directly after panel 1 when the
    	// pair does not fit and starts at 0.
    	if (panelNumber == 2) {
    		if(startPosX$ == 0)
    			startPosX$ = gcAppSizeX$;
    		else
    			startPosX$ = floatDisplayX / 2f;
    	}
    	
        return new float[] {startPosX$, startPosY$ };
	}
	
	/**
	 * Retrieve display sizes and calculate the start positions, ratios and
	 * sizes of the panels and views.
	 * 
	 * @param context
	 *        Application context.
	 * @param screenOrientation
	 *        Screen orientation.
	 * @param panelNumber
	 *        Panel number.
	 * @param longInfo
	 *        Auxiliary debug string.
	 */
	public static void calcGraphicsSizes(final Context context, final int  screenOrientation, 
		final int panelNumber, final String longInfo) {
		
		Tracer.debug("Calc Graphics Sizes - longInfo=" + longInfo + 
				", screenOrientation=" + screenOrientation + ", panelNumber=" + panelNumber);
		
		// Later read by recalcRectForInfoPanelInMiddle to tell which panel holds which slot.
		panelMode = panelNumber;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		floatDisplayX = dm.widthPixels;
		floatDisplayY = dm.heightPixels;
		density = dm.density;
		
		// Orientations 0 and 1 swap width and height so that the math below always sees a display
		// of that shape, whatever the metrics report. Any other value takes the orientation from
		// the metrics.
		switch (screenOrientation) {		
			case 0: { // landscape
				if (floatDisplayX < floatDisplayY) {
					float x = floatDisplayX;
					floatDisplayX = floatDisplayY;
					floatDisplayY = x;
				}
				orientation = 0;
				
				break;
			}
			
			case 1: { // portrait
				if (floatDisplayX > floatDisplayY) {
					float x = floatDisplayX;
					floatDisplayX = floatDisplayY;
					floatDisplayY = x;
				}
				orientation = 1;
				break;
			}
			default: {
				if (floatDisplayX > floatDisplayY) {
					orientation = 0;
				} else {
					orientation = 1;				
				}
			}
		}

		Tracer.debug("Calc Graphics Sizes - display size: x=" + floatDisplayX + ", y=" + floatDisplayY + ", density=" + density);
		
		// select graphic mode
		if (gcModeDebug >= 0) {
			// gcMode indexes the two-element size arrays, so gcModeDebug must stay below 2.
			gcMode = gcModeDebug;
		} else {
			gcMode = 1;
		}

		Tracer.debug("Calc Graphics Sizes - graphics size: " + gcGraphicsSizeX[gcMode] + "x" + gcGraphicsSizeY[gcMode]);
		
		float[] start;
		float newGraphicsSizeX;
		float newGraphicsSizeY;
		
		// In landscape, panel 1 is the left position. With panelNumber 1 the info panel takes it,
		// otherwise the slot panel does.
		if(orientation == 0) {
				newGraphicsSizeX = gcGraphicsSizeX[gcMode];
				newGraphicsSizeY = gcGraphicsSizeY[gcMode];
		        // calc slot panel
		        start = calcStartPositionLandscape(newGraphicsSizeX, newGraphicsSizeY, gcRatioForSlotPanel$, 1);
		        if (panelNumber == 1) {
					gcStartPosForInfoPanelX$ = start[0];
					gcStartPosForInfoPanelY$ = start[1];
		        } else {
		            gcStartPosForSlotPanelX$ = start[0];
		            gcStartPosForSlotPanelY$ = start[1];		        	
		        }		        		
		 } else {
				newGraphicsSizeX = gcGraphicsSizeX[gcMode];
				newGraphicsSizeY = gcGraphicsSizeY[gcMode];
		        // calc slot panel
		        start = calcStartPositionPotrait(newGraphicsSizeX, newGraphicsSizeY, gcRatioForSlotPanel$, 1);
		        // In portrait, panel 1 is the lower position. With panelNumber 1 the slot panel
		        // takes it, otherwise the info panel does.
		        if (panelNumber == 1) {
		            gcStartPosForSlotPanelX$ = start[0];
		            gcStartPosForSlotPanelY$ = start[1];
		        } else {
		            gcStartPosForInfoPanelX$ = start[0];
		            gcStartPosForInfoPanelY$ = start[1];		        	
		        }
		 }
		
		Tracer.debug("Calc Graphics Sizes - gcStartPosForSlotPanelX$=" + 
				gcStartPosForSlotPanelX$ + ", gcStartPosForSlotPanelY$=" + gcStartPosForSlotPanelY$);
		
		// The same graphics size is used as for the first panel, so gcRatioForInfoPanel$ ends up
		// equal to gcRatioForSlotPanel$. This block fills whichever start fields the first block
		// left out.
		if(orientation == 0) {
				newGraphicsSizeX = gcGraphicsSizeX[gcMode];
				newGraphicsSizeY = gcGraphicsSizeY[gcMode];
		        // calc info panel
					start = calcStartPositionLandscape(newGraphicsSizeX, newGraphicsSizeY, gcRatioForInfoPanel$, 2);
			        if (panelNumber == 1) {
			        	gcStartPosForSlotPanelX$ = start[0];
			        	gcStartPosForSlotPanelY$ = start[1];		        	
			        } else {
			        	gcStartPosForInfoPanelX$ = start[0];
			        	gcStartPosForInfoPanelY$ = start[1];		        	
			        }	        
		 } else {
				newGraphicsSizeX = gcGraphicsSizeX[gcMode];
				newGraphicsSizeY = gcGraphicsSizeY[gcMode];
		        // calc info panel
		        start = calcStartPositionPotrait(newGraphicsSizeX, newGraphicsSizeY, gcRatioForInfoPanel$, 2);
		        if (panelNumber == 1) {
		        	gcStartPosForInfoPanelX$ = start[0];
		        	gcStartPosForInfoPanelY$ = start[1];
		        } else {
		        	gcStartPosForSlotPanelX$ = start[0];
		        	gcStartPosForSlotPanelY$ = start[1];		        	
		        }
		 }
		
		Tracer.debug("Calc Graphics Sizes - gcStartPosForInfoPanelX$=" + 
				gcStartPosForInfoPanelX$ + ", gcStartPosForInfoPanelY$=" + gcStartPosForInfoPanelY$);
		
		// calc full view
		start = calcStartPosition(gcGraphicsSizeX[gcMode], gcGraphicsSizeY[gcMode], 
				gcRatioForFullView$, 0); 
		// Panel 0 gets no half-screen shift, so the full view is simply centered.
		gcStartPosForFullViewPosX$ = start[0];
		gcStartPosForFullViewPosY$ = start[1];
		
		Tracer.debug("Calc Graphics Sizes - gcStartPosForFullViewPosX$=" + 
				gcStartPosForFullViewPosX$ + ", gcStartPosForFullViewPosY$=" + gcStartPosForFullViewPosY$);
		
		// calc splash view
		start = calcStartPosition(gcSplashSize[0], gcSplashSize[1], 
				gcRatioForSplashView$, 0); 
		gcStartPosForSplashViewPosX$ = start[0];
		gcStartPosForSplashViewPosY$ = start[1];
		
		Tracer.debug("Calc Graphics Sizes - gcStartPosForSplashViewPosX$=" + 
				gcStartPosForSplashViewPosX$ + ", gcStartPosForSplashViewPosY$=" + gcStartPosForSplashViewPosY$);
		
		dpi$ = context.getResources().getDisplayMetrics().densityDpi;
		// For example, 480 dpi gives a text size of 80 px.
		textSize$ = dpi$ / 6;
		// This must run after the slot panel ratio is set, because resize reads it.
		borderSize$ = resize(BORDER_SIZE);
		borderSize2$ = resize(BORDER_SIZE_2);
		strokeWidth$ = resize(STROKE_WIDTH);
		// The int copies are truncated, not rounded.
		displayX = (int)floatDisplayX;
		displayY = (int)floatDisplayY;
  	}

	/**
	 * Resize input value.
	 * 
	 * @param v
	 *        float rectagle border
	 * @return float.
	 */
	public static float resize(final float v) {
		// Maps a length in graphics units to screen pixels with the slot panel scale. Until
		// calcGraphicsSizes has run, both ratios are 0 and the result is Infinity or NaN.
		if (gcRatioForSlotPanel$[0] < gcRatioForSlotPanel$[1]) {
			return v / gcRatioForSlotPanel$[1];
		} else {
			return v / gcRatioForSlotPanel$[0];
		}
	}
	
	/**
	 * Resize input value.
	 * 
	 * @param v
	 *        float rectagle border
	 * @return float.
	 */
	public static float resizeSecondPanel(final float v) {
		if (gcRatioForInfoPanel$[0] < gcRatioForInfoPanel$[1]) {
			return v / gcRatioForInfoPanel$[1];
		} else {
			return v / gcRatioForInfoPanel$[0];
		}
	}
	
	/**
	 * Resize input value.
	 * 
	 * @param v
	 *        float rectagle border
	 * @return float.
	 */
	public static float resizeFullView(final float v) {
		if (gcRatioForFullView$[0] < gcRatioForFullView$[1]) {
			return v / gcRatioForFullView$[1];
		} else {
			return v / gcRatioForFullView$[0];
		}
	}
	
	/**
	 * Resize input value.
	 * 
	 * @param v
	 *        float rectagle border
	 * @return float.
	 */
	public static float resizeSplashView(final float v) {
		if (gcRatioForSplashView$[0] < gcRatioForSplashView$[1]) {
			return v / gcRatioForSplashView$[1];
		} else {
			return v / gcRatioForSplashView$[0];
		}
	}
	
	/**
	 * Resize input rectangle.
	 * 
	 * @param rect
	 *        Float rectagle border
	 * @return Rect.
	 */
	public static Rect resizeRect(float[] rect) {	
		// rect is {left, top, right, bottom} in graphics units. The result is scaled but not moved
		// to a panel start, and the cast truncates.
		return new Rect((int)resize(rect[0]), (int)resize(rect[1]),
				(int)resize(rect[2]), (int)resize(rect[3]));
	}

	/**
	 * Resize an X coord and move it to the slot panel start position.
	 * 
	 * @param val
	 *        X coord.
	 * @return X coord.
	 */
	public static float recalcX(float val) {
		// Scaled and moved to the slot panel origin, so this matches recalcRect for a single
		// coordinate.
		return gcStartPosForSlotPanelX$ + resize(val);
	}

	/**
	 * Resize an Y coord and move it to the slot panel start position.
	 * 
	 * @param val
	 *        Y coord.
	 * @return Y coord.
	 */
	public static float recalcY(float val) {
		return gcStartPosForSlotPanelY$ + resize(val);
	}

	/**
	 * Calculate the rectangle for the slot panel.
	 * 
	 * @param rect
	 *        Resize of an float[] rect given values.
	 * @return Rect.
	 */
	public static Rect recalcRect(float[] rect) {		
		return new Rect((int)(gcStartPosForSlotPanelX$ + resize(rect[0])), (int)(gcStartPosForSlotPanelY$ + resize(rect[1])),
				(int)(gcStartPosForSlotPanelX$ + resize(rect[2])), (int)(gcStartPosForSlotPanelY$ + resize(rect[3])));
	}
	
	/**
	 * Calculate to rectangle for the second view.
	 * 
	 * @param rect
	 *        Resize of an float[] rect given values.
	 * @return Rect.
	 */
	public static Rect recalcRectForInfoPanel(float[] rect) {		
		return new Rect((int)(gcStartPosForInfoPanelX$ + resizeSecondPanel(rect[0])), (int)(gcStartPosForInfoPanelY$ + resizeSecondPanel(rect[1])),
				(int)(gcStartPosForInfoPanelX$ + resizeSecondPanel(rect[2])), (int)(gcStartPosForInfoPanelY$ + resizeSecondPanel(rect[3])));
	}

	/**
	 * Calculate to rectangle put in the middle.
	 * 
	 * @param rect
	 *        Resize of an float[] rect given values.
	 * @return Rect.
	 */
	public static Rect recalcRectInMiddle(float[] rect) {
		
		// All sizes use the info panel scale, but the position is derived from panel start fields.
		float xstart = resizeSecondPanel(rect[0]);
		float ystart = resizeSecondPanel(rect[1]);
		float xabs = resizeSecondPanel(rect[2]);
		float yabs = resizeSecondPanel(rect[3]);
		float x;
		float y;
		
		// In landscape the rect is centered horizontally between 0 and the info panel start, and
		// vertically over the whole display.
		if(orientation == 0) {
			x = (gcStartPosForInfoPanelX$ - (xabs - xstart)) / 2f;
			y = (floatDisplayY - (yabs - ystart)) / 2f;
		} else {
			// In portrait it is centered horizontally over the display, and vertically in the band
			// from slot start Y to twice that value.
			x = (floatDisplayX - (xabs - xstart)) / 2f;
			y = gcStartPosForSlotPanelY$ + (gcStartPosForSlotPanelY$ - (yabs - ystart)) / 2f;			
		}
		
		return new Rect((int)(x + xstart), (int)(y + ystart),
				(int)(x + xabs), (int)(y + yabs));
	}
	
	/**
	 * Calculate to rectangle for the second view and put in the middle.
	 * 
	 * @param rect
	 *        Resize of an float[] rect given values.
	 * @return Rect.
	 */
	public static Rect recalcRectForInfoPanelInMiddle(float[] rect) {
		
		float xstart = resizeSecondPanel(rect[0]);
		float ystart = resizeSecondPanel(rect[1]);
		float xabs = resizeSecondPanel(rect[2]);
		float yabs = resizeSecondPanel(rect[3]);
		float x;
		float y;
		if(orientation == 0) {
			// Centers horizontally in the span from one panel's start X to the display width minus
			// the other panel's start X. With the symmetric landscape layout that span is one
			// panel width.
			if(panelMode == 1) {
				float xx = floatDisplayX - gcStartPosForSlotPanelX$;
				x = gcStartPosForInfoPanelX$ + (xx - gcStartPosForInfoPanelX$ - (xabs - xstart)) / 2f;
			}
			else {
				float xx = floatDisplayX - gcStartPosForInfoPanelX$;
				x = gcStartPosForSlotPanelX$ + (xx - gcStartPosForSlotPanelX$ - (xabs - xstart)) / 2f;				
			}
			y = (floatDisplayY - (yabs - ystart)) / 2f;
		} else {
			// In portrait it is centered vertically above the lower panel, between 0 and that
			// panel's start Y.
			x = (floatDisplayX - (xabs - xstart)) / 2f;
			if(panelMode == 1)
				y = (gcStartPosForSlotPanelY$ - (yabs - ystart)) / 2f;
			else
				y = (gcStartPosForInfoPanelY$ - (yabs - ystart)) / 2f;						
		}
		
		return new Rect((int)(x + xstart), (int)(y + ystart),
				(int)(x + xabs), (int)(y + yabs));
	}
	/**
	 * Calculate the rectangle for the full view.
	 * 
	 * @param rect
	 *        Resize of an float[] rect given values.
	 * @return Rect.
	 */
	public static Rect recalcRectForFullView(float[] rect) {		
		return new Rect((int)(gcStartPosForFullViewPosX$ + resizeFullView(rect[0])), 
				(int)(gcStartPosForFullViewPosY$ + resizeFullView(rect[1])),
				(int)(gcStartPosForFullViewPosX$ + resizeFullView(rect[2])), 
				(int)(gcStartPosForFullViewPosY$ + resizeFullView(rect[3])));
	}

	/**
	 * Calculate the rectangle for the splash view.
	 * 
	 * @param rect
	 *        Resize of an float[] rect given values.
	 * @return Rect.
	 */
	public static Rect recalcRectForSplashView(float[] rect) {		
		return new Rect((int)(gcStartPosForSplashViewPosX$ + resizeSplashView(rect[0])), 
				(int)(gcStartPosForSplashViewPosY$ + resizeSplashView(rect[1])),
				(int)(gcStartPosForSplashViewPosX$ + resizeSplashView(rect[2])), 
				(int)(gcStartPosForSplashViewPosY$ + resizeSplashView(rect[3])));
	}
	
	/**
	 * Enlarge a rect by number values input.
	 * 
	 * @param rect
	 *        Rect to enlarge.
	 * @param enlargeRect
	 *        Numbers for enlargement.
	 * @return float[].
	 */
	public static float[] enlageRect(float[] rect, float[] enlargeRect) {
		// Enlargement factors are fractions of width and height per side, ordered {left, top,
		// right, bottom}. For example, width 100 with factor 0.1 widens the left side by 10 px.
		// Negative factors shrink the rect.
		int eX1 = (int) ((rect[2] - rect[0]) * enlargeRect[0]);
		int eY1 = (int) ((rect[3] - rect[1]) * enlargeRect[1]);
		int eX2 = (int) ((rect[2] - rect[0]) * enlargeRect[2]);
		int eY2 = (int) ((rect[3] - rect[1]) * enlargeRect[3]);

		// The coordinates are truncated before the offsets are applied, so the result holds whole
		// numbers.
		return new float[] { (int) rect[0] - eX1,
				(int) rect[1] - eY1, 
				(int) rect[2] + eX2, 
				(int) rect[3] + eY2};
	}
	
	/**
	 * Enlarge a rect by number values input.
	 * 
	 * @param rect
	 *        Rect to enlarge.
	 * @param enlargeRect
	 *        Numbers for enlargement.
	 * @return int[].
	 */
	public static int[] enlageRect(Rect rect, float[] enlargeRect) {
		// Same rule as the float overload, applied to a Rect.
		int eX1 = (int) ((rect.right - rect.left) * enlargeRect[0]);
		int eY1 = (int) ((rect.bottom - rect.top) * enlargeRect[1]);
		int eX2 = (int) ((rect.right - rect.left) * enlargeRect[2]);
		int eY2 = (int) ((rect.bottom - rect.top) * enlargeRect[3]);
		return new int[] { rect.left - eX1,
				rect.top - eY1, 
				rect.right + eX2, 
				rect.bottom + eY2};
	}
	
	/**
	 * Get the hit calculation.
	 * 
	 * @param event
	 *        MotionEvent.
	 * @param r
	 *        rect.
	 * @return true on hit.
	 */
	public static boolean hit(final MotionEvent event, final int[] r) {
		boolean hit = false;
		if (r != null) {
			float x = event.getX();
			float y = event.getY();
			// Edges count as inside. A null rect never hits.
			if (x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3]) {
				hit = true;
			}
		}
		
		return hit;
	}
	
	/**
	 * Convert keyaction into simulated.
	 * 
	 * @param r rect.
	 * @return xy.
	 */
	public static int[] keyEventToHit( final int[] r) {
		// Integer division truncates, so the center of {0, 0, 5, 5} is (2, 2).
		int x = (r[0] + r[2]) / 2;
		int y = (r[1] + r[3]) / 2;

		return new int[]{x,y};
	}

	/**
	 * Get the hit calculation.
	 * 
	 * @param event
	 *        Point x and y.
	 * @param r
	 *        Rect.
	 * @return true on hit.
	 */
	public static boolean hit(final int[] event, final Rect r) {
		return hit(event, new int[] { r.left, r.top, r.right, r.bottom });
	}
	
	/**
	 * Get the hit calculation.
	 * 
	 * @param event
	 *        Point x and y.
	 * @param r
	 *        rect.
	 * @return true on hit.
	 */
	public static boolean hit(final int[] event, final int[] r) {
		boolean hit = false;
		int x = event[0];
		int y = event[1];
		// Edges count as inside, and a null rect gives false. event must hold at least x and y.
		if (r != null && x >= r[0] && x <= r[2] && y >= r[1]
				&& y <= r[3]) {
			hit = true;
		}

		return hit;
	}

	/**
	 * Get the hit calculation.
	 * 
	 * @param event
	 *        MotionEvent.
	 * @param r
	 *        Rect.
	 * @return true on hit.
	 */
	public static boolean hit(final MotionEvent event, final Rect r) {
		return hit(event, new int[] { r.left, r.top, r.right, r.bottom });
	}
	
	/**
	 * Get the hit calculation.
	 * 
	 * @param event
	 *        MotionEvent.
	 * @param rl
	 *        Rect.
	 * @param rr
	 *        Rect.
	 * @return true on hit.
	 */
	public static boolean hit(final MotionEvent event, final Rect rl,
			final Rect rr) {
		// The hit area spans from the top-left of rl to the bottom-right of rr.
		return hit(event, new int[] { rl.left, rl.top,
				rr.right, rr.bottom });
	}

    /**
     * Draw a icon on canvas for information.
     * 
     * @param canvas
     *        Canvas.
     * @param colAnyColor
     *        Color.
     * @param txt
     *        Text.
     * @param cx
     *        CX.
     * @param cy
     *        CY.
     */
    public static void drawInfoIcon(final Canvas canvas, final int colAnyColor, final String txt, 
    	float cx, float cy) {
    	final Paint p = new Paint();

       	p.setTextSize(textSize$);
    	int msgw = (int) p.measureText(txt);
    	int msgh = (int) p.getTextSize();
        	
    	// Moves cx and cy from the text center to its top-left corner.
    	cx = (cx - msgw / 2f);	
    	cy = (cy - msgh / 2f);

    	// black rect
    	p.setColor(colorBG);
    	// A new Paint fills by default, so this clears the area behind the frame.
    	canvas.drawRect(cx - borderSize2$, cy - borderSize2$, 
    			cx + msgw + borderSize2$, cy + msgh + borderSize2$, p);    	
    	// frame around text
    	p.setColor(colAnyColor);
    	// The frame is padded by borderSize2$ on every side of the text box.
    	p.setStyle(Paint.Style.STROKE);
    	p.setStrokeWidth(strokeWidth$);
    	canvas.drawRect(cx - borderSize2$, cy - borderSize2$, 
    			cx + msgw + borderSize2$, cy + msgh + borderSize2$, p);
    	// Width 0 draws a hairline, and the text below inherits the stroke style.
    	p.setStrokeWidth(0);
    	
    	// drawText takes the baseline, placed at 5/6 of the text height. For example, size 80 puts
    	// it 66.7 px below cy.
    	canvas.drawText(txt, cx, (5f / 6f * msgh) + cy, p);            	
    }
	 
	/**
	 * Draw image with ratio.
	 * 
	 * @param c
	 *        Canvas.
	 * @param p
	 *        Paint.
	 * @param i
	 *        Image.
	 * @param s
	 *        Rect.
	 * @param d
	 *        Rect.
	 * @param x
	 *        X
	 * @param y
	 *        Y
	 */
	public static void drawXImage(final Canvas c, final Paint p, final Bitmap i, 
		final Rect s, final Rect d, final float x, final float y) {
		
		// The destination rect is shifted by (x, y), with the offsets truncated to int. d itself
		// is not changed.
		Rect o = new Rect();
		o.left = d.left + (int)x;
		o.top = d.top + (int)y;
		o.right = d.right + (int)x;
		o.bottom = d.bottom +(int) y;
		
		 c.drawBitmap(i, s, o, p);
	}
}
