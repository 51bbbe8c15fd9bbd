/*
 * Jackpot splash trigger that reports a redraw only on its first call, when it marks itself
 * active; later calls return false.
 */
package com.zalnotec.android.game.g8;

import com.zalnotec.android.frmwrk.AppAnimation;

public class AnimJackpotSplash extends AppAnimation {

    @Override
    public synchronized boolean process () {
        boolean isDraw = false;
        if ( !isActive ) {
            isActive = true;
            isDraw = true;
        }
        return isDraw;
    }

}
