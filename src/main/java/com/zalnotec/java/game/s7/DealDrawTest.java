/*
 * Deals one hand from INITIAL with a bet of 100 through DealDraw.process, then prints the value
 * and suit of the first five cards.
 */
package com.zalnotec.java.game.s7;

public class DealDrawTest {

    private static void print(TypeCard[] ref) {
        for (int i = 0; i < 5; i++) {
            System.out.println("card=" + ref[i].getValue() + "/" + ref[i].getType());
        }
    }

    public static void main(String[] args) {

        DealDrawState dds = new DealDrawState();
        dds.betPoints = 100;
        dds.gameStatus = TypeGameStatus.INITIAL;

        DealDraw.process(dds);

        print(dds.refTenCards);

    }
}
