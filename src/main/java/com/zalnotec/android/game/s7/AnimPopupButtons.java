/*
 * Animates a press of the collect or try-double button and sends the matching request. Nothing
 * happens until the caller sets isTryDouble or isCollect. process then locks the view's buttons
 * and moves through luminous, pressed, luminous again and waiting, each after its period. At the
 * end of the pressed step it writes the request status into stage1 and calls DataS7.dealDraw. The
 * wait ends only after DataS7 has new data, which it marks used before setting isDone; reset
 * clears every flag for the next press.
 */
package com.zalnotec.android.game.s7;

import com.zalnotec.android.frmwrk.AndroidArray;
import com.zalnotec.android.frmwrk.AppAnimation;
import com.zalnotec.java.game.s7.TypeGameStatus;

/**
 * The Class AnimPopupButtons. It contains method for buttons to press.
 */
public class AnimPopupButtons extends AppAnimation {

    // -------------------------------------------------------------------------
    // Constant definition

    public static final int WAIT_PERIOD = 750;
    public static final int PRESSED_PERIOD = 150;
    public static final int LUMINOUS_PERIOD = 150;

    // -------------------------------------------------------------------------
    // Internal variables

    private ViewS7 view;

    // Animation
    public boolean isPressed;
    public boolean isLuminous;
    public boolean isWait;
    /**
     * Tells the two luminous steps apart: false before the press, true after it.
     */
    private boolean isPressedDone;
    public boolean isTryDouble;
    public boolean isCollect;

    // -------------------------------------------------------------------------
    // Constructor and initialization

    public AnimPopupButtons(ViewS7 view) {
        this.view = view;
    }

    // -------------------------------------------------------------------------
    // Methods
    public void reset() {
        synchronized (MONITOR) {
            this.isActive = false;
            this.isPressed = false;
            this.isLuminous = false;
            this.isWait = false;
            this.isTryDouble = false;
            this.isCollect = false;
            this.isPressedDone = false;
            this.isDone = false;
        }
    }

    @Override
    public boolean process() {
        boolean isChange = false;

        if (this.isTryDouble || this.isCollect) {
            synchronized (MONITOR) {
                // First time activation
                if (!this.isActive) {
                    this.isActive = true;
                    this.isLuminous = true;
                    this.view.isLockButtons = true;
                    resetCheckTime();
                    isChange = true;
                } else if (this.isLuminous) {
                    // Check wait period
                    if (checkTime(LUMINOUS_PERIOD)) {
                        // Second luminous step, after the request was sent: go on to waiting for
                        // the result.
                        if (this.isPressedDone) {
                            this.isLuminous = false;
                            // Try double / deal-draw request
                            this.isWait = true;
                        } else {
                            this.isLuminous = false;
                            this.isPressed = true;
                        }
                        isChange = true;
                    }
                } else if (this.isPressed) {
                    // Check wait period
                    if (checkTime(PRESSED_PERIOD)) {
                        this.isPressed = false;
                        this.isPressedDone = true;
                        this.isLuminous = true;
                        // The label animation is marked done while the request runs and set back
                        // to not done when the result arrives.
                        this.view.timeline.animLabel.isDone = true;
                        // Collect request
                        if (this.isCollect) {
                            // The status must be written before dealDraw, because its request
                            // thread copies stage1.gameStatus into the server request.
                            DataS7.stage1.gameStatus = TypeGameStatus.REQUEST_COLLECT;
                            this.view.doubleChoice = 0;
                            DataS7.dealDraw(this.view.dealdrawBet, this.view.doubleChoice, AndroidArray.copy(this.view.refChoices));
                        }
                        // Try double request
                        if (this.isTryDouble) {
                            DataS7.stage1.gameStatus = TypeGameStatus.REQUEST_DOUBLE;
                            this.view.doubleChoice = 0;
                            DataS7.dealDraw(this.view.dealdrawBet, this.view.doubleChoice, AndroidArray.copy(this.view.refChoices));
                        }
                        isChange = true;
                    }
                } else if (this.isWait && DataS7.isNewData() && checkTime(WAIT_PERIOD)) {
                    DataS7.setNewDataUsed();
                    // Clears the label's popup flag and the isDone mark set during the press.
                    this.view.timeline.animLabel.isPopupEnabled = false;
                    this.view.timeline.animLabel.isDone = false;
                    this.isWait = false;
                    this.isDone = true;
                    isChange = true;
                }
            }
        }
        return isChange;
    }

    // -------------------------------------------------------------------------
}
