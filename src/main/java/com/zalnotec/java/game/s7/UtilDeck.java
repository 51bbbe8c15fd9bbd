/*
 * Builds a 52-card deck holding values 2 to ace in each suit, shuffles it and returns its first
 * ten cards: five to play and five spares for the draw.
 */
package com.zalnotec.java.game.s7;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UtilDeck {

    public static TypeCard[] getSuffledDeck() {

        List<TypeCard> deck = new ArrayList<TypeCard>(52);
        char cardName;

        for (int c = 2; c <= 14; c++) {

            for (TypeCardType t : TypeCardType.values()) {

                // Adding 48 gives the digit characters '2'..'9'; the switch then replaces values
                // 10 to 14 with '#', J, Q, K and A.
                cardName = (char) (c + 48);

                switch (c) {

                case 10:
                    cardName = '#';
                    break;

                case 11:
                    cardName = 'J';
                    break;

                case 12:
                    cardName = 'Q';
                    break;

                case 13:
                    cardName = 'K';
                    break;

                case 14:
                    cardName = 'A';
                    break;
                }

                deck.add(new TypeCard(cardName, t));
            }

        }

        Collections.shuffle(deck);

        TypeCard[] retCards = new TypeCard[10];

        for (int i = 0; i < 10; i++) {
            retCards[i] = deck.get(i);
        }

        return retCards;
    }

    /**
     * Shuffles only indexes 1 to 9, so card 0 stays in place; the array needs at least ten cards.
     */
    public static void suffleForDoubleRepeat(TypeCard[] ref) {

        List<TypeCard> deck = new ArrayList<TypeCard>(9);

        for (int i = 0; i < 9; i++) {
            deck.add(ref[i + 1]);
        }

        Collections.shuffle(deck);

        for (int i = 0; i < 9; i++) {
            ref[i + 1] = deck.get(i);
        }
    }

}
