/*
 * Draws TypeSymbol values at random by their configured probability and, per context, steers draws
 * away from symbol codes already placed. createContext counts each code found in the first nine
 * entries of its array. Each later draw of a counted symbol uses up one count and is redrawn.
 * Drawn codes are kept in an ordered pool: getFirstSymbolCode rewinds it and getNextSymbolCode
 * walks it, so a replay returns the same codes before any new ones are drawn.
 */
package com.zalnotec.java.game.g8;

import com.zalnotec.java.util.UtilMath;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class UtilSymbol {

    /**
     * Number of redraws still owed per symbol code, so every code counted must lie in 0..7.
     */
    private int[] symbolUsageMap = new int[8];

    private List<Integer> symbolCodePool = new LinkedList<Integer>();

    private int positionInPool;

    private static BigDecimal SUM;

    private static LinkedHashMap<TypeSymbol, BigDecimal> bounds = new LinkedHashMap<TypeSymbol, BigDecimal>();

    private UtilSymbol() {

        // private constructor, use createContext
    }

    private static void init() {

        if (Config.VALID) {

            for (TypeSymbol symbol : TypeSymbol.values()) {
                if (symbol.probability.compareTo(BigDecimal.ZERO) > 0) {

                    bounds.put(symbol, symbol.probability);
                }
            }

            SUM = UtilMath.convertToPseudoBounds(bounds);
        }
    }

    static {
        init();
    }

    public static TypeSymbol getRandomSymbol() {

        return (TypeSymbol) UtilMath.getRandom(bounds, SUM, SUM);
    }

    /**
     * Entries of -1 are skipped, and the array needs at least nine entries; for example
     * {3,3,-1,...} makes code 3 rejected on its next two draws.
     */
    public static UtilSymbol createContext(int[] potentialSymbolsOnTwoScreens) {

        UtilSymbol retVal = new UtilSymbol();

        for (int i = 0; i < 9; i++) {
            if (potentialSymbolsOnTwoScreens[i] > -1) {

                retVal.symbolUsageMap[potentialSymbolsOnTwoScreens[i]]++;
            }
        }

        return retVal;
    }

    /**
     * Loops until it draws a symbol whose count is zero. Each rejection lowers that symbol's count
     * for good, so the counts are shared by all later calls on this context.
     */
    private int getSymbolCodeByUsage() {

        TypeSymbol tmpSymbol;

        while (true) {

            tmpSymbol = UtilSymbol.getRandomSymbol();

            if (symbolUsageMap[tmpSymbol.code] > 0) {

                symbolUsageMap[tmpSymbol.code]--;

            } else {

                return tmpSymbol.code;
            }
        }
    }

    public Integer getFirstSymbolCode() {

        // Rewinding lets later getNextSymbolCode calls replay the pool in the same order.
        positionInPool = 0;

        if (symbolCodePool.size() > 0) {
            // just return the one position in the pool
            return symbolCodePool.get(positionInPool);
        } else {
            // generate the symbol code by auto weight (according to usage in
            // generated combination of screens)
            int symbolCode = getSymbolCodeByUsage();

            symbolCodePool.add(symbolCode);

            return symbolCode;
        }
    }

    public Integer getNextSymbolCode() {

        if (symbolCodePool.size() > 0 && symbolCodePool.size() > positionInPool + 1) {

            positionInPool++;

            return symbolCodePool.get(positionInPool);

        } else {

            int symbolCode = getSymbolCodeByUsage();

            symbolCodePool.add(symbolCode);

            return symbolCode;
        }
    }

    void removeCurrentSymbolCode() {

        if (symbolCodePool.size() > 0 && symbolCodePool.size() > positionInPool) {

            symbolCodePool.remove(positionInPool);
        }
    }

}
