/*
 * Idle-screen animation that starts when compareTime judges 61000 ms to have passed since
 * lastNoGameTime. It plays the timeout sound, then every CHANGE_PERIOD regenerates random
 * betSymbols and gameSymbols for the view to draw. Any call to resetNoGaming restarts the idle
 * clock and stops an active intermezzo together with its sound. State changes happen under
 * MONITOR, and lastNoGameTime is static, so every instance shares one idle clock.
 */
package com.zalnotec.android.game.g8;

import com.zalnotec.android.frmwrk.AppAnimation;
import com.zalnotec.java.util.UtilMath;

public class AnimIntermezzo extends AppAnimation {
    
    public static long lastNoGameTime;
    public static final int CHANGE_PERIOD = 500;

    public ViewG8 view;
    public int[] betSymbols = new int[8];
    public int[] gameSymbols = new int[9];
    
    public AnimIntermezzo (ViewG8 view) {
        this.view = view;
        resetNoGaming();
    }
    
    public void resetNoGaming () {
        synchronized ( MONITOR ) {
            lastNoGameTime = System.currentTimeMillis();                
            if ( isActive ) {
                view.sounds.stopTimeout();
                isActive = false;
            }
        }
    }

    @Override
    public boolean process () {
        
        boolean isDraw = false;
        
        synchronized ( MONITOR ) {
            
            // The idle clock keeps being restarted while the view has not started drawing, while
            // the reels are still turning, or once a winning animation has finished.
            if ( !view.isViewDrawSureStarted || !view.timeline.animRotate.isDone || view.timeline.animWinning.isActive && view.timeline.animWinning.isDone ) {
                resetNoGaming();
            }

            if ( timeChangedOnPhone(lastNoGameTime) ) {
                resetNoGaming();
            }
            
            if ( compareTime(lastNoGameTime, 61000L) ) {
                if ( !isActive ) {

                    // První spuštìní
                    isActive = true;
                    
                    // Nastavení mìøièù
                    resetCheckTime();
                    
                    // Spuš zvuk
                    view.sounds.play(Sounds.TIMEOUT);
                    
                } else if ( checkTime(CHANGE_PERIOD) ) {
                    
                    // Animace již prob√≠há a zmìny zaèaly být provádìny
                    isDraw = true;
                    
                    // Nový symboly
                    betSymbols = new int[8];
                    for ( int i=0; i<8; i++ ) {
                        // A slot stays 0 when this toss gives 1; otherwise it gets a value from
                        // getRndChoice(1, 6).
                        int intRnd = UtilMath.getRndChoice(0, 1);
                        if ( intRnd == 0 ) {
                            betSymbols[i] = UtilMath.getRndChoice(1, 6);
                        }
                    }
                    
                    gameSymbols = new int[9];
                    for ( int i=0; i<9; i++ ) {
                        gameSymbols[i] = UtilMath.getRndChoice(0, 1);
                    }
                    
                }
            } else {
                // Leaving the idle state stops the sound and asks for one redraw so the view
                // repaints without the intermezzo.
                if ( isActive ) {
                    resetNoGaming();
                    isDraw = true;
                }
            }
            
        }
        
        return isDraw;
    }    

}
