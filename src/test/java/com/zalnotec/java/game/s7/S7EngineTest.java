/*
 * Tests the Striking7 engine directly. cards builds TypeCard arrays from short text. A table
 * checks WinCalc on one hand per win name. DealDraw.process is driven step by step by setting
 * status, cards and choices between calls, with each call moving the game on from the status it
 * finds. The deal, draw, collect and double tests replace the dealt cards before the deciding
 * call, so each result is fixed.
 */
package com.zalnotec.java.game.s7;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Striking7 engine: WinCalc's wins with wild sevens and DealDraw's deal, draw, collect and double
 * steps on given cards.
 */
public class S7EngineTest {

    /** Cards from "Ah 7d #c ...": value, then suit h/d/c/s. */
    public static TypeCard[] cards(String hand) {
        // Each token is a value character and a suit letter. The letter's place in "hdcs" indexes
        // TypeCardType.values(), so that order must match the enum. An unknown letter gives index
        // -1 and throws.
        String[] c = hand.split(" ");
        TypeCard[] out = new TypeCard[c.length];
        for (int i = 0; i < c.length; i++) {
            out[i] = new TypeCard(c[i].charAt(0), TypeCardType.values()["hdcs".indexOf(c[i].charAt(1))]);
        }
        return out;
    }

    @Test
    public void winCalcScoresEveryWin() {
        // Each row is the expected win name, then five cards; sevens count as wild. For example,
        // 6h 7s 6d 7c 2s has two sixes and two sevens, which makes four of a kind.
        String[] table = { "NOTHING Ah 9s 6d 1s 2h", "_3_OF_A_KIND 7h 2s 6d 1s 7h", "STRAIGHT 5h 6h 7d 4h 3s",
                "STRAIGHT Ah 2s 3d 4c 5h", "FLUSH 7h 6h Ah #h 7h", "FULL_HOUSE Ah 6s 7d 6c As",
                "_4_OF_A_KIND 6h 7s 6d 7c 2s", "STRAIGHT_FLUSH 7h 8s 7d 9s Js", "_5_OF_A_KIND 7h 2s 7d 7c 2c",
                "SEVENS_ROYAL_FLUSH Ac Kc 7d #c Jc", "_4_SEVENS 7h 7s 7d Ac 7c", "NATURAL_ROYAL_FLUSH Jc Kc Qc #c Ac" };
        for (String row : table) {
            DealDrawState s = new DealDrawState();
            s.refTenCards = cards(row.substring(row.indexOf(' ') + 1));
            WinCalc.calcWinCombination(s);
            // The row is the message, so a failure names the hand.
            assertEquals(row, TypeWin.valueOf(row.split(" ")[0]), s.win);
        }
    }

    @Test
    public void dealDrawLosesOrWinsAndCollects() {
        DealDrawState s = new DealDrawState();
        s.betPoints = 100;
        // From a new state, process deals ten cards and enters the first round.
        DealDraw.process(s);
        assertEquals(TypeGameStatus.ROUND_1, s.gameStatus);
        assertEquals(10, s.refTenCards.length);
        // The cards are replaced before the draw. With no card marked, the hand 2h 5s 9d Jc Kh
        // wins nothing, which gives LOOSE.
        s.refTenCards = cards("2h 5s 9d Jc Kh 3c 4c 6d 8s 9s");
        s.refChoices = new int[5];
        DealDraw.process(s);
        assertEquals(TypeGameStatus.LOOSE, s.gameStatus);

        // From LOOSE, the next call deals a new round.
        DealDraw.process(s);
        assertEquals(TypeGameStatus.ROUND_1, s.gameStatus);
        s.refTenCards = cards("6h 2s 9d 6c Kh 6s 6d 3c 4c 5c");
        // Positions 1 and 2 are replaced by 6s and 6d, giving 6h 6s 6d 6c Kh, four sixes, paid 400
        // at bet 100.
        s.refChoices = new int[] { 0, 1, 1, 0, 0 };
        DealDraw.process(s);
        assertEquals(TypeGameStatus.ROUND_2_WIN, s.gameStatus);
        assertEquals(TypeWin._4_OF_A_KIND, s.win);
        assertEquals(400, s.winPoints);

        // A collect request keeps the win in WIN_COLLECTED. The following call starts a new round
        // with the win reset to 0.
        s.gameStatus = TypeGameStatus.REQUEST_COLLECT;
        DealDraw.process(s);
        assertEquals(TypeGameStatus.WIN_COLLECTED, s.gameStatus);
        assertEquals(400, s.winPoints);
        DealDraw.process(s);
        assertEquals(TypeGameStatus.ROUND_1, s.gameStatus);
        assertEquals(0, s.winPoints);
    }

    @Test
    public void doubleDoublesOrLoses() {
        DealDrawState s = new DealDrawState();
        // A 400 win is set directly, with no deal.
        s.winPoints = 400;
        // Open card 5h against the chosen 9c: higher, so the win doubles to 800 and one double is
        // counted.
        tryDouble(s, "5h 2s 3d 9c 4h");
        assertEquals(TypeGameStatus.WIN_DOUBLE, s.gameStatus);
        assertEquals(800, s.winPoints);
        assertEquals(1, s.numberOfDoubles);
        // Open card Qh against 9c: lower, so the win is lost.
        tryDouble(s, "Qh Ks As 9c Ad");
        assertEquals(TypeGameStatus.LOOSE, s.gameStatus);
    }

    /** Requests a double, then picks the fourth card against the open first one. */
    private static void tryDouble(DealDrawState s, String hand) {
        // The request moves the game to TRY_DOUBLE. Only then are the cards replaced and the
        // choice set, before the deciding call.
        s.gameStatus = TypeGameStatus.REQUEST_DOUBLE;
        DealDraw.process(s);
        assertEquals(TypeGameStatus.TRY_DOUBLE, s.gameStatus);
        s.refTenCards = cards(hand);
        s.doubleChoice = 3;
        DealDraw.process(s);
    }

}
