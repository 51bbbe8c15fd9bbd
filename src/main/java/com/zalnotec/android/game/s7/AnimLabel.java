/*
 * Drives the moving, blinking top label and its fast phase. process stays idle until stage1
 * reaches one of the listed playable statuses. It then creates a MotionLabel over the view's move
 * range at normal speed. On later calls it toggles isBlink every blink period and copies the
 * motion's position into position. setSpeedAnimLabelFast switches the motion to fast speed and
 * starts a separate timer. When FAST_PERIOD passes on that timer, process restores normal speed,
 * sets isPopupEnabled and unlocks the view's buttons.
 */
package com.zalnotec.android.game.s7;

import com.zalnotec.android.frmwrk.AppAnimation;
import com.zalnotec.android.frmwrk.MotionLabel;
import com.zalnotec.android.main.Data;
import com.zalnotec.java.game.s7.TypeGameStatus;

/**
 * The Class AnimLabel. It contains method for showing blink label.
 */
public class AnimLabel extends AppAnimation {

    // -------------------------------------------------------------------------
    // Constant definition

    public static final int SPEED_START = 100;
    public static final int SPEED_END = 250;
    /**
     * Timer id used only for the fast phase, so its timing is kept apart from the default timer
     * used for blinking.
     */
    private static final int ID_CHECK_TIME_FAST_SPEED = 100;
    public static final int FAST_SPEED_START = 500;
    public static final int FAST_SPEED_END = 1500;
    public static final int FAST_PERIOD = 3000;

    // -------------------------------------------------------------------------
    // Internal variables

    private ViewS7 view;

    // Animation
    public boolean isBlink;
    public boolean isFastActive;
    public boolean isPopupEnabled;
    private MotionLabel motion;
    /**
     * Null until the first position update in process.
     */
    private float[] position;

    // -------------------------------------------------------------------------
    // Constructor and initialization

    public AnimLabel(ViewS7 view) {
        this.view = view;
    }

    // -------------------------------------------------------------------------
    // Methods

    public float[] getPosition() {
        return this.position;
    }

    /**
     * Call only after process has activated, since motion is created there. A second call while
     * the fast phase is running is ignored, so its timer is not restarted.
     */
    public void setSpeedAnimLabelFast() {
        synchronized (MONITOR) {
            if (!this.isFastActive) {
                this.isFastActive = true;
                this.motion.setSpeed(FAST_SPEED_START, FAST_SPEED_END);
                resetCheckTime(ID_CHECK_TIME_FAST_SPEED);
            }
        }
    }

    @Override
    public boolean process() {
        boolean isChange = false;

        synchronized (MONITOR) {
            int status = DataS7.stage1.gameStatus;

            // First time activation
            if (!this.isActive) {
                if (status == TypeGameStatus.ROUND_1
                    || status == TypeGameStatus.ROUND_2_WIN
                    || status == TypeGameStatus.REQUEST_COLLECT
                    || status == TypeGameStatus.REQUEST_DOUBLE
                    || status == TypeGameStatus.TRY_DOUBLE
                    || status == TypeGameStatus.WIN_DOUBLE) {
                    this.isActive = true;
                    resetCheckTime();
                    this.motion = new MotionLabel(this.view.gcTopLabelMoveRange$, SPEED_START, SPEED_END);
                } else {
                    // Returns false without creating motion, which stays null until a listed
                    // status is reached.
                    return isChange;
                }
            }
            // Check fast period
            if (this.isFastActive && !this.isPopupEnabled) {
                if (checkTime(ID_CHECK_TIME_FAST_SPEED, FAST_PERIOD)) {
                    this.motion.setSpeed(SPEED_START, SPEED_END);
                    this.isPopupEnabled = true;
                    this.view.isLockButtons = false;
                    // Also restarts the default timer, so the next blink toggle is a full period
                    // away.
                    resetCheckTime();
                }
            }
            // Check animation period
            if (checkTime(TimelineViewS7.BLINK_PERIOD_IN_INLINE_HELP)) {
                this.isBlink = !this.isBlink;
                isChange = true;
            }
            // Modify position parameters
            if (status != TypeGameStatus.TRY_DOUBLE
                && status != TypeGameStatus.LOOSE
                && status != TypeGameStatus.WIN_COLLECTED && Data.isGamePlayed
                || status == TypeGameStatus.ROUND_1) {
                this.position = this.motion.getPosition();
                isChange = true;
            }
            return isChange;
        }
    }

    // -------------------------------------------------------------------------
}
