package com.zalnotec.java.game.g8;

import com.zalnotec.java.util.UtilBigDecimal;

import java.math.BigDecimal;

/**
 * This class represents general configuration of the game.
 */
public class Config {

    /** Probability of the jackpot in a paid spin. */
    public static final BigDecimal PROBABILITY_JACKPOT = UtilBigDecimal.create(0.0001);

    /** Probability of the bonus in a paid spin. */
    public static final BigDecimal PROBABILITY_BONUS = UtilBigDecimal.create(0.02);

    /**
     * Indicates general validity of the configuration.
     * <p>Note: Do not change static code order in this class as it is well planned!</p>
     */
    public static boolean VALID = false;

    static {
        config();
    }

    /**
     * This method needs to be invoked from the static block of this class to provide configuration logic.
     */
    private static void config() {

        // symbols: code and non winning probability
        TypeSymbol.S0_BAR.create(0, 0);
        TypeSymbol.S1_CHERRY.create(1, 0.25);
        TypeSymbol.S2_APPLE.create(2, 0.2);
        TypeSymbol.S3_LEMON.create(3, 0.18);
        TypeSymbol.S4_GRAPEVINE.create(4, 0.14);
        TypeSymbol.S5_BELL.create(5, 0.11);
        TypeSymbol.S6_GOLD.create(6, 0.07);
        TypeSymbol.S7_DIAMOND.create(7, 0.05);

        // wins: index, symbol, number of symbols, probability, win coeff., free spin
        TypeWin.BAR_1.create(0, TypeSymbol.S0_BAR, 1, 0.8, 2, false);
        TypeWin.BAR_2.create(1, TypeSymbol.S0_BAR, 2, 0.12, 6, false);
        TypeWin.BAR_3.create(2, TypeSymbol.S0_BAR, 3, 0.04, 15, false);
        TypeWin.CHERRY.create(3, TypeSymbol.S1_CHERRY, 3, 0.32, 3, true);
        TypeWin.APPLE.create(4, TypeSymbol.S2_APPLE, 3, 0.24, 5, true);
        TypeWin.LEMON.create(5, TypeSymbol.S3_LEMON, 3, 0.16, 7, true);
        TypeWin.GRAPEVINE.create(6, TypeSymbol.S4_GRAPEVINE, 3, 0.12, 10, true);
        TypeWin.BELL.create(7, TypeSymbol.S5_BELL, 3, 0.06, 15, true);
        TypeWin.GOLD.create(8, TypeSymbol.S6_GOLD, 3, 0.024, 30, false);
        TypeWin.DIAMOND.create(9, TypeSymbol.S7_DIAMOND, 3, 0.012, 50, false);
        TypeWin.JACKPOT.create(10, TypeSymbol.S7_DIAMOND);
        TypeWin.BONUS.create(11, TypeSymbol.S6_GOLD);

        VALID = UtilConfig.checkConfig();
    }

}
