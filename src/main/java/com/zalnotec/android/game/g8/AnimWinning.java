/*
 * Win celebration: the first call plays a chime picked by how many times the total bet the prize
 * is, and later calls toggle isBlink until enough counted blinks set isDone.
 */
package com.zalnotec.android.game.g8;

import com.zalnotec.android.frmwrk.AppAnimation;

public class AnimWinning extends AppAnimation {
    
    public static final int BLINK_PERIOD = 250;
    public static final int NUMBER_OF_BLINKS = 5;
    
    private ViewG8 view;
    
    public boolean isBlink;
    private int bWinBlinkNumber;
    
    public AnimWinning (ViewG8 view) {
        this.view = view;
    }

    @Override
    public synchronized boolean process () {
        boolean isDraw = false;
        boolean done = false;
        if ( !isActive ) {
            
            // Start this animation
            isActive = true;
            isBlink = true;
            resetCheckTime();
            isDraw = true;
            
            // Play a chime
            // The ratio between the amount of the prize and the total bet
            switch ( (int)(1f * DataG8.stage1.winPoints / view.totalBet) ) {
                case 0 :
                    view.sounds.play(Sounds.WIN_1);
                    break;
                case 1 :
                    view.sounds.play(Sounds.WIN_2);
                    break;
                case 2 :
                    view.sounds.play(Sounds.WIN_3);
                    break;
                case 3 :
                    view.sounds.play(Sounds.WIN_4);
                    break;
                case 4 :
                    view.sounds.play(Sounds.WIN_5);
                    break;
                case 5 :
                    view.sounds.play(Sounds.WIN_6);
                    break;
                case 6 :
                    view.sounds.play(Sounds.WIN_7);
                    break;
                case 7 :
                    view.sounds.play(Sounds.WIN_8);
                    break;
                case 8 :
                    view.sounds.play(Sounds.WIN_9);
                    break;
                default :
                    view.sounds.play(Sounds.WIN_10);
                    break;
            }
            
            
        } else {
        
            // Blink, the animation is done after the given number of blinks
            if ( checkTime(500) ) {
                // The 500 ms check is tested first, and toggles made through it are not counted as
                // blinks.
                isBlink = !isBlink;
                isDraw = true;
            } else if ( checkTime(BLINK_PERIOD) ) {
                isBlink = !isBlink;
                isDraw = true;
                bWinBlinkNumber++;
                // Ten counted toggles, i.e. five on-off pairs at BLINK_PERIOD, finish the
                // animation.
                if ( bWinBlinkNumber == NUMBER_OF_BLINKS*2 ) {
                    done = true;
                    isDone = true;
                }
            }
            
        }
        return isDraw || done;
    }

}
