/*
 * Rates the five cards at the front of DealDrawState.refTenCards as a TypeWin, treating each 7 as
 * a wild card, while four sevens form a rank of their own. calcWinCombination tries the ranks from
 * the highest coefficient down and stores the first match in the state's win. Suit and value tests
 * run on the cards that getCardsWithout7s leaves. A hand matches when those cards plus the number
 * of sevens add up to five.
 */
package com.zalnotec.java.game.s7;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class WinCalc {

    /**
     * Every five-value run from the ten-high royal down to the ace-low straight, highest first;
     * '#' is the ten.
     */
    private static List<char[]> straight = new ArrayList<char[]>(11);
    static {
        straight.add(new char[] { '#', 'J', 'Q', 'K', 'A' });
        straight.add(new char[] { '9', '#', 'J', 'Q', 'K' });
        straight.add(new char[] { '8', '9', '#', 'J', 'Q' });
        straight.add(new char[] { '7', '8', '9', '#', 'J' });
        straight.add(new char[] { '6', '7', '8', '9', '#' });
        straight.add(new char[] { '5', '6', '7', '8', '9' });
        straight.add(new char[] { '4', '5', '6', '7', '8' });
        straight.add(new char[] { '3', '4', '5', '6', '7' });
        straight.add(new char[] { '2', '3', '4', '5', '6' });
        straight.add(new char[] { 'A', '2', '3', '4', '5' });
    }

    /**
     * Counts how many distinct values of a straight pattern the cards contain. The second element
     * is 1 when that pattern's 7 was filled by a real 7. With royal set, only the first pattern is
     * scored, and the result is {0,0} if any card lies outside 7, ten and the faces; for example,
     * {#,J,Q,7,7} gives {3,0} but {#,J,Q,K,8} gives {0,0}.
     */
    private static int[] checkStraightCards(TypeCard[] refCards, boolean royal) {

        int maxHits = 0;
        int addHits = 0;

        int hits;
        int add;

        Set<Character> set;
        int hitsIndex = -1;

        for (char[] str : straight) {

            hitsIndex = 5;
            hits = 0;
            add = 0;

            // The set stops a repeated value, such as two kings, from counting twice.
            set = new HashSet<Character>(5);

            for (int i = 0; i < 5; i++) {

                for (TypeCard card : refCards) {

                    if (str[i] == card.getValue() && !set.contains(str[i])) {

                        set.add(str[i]);
                        hits++;

                        if (hitsIndex > i) {
                            hitsIndex = i;
                        }

                        if (str[i] == '7') {

                            add++;
                        }

                    } else {

                        // This runs for every card that does not match at every position, so one
                        // low card drops hitsIndex to -1, and no later match can raise it again.
                        if (card.getValue() != '7' && card.getValue() != '#' && card.getValue() != 'J'
                                && card.getValue() != 'Q' && card.getValue() != 'K' && card.getValue() != 'A') {

                            hitsIndex = -1;
                        }
                    }
                }
            }

            // A tie keeps the earlier, higher pattern together with its 7 flag.
            if (maxHits < hits) {
                maxHits = hits;
                addHits = add;
            }

            if (royal) {
                break;
            }
        }

        return royal ? (hitsIndex < 5 && hitsIndex > -1 ? new int[] { maxHits, 0 } : new int[] { 0, 0 })
                : new int[] { maxHits, addHits };
    }

    // count equal card values; returns {4, 1} for four of a kind, {3, 2} for
    // full house, {2, 2} for two pairs, {3, 1} for three of a kind, {2, 1} for
    // one pair and {1, 1} otherwise
    private static int[] checkKindsOfCards(TypeCard[] refCards) {

        Map<Character, Integer> tm = new TreeMap<Character, Integer>();

        for (TypeCard c : refCards) {

            Integer e = tm.get(c.getValue());

            if (e == null) {

                tm.put(c.getValue(), 1);

            } else {

                tm.put(c.getValue(), e + 1);
            }
        }

        int kindsOfFour = 0;
        int kindsOfThree = 0;
        int kindsOfTwo = 0;

        for (Integer i : tm.values()) {

            if (i == 4) {
                kindsOfFour++;
            }

            if (i == 3) {
                kindsOfThree++;
            }

            if (i == 2) {
                kindsOfTwo++;
            }
        }

        return kindsOfFour == 1 ? new int[] { 4, 1 } : kindsOfThree == 1 && kindsOfTwo == 1 ? new int[] { 3, 2 }
                : kindsOfTwo == 2 ? new int[] { 2, 2 } : kindsOfThree == 1 ? new int[] { 3, 1 }
                        : kindsOfTwo == 1 ? new int[] { 2, 1 } : new int[] { 1, 1 };
    }

    private static TypeCard[] getCardsWithout7s(TypeCard[] fiveCards) {

        List<TypeCard> out = new ArrayList<TypeCard>(5);

        for (TypeCard c : fiveCards) {
            if (c.getValue() != '7') {
                out.add(c);
            }
        }

        return out.toArray(new TypeCard[0]);
    }

    public static void calcWinCombination(DealDrawState ddState) {

        TypeCard[] fiveCards = new TypeCard[5];

        int i;
        for (i = 0; i < 5; i++) {
            fiveCards[i] = ddState.refTenCards[i];
        }

        int hits7 = 0;

        for (i = 0; i < 5; i++) {

            if (fiveCards[i].getValue() == '7') {

                hits7++;
            }
        }

        // check straight royal flush
        int[] curOpCardsRes = checkStraightCards(fiveCards, true);
        int royalHits = curOpCardsRes[0];

        // check straight
        curOpCardsRes = checkStraightCards(fiveCards, false);
        int straightHits = curOpCardsRes[0];
        // add is 1 when a real 7 already fills the best pattern's 7 slot, so that seven is not
        // counted a second time as a wild card.
        int add = curOpCardsRes[1];

        int hits;
        TypeCard[] ref;

        // check natural royal flush
        if (royalHits == 5 && fiveCards[0].getType() == fiveCards[1].getType()
                && fiveCards[1].getType() == fiveCards[2].getType()
                && fiveCards[2].getType() == fiveCards[3].getType()
                && fiveCards[3].getType() == fiveCards[4].getType()) {

            // Five distinct values from ten to ace, all in one suit, so no 7 can be among them.
            ddState.win = TypeWin.NATURAL_ROYAL_FLUSH;

        } else if (hits7 == 4) {

            ddState.win = TypeWin._4_SEVENS;

            // check royal flush
        } else {

            // Two or more distinct values from ten to ace with every other card a 7; the sevens
            // fill in the missing royal values.
            if (royalHits > 1) {

                hits = 0;

                ref = getCardsWithout7s(fiveCards);

                for (i = 0; i < ref.length; i++) {

                    // The suit comparison wraps from the last card back to the first, so hits
                    // equals the number of non-sevens only when they all share one suit; for
                    // example, three hearts and two sevens give 3 + 2 = 5.
                    int nextIndex = i < ref.length - 1 ? i + 1 : 0;

                    if (ref[i].getType() == ref[nextIndex].getType()) {
                        hits++;
                    }
                }

                if (hits + hits7 == 5) {

                    ddState.win = TypeWin.SEVENS_ROYAL_FLUSH;

                    // Every path through the checks below assigns win, so carrying on would
                    // overwrite this result.
                    return;
                }
            }

            // check 5 of a kind

            hits = 0;

            ref = getCardsWithout7s(fiveCards);

            for (i = 0; i < ref.length; i++) {

                int nextIndex = i < ref.length - 1 ? i + 1 : 0;

                if (ref[i].getValue() == ref[nextIndex].getValue()) {
                    hits++;
                }
            }

            // All non-sevens share one value; for example, K, K, K, 7, 7 gives 3 + 2 = 5.
            if (hits + hits7 == 5) {

                ddState.win = TypeWin._5_OF_A_KIND;

                // check straight flush
            } else {

                // Sevens not already used as a natural straight value fill the gaps; for example,
                // 5, 6, 7, 7, 9 matches 5-9 with 4 hits and add 1, giving 2 - 1 + 4 = 5.
                if (hits7 - add + straightHits == 5) {

                    hits = 0;

                    ref = getCardsWithout7s(fiveCards);

                    for (i = 0; i < ref.length; i++) {

                        int nextIndex = i < ref.length - 1 ? i + 1 : 0;

                        if (ref[i].getType() == ref[nextIndex].getType()) {
                            hits++;
                        }
                    }

                    if (hits + hits7 == 5) {

                        ddState.win = TypeWin.STRAIGHT_FLUSH;

                        // Returning here keeps the checks below from overwriting the straight
                        // flush.
                        return;
                    }
                }

                // check 4 of a kind
                int[] curKind = checkKindsOfCards(getCardsWithout7s(fiveCards));

                // Takes the largest same-value group among the non-sevens and needs enough sevens
                // to make four; for example, Q, Q, 7, 7, 3 is a pair plus two sevens.
                if (curKind[0] == 4 ||

                (curKind[0] == 3 && hits7 > 0) ||

                (curKind[0] == 2 && hits7 > 1) ||

                (curKind[0] == 1 && hits7 > 2)) {

                    ddState.win = TypeWin._4_OF_A_KIND;

                } else {

                    // check full house
                    curKind = checkKindsOfCards(getCardsWithout7s(fiveCards));

                    // Matches a natural full house, two pairs plus a 7, or a pair plus two sevens.
                    if (curKind[0] == 3 && curKind[1] == 2 ||

                    curKind[0] == 2 && curKind[1] == 2 && hits7 > 0 ||

                    curKind[0] == 2 && curKind[1] == 1 && hits7 > 1

                    ) {
                        ddState.win = TypeWin.FULL_HOUSE;
                    }

                    else {

                        // check flush
                        hits = 0;

                        ref = getCardsWithout7s(fiveCards);

                        for (i = 0; i < ref.length; i++) {

                            int nextIndex = i < ref.length - 1 ? i + 1 : 0;

                            if (ref[i].getType() == ref[nextIndex].getType()) {
                                hits++;
                            }
                        }

                        if (hits + hits7 == 5) {

                            ddState.win = TypeWin.FLUSH;

                            // check straight
                        } else {

                            // Uses the same wild-seven count as the straight flush test, without
                            // the suit condition.
                            if (hits7 - add + straightHits == 5) {

                                ddState.win = TypeWin.STRAIGHT;

                            } else {

                                // check 3 of a kind
                                curKind = checkKindsOfCards(getCardsWithout7s(fiveCards));

                                // Matches a triple, a pair plus a 7, or unmatched cards with two
                                // sevens. Two pairs without a 7, such as Q, Q, 5, 5, 9, fall
                                // through to NOTHING.
                                if (curKind[0] == 3 ||

                                (curKind[0] == 2 && hits7 > 0) ||

                                (curKind[0] == 1 && hits7 > 1)

                                ) {

                                    ddState.win = TypeWin._3_OF_A_KIND;

                                } else {

                                    ddState.win = TypeWin.NOTHING;

                                }

                            }

                        }
                    }
                }
            }
        }

    }

}
