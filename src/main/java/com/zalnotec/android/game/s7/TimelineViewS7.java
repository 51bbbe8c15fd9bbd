/*
 * Drives the animation steps of this game view: reset builds a fresh set of animations under
 * ResourcesS7.MONITOR, and recalc advances every unfinished one. While cards are being added,
 * recalc also keeps the view's fast rendering on, and it redraws the view when any step reports a
 * change. dealdraw restarts the whole set with new card choices.
 */
package com.zalnotec.android.game.s7;

import com.zalnotec.android.frmwrk.AppTimeline;

/**
 * Timeline for animation effects.
 */
public class TimelineViewS7 extends AppTimeline {

    public static final int    WAIT_BEFORE_SHOW_DOUBLE     = 2000;

    public static final int    BLINK_PERIOD_IN_INLINE_HELP = 750; // in millis.

    private ViewS7             view;

    // App timeline animation steps.

    public AnimBlink           animBetHelpBlink;

    public AnimLabel           animLabel;

    public AnimAddCards        animAddCards;

    public AnimPopupButtons    animPopupButtons;

    public AnimIntermezzo      animIntermezzo;

    TimelineViewS7(ViewS7 view) {
        this.view = view;
        reset(null, 0);
        // Marking the add-cards step done at start keeps recalc from animating cards and leaves
        // fast rendering off until dealdraw supplies real choices.
        animAddCards.isDone = true;
    }

    private void reset(int[] choices, int doubleChoice) {
        synchronized (ResourcesS7.MONITOR) {
            this.animBetHelpBlink = new AnimBlink();
            this.animAddCards = new AnimAddCards(this.view, choices, doubleChoice);
            this.animLabel = new AnimLabel(this.view);
            this.animPopupButtons = new AnimPopupButtons(this.view);
            this.animIntermezzo = new AnimIntermezzo(this.view);
            recalc();
        }
    }

    // Animations.

    public void dealdraw(int[] choices, int doubleChoice) {
        reset(choices, doubleChoice);
    }

    boolean recalc() {
        synchronized (ResourcesS7.MONITOR) {
            boolean isRedraw = false;

            if (!this.animBetHelpBlink.isDone) {
                if (this.animBetHelpBlink.process()) {
                    isRedraw = true;
                }
            }

            if (!this.animAddCards.isDone) {
                if (this.animAddCards.process()) {
                    isRedraw = true;
                }
            }

            // Fast rendering should be on exactly while cards are still being added; the setter is
            // called only when the current state differs from that.
            if (this.view.isFastRendering() != !this.animAddCards.isDone) {
                this.view.isFastRendering(this.animAddCards.isDone ? false : true);
            }

            if (!this.animLabel.isDone) {
                if (this.animLabel.process()) {
                    isRedraw = true;
                }
            }

            if (!this.animPopupButtons.isDone) {
                if (this.animPopupButtons.process()) {
                    isRedraw = true;
                }
            }

            // Unlike the other steps, the intermezzo is processed on every pass without checking
            // isDone, so it can request a redraw even after finishing.
            if (this.animIntermezzo.process()) {
                isRedraw = true;
            }

            if (isRedraw) {
                redraw(this.view);
            }

            return isRedraw;
        }
    }

}
