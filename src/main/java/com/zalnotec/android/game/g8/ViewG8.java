package com.zalnotec.android.game.g8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.zalnotec.android.frmwrk.AmountFormater;
import com.zalnotec.android.frmwrk.AndroidArray;
import com.zalnotec.android.frmwrk.AppMapKey;
import com.zalnotec.android.frmwrk.AppView;
import com.zalnotec.android.frmwrk.AutorotateTest;
import com.zalnotec.android.frmwrk.BannerChangeTest;
import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.ZalnotecDialog;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.frmwrk.UtilView;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.MainActivity;
import com.zalnotec.android.menu.ViewMenu;

import java.util.HashMap;
import java.util.Map;

/**
 * View of the game G8.
 */
public class ViewG8 extends AppView {

    /** Time show total bet after switch one bet. */
    public static final long TIME_SHOW_BET_MILLIS = 1000L;
	
	private Context context;
	
    /** Gc : panel jackpot at x. */
    float  gcJackpotPanelX$;

    /** Gc : panel jackpot at y. */
    float  gcJackpotPanelY$;

    /** Gc : panel balance at x. */
    float  gcBalancePanelX$;

    /** Gc : panel balance at y. */
    float  gcBalancePanelY$;

    /** Gc : info icon center x. */
    float  gcInfoIconCenterX$;

    /** Gc : info icon center y. */
    float  gcInfoIconCenterY$;

    /** Gc : character (number) width. */
    float  gcNumberWidth$;

    /** Gc : character (number) point number width. */
    float  gcNumberPointWidth$;

    /** Gc : character (number) point number difference y. */
    float  gcNumberPointDiffY$;

    /** Gc : Color green for information. */
    public static final int COLOR_INFO_GREEN = 0xFFAEFD6B; // ARGB
    
    /** Gc : Color red for information. */
    public static final int COLOR_INFO_RED = 0xFFFF0000; // ARGB
    
    /** Gc : symbols bitmap width. */
    int  gcBitmapSymbolWidth$;
    
    /** Gc : symbols bitmap height. */
    int  gcBitmapSymbolHeight$;

    /** Gc : reel motion move distance. */
    int  gcMotionReelMove$;

    /** Gc : reel motion divisor. */
    int  gcMotionReelDiv$;

    /** Gc : reel motion space. */
    int  gcMotionReelSpace$;

    /** Gc : symbols maximum y coordinate (before it cuts at y coordinate). */
    int  gcSymbolMaxAtY$;
    
    /** Tracer to prevent endless running rotate, based on current view orientation. */
    private AutorotateTest autorotateTest;

    /** Tracer to prevent flickling on change banner state. */
    private BannerChangeTest bannerChangeTest;

    /** Flag - show payouts, else show main screen. */
    public boolean isShowPayouts;

    public boolean isBanner;
    
	public Sounds sounds;
	
	public int[] refBets;
	public int totalBet;
	
    /** State - main animation timeline (always used, even during sleep). */
    public TimelineViewG8 timeline;
    
    public String lastTouchName;
    
    private boolean isShowBet;
    private long timeShowBet;

    /** Flag - indicate that mono bitmap symbols can be used (not set during some timeline animations). */
    public boolean isMono;
    /** Flag - indicate to lock buttons after whole timeline animation is done. */
    public boolean isLockButtons;

    /** Map to store reuseable bitmap 'not' changed after config change. */
    Map<AppMapKey, Bitmap> mapBitmap = new HashMap<AppMapKey, Bitmap>();

    /** Map to store reuseable bitmaps arrays - 'not' changed after config change. */
    Map<MapKey, Bitmap[]> mapBitmaps = new HashMap<MapKey, Bitmap[]>();

    /** Map to store reuseable dest. rectangles/position - 'must' changed after config change. */
    Map<MapKey, Rect> mapRect = new HashMap<MapKey, Rect>();

    /** Map to store reuseable dest. or source rectangles array - 'mostly' changed after config change. */
    Map<MapKey, Rect[]> mapRects = new HashMap<MapKey, Rect[]>();

    /** Map to store reuseable touch/hit for single button. */
    Map<MapKey, int[]> mapTouch = new HashMap<MapKey, int[]>();

