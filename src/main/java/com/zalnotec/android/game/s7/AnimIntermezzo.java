/*
 * Runs an idle animation that flips random cards once the player has been inactive long enough.
 * The static lastNoGameTime marks the last activity. resetNoGaming moves it to now and stops the
 * timeout sound. process calls it whenever the view is not started, the deal animation is
 * unfinished, the fast label phase is running or the phone clock changed. When compareTime reports
 * lastNoGameTime against 61000L, the first call plays the timeout sound and later calls flip one
 * card every CHANGE_PERIOD.
 */
package com.zalnotec.android.game.s7;

import com.zalnotec.android.frmwrk.AppAnimation;
import com.zalnotec.java.util.UtilMath;

/**
 * The Class AnimIntermezzo. It contains methods for rotating card.
 */
public class AnimIntermezzo extends AppAnimation {

    // -------------------------------------------------------------------------
    // Constant definition

    public static final int CHANGE_PERIOD = 500;

    // -------------------------------------------------------------------------
    // Static internal variables (class)

    public static long lastNoGameTime;

    // -------------------------------------------------------------------------
    // Internal variables

    // Animation
    public boolean[] cards = new boolean[5];
    public int pos;

    // Parameters
    public ViewS7 view;

    // -------------------------------------------------------------------------
    // Constructor and initialization

    public AnimIntermezzo(ViewS7 view) {
        this.view = view;
        resetNoGaming();
    }

    // -------------------------------------------------------------------------
    // Methods

    public void resetNoGaming() {
        synchronized (MONITOR) {
            // Static, so every instance shares the same idle timer.
            lastNoGameTime = System.currentTimeMillis();
            if (isActive) {
                this.view.sounds.stopTimeout();
                isActive = false;
            }
        }
    }

    @Override
    public boolean process() {
        // Variables
        boolean isChange = false;

        synchronized (MONITOR) {
            // Check interruption
            if (!this.view.isViewDrawSureStarted || !this.view.timeline.animAddCards.isDone
                || (this.view.timeline.animLabel.isFastActive && !this.view.timeline.animLabel.isPopupEnabled)) {
                // Called while MONITOR is held; Java monitors are reentrant, so the nested
                // synchronized block in resetNoGaming does not block.
                resetNoGaming();
            }
            // A clock change restarts idle time, so elapsed time is measured from a fresh
            // timestamp.
            if (timeChangedOnPhone(lastNoGameTime)) {
                resetNoGaming();
            }

            // Check if it is time for rotate
            if (compareTime(lastNoGameTime, 61000L)) {

                // First time activation
                if (!this.isActive) {
                    this.isActive = true;
                    resetCheckTime();
                    this.view.sounds.play(Sounds.TIMEOUT);
                }
                // Change card and take animation period
                else if (checkTime(CHANGE_PERIOD)) {
                    // Calculate new values
                    int index = UtilMath.getRndChoice(0, 4);
                    // Set values
                    this.cards[index] = !this.cards[index];
                    this.pos = index;
                    isChange = true;
                }
            } else {
                // Reset to initial values
                if (this.isActive) {
                    // Leaving the idle window stops the animation and the sound and returns true
                    // for the change.
                    resetNoGaming();
                    isChange = true;
                }
            }
            return isChange;
        }
    }

    // -------------------------------------------------------------------------
}
