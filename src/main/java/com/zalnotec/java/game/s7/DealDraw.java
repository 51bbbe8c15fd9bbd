/*
 * Advances a deal-and-draw card round by one step for each call to process, keeping all progress
 * in the shared DealDrawState. A deal puts ten shuffled cards in refTenCards. The draw replaces
 * the chosen cards with spares from the back five, and WinCalc rates the hand. A won hand can then
 * be collected, or doubled by beating the first card of a fresh deck.
 */
package com.zalnotec.java.game.s7;

import com.zalnotec.java.util.UtilLog;

public class DealDraw {

    /**
     * Each flagged position among the first five takes the next spare card, counting from index 5;
     * for example, choices {1,0,1,0,0} put card 5 at position 0 and card 6 at position 2.
     */
    private static void replaceCards(DealDrawState state) {

        int cardIndex = 5;

        for (int i = 0; i < 5; i++) {

            if (state.refChoices[i] == 1) {

                state.refTenCards[i] = state.refTenCards[cardIndex++];
            }
        }
    }

    private static boolean testWinDouble(DealDrawState state) {

        TypeCard surprise = state.refTenCards[0];
        TypeCard choice=state.refTenCards[state.doubleChoice];

        // A card with an equal compare value loses the double.
        return surprise.getCompareValue() < choice.getCompareValue();
    }

    public static void process(DealDrawState state) {

        if (!Config.VALID) {

            UtilLog.log(DealDraw.class, "Error in config!");
            return;
        }

        // Statuses with no case here, such as ROUND_2_WIN and WIN_DOUBLE, leave the state
        // unchanged.
        switch (state.gameStatus) {

        case TypeGameStatus.INITIAL:
        case TypeGameStatus.LOOSE:
        case TypeGameStatus.WIN_COLLECTED:

            state.refTenCards = UtilDeck.getSuffledDeck();
            state.gameStatus = TypeGameStatus.ROUND_1;
            state.winPoints = 0;
            state.win = TypeWin.NOTHING;
            break;

        case TypeGameStatus.ROUND_1:

            state.numberOfDoubles = -1;

            replaceCards(state);

            WinCalc.calcWinCombination(state);

            if (state.win == TypeWin.NOTHING) {

                state.gameStatus = TypeGameStatus.LOOSE;

            } else {

                state.gameStatus = TypeGameStatus.ROUND_2_WIN;
                // The pay is the rank's coefficient times the bet; for example, FLUSH with a bet
                // of 100 gives 200.
                state.winPoints = state.win.winCoeff * state.betPoints;
                state.numberOfDoubles = 0;
            }

            break;

        case TypeGameStatus.REQUEST_COLLECT:

            state.gameStatus = TypeGameStatus.WIN_COLLECTED;

            break;

        case TypeGameStatus.REQUEST_DOUBLE:

            // prepare the cards
            state.refTenCards = UtilDeck.getSuffledDeck();
            state.gameStatus = TypeGameStatus.TRY_DOUBLE;

            break;

        case TypeGameStatus.TRY_DOUBLE:

            if (testWinDouble(state)) {

                state.gameStatus = TypeGameStatus.WIN_DOUBLE;
                state.winPoints *= 2;
                state.numberOfDoubles++;

            } else {

                state.gameStatus = TypeGameStatus.LOOSE;

            }

        }
    }

}