    /** Map to store reuseable touch/hit for multiple buttons. */
    Map<MapKey, int[][]> mapTouchs = new HashMap<MapKey, int[][]>();

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcJackpotPanelX[] = new int[] {0, 394};
    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcJackpotPanelY[] = new int[] {0, 67};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcBalancePanelX[] = new int[] {0, 462};
    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcBalancePanelY[] = new int[] {0, 536};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcInfoIconCenterX[] = new int[] {0, 243};
    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcInfoIconCenterY[] = new int[] {0, 307};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcSymbolStartPosX[] = new int[] {0, 78};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcSymbolStartPosY[] = new int[] {0, 188};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcBonusPosX[] = new int[] {0, 91};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcBonusPosY[] = new int[] {0, 536};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcSymbolSpaceX[] = new int[] {0, 35};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcSymbolSpaceY[] = new int[] {0, 17};

    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcButtonSpinX[] = new int[] {0, 293};
    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcButtonSpinY[] = new int[] {0, 590};
    
    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcSplashX[] = new int[] {0, 130};
    /** Gc : different touch field position according to capacity (holded in int[] (mode=0) or float[] (mode=1)). */
    int gcSplashY[] = new int[] {0, 241};

    
    /**
     * Constructor to get main paramter and initial Game G8 data.
     * 
     * @param context the context
     */
    public ViewG8(Context context) {
        super((BaseActivity) context);
        this.context = context;
        loadInitialData();
        paint = new Paint();
        autorotateTest = new AutorotateTest(this);
        if (autorotateTest.isOritentationChange()) {
        	UtilView.calcGraphicsSizes(context, -1, 1, ViewG8.class.getName()+"/constructor");
		}
        // prepare tracer
        bannerChangeTest = new BannerChangeTest();
		// prepare common sound resources
		ResourcesG8.prepareResources(this, true);
		sounds = new Sounds(context);
		sounds.prepareResources();

        // prepare all (without wait time) animation values without starting any thread
        timeline = new TimelineViewG8(this);
        setTimeline(timeline);
		Data.isGamePlayed = false;
	}

    /**
     * Fabric method - load all particular initial game data.
     */
    private synchronized void loadInitialData() {
        DataG8.loadAllLastGameData();
        // stage0 is given the same reference as stage1, which keeps the pre-spin state for balance
        // and bonus display.
        DataG8.stage0 = DataG8.stage1;
        DataG8.balance0 = DataG8.balance;
        // copy last bets and sum them to total bet
        refBets = AndroidArray.copy(DataG8.stage1.refBets);
        int total = 0;
        // Eight paylines; totalBet is always the sum of refBets.
        for (int payline = 0; payline < 8; payline++) {
            total += refBets[payline];
        }
        totalBet = total;
    }

   @Override 
   public boolean isCanBackView() {
       return true;
   }

   @Override
   public void eventOnViewLoose() {
       // The caches are cleared so that all bitmaps, rectangles and touch fields are rebuilt when
       // the view is recreated.
       sounds.stopTimeout();
       sounds.cleanResources();
       // clear cache after next recreate
       mapBitmap.clear();
       mapBitmaps.clear();
       mapRect.clear();
       mapRects.clear();
       mapTouch.clear();
   }

