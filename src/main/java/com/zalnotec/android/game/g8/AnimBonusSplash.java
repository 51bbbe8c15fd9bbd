/*
 * Blink driver for the bonus splash: the first call activates it with isBlink on and restarts the
 * timer, and each later call flips isBlink once the 500 ms check passes, asking for a redraw.
 */
package com.zalnotec.android.game.g8;

import com.zalnotec.android.frmwrk.AppAnimation;

public class AnimBonusSplash extends AppAnimation {
    
    public boolean isBlink;

    @Override
    public synchronized boolean process () {
        boolean isDraw = false;
        if ( !isActive ) {
            isActive = true;
            isBlink = true;
            resetCheckTime();
            isDraw = true;
        } else if (checkTime(500)) {
            isBlink = !isBlink;
            isDraw = true;
        }
        return isDraw;
    }

}
