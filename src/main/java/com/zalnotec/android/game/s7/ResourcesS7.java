/*
 * Loads the game's bitmaps from an asset folder picked by the current graphics mode and, for each
 * one, fills the view's maps: on-screen rectangles, source rectangles that cut sprite sheets into
 * frames, and touch areas stored as {left, top, right, bottom} int arrays. prepareResourcesAsync
 * runs prepareResources on a new thread, and isPrepared turns true only after every step has
 * finished. The steps depend on their order: the card width measured from card_back sizes later
 * sheets and layouts, and the payouts touch area reads card and seven rectangles stored earlier.
 */
package com.zalnotec.android.game.s7;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.zalnotec.android.frmwrk.GraphicsUtil;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.frmwrk.UtilView;
import com.zalnotec.android.game.s7.ViewS7.MapKey;

/**
 * Przygotowuje zasoby gry, tj. m.in. wczytuje grafiki.
 */
public class ResourcesS7{
	public static Object MONITOR = new Object();
	/**
	 * Volatile so that the write made on the loader thread is seen by other threads that poll this
	 * flag.
	 */
	public static volatile boolean isPrepared;
	
	/**
	 * Clears the flag before the thread starts, so a caller checking right after this returns sees
	 * false even if run() has not begun yet.
	 */
	public static void prepareResourcesAsync(final ViewS7 view, final boolean isLoad){
		isPrepared = false;
		Thread threadInstance = new Thread(){
			public void run(){
				prepareResources(view, isLoad);
			}
		};
		threadInstance.start();
	}
	
