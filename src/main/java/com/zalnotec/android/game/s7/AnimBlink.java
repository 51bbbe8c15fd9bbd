/*
 * Toggles the isBlink flag at the inline-help blink period so a blinking element can be drawn. The
 * first call made while stage1 is in ROUND_1 activates it and turns the flag on. Every other call
 * toggles the flag whenever checkTime passes, even before activation.
 */
package com.zalnotec.android.game.s7;

import com.zalnotec.android.frmwrk.AppAnimation;
import com.zalnotec.java.game.s7.TypeGameStatus;

/**
 * The Class AnimBlink. It contains method for blinking.
 */
public class AnimBlink extends AppAnimation {

    // -------------------------------------------------------------------------
    // Internal variables

    // Animation
    public boolean isBlink;

    // -------------------------------------------------------------------------
    // Methods

    @Override
    public synchronized boolean process() {
        boolean isChange = false;

        int status = DataS7.stage1.gameStatus;

        // First time activation
        if (!this.isActive && status == TypeGameStatus.ROUND_1) {
            this.isActive = true;
            this.isBlink = true;
            resetCheckTime();
            isChange = true;
        } else {
            // Change period
            if (checkTime(TimelineViewS7.BLINK_PERIOD_IN_INLINE_HELP)) {
                this.isBlink = !this.isBlink;
                isChange = true;
            }
        }
        return isChange;
    }

    // -------------------------------------------------------------------------
}
