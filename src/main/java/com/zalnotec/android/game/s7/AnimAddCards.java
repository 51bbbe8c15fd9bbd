/*
 * Plays the deal/draw card animation and starts the server request that feeds it. process is
 * polled repeatedly and moves through phases. Its first call copies DataS7.stage1 and the balance
 * into the displayed stage0 and balance0. After WAIT_TIME it calls DataS7.dealDraw. It then steps
 * cardIndex either through a removal run followed by an add run, or through the add run alone.
 * Removal cannot finish until DataS7 reports new data, and the add run ends by clearing the
 * choices and setting isDone.
 */
package com.zalnotec.android.game.s7;

import com.zalnotec.android.frmwrk.AppAnimation;
import com.zalnotec.java.game.s7.TypeGameStatus;

/**
 * The Class AnimAddCards. It contains animations of removing and adding cards.
 */
public class AnimAddCards extends AppAnimation {

    // -------------------------------------------------------------------------
    // Constant definition

    public static final int REMOVE_CARDS_PERIOD = 100;
    public static final int ADD_CARDS_ANIM_PERIOD = 50;
    public static final int WAIT_TIME = 450;

    // -------------------------------------------------------------------------
    // Internal variables

    private ViewS7 view;
    /**
     * Passed unchanged to DataS7.dealDraw.
     */
    private int doubleChoice;

    /**
     * Per-card choice values; an entry of 0 makes the add run skip that card, and null makes it
     * skip all of them.
     */
    public int[] choices;

    /**
     * Step counter: 0 to 4 during removal, and during adding two steps per card, so card k is on
     * screen for cardIndex 2k and 2k+1 and the run ends at 10.
     */
    public int cardIndex;

    public boolean isWait;
    public boolean isRemoveCardsStart;
    public boolean isAddCardsStart;

    // -------------------------------------------------------------------------
    // Constructor and initialization

    public AnimAddCards(ViewS7 view, int[] choices, int doubleChoice) {
        this.view = view;
        this.doubleChoice = doubleChoice;
        this.choices = choices;

    }

    /**
     * Advances cardIndex in whole-card steps of 2 past cards whose choice is 0, stopping at 10.
     * Example with choices {1,0,0,1,1} and cardIndex 2: cards 1 and 2 are 0, so it moves 2 → 4 → 6
     * and stops on card 3. The (cardIndex / 2) < 5 test comes first, so choices is never read past
     * index 4.
     */
    private void checkCardIndex() {
        if (this.choices == null) {
            this.cardIndex = 10;
        } else {
            while ((cardIndex / 2) < 5 && this.choices[(this.cardIndex / 2)] == 0) {
                this.cardIndex += 2;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Methods

    @Override
    public synchronized boolean process() {
        // Variables
        boolean isChange = true;

        // First time activation
        if (!this.isActive) {
            this.isActive = true;
            this.isWait = true;
            // Freezes what is shown on screen before dealDraw replaces stage1 in the background.
            DataS7.stage0 = DataS7.stage1;
            DataS7.balance0 = DataS7.balance;
            resetCheckTime();
        }
        // Wait if there are animations
        else if (this.isWait) {
            isChange = false;
            // Check wait period
            if (checkTime(WAIT_TIME)) {
                this.isWait = false;
                this.cardIndex = 0;
                isChange = true;
                // A fresh, lost or collected game first runs the removal steps; any other status
                // goes straight to adding cards.
                if (DataS7.stage0.gameStatus == TypeGameStatus.INITIAL || DataS7.stage0.gameStatus == TypeGameStatus.LOOSE
                    || DataS7.stage0.gameStatus == TypeGameStatus.WIN_COLLECTED) {
                    this.isRemoveCardsStart = true;
                } else {
                    this.isAddCardsStart = true;
                }
                // request open thread data
                if (DataS7.dealDraw(this.view.dealdrawBet, this.doubleChoice, this.choices)) {
                    this.view.sounds.play(Sounds.SPIN);
                }
            }
        } else {
            isChange = false;
            // Check end of remove cards
            if (this.isRemoveCardsStart) {
                // After four removal steps the run holds here until the request thread has set new
                // data. It marks that result used, then switches to the add run, which starts at
                // the first card with a non-zero choice.
                if (this.cardIndex == 4) {
                    if (DataS7.isNewData()) {
                        DataS7.setNewDataUsed();
                        this.view.isTryDoubleCheck = false;
                        this.isRemoveCardsStart = false;
                        this.isAddCardsStart = true;
                        this.cardIndex = 0;
                        checkCardIndex();
                        resetCheckTime();
                        isChange = true;
                        return isChange;
                    }
                } else if (checkTime(REMOVE_CARDS_PERIOD)) {
                    this.cardIndex++;
                    isChange = true;
                    return isChange;
                }
            }
            // Check end of add cards
            if (this.isAddCardsStart) {
                // At 10 all five card slots have been passed; the view's refChoices is replaced by
                // five zeros.
                if (this.cardIndex >= 10) {
                    this.choices = null;
                    this.view.refChoices = new int[5];
                    this.isDone = true;
                    isChange = true;
                    return isChange;
                } else if (checkTime(ADD_CARDS_ANIM_PERIOD)) {
                    this.cardIndex++;
                    checkCardIndex();
                    isChange = true;
                    return isChange;
                }
            }
        }
        return isChange;
    }

    // -------------------------------------------------------------------------
}
