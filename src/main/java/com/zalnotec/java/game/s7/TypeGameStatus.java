/*
 * Integer round states that DealDraw.process switches on; the numbering does not follow the order
 * of play.
 */
package com.zalnotec.java.game.s7;

public interface TypeGameStatus {

    int INITIAL = 0;

    int ROUND_1 = 1;

    int LOOSE = 2;

    int ROUND_2_WIN = 3;

    public static final int REQUEST_COLLECT = 4;

    public static final int WIN_COLLECTED = 6;

    public static final int REQUEST_DOUBLE = 5;

    public static final int TRY_DOUBLE = 7;

    public static final int WIN_DOUBLE = 8;

}
