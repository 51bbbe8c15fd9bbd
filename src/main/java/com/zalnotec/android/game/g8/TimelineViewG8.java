/*
 * Holds the animations of one spin and advances them on each `recalc` tick in a fixed chain:
 * rotation, pause, jackpot splash, win display, bonus splash. Each stage starts only once the one
 * before is done, and a stage whose condition in `DataG8.stage1` is false is marked done at once.
 * The intermezzo animation advances on every tick regardless. Button unlocking and fast-rendering
 * follow the same state. All work holds `ResourcesG8.MONITOR`, so it never overlaps resource
 * preparation.
 */
package com.zalnotec.android.game.g8;

import com.zalnotec.android.frmwrk.AnimPause;
import com.zalnotec.android.frmwrk.AppTimeline;

public class TimelineViewG8 extends AppTimeline {

    private static final int ID_CHECK_TIME_UNLOCK_AFTER_SPLASH = 101;
	private static final long UNLOCK_AFTER_SPLASH_WAIT_TIME = 750;

	public final static int BLINK_PERIOD = 500;
	public final static int PAUSE_PERIOD = 1000;
	
	public AnimRotate animRotate;
	public AnimPause animPause;
	public AnimWinning animWinning;
	public AnimBonusSplash animBonusSplash;
	public AnimJackpotSplash animJackpotSplash;
	public AnimIntermezzo animIntermezzo;
    
    private ViewG8 view;

	/**
	 * The fresh animations are marked done so a newly built view does not replay a spin. The
	 * splashes stay pending only when the stored result has a bonus spin or jackpot, so they show
	 * again.
	 */
	TimelineViewG8(ViewG8 view) {
		this.view = view;
		reset();
		animRotate.isDone = true;
		animPause.isDone = true;
		animWinning.isDone = true;
		animBonusSplash.isDone = !DataG8.stage1.isBonusSpin;
        animJackpotSplash.isDone = !DataG8.stage1.isJackpot;
	}

	public void reset() {
        synchronized (ResourcesG8.MONITOR) {
    		// Each call replaces every animation object; `spin` relies on this to start a new run.
    		animRotate = new AnimRotate(view);
    		animPause = new AnimPause(PAUSE_PERIOD);
    		animWinning = new AnimWinning(view);
    		animBonusSplash = new AnimBonusSplash();
            animJackpotSplash = new AnimJackpotSplash(); 
    		animIntermezzo = new AnimIntermezzo(view);
        }
	}

	void spin() {
		reset();
	}

	boolean recalc() {
        synchronized (ResourcesG8.MONITOR) {
    		boolean isDirty = false;
    		// animation rotate
    		if (!animRotate.isDone) {
    			isDirty = animRotate.process();
    		} 
    		// The setter is called only when the rendering mode must change: fast while the reels
    		// rotate, normal otherwise.
    		if (view.isFastRendering() != !animRotate.isDone) {
    			view.isFastRendering(!animRotate.isDone);
    		}
    		if (animRotate.isDone && !animPause.isDone) {
    			if (animPause.process()) {
    				isDirty = true;
    			}
    		}
    		if (animPause.isDone && !animJackpotSplash.isDone) {
    			if (DataG8.stage1.isJackpot) { 
    			    if (animJackpotSplash.process()) {
    			        isDirty = true;
    			    }
                }
    			else {
                    animJackpotSplash.isDone = true;
                }
    		} 
    		if (animJackpotSplash.isDone && !animWinning.isDone) {
    			if (DataG8.stage1.winPoints > 0) {
    				if (animWinning.process()) {
    					isDirty = true;
    				}
    			} else {
    				animWinning.isDone = true;
    			}
    		}
    		if (animWinning.isDone && !animBonusSplash.isDone) {
    			if (DataG8.stage1.isBonusSpin) {
    				if (animBonusSplash.process()) {
    					isDirty = true;
    				}
    			} else {
    				animBonusSplash.isDone = true;
    				view.isMono = false;
    			}
    		}
    		// delay to unlock buttons ...
    		if (view.isLockButtons && animWinning.isDone) { 
    			if (DataG8.stage1.isBonusSpin) {
	    			if (checkTime(ID_CHECK_TIME_UNLOCK_AFTER_SPLASH, UNLOCK_AFTER_SPLASH_WAIT_TIME)) { 
	    				view.isLockButtons = false;
	    				removeCheckTime(ID_CHECK_TIME_UNLOCK_AFTER_SPLASH);
	    			}
    			} 
    			else {
    				view.isLockButtons = false;
    			}
    		}
            // delay to unlock buttons ...
            if (view.isLockButtons && animPause.isDone) { 
                if (DataG8.stage1.isJackpot) {
                    if (checkTime(ID_CHECK_TIME_UNLOCK_AFTER_SPLASH, UNLOCK_AFTER_SPLASH_WAIT_TIME)) { 
                        view.isLockButtons = false;
                        removeCheckTime(ID_CHECK_TIME_UNLOCK_AFTER_SPLASH);
                    }
                }
            }

            // animIntermezzo
            if (animIntermezzo.process()) {
                isDirty = true;
            }

    		// Redraws only when some animation reported a change this tick.
    		if (isDirty) {
    			redraw(view);
    		}
    		return isDirty;
        }
	}
}
