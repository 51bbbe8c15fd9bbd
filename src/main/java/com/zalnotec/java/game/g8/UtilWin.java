package com.zalnotec.java.game.g8;

import com.zalnotec.java.util.UtilMath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class encapsulates winnings.
 */
public class UtilWin {

    private static LinkedHashMap<TypeWin, BigDecimal> bounds = new LinkedHashMap<TypeWin, BigDecimal>();

    private static BigDecimal SUM;

    private static BigDecimal MAXINUM;

    private static LinkedHashMap<TypeWin, BigDecimal> boundsFreeSpin = new LinkedHashMap<TypeWin, BigDecimal>();

    private static BigDecimal SUMFreeSpin;

    private static void init() {

        if (Config.VALID) {

            for (TypeWin win : TypeWin.values()) {
                if (win.winProbability.compareTo(BigDecimal.ZERO) > 0) {

                    bounds.put(win, win.winProbability);
                }
            }

            SUM = UtilMath.convertToPseudoBounds(bounds);

            // the upper bound of the random range is at least 100%; when the
            // summed probability reaches 100% or more, the sum itself is used
            if (SUM.compareTo(UtilMath.BIG_DECIMAL_FOR_100_PERCENT) == -1) {
                // overall probability less than 100% MAXINUM=100%
                MAXINUM = UtilMath.BIG_DECIMAL_FOR_100_PERCENT;
            } else {
                // overall probability 100% or more MAXINUM=SUM
                MAXINUM = SUM;
            }

            for (TypeWin win : TypeWin.values()) {

                if (win.winProbability.compareTo(BigDecimal.ZERO) > 0 && win.isFreeSpin) {

                    boundsFreeSpin.put(win, win.winProbability);
                }
            }

            SUMFreeSpin = UtilMath.convertToPseudoBounds(boundsFreeSpin);
        }
    }

    static {
        init();
    }

    static TypeWin getOneCombinationFreeSpin() {

        return (TypeWin) UtilMath.getRandom(boundsFreeSpin, SUMFreeSpin, SUMFreeSpin);
    }

    /**
     * Generates one combination of winnings.
     */
    static TypeWin getOneCombination() {

        return (TypeWin) UtilMath.getRandom(bounds, MAXINUM, SUM);
    }

    /**
     * Generates list of winnings per one bet, ordered by the index of the
     * winnings from lowest to highest.
     * @return List of ordered winning
     */
    static List<TypeWin> getWinsOrderedByProbability() {

        List<TypeWin> retVal = new ArrayList<TypeWin>();

        // number of draws of a single combination
        final int LOOP_LENGTH = 8;

        TypeWin currentWin;
        for (int i = 0; i < LOOP_LENGTH; i++) {

            currentWin = getOneCombination();

            if (currentWin != null) {

                retVal.add(currentWin);
            }
        }

        // add bonus if earned
        if (UtilMath.evaluateProbability(Config.PROBABILITY_BONUS)) {

            retVal.add(TypeWin.BONUS);
        }

        // add jackpot if earned
        if (UtilMath.evaluateProbability(Config.PROBABILITY_JACKPOT)) {

            retVal.add(TypeWin.JACKPOT);
        }

        Collections.sort(retVal, new Comparator<TypeWin>() {

            @Override
            public int compare(TypeWin o1, TypeWin o2) {

                int retVal = 0;
                if (o1 == null && o2 == null) {

                    retVal = 0;

                } else if (o1 == null) {

                    // o1 is null and o2 is not null
                    retVal = 1;

                } else if (o2 == null) {

                    // o2 is null and o1 is not null
                    retVal = -1;

                } else {

                    // both o1 and o2 have values
                    if (o1.index > o2.index) {
                        retVal = 1;
                    }
                    if (o1.index < o2.index) {
                        retVal = -1;
                    }
                }

                return retVal;
            }
        });

        return retVal;
    }

    public static void main(String[] args) {

        init();

        List<TypeWin> combination;
        for (int i = 1; i <= 100; i++) {

            combination = getWinsOrderedByProbability();

            if (combination.size() > 1) {

                System.out.println("---");

                for (int k = 0; k < combination.size(); k++) {

                    System.out.println(combination.get(k));
                }
            }
        }
    }
}
