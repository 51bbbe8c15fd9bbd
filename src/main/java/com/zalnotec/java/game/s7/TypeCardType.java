/*
 * The four suits, each of which UtilDeck pairs with thirteen card values.
 */
package com.zalnotec.java.game.s7;

public enum TypeCardType {

    HEART, DIAMOND, CLUB, SPADE

}
