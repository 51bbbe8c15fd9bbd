/*
 * Converts cards between TypeCard objects and integer codes 1 to 52, where code = suit * 13 +
 * rank. Suits are heart 0, diamond 1, spade 2 and club 3, and ranks run from ace 1 up to king 13.
 * toString writes the codes as a semicolon-terminated list, and toType rebuilds exactly ten cards
 * from codes.
 */
package com.zalnotec.android.game.s7;

import com.zalnotec.java.game.s7.TypeCard;
import com.zalnotec.java.game.s7.TypeCardType;

/**
 * Auxiliary class for card calculation.
 */
public class UtilCard {

    public static String toString(TypeCard[] refTenCards) {
        StringBuilder sbGameState = new StringBuilder();
        for (TypeCard card : refTenCards) {
            // Spade's index 2 is kept if the type matches no case.
            int suit = 2;
            switch (card.getType()) {
            case HEART:
                suit = 0;
                break;
            case DIAMOND:
                suit = 1;
                break;
            case SPADE:
                suit = 2;
                break;
            case CLUB:
                suit = 3;
                break;
            }
            int value = 0;
            switch (card.getValue()) {
            case 'A':
                value = 1;
                break;
            case 'J':
                value = 11;
                break;
            case 'Q':
                value = 12;
                break;
            case 'K':
                value = 13;
                break;
            // '#' is the one-character form of ten; other digit characters map to their number by
            // subtracting '0'.
            case '#':
                value = 10;
                break;
            default:
                value = card.getValue() - '0';
            }
            // For example the queen of diamonds gives 1 * 13 + 12 = 25, appended as "25;", so the
            // result always ends with a semicolon.
            sbGameState.append(suit * 13 + value);
            sbGameState.append(";");
        }

        return sbGameState.toString();
    }

    public static TypeCard[] toType(int[] tenCards) {
        TypeCard[] retval = new TypeCard[10];
        // Only the first ten entries are read, so the array must hold at least ten codes.
        for (int i = 0; i < 10; i++) {
            int val = tenCards[i];
            // Subtracting one first keeps kings in their own suit: code 26 gives rank 13 and suit
            // 1 (diamond), not rank 0 of suit 2.
            int value = (val - 1) % 13 + 1;
            int suit = (val - 1) / 13;
            char cardValueChar = '0';
            switch (value) {
            case 1:
                cardValueChar = 'A';
                break;
            case 11:
                cardValueChar = 'J';
                break;
            case 12:
                cardValueChar = 'Q';
                break;
            case 13:
                cardValueChar = 'K';
                break;
            case 10:
                cardValueChar = '#';
                break;
            default:
                cardValueChar = (char) (value + '0');
                break;
            }
            TypeCardType cardSuit;
            switch (suit) {
            case 0:
                cardSuit = TypeCardType.HEART;
                break;
            case 1:
                cardSuit = TypeCardType.DIAMOND;
                break;
            case 3:
                cardSuit = TypeCardType.CLUB;
                break;
            case 2:
            default:
                cardSuit = TypeCardType.SPADE;
                break;

            }
            retval[i] = new TypeCard(cardValueChar, cardSuit);
        }
        return retval;
    }
}
