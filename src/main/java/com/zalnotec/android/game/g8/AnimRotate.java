/*
 * Drives one spin as a state machine advanced by repeated process calls: a 750 ms pause, starting
 * the background spin in DataG8, waiting for its result, then stopping the three reels one after
 * another. Before the spin it copies stage1 and balance into stage0 and balance0 so the previous
 * result stays available. The reel-stopping timer (ID 100) and the default timer run side by side,
 * and rotateIndex advances every SPEED_ROTATE ms while the reels turn. isDone is set once the
 * third reel settles.
 */
package com.zalnotec.android.game.g8;

import com.zalnotec.android.frmwrk.AndroidArray;
import com.zalnotec.android.frmwrk.AppAnimation;
import com.zalnotec.android.frmwrk.MotionCalc;

public class AnimRotate extends AppAnimation {
    
    public static final int ROTATE_TIME = 1500;
    public static final int SYMBOLS_MOVE_SPEED_START = 1000;
    public static final int SYMBOLS_MOVE_SPEED_END = 50;
    
    private static final int ID_CHECK_TIME_REEL_STOPPING = 100;
    public static final int REEL_STOP_PERIOD = 200;
    public static final int SPIN_WAIT_TIME = 750;
    
    public boolean isWait;
    public boolean isSpinStart;
    
    public boolean[] bSymbolsMove = new boolean[3];
    public double[] symbolsMovePos = new double[3];
    public boolean[] bBeepStart = new boolean[3];
    /**
     * One motion per reel, restarted by reset() when that reel begins to stop; the code treats a
     * position of 1 as that reel having stopped.
     */
    private MotionCalc[] motionCalc = new MotionCalc[3];
    
    public static final int SPEED_ROTATE = 30;
    public int rotateIndex;
    
    private ViewG8 view;
    
    public AnimRotate (ViewG8 view) {
        
        this.view = view;
        
        for ( int i=0; i<3; i++ ) {
            motionCalc[i] = new MotionCalc(SYMBOLS_MOVE_SPEED_START, SYMBOLS_MOVE_SPEED_END);
        }
        
    }
  
    
    @Override
    public synchronized boolean process () {
        
        boolean isDraw = false;
        
        // Run now? // TODO: udìlat centrálnì
        if ( !isActive ) {
            

            // Nastav animaci
            isActive = true;
            isWait = true;

            // Pøenes hodnoty
            DataG8.stage0 = DataG8.stage1;
            DataG8.balance0 = DataG8.balance;            
            
            // Nastav timery
            resetCheckTime();
            
            // Než se vyvolá spinner, èekej...
            isDraw = true;
        
        } else if ( isWait ) {
            
            if ( checkTime(SPIN_WAIT_TIME) ) {
                
                // Výstup z èekání
                isWait = false;
                isDraw = true;
                
                // Nastav rotate a èasovaè èekání
                resetCheckTime(ID_CHECK_TIME_REEL_STOPPING);
                rotateIndex = 0;
            }

        } else if ( !isSpinStart ) {
            
            // Jdi rotovat
            isSpinStart = true;
            
            // Spus roèní rotáè
            if (DataG8.spin(AndroidArray.copy(view.refBets)) ) {
                // The sound plays only when spin started a new thread; if DataG8 was still locked
                // it returns false, yet isSpinStart stays true and the machine goes on to wait for
                // new data.
                view.sounds.play(Sounds.SPIN);
            }
            
            // Nastav ui
            isDraw = true;
        
        } else if ( DataG8.isNewData() && checkTime(ID_CHECK_TIME_REEL_STOPPING, ROTATE_TIME) ) {
            
            // První doèkalo LibraryG8 odpověd a máme data
            
            // Nastav pøíchod dat
            DataG8.setNewDataUsed();
            
            // Èasování
            resetCheckTime();
            
            // Èasovaè èekání a aktivace posunu
            resetCheckTime(ID_CHECK_TIME_REEL_STOPPING);
            // Reel 0 starts stopping at once; with REEL_STOP_PERIOD 200, reels 1 and 2 follow when
            // the restarted reel timer passes 200 and 400 ms.
            motionCalc[0].reset();
            bSymbolsMove[0] = true;
            isDraw = true;

        } else {
            
            if ( bSymbolsMove[0] ) {
                
                // Reel 2 is the last to start stopping, so its position reaching 1 ends the whole
                // spin.
                if ( symbolsMovePos[2] == 1 ) {
                    
                    // Reel spin is done
                    isDone = true;
                    return true;
                    
                } else {
                
                    for ( int iReel=0; iReel<3; iReel++ ) {
    
                        // Pokud posun v indexu není u konce
                        if ( symbolsMovePos[iReel] != 1 ) {
                            
                            // Po uplynutí èasu zastav první další kladku
                            if ( !bSymbolsMove[iReel] && checkTime(ID_CHECK_TIME_REEL_STOPPING, iReel*REEL_STOP_PERIOD, false) ) {
                                bSymbolsMove[iReel] = true;
                                motionCalc[iReel].reset();
                            }
                            
                            // Je-li pohyb v indexu právì spuštìn
                            if ( bSymbolsMove[iReel] && !bBeepStart[iReel] && motionCalc[iReel].getPosition() == 1 ) {
                                // Each reel beeps once, the first time its motion reports position
                                // 1.
                                bBeepStart[iReel] = true;
                                view.sounds.play(Sounds.BEEP);
                            }
                            
                            // Sestav pozici
                            symbolsMovePos[iReel] = motionCalc[iReel].getPosition();
        
                            // Sestav timer
                            isDraw = true;
                        }
                    }
                }
            }
            
            // Nastav rotaci
            if ( checkTime(SPEED_ROTATE) ) {
                // Until the result arrives this is the only work done, so the reels keep spinning
                // by 2 steps every 30 ms.
                rotateIndex += 2;
                isDraw = true;
            }
        }
        
        return isDraw;
    }    

}
