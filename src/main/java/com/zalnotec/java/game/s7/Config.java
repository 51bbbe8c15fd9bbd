package com.zalnotec.java.game.s7;

/**
 * This class represents general configuration of the game.
 */
public class Config {

    /**
     * Indicates general validity of the configuration.
     * <p>Note: Do not change static code order in this class as it is well planned!</p>
     */
    public static boolean VALID = false;

    static {
        config();
    }

    /**
     * This methods needs to be invoked from the static block of this class to provide configuration logic.
     */
    private static void config() {

        TypeWin._3_OF_A_KIND.create(1);
        TypeWin.STRAIGHT.create(2);
        TypeWin.FLUSH.create(2);
        TypeWin.FULL_HOUSE.create(3);
        TypeWin._4_OF_A_KIND.create(4);
        TypeWin.STRAIGHT_FLUSH.create(13);
        TypeWin._5_OF_A_KIND.create(16);
        TypeWin.SEVENS_ROYAL_FLUSH.create(25);
        TypeWin._4_SEVENS.create(200);
        TypeWin.NATURAL_ROYAL_FLUSH.create(250);

        Config.VALID = true;

        UtilConfig.logConfig();
    }

}
