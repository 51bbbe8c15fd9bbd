package com.zalnotec.config;

import java.math.BigDecimal;

/**
 * Game settings shared by both games.
 */
public class ZalnotecGameConfig {

    /** Share of each bet that goes to the jackpot (1%). */
    public static final BigDecimal JACKPOT_PERCENTAGE_FROM_BET = new BigDecimal("0.01");
}