    @Override
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_USER;
    }

    @Override
    public void onApplicationStopOrPause() {
        sounds.stopTimeout();
        // Pausing ends any intermezzo, so it does not continue on resume.
        timeline.animIntermezzo.resetNoGaming();
    }
    
    /**
     * Prepare setup during initiating views.
     * 
     * @return flag - setup is new
     */
    @Override
    public boolean setup() {
        return timeline.recalc();
    }
    
    /**
     * Any click to break blinking and show normal view or main menu. 
     * Return true if some blink is breaked.
     * 
     * @param pos
     *        click position
     * @return true, if is free click
     */
    private boolean freeClick(int[] pos) {
        boolean isFreeClick = false;
        // An active intermezzo is always broken and the click is always consumed, whatever the
        // position.
        if (timeline.animIntermezzo.isActive) {
            timeline.animIntermezzo.resetNoGaming();
            getTimeline().redraw(this);
            isFreeClick = true;
       } else {
            timeline.animIntermezzo.resetNoGaming();
        	if (isShowPayouts) {
                isShowPayouts = false;
                getTimeline().redraw(this);
                isFreeClick = true;
        	} else if (!isLockButtons && !timeline.animJackpotSplash.isDone) {
        	    // A null position counts as a hit. Otherwise a splash closes only through the
        	    // splash area, spin or exit, but the click is consumed either way.
        	    if (pos == null || UtilView.hit(pos, mapRect.get(MapKey.splash)) 
        	            || UtilView.hit(pos, mapTouch.get(MapKey.spin)) || UtilView.hit(pos, mapTouch.get(MapKey.exit))) {
                    timeline.animJackpotSplash.isDone = true;
                    getTimeline().redraw(this);
        	    }
                isFreeClick = true;
        	} else if (!isLockButtons && !timeline.animBonusSplash.isDone) {
                if (pos == null || UtilView.hit(pos, mapRect.get(MapKey.splash)) 
                        || UtilView.hit(pos, mapTouch.get(MapKey.spin)) || UtilView.hit(pos, mapTouch.get(MapKey.exit))) {
                    timeline.animBonusSplash.isDone = true;
                    getTimeline().redraw(this);
                }
                isFreeClick = true;
            }
        }
        return isFreeClick;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_DOWN:
                // break any animation and skip rest of logic
                if (event.getAction() == MotionEvent.ACTION_UP && lastTouchName == null && freeClick(new int[] {(int)event.getX(), (int)event.getY()})) {
                    break;
                } else if (timeline.animIntermezzo.isActive) {
                    break; // ignore any event during any intermezzo action (except break above)
                }
                // outer button EXIT (exit)
                if (UtilView.hit(event, mapTouch.get(MapKey.exit))) {
                    // An action runs only when the release hits the same button that the press
                    // recorded in lastTouchName. Pressing on one button and releasing on another
                    // does nothing.
                    if (event.getAction() == MotionEvent.ACTION_UP && "exit".equals(lastTouchName)) {
                        lastTouchName = null;
                        ViewMenu.setupMenu(); 
                    } else {
                        lastTouchName = "exit";
                    }
                    break;
                }
                // skip button logic while buttons are locked
    			if (isLockButtons) {
                    lastTouchName = null;
                    break;
    			}
                // Everything below is skipped while isLockButtons is set.
                if (UtilView.hit(event, mapTouch.get(MapKey.spin))) {
                    // inner button SPIN (spin)
                    if (event.getAction() == MotionEvent.ACTION_UP && "spin".equals(lastTouchName)) {
                        lastTouchName = null;
                        doSpin();
                        // lock following events immediately
                        isLockButtons = true;
                    } else {
                        lastTouchName = "spin";
                    }
                    break;
                }
                // inner buttons BETS (bet-?)
                for (int payline = 0; payline < 8; payline++) {
                    // One touch field per payline is expected, eight in all.
                    if (UtilView.hit(event, mapTouchs.get(MapKey.bets)[payline])) {
                        if (event.getAction() == MotionEvent.ACTION_UP && ("bet-"+payline).equals(lastTouchName)) {
                            lastTouchName = null;
                            switchBet(payline);
            				getTimeline().redraw(this);
                        } else {
                            lastTouchName = "bet-"+payline;
                        }
                        // Returns at once so that a later hit test cannot overwrite lastTouchName
                        // for this event.
                        return true; // ignore rest consuming logic (e.g. next hit)
                    }
                }
                // inner off-bets to show payouts view (payouts)
                if (UtilView.hit(event, mapRects.get(MapKey.symbols)[0], mapRects.get(MapKey.symbols)[8])) {
                    if (event.getAction() == MotionEvent.ACTION_UP && "payouts".equals(lastTouchName)) {
                        lastTouchName = null;
                        isShowPayouts = true;
        				getTimeline().redraw(this);
                    } else {
                        lastTouchName = "payouts";
                    }
                } else {
                    // A touch outside every button drops any pending press.
                    lastTouchName = null;
                }
                break;
			// A cancelled or outside gesture clears the pending press, so the next release cannot
			// fire a button.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
                lastTouchName = null;
				break;
		}
		return true;
	}

    /**
     * Do spin (with bet over balance and optional error message).
     */
    private void doSpin() {
        // With 6 or more bonus symbols, no bet or balance check is made before spinning.
        if (DataG8.stage1.bonusSymbols < DataG8.BONUS_LIMIT) {
            // check total bet value
            int total = 0;
            for (int payline = 0; payline < 8; payline++) {
                total += refBets[payline];                
            }
            if (total == 0) {
                ZalnotecDialog.show(activity, "No bets!");
                return;
            } else if (Data.balance < total) {
                ZalnotecDialog.show(activity, "Insufficient balance!\nBuy more with a purchase or come back tomorrow to collect free credit.");
                return;
            }
        }
        timeline.spin();
    }
    
    /**
     * Switch bet 50-100-150-0.
     * 
     * @param payline
     *        the payline
     */
    private synchronized void switchBet(int payline) {
        // Bets cannot change during a bonus spin. Any value other than 0, 50, 100 or 150 is left
        // as it is.
        if (!DataG8.stage1.isBonusSpin) {
            // toggle 50-100-150-0-...
            switch (refBets[payline]) {
                case 0:
                    refBets[payline] = 50;
                    break;
                case 50:
                    refBets[payline] = 100;
                    break;
                case 100:
                    refBets[payline] = 150;
                    break;
                case 150:
                    refBets[payline] = 0;
                    break;
            }
            // accumulate bet amount
            int total = 0;
            for (int k = 0; k < 8; k++) {
            	total += refBets[k];
            }
            totalBet = total;
            // show bet shortly
            isShowBet = true;
        }
    }
        
    /**
     * Common logic after bonus screen animation.
     */
    private void checkMono() {
        // after bonus splash mono symbols are used
        if (timeline.animBonusSplash.isDone && timeline.animBonusSplash.isActive) {
            // isMono is only ever set here, never cleared, once the bonus splash is done while
            // still active.
            isMono = true;
        }
    }
    
    /**
     * Common drawing on screen rotate (no drawing done!).
     * 
     * @return is rotate (and redraw must skipped)
     */
    @Override
    public boolean isDrawRotate() {
        Tracer.verbose("View G8 - isRotate");
        if (ResourcesG8.isPrepared) { 
            // if switch to payouts in middle of intermezzo, skip animation
            if (timeline.animIntermezzo.isActive) {
            	isShowPayouts = false;
            }
            // check orientation change (from previous resume or last toggle dis-/enable banner)
            if (autorotateTest.isOritentationChange() 
                    || bannerChangeTest.isChange(isShowPayouts)) {
                // setup dimensions and prepare resources based on current orientation and view
            	UtilView.calcGraphicsSizes(context, AutorotateTest.testedOrientation, isShowPayouts ? 2 : 1, ViewG8.class.getName()+"/onDraw1/orientation change");
            	ResourcesG8.prepareResourcesAsync(this, false);
            	isRotate(true);
                // re-locate banner(s) according portrait/landscape view
            	((MainActivity)activity).banner.hideBanners();
            	((MainActivity)activity).banner.requestSetupBannerAndPositionAsync();
                // True tells onDraw1 to skip this frame while resources are rebuilt
                // asynchronously.
                return true;
            } 
        	isRotate(false);
        	return false;
        }
        // resources not prepared yet - skip drawing
        return true;        
    }

	@Override
	public void onDraw1(Canvas canvas) {
		Tracer.verbose("View G8 - onDraw1");
    	if (isDrawRotate()) {
    		return;
    	}
    	this.canvas = canvas;
        
        // background
        drawBackground();

        // panels + payouts
        drawPayouts();
        drawBalance();
        drawJackpot();

        // bonus
        drawBonus(!timeline.animBonusSplash.isDone && timeline.animBonusSplash.isBlink);
        
        // Note: symbols shown always below any splash animation
        boolean isBackgroundBets = true;
        checkMono();
        // reel rotate phases and/or games symbols OR symbols
        if (timeline.animRotate.isDone || !timeline.animRotate.isActive) {
            // show stabilized final symbols (without moving)
            drawSymbols(DataG8.stage1.refGameState);
        } else if (timeline.animRotate.isWait) {
        	drawButtonSpinPressed();
        	drawSymbols(DataG8.stage1.refGameState);
            if (!DataG8.stage1.isBonusSpin) {
                // Only the tenths digit is shown and the hundredths are dropped. For example, 250
                // shows "BET: $2.5", 300 shows "BET: $3" and 1050 shows "BET: $10.5".
                int tmp = totalBet % 100 / 10;
                UtilView.drawInfoIcon(canvas, COLOR_INFO_GREEN, "BET: $" + (totalBet / 100) + (tmp > 0 ? "." + tmp : ""), gcInfoIconCenterX$, gcInfoIconCenterY$);
            }
        } else { 
            for (int iReel = 0; iReel < 3; iReel++) {
                if (timeline.animRotate.bSymbolsMove[iReel]) {
                    drawSymbols(DataG8.stage1.refGameState, iReel, timeline.animRotate.symbolsMovePos[iReel]);
                } else {
                    // A reel that has not started moving its symbols shows one of 4 motion frames.
                    drawRotate(iReel, timeline.animRotate.rotateIndex % 4); 
                }
            }
        }

        // after(!) symbols draw winning background but before(!) splash
        if (timeline.animWinning.isActive && !timeline.animWinning.isDone && DataG8.stage1.winPoints > 0) {
            // show blink winning symbols background
            isBackgroundBets = false;
            drawBets(timeline.animWinning.isBlink);
            // and info win amount
            int tmp = DataG8.stage1.winPoints % 100 / 10;
            UtilView.drawInfoIcon(canvas, COLOR_INFO_RED, "WON: $" + (DataG8.stage1.winPoints / 100) + (tmp > 0 ? "." + tmp : ""), gcInfoIconCenterX$, gcInfoIconCenterY$);
        }

        // During an intermezzo no splash and no total bet info is drawn.
        if (!timeline.animIntermezzo.isActive) {

            // show bonus splash
            if (!timeline.animBonusSplash.isDone && timeline.animBonusSplash.isActive) {
                drawBonusSplash();
            }

            // show jackpot splash
            if (!timeline.animJackpotSplash.isDone && timeline.animJackpotSplash.isActive) {
                drawJackpotSplash();
            }

            // The timestamp is set on the first draw after a bet change, and the total stays
            // visible for TIME_SHOW_BET_MILLIS after that.
            boolean isShowTotalBet = isShowBet;
            if (isShowTotalBet) {
                timeShowBet = System.currentTimeMillis();
                isShowBet = false;
            }
            isShowTotalBet = System.currentTimeMillis() - timeShowBet < TIME_SHOW_BET_MILLIS;
            if (isShowTotalBet) {
                int tmp = totalBet % 100 / 10;
                UtilView.drawInfoIcon(canvas, COLOR_INFO_GREEN, "BET: $" + (totalBet / 100) + (tmp > 0 ? "." + tmp : ""), gcInfoIconCenterX$, gcInfoIconCenterY$);
            }

        }
                
        // bets at last
        if (isBackgroundBets) {
            // show background active bets
        	drawBets(false);
        }        
        
    }

    /**
     * Draw background.
     */
    private void drawBackground() {
    	canvas.drawColor(Color.BLACK);
    	canvas.drawBitmap(mapBitmap.get(MapKey.bck), null, mapRect.get(MapKey.bck), new Paint());
    }
    
    /**
     * Draw payouts.
     */
    private void drawPayouts() {
    	canvas.drawBitmap(mapBitmap.get(MapKey.payouts), null, mapRect.get(MapKey.payouts), paint);
    }
    
    /**
     * Draw balance.
     */
    private void drawBalance() {
    	if (DataG8.balance >= 0) {
    		String num;
            if ((!timeline.animRotate.isDone || !(timeline.animWinning.isActive || timeline.animWinning.isDone))) {
                // Until the reels stop and the winning phase starts, the balance shows the start
                // balance minus the current total bet. No bet is deducted when the spin was a
                // bonus spin.
                int balanceC = DataG8.balance0  - (DataG8.stage0.isBonusSpin ? 0 : totalBet);
                num = AmountFormater.formatAmount(balanceC, 6, 1, false, false);
    		} else {
    			num = AmountFormater.formatAmount(DataG8.balance, 6, 1, false, false);
    		}
    		int x = (int)gcBalancePanelX$;
    		int y = (int)gcBalancePanelY$;
    		// Characters are drawn right to left from the panel's right edge, so the number is
    		// right-aligned. Only digits and '.' are handled: any other character gives a wrong
    		// index into numbers_src.
    		for (int i = num.length()-1; i >= 0; i--) {
    		    char c = num.charAt(i);
    		    if (c != '.') {
    		        // draw character counted from right side 
        		    int num0 = c-'0';
        		    x -= gcNumberWidth$;
	        	    UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.numbers), mapRects.get(MapKey.numbers_src)[num0], mapRect.get(MapKey.number), x, y); 
    		    } else {
    		        // move and draw number point
    		        x -= gcNumberPointWidth$;
                    // The point has its own width and a vertical offset against the digits.
                    UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.number_point), null, mapRect.get(MapKey.number_point), x, y + gcNumberPointDiffY$); // vertical fix
    		    }
    		} 
    	}
    }
    
    /**
     * Draw jackpot.
     */
    private void drawJackpot() {
    	if (DataG8.jackpot >= 0) {
            String num = AmountFormater.formatAmount(DataG8.jackpot, 6, 0, false, true);
    		float x = gcJackpotPanelX$;
    		float y = gcJackpotPanelY$;
    		// Exactly the first six characters are drawn right to left, so the formatted jackpot
    		// must have at least 6 characters.
    		for (int i = 5; i >= 0; i--) {
    		    // draw character counted from right side 
    		    char c = num.charAt(i);
    		    int num0 = c-'0';
    		    x -= gcNumberWidth$;
        		UtilView.drawXImage(canvas, paint, mapBitmap.get(MapKey.numbers), mapRects.get(MapKey.numbers_src)[num0], mapRect.get(MapKey.number), x, y); 
    		}
    	}
    }

    /**
     * Draw any start/advance bonus.
     * 
     * @param isBlink
     *        true to skip drawing (blink off phase)
     */
    private void drawBonus(boolean isBlink) {
    	if (!isBlink) {
        	// Before the reels stop, the count from stage0 is shown, so the new bonus count
        	// appears only after rotation is done. The count indexes the digit sources, so it must
        	// be a valid digit index.
        	if (timeline.animRotate.isDone) {
        		canvas.drawBitmap(mapBitmap.get(MapKey.numbers), mapRects.get(MapKey.numbers_src)[DataG8.stage1.bonusSymbols], mapRect.get(MapKey.bonus_symbols), paint); 
        	} else {
        		canvas.drawBitmap(mapBitmap.get(MapKey.numbers), mapRects.get(MapKey.numbers_src)[DataG8.stage0.bonusSymbols], mapRect.get(MapKey.bonus_symbols), paint); 
        	}
    	}
    }
    
    /**
     * Draw button spin.
     */
    private void drawButtonSpinPressed() {
        canvas.drawBitmap(mapBitmap.get(MapKey.spin_press), null, mapRect.get(MapKey.spin_press), paint); 
    }
    
    /**
     * Draw bonus splash.
     */
    private void drawBonusSplash() {
    	canvas.drawBitmap(mapBitmap.get(MapKey.bonus_splash), null, mapRect.get(MapKey.splash), paint);
    }

    /**
     * Draw jackpot splash.
     */
    private void drawJackpotSplash() {
    	canvas.drawBitmap(mapBitmap.get(MapKey.jackpot_splash), null, mapRect.get(MapKey.splash), paint);
    }

    /**
     * Draw symbols at index.
     * 
     * @param symbols
     *            symbols array at index
     */
    private void drawSymbols(int[] symbols) {
        boolean isFormMono = isMono;
        for (int pos = 0; pos < 9; pos++) {
            // During an intermezzo, mono is decided per position: only positions marked in
            // gameSymbols use the mono bitmap.
            if (timeline.animIntermezzo.isActive) {
                // during intermezzo mono only for marked game symbols
            	if (timeline.animIntermezzo.gameSymbols[pos] == 0) {
            		isFormMono = false;
            	} else {
            		isFormMono = true;
            	}
            }
            if (isFormMono) {
                int index = symbols[pos];
                canvas.drawBitmap(mapBitmap.get(MapKey.symbols_mono), mapRects.get(MapKey.symbols_mono_src)[index], mapRects.get(MapKey.symbols)[pos], paint); 
            } else {
                int index = symbols[pos];
                canvas.drawBitmap(mapBitmaps.get(MapKey.symbols)[index], null, mapRects.get(MapKey.symbols)[pos], paint); 
            }
        }
    }
    
    /**
     * Draw symbols at index and reel (column) on some vertical position (moving).
     * 
     * @param symbols
     *            symbols array at index
     * @param reel
     *            the reel (at 0..2)
     * @param symbolsMovePos
     *            the relative move position
     */
    private void drawSymbols(int[] symbols, int reel, double symbolsMovePos) {
        // draw partial symbols from top to bottom
        int movePos = (int) (gcMotionReelMove$ * symbolsMovePos);
        // Split the scaled move into whole rows and a remainder. For example, movePos 250 with a
        // divisor of 100 gives dy 2 and movePosDiff 50.
        int dy = movePos / gcMotionReelDiv$; // -- Y --
        int movePosDiff = movePos % gcMotionReelDiv$;
                
        int mem_y = 0;
        int row = 0;
        int row_symbol = 0;
        boolean isFourSymbols = false;
        while (true) {

            boolean isFixSymbolFirst = false;
            boolean isFixSymbolLast = false;
            // The flags are reset for every row, so the cut state never carries over to the next
            // row.
            boolean isFixSymbol = isFixSymbolFirst || isFixSymbolLast;
            int diff_y2 = 0;

            // position
            float x1 = gcSymbolStartPosX[UtilView.gcMode] + (gcBitmapSymbolWidth$ + gcSymbolSpaceX[UtilView.gcMode]) * reel;
            int y1;
            int y2;
            if (row == 0) {
                y1 = gcSymbolStartPosY[UtilView.gcMode];
                // If the remainder still fits in the gap above the first symbol, the whole symbol
                // is shifted down. Otherwise only its lower part is visible above the start line.
                if (movePosDiff <= gcMotionReelSpace$) { 
                    y1 += movePosDiff;
                    y2 = y1 + gcBitmapSymbolHeight$;
                } else {
                    // first symbol is shortened from top
                    y2 = y1 + (movePosDiff - gcMotionReelSpace$);
                    isFixSymbol = true;
                    isFixSymbolFirst = true;
                    isFourSymbols = true;
                }
            } else {
                y1 = mem_y + gcSymbolSpaceY[UtilView.gcMode];
                y2 = y1 + gcBitmapSymbolHeight$;
            }
            // The last visible symbol is clipped at the bottom of the reel window. diff_y2 keeps
            // the clipped amount for the source rectangle.
            if (y2 > gcSymbolMaxAtY$) {
                // cut symbol at maximum y
                isFixSymbol = true;
                isFixSymbolLast = true;
                diff_y2 = y2 - gcSymbolMaxAtY$;
                y2 = gcSymbolMaxAtY$;
            }
            // A row with no height draws nothing and does not advance row_symbol, so no symbol
            // index is used up.
            if (y2 > y1) {
                mem_y = y2; 
            	Rect r = UtilView.recalcRect(new float[] {x1, y1, x1 + gcBitmapSymbolWidth$, y2});
            	// The grid is row-major with 3 reels, so every row steps pos by 3. dy moves the
            	// window up by whole rows, and a shortened top symbol pulls the first drawn row
            	// one row earlier. For example, dy 1, row_symbol 0, reel 2 with four symbols gives
            	// 9 - 3 + 0 + 2 - 3 = 5.
            	int pos = (9 - (dy * 3) + (row_symbol * 3) + reel) - (isFourSymbols ? 3 : 0);
            	int index = symbols[pos];
                if (isFixSymbol) {
                    // draw short symbol
                    if (isFixSymbolFirst) { // from bottom
                        if (isMono) {
                            double symbolsMovePos2 = movePosDiff - gcMotionReelSpace$;
                            if (symbolsMovePos2 > 0) {
                                symbolsMovePos2 /= gcBitmapSymbolHeight$;
                            } else {
                                symbolsMovePos2 = 0;
                            }
                            // The mono bitmap is a vertical strip with symbol index at height *
                            // index. yb skips the hidden top part so only the bottom fraction
                            // shows. For example, height 100 and movePosDiff - space = 30 give
                            // 0.3, so yb = 70 and rows 70..100 of that slice are used.
                            int yb = symbolsMovePos2 == 0 ? 0 : (int)((gcBitmapSymbolHeight$ * (1 - symbolsMovePos2)));
                            Rect bitmapSrcR = new Rect(0, (gcBitmapSymbolHeight$ * index) + yb, gcBitmapSymbolWidth$, gcBitmapSymbolHeight$ * (index + 1));
                            canvas.drawBitmap(mapBitmap.get(MapKey.symbols_mono), bitmapSrcR, r, paint);
                        } else {
                            // Per-symbol bitmap: take the bottom (movePosDiff - space) pixels so
                            // the symbol appears to slide in from above.
                            Rect bitmapSrcR = new Rect(0, gcBitmapSymbolHeight$ - (movePosDiff - gcMotionReelSpace$), gcBitmapSymbolWidth$, gcBitmapSymbolHeight$);
                            canvas.drawBitmap(mapBitmaps.get(MapKey.symbols)[index], bitmapSrcR, r, paint);
                        }
                    } else { // from top
                        if (isMono) {
                            double remainPos = gcBitmapSymbolHeight$ - diff_y2;
                            double yb2 = remainPos > 0 ? remainPos / gcBitmapSymbolHeight$ : 0;
                            // Keep only the top (height - diff_y2) pixels of the strip slice,
                            // matching the part left above gcSymbolMaxAtY$.
                            Rect bitmapSrcR = new Rect(0, gcBitmapSymbolHeight$ * index, gcBitmapSymbolWidth$, (gcBitmapSymbolHeight$ * index) + (int)(gcBitmapSymbolHeight$ * yb2));
                            canvas.drawBitmap(mapBitmap.get(MapKey.symbols_mono), bitmapSrcR, r, paint);
                        } else {
                            // Top part of the symbol; diff_y2 is the height cut off below
                            // gcSymbolMaxAtY$.
                            Rect bitmapSrcR = new Rect(0, 0, gcBitmapSymbolWidth$, gcBitmapSymbolHeight$ - diff_y2);
                            canvas.drawBitmap(mapBitmaps.get(MapKey.symbols)[index], bitmapSrcR, r, paint);
                        }
                    }
                } else {
                    // draw complete symbol
                    if (isMono) {
                        canvas.drawBitmap(mapBitmap.get(MapKey.symbols_mono), mapRects.get(MapKey.symbols_mono_src)[index], r, paint); 
                    } else {
                        canvas.drawBitmap(mapBitmaps.get(MapKey.symbols)[index], null, r, paint); 
                    }
                }
            } else {
                // no room for current row
                if (y2 == gcSymbolMaxAtY$) {
                    break;
                }
                mem_y = y2;
                row++;
                continue;
            }
            
            // next row
            row++;
            row_symbol++;
        }
    }
    
    /**
     * Draw motion bitmap [0..3] on column-reel (0..2) and phase 0-3.
     * 
     * @param iReel
     *            reel (column)
     * @param phase
     *            rotate phase  
     */
    private void drawRotate(int iReel, int phase) {
        for (int pos2 = 0; pos2 < 3; pos2++) {
            int pos = (pos2 * 3) + iReel;
            // Each reel is offset by one frame so the reels do not spin in step. For example,
            // phase 3 on reel 2 gives 5, which wraps to 1.
            int index = (phase + iReel);
            if (index > 3) {
                index -= 4; // order: 0,1,2,3
            }
            canvas.drawBitmap(mapBitmaps.get(MapKey.motion)[index], null, mapRects.get(MapKey.motion)[pos], paint);
        }
    }
    
    /**
     * Draw all different bets on top (during intermezzo with other 'bet' image).
     * 
     * @param isRed
     *            flag - condition if image is won
     */
    private void drawBets(boolean isRed) {
        if (timeline.animIntermezzo.isActive) {
            int[] betSymbols = timeline.animIntermezzo.betSymbols;
            for (int payline = 0; payline < 8; payline++) {
                int index = 0;
                // Intermezzo codes: 0 means no bet, 1..3 are red bet images 0..2 and 4 or more are
                // green images from 0. This overrides the isRed argument.
                if (betSymbols[payline] > 3) {
                    // green [4..] => 0..
                    index = betSymbols[payline] - 4;
                    isRed = false;
                } else if (betSymbols[payline] > 0) {
                    // red [1..3] => 0..2
                    index = betSymbols[payline] - 1;
                    isRed = true;
                }
                if (betSymbols[payline] > 0) {
                    canvas.drawBitmap(mapBitmap.get(isRed ? MapKey.bets_red : MapKey.bets_green), mapRects.get(MapKey.bets_src)[index], mapRects.get(MapKey.bets)[payline], paint);
                }
            }
        } else {
            // get paylines where you have bet 50, 100, 150 
            boolean[] winPaylines = DataG8.stage1.refWinPaylines;
            for (int payline = 0; payline < 8; payline++) {
                int index = -1;
                switch (refBets[payline]) {
                case 50:
                    index = 0;
                    break;
                case 100:
                    index = 1;
                    break;
                case 150:
                    index = 2;
                    break;
                }
                if (index > -1) {
                    // Red is used only on paylines that won, and only during the blink-on phase.
                    canvas.drawBitmap(mapBitmap.get(isRed && winPaylines[payline] ? MapKey.bets_red : MapKey.bets_green), mapRects.get(MapKey.bets_src)[index], mapRects.get(MapKey.bets)[payline], paint);
                }
            }
        }
    }

    /**
     * Enum for main map key [numeric] for bitmap position.
     */
    public static enum MapKey implements AppMapKey {
        bck,
        payouts,
        banner,
        symbols,
        symbols_mono,
        symbols_mono_src,
        spin,
        spin_press,
        motion,
        bets_green, // bet 50, 100, 150
        bets_red, // bet 50, 100, 150
        bets_src,
        bets,
        exit,
        numbers,
        numbers_src,
        number,
        number_point,
        bonus_symbols,
        bonus_splash,
        jackpot_splash,
        splash,
        symbol_x
    } 

}
