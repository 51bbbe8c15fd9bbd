package com.zalnotec.java.game.s7;

public class DealDrawState {

    /**
     * Number of won doubles; set to -1 while a round is evaluated and to 0 when the round is won.
     */
    public int numberOfDoubles;

    public TypeCard[] refTenCards;

    public int[] refChoices;

    public int betPoints;

    public int winPoints;

    public int gameStatus;

    public int doubleChoice;

    public TypeWin win;

}
