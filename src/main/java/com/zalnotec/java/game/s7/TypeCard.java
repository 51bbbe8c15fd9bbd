/*
 * Immutable card that holds a value character and a suit, plus a numeric rank used for
 * comparisons.
 */
package com.zalnotec.java.game.s7;

public class TypeCard {

    private final char value;

    private final TypeCardType type;

    public TypeCard(char value, TypeCardType type) {

        this.value = value;
        this.type = type;
    }

    public char getValue() {

        return value;
    }

    public TypeCardType getType() {

        return type;
    }

    /**
     * Face cards map to 11..14 and '#' stands for ten. A digit becomes its numeric value; for
     * example, '7' minus 48 gives 7.
     */
    public int getCompareValue() {

        int retVal;

        switch (value) {

        case 'J':
            retVal = 11;
            break;

        case 'Q':
            retVal = 12;
            break;

        case 'K':
            retVal = 13;
            break;

        case 'A':
            retVal = 14;
            break;

        case '#':
            retVal = 10;
            break;

        default:
            retVal = value - 48;
        }

        return retVal;
    }

}