	/**
	 * Runs the whole layout pass on the calling thread; on a RuntimeException it reports through
	 * Tracer.errorWithExit and isPrepared stays false.
	 */
	public static void prepareResources(ViewS7 view, boolean isLoad){
		try{
			isPrepared = false;
			Bitmap bm;
			Rect rect;
			int w, h;
			String path;
			
			// When isLoad is true, a garbage collection is requested before the bitmaps are
			// loaded.
			if(isLoad){
				System.gc();
			}
			
			// The folder name comes from gcGraphicsSizeY indexed by gcMode, so every asset below
			// is read from the set that matches the current mode.
			path = "img/s7/" + UtilView.gcGraphicsSizeY[UtilView.gcMode] + "/";
			// The returned bitmap is used only for its pixel size; the bitmap itself goes into
			// view.mapBitmap under the given key.
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "bck.png", isLoad, view.mapBitmap, MapKey.bck);
			rect = UtilView.recalcRect(new float[]{0, 0, bm.getWidth(), bm.getHeight()});
			view.mapRect.put(MapKey.bck, rect);
			
            bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "payouts.png", isLoad, view.mapBitmap, MapKey.payouts);
			rect = UtilView.recalcRectForInfoPanel(new float[]{0, 0, bm.getWidth(), bm.getHeight()});
			view.mapRect.put(MapKey.payouts, rect);
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "numbers.png", isLoad, view.mapBitmap, MapKey.numbers);
			// The digit sheet is a grid of 5 columns and 2 rows, so one cell is a fifth of the
			// width and half of the height.
			h = bm.getHeight() / 2;
			w = bm.getWidth() / 5;
			view.mapRect.put(MapKey.number, UtilView.resizeRect(new float[]{0, 0, w, h}));
			Rect[] rectsSrc = new Rect[10];
			// The array index is the digit itself: the top row holds 1 to 5 and the bottom row
			// holds 6 to 9, then 0. With w=20 and h=30, digit 7 maps to (20,30,40,60) and digit 0
			// maps to (80,30,100,60).
			rectsSrc[1] = new Rect(0, 0, w, h);
			rectsSrc[2] = new Rect(w, 0, w*2, h);
			rectsSrc[3] = new Rect(w*2, 0, w*3, h);
			rectsSrc[4] = new Rect(w*3, 0, w*4, h);
			rectsSrc[5] = new Rect(w*4, 0, w*5, h);
			rectsSrc[6] = new Rect(0, h, w, h*2);
			rectsSrc[7] = new Rect(w, h, w*2, h*2);
			rectsSrc[8] = new Rect(w*2, h, w*3, h*2);			
			rectsSrc[9] = new Rect(w*3, h, w*4, h*2);
			rectsSrc[0] = new Rect(w*4, h, w*5, h*2);
			view.mapRects.put(MapKey.numbers_src, rectsSrc);
			view.gcNumberWidth$ = UtilView.resize(w);
			// The scaled digit height is kept only so the dot can be aligned with it below.
			float numberHeight = UtilView.resize(h);
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "dot.png", isLoad, view.mapBitmap, MapKey.number_point);
			h = bm.getHeight();
			w = bm.getWidth();
			view.mapRect.put(MapKey.number_point, UtilView.resizeRect(new float[]{0, 0, w, h}));
			view.gcNumberPointWidth$ = UtilView.resize(w);
			// Vertical offset that drops the dot to the digits' baseline. For example, a scaled
			// digit height of 30 and a scaled dot height of 8 give 22.
			view.gcNumberPointDiffY$ = numberHeight - UtilView.resize(h);
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "bets.png", isLoad, view.mapBitmap, MapKey.bets);
			// The bet sheet has 5 full-width frames stacked vertically, so frame i covers rows h*i
			// to h*(i+1).
			h = bm.getHeight() / 5;			
			w = bm.getWidth();
			rectsSrc = new Rect[5];
			for(int i=0; i<rectsSrc.length; i++){
				rectsSrc[i] = new Rect();
				rectsSrc[i].set(0, h*i, w, h*(i+1));
			}			
			view.mapRects.put(MapKey.bets_src, rectsSrc);
			
			float x = UtilView.recalcX(view.gcBetPanelX[UtilView.gcMode]);
			float y = UtilView.recalcY(view.gcBetPanelY[UtilView.gcMode]);
			// The panel's origin comes from per-mode constants, and its size is one scaled frame.
			// The int casts truncate the values, and the same box is then stored both as a touch
			// area and as a Rect.
			int[] areaBet = new int[]{(int)x, (int)y, (int)(x+UtilView.resize(w)), (int)(y+UtilView.resize(h))};		
			view.mapTouch.put(MapKey.bets, areaBet);
			view.mapRect.put(MapKey.bets, new Rect(areaBet[0], areaBet[1], areaBet[2], areaBet[3]));		
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "card_back.png", isLoad, view.mapBitmap, MapKey.card_back);
			// The card size comes from card_back. cardSizeW is reused as the frame width for the
			// anim, bottom and top sheets, so those sheets must use the same column width.
			int cardSizeH = bm.getHeight();
			int cardSizeW = bm.getWidth();
			view.mapRect.put(MapKey.card_back, UtilView.resizeRect(new float[]{0, 0, cardSizeW, cardSizeH}));
			view.gcCardsWidth$ = UtilView.resize(cardSizeW);	
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "card_anim.png", isLoad, view.mapBitmap, MapKey.cards_anim);
			h = bm.getHeight();
			w = cardSizeW;
			view.mapRect.put(MapKey.cards_anim, UtilView.resizeRect(new float[]{0, 0, w, h}));			
			// card_anim holds 3 frames side by side, each one card wide.
			rectsSrc = new Rect[3];
			for(int i=0; i<rectsSrc.length; i++){
				rectsSrc[i] = new Rect();
				rectsSrc[i].set(w*i, 0, w*(i+1), h);
			}
			view.mapRects.put(MapKey.cards_anim_src, rectsSrc);
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "card_bottom.png", isLoad, view.mapBitmap, MapKey.cards_bottom);
			h = bm.getHeight();
			w = cardSizeW;									
			view.mapRect.put(MapKey.cards_bottom, UtilView.resizeRect(new float[]{0, 0, w, h}));						
			// card_bottom holds 4 frames side by side, each one card wide.
			rectsSrc = new Rect[4];
			for(int i=0; i<rectsSrc.length; i++){
				rectsSrc[i] = new Rect();
				rectsSrc[i].set(w*i, 0, w*(i+1), h);
			}
			view.mapRects.put(MapKey.cards_bottom_src, rectsSrc);
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "card_top_black.png", isLoad, view.mapBitmap, MapKey.cards_top_black);
			// Only the black sheet is measured, and the red sheet uses the same source rectangles,
			// so both sheets need an identical layout.
			GraphicsUtil.loadBitmapFromAssetsToMap(path + "card_top_red.png", isLoad, view.mapBitmap, MapKey.cards_top_red);
			h = bm.getHeight() / 3;			
			w = cardSizeW;			
			view.mapRect.put(MapKey.cards_top, UtilView.resizeRect(new float[]{0, 0, w, h}));
			// The 14 slots are filled as follows: indices 2 to 6 from the first row, 7 to 11 from
			// the second row, then 12, 13 and 1 from the third row; index 0 stays null. With w=40
			// and h=50, index 9 is the second row's third cell, (80,50,120,100).
			rectsSrc = new Rect[14];
			int idx = 2;
			for(int i=0; i<5; i++){
				rectsSrc[idx] = new Rect();
				rectsSrc[idx].set(w*i, 0, w*(i+1), h);
				idx++;
			}
			for(int i=0; i<5; i++){
				rectsSrc[idx] = new Rect();
				rectsSrc[idx].set(w*i, h, w*(i+1), h*2);
				idx++;
			}
			rectsSrc[12] = new Rect(0, h*2, w, h*3);
			rectsSrc[13] = new Rect(w, h*2, w*2, h*3);
			rectsSrc[1] = new Rect(w*2, h*2, w*3, h*3);
			view.mapRects.put(MapKey.cards_top_src, rectsSrc);
			view.gcCardsTopHeight$ = UtilView.resize(h);						
			
			view.gcCardsX$ = UtilView.recalcX(view.gcCardsX[UtilView.gcMode]);
			view.gcCardsY$ = UtilView.recalcY(view.gcCardsY[UtilView.gcMode]);			
			view.gcCardsSpaceX$ = UtilView.resize(view.gcCardsSpaceX[UtilView.gcMode]);
			int areaLeft = (int) view.gcCardsX$;
			int areaTop = (int) view.gcCardsY$;
			// The right edge is the left edge plus 5 card widths and 4 gaps, with each term
			// truncated to an int separately before adding.
			int areaRight = areaLeft + (int)view.gcCardsWidth$*5 + (int)view.gcCardsSpaceX$*4;
			int areaBottom = (int) (areaTop + UtilView.resize(cardSizeH));
			view.mapRect.put(MapKey.cards_change_help, new Rect(areaLeft, areaTop, areaRight, areaBottom));
			// The choose area covers the same row but starts at the second card.
			view.mapRect.put(MapKey.cards_choose_help, new Rect((int) (areaLeft+view.gcCardsWidth$+view.gcCardsSpaceX$), areaTop, areaRight, areaBottom));
			
			// Eight slots are allocated, but this loop fills only indices 0 to 4.
			int[][] touches = new int[8][];			
			int cardPosX = (int) view.gcCardsX$, cardPosY = (int) view.gcCardsY$;
			Rect[] cards = new Rect[5];
			for(int i=0; i<5; i++){
				int[] areaCard = new int[]{cardPosX, cardPosY,
										   (int)(cardPosX+view.gcCardsWidth$), (int)(cardPosY+UtilView.resize(cardSizeH))};
				touches[i] = areaCard;
				// cardPosX is an int, so each compound add truncates. For example, 10 + 60.5 gives
				// 70, and 70 + 5.5 gives 75, so small losses build up from card to card.
				cardPosX += view.gcCardsWidth$;
				cardPosX += view.gcCardsSpaceX$;
				cards[i] = new Rect(areaCard[0], areaCard[1], areaCard[2], areaCard[3]);
			}			
			view.mapTouchs.put(MapKey.cards, touches);
			view.mapRects.put(MapKey.cards, cards);
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "select_cards.png", isLoad, view.mapBitmap, MapKey.select_cards);
			h = bm.getHeight();
			w = bm.getWidth();
			view.mapRect.put(MapKey.select_cards, UtilView.resizeRect(new float[]{0, 0, w, h}));
			
			float posX = UtilView.recalcX(view.gcSevenX[UtilView.gcMode]);
			int posY = (int) UtilView.recalcY(view.gcSevenY[UtilView.gcMode]);
			float spaceX = UtilView.resize(view.gcSevenSpaceX[UtilView.gcMode]);
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "seven.png", isLoad, view.mapBitmap, MapKey.seven);
			// Each seven area is one card wide and as tall as the scaled seven bitmap.
			float height$ = UtilView.resize(bm.getHeight());
			Rect[] rects = new Rect[5];
			// Only indices 1 to 4 are filled, so index 0 stays null. posX stays a float here, so
			// no truncation builds up between steps.
			for(int i=1; i<5; i++){
				areaLeft = (int) posX;
				areaTop = posY;
				areaRight = (int) (view.gcCardsWidth$ + posX);
				areaBottom = (int) (areaTop + height$);
				rects[i] = new Rect();
				rects[i].set(areaLeft, areaTop, areaRight, areaBottom);
				posX += view.gcCardsWidth$;
				posX += spaceX;
			}
			view.mapRects.put(MapKey.seven, rects);

			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "dealdraw.png", isLoad, view.mapBitmap, MapKey.buttons_dddc);
			// dealdraw.png stacks 3 button frames. Position and unscaled frame size form one box,
			// which recalcRect converts as a whole, and the result is then copied into the touch
			// area.
			h = bm.getHeight() / 3;
			w = bm.getWidth();
			int left = view.gcDealDrawButtonX[UtilView.gcMode];
			int top = view.gcDealDrawButtonY[UtilView.gcMode];
			rect = UtilView.recalcRect(new float[] {left, top, left+w, top+h});						
			view.mapRect.put(MapKey.buttons_dddc, rect);
			areaBet = new int[]{rect.left, rect.top, rect.right, rect.bottom};		
			view.mapTouch.put(MapKey.buttons_dddc, areaBet);
			rectsSrc = new Rect[3];
			for(int i=0; i<rectsSrc.length; i++){
				rectsSrc[i] = new Rect();
				rectsSrc[i].set(0, h*i, w, h*(i+1));
			}			
			view.mapRects.put(MapKey.buttons_dddc_src, rectsSrc);
									
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "popup_bck.png", isLoad, view.mapBitmap, MapKey.popup_background);
			h = bm.getHeight();
			w = bm.getWidth();
			left = view.gcPopupBackgroundX[UtilView.gcMode];
			top = view.gcPopupBackgroundY[UtilView.gcMode];
			rect = UtilView.recalcRect(new float[] {left, top, left+w, top+h});
			view.mapRect.put(MapKey.popup_background, rect);
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "popup_btn.png", isLoad, view.mapBitmap, MapKey.popup_buttons);
			// popup_btn.png stacks 4 frames. The double and collect buttons share this frame size
			// and differ only in position.
			h = bm.getHeight() / 4;
			w = bm.getWidth();
			left = view.gcPopupDoubleX[UtilView.gcMode];
			top = view.gcPopupDoubleY[UtilView.gcMode];
			rect = UtilView.recalcRect(new float[] {left, top, left+w, top+h});
			view.mapRect.put(MapKey.popup_button_double, rect);
			areaBet = new int[]{rect.left, rect.top, rect.right, rect.bottom};
			view.mapTouch.put(MapKey.popup_button_double, areaBet);
			
			left = view.gcPopupCollectX[UtilView.gcMode];
			top = view.gcPopupCollectY[UtilView.gcMode];
			rect = UtilView.recalcRect(new float[] {left, top, left+w, top+h});
			view.mapRect.put(MapKey.popup_button_collect, rect);
			areaBet = new int[]{rect.left, rect.top, rect.right, rect.bottom};
			view.mapTouch.put(MapKey.popup_button_collect, areaBet);
			
			rectsSrc = new Rect[4];
			for(int i=0; i<rectsSrc.length; i++){
				rectsSrc[i] = new Rect();
				rectsSrc[i].set(0, h*i, w, h*(i+1));
			}			
			view.mapRects.put(MapKey.popup_buttons_src, rectsSrc);
						
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "status1.png", isLoad, view.mapBitmap, MapKey.status1);
			// The status sheet is 2 columns by 3 rows, indexed column first: 0 to 2 are the left
			// column and 3 to 5 the right.
			h = bm.getHeight() / 3;			
			w = bm.getWidth() / 2;
			view.mapRect.put(MapKey.status1, UtilView.resizeRect(new float[]{0, 0, w, h}));
			rectsSrc = new Rect[6];
			rectsSrc[0] = new Rect(0, 0, w, h);
			rectsSrc[1] = new Rect(0, h, w, h*2);
			rectsSrc[2] = new Rect(0, h*2, w, h*3);
			rectsSrc[3] = new Rect(w, 0, w*2, h);
			rectsSrc[4] = new Rect(w, h, w*2, h*2);
			rectsSrc[5] = new Rect(w, h*2, w*2, h*3);
			view.mapRects.put(MapKey.status1_src, rectsSrc);
			
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "status2.png", isLoad, view.mapBitmap, MapKey.status2);
			h = bm.getHeight() / 3;			
			w = bm.getWidth() / 2;
			view.mapRect.put(MapKey.status2, UtilView.resizeRect(new float[]{0, 0, w, h}));
			// Same layout as status1, but only five frames are defined, so index 5 stays null.
			rectsSrc = new Rect[6];
			rectsSrc[0] = new Rect(0, 0, w, h);
			rectsSrc[1] = new Rect(0, h, w, h*2);
			rectsSrc[2] = new Rect(0, h*2, w, h*3);
			rectsSrc[3] = new Rect(w, 0, w*2, h);
			rectsSrc[4] = new Rect(w, h, w*2, h*2);			
			view.mapRects.put(MapKey.status2_src, rectsSrc);
						
			bm = GraphicsUtil.loadBitmapFromAssetsToMap(path + "thunder.png", isLoad, view.mapBitmap, MapKey.thunder);
			h = bm.getHeight();
			w = bm.getWidth();
			left = view.gcLabelDoubleX[UtilView.gcMode];
			top = view.gcLabelDoubleY[UtilView.gcMode];
			rect = UtilView.recalcRect(new float[] {left, top, left+w, top+h});
			view.mapRect.put(MapKey.thunder, rect);						
			
			view.gcBalancePanelX$ = UtilView.recalcX(view.gcBalancePanelX[UtilView.gcMode]);
			view.gcBalancePanelY$ = UtilView.recalcY(view.gcBalancePanelY[UtilView.gcMode]);
			
			// The payouts touch area spans from the first card's left edge to the fifth card's
			// right edge, and from the top of the screen down to the bottom of seven slot 1. It
			// needs the cards and seven entries stored above.
			int[] areaPayouts = new int[4];
			areaPayouts[0] = view.mapRects.get(MapKey.cards)[0].left;
			areaPayouts[2] = view.mapRects.get(MapKey.cards)[4].right;
			areaPayouts[1] = 0;
			areaPayouts[3] = view.mapRects.get(MapKey.seven)[1].bottom;
			view.mapTouch.put(MapKey.payouts, areaPayouts);
			
			// The exit area is built from two separately converted corner points, not from a
			// bitmap size.
			int[] areaExit = new int[] {(int) UtilView.recalcX(view.gcExitAreaX1[UtilView.gcMode]),
										(int) UtilView.recalcY(view.gcExitAreaY1[UtilView.gcMode]),
										(int) UtilView.recalcX(view.gcExitAreaX2[UtilView.gcMode]),
										(int) UtilView.recalcY(view.gcExitAreaY2[UtilView.gcMode])};
			view.mapTouch.put(MapKey.exit, areaExit);
			view.mapRect.put(MapKey.exit, new Rect(areaExit[0], areaExit[1], areaExit[2], areaExit[3]));
			
			// These positions need no bitmap and are only converted from per-mode constants.
			view.gcJackpotPanelY$ = UtilView.recalcY(view.gcJackpotPanelY[UtilView.gcMode]);
			view.gcTopLabelX$ = UtilView.recalcX(view.gcTopLabelX[UtilView.gcMode]);
			view.gcTopLabelY$ = UtilView.recalcY(view.gcTopLabelY[UtilView.gcMode]);
			view.gcTopLabelMoveRange$ = UtilView.resize(view.gcTopLabelMoveRange[UtilView.gcMode]);
			view.gcInfoIconCenterX$ = UtilView.recalcX(view.gcInfoIconCenterX[UtilView.gcMode]);
			view.gcInfoIconCenterY$ = UtilView.recalcY(view.gcInfoIconCenterY[UtilView.gcMode]);
			
			// Set last, so true means every entry above is in the maps.
			isPrepared = true;
		} catch(RuntimeException exc){
			Tracer.errorWithExit("Resources S7 - prepareResources", exc);
		}
	}
}
