/*
 * Hand ranks set by WinCalc. Config sets each winCoeff through create, and NOTHING keeps 0.
 */
package com.zalnotec.java.game.s7;

public enum TypeWin {

    NOTHING,

    _3_OF_A_KIND,

    STRAIGHT,

    FLUSH,

    FULL_HOUSE,

    _4_OF_A_KIND,

    STRAIGHT_FLUSH,

    _5_OF_A_KIND,

    SEVENS_ROYAL_FLUSH,

    _4_SEVENS,

    NATURAL_ROYAL_FLUSH;

    public int winCoeff;

    public void create(int winCoeff) {

        this.winCoeff = winCoeff;
    }

}
