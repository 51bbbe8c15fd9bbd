package com.zalnotec.java.game.g8;

import com.zalnotec.java.util.UtilLog;

import java.math.BigDecimal;

/**
 * Auxiliary methods for checking the game configuration.
 */

public class UtilConfig {

  // -------------------------------------------------------------------------

  /**
   * Verifies the game configuration and logs it.<br>
   * The non-winning probabilities of all symbols
   * (<code>probabilityBound</code>) must add up to 100%.
   *
   * @return true - the configuration is valid.<br>
   *         false - the configuration is invalid
   */
  static boolean checkConfig() {

    boolean valid = false;
    StringBuilder sb = new StringBuilder();

    sb.append("\n--------------------------------------");
    sb.append("\n  GOLDEN8 CONFIGURATION\n");
    sb.append("\n--------------------------------------");
    sb.append("\n");
    sb.append("\nJackpot probability: " + Config.PROBABILITY_JACKPOT);
    sb.append("\n");
    sb.append("\nBonus probability: " + Config.PROBABILITY_BONUS);
    sb.append("\n");

    BigDecimal probabilityBound = BigDecimal.ZERO;

    for (TypeSymbol symbol : TypeSymbol.values()) {
      sb.append("\nSymbol ");
      sb.append(symbol.name());
      sb.append(":");
      sb.append("\nCode: ");
      sb.append(symbol.code);

      // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means strictly positive.
      if (symbol.probability.compareTo(BigDecimal.ZERO) == 1) {
        sb.append("\nNon winning prob.: " + symbol.probability);
      }

      sb.append("\nWin combination of:");

      // print out the win types associated with each symbol
      for (TypeWin win : TypeWin.values()) {
        if (win.symbol == symbol && win.winSymbols > 0) {
          sb.append("\n" + win.winSymbols + " symbols - probability: " + win.winProbability + " and win coeff.: " + win.winCoeffForPayline);
        }
      }
      // Only positive probabilities count toward the total that must reach exactly one.
      if (symbol.probability.compareTo(BigDecimal.ZERO) > 0) {
        probabilityBound = probabilityBound.add(symbol.probability);
      }

      sb.append("\n");
    }

    // compareTo ignores scale, so 1.00 passes. There is no tolerance, so 0.9999 fails.
    if (BigDecimal.ONE.compareTo(probabilityBound) != 0) {

      // On failure the configuration is logged, then an IllegalStateException is passed to the log
      // rather than thrown. Paylines are not listed, and false is returned.
      UtilLog.log(Config.class, sb.toString());

      // the probabilities of the symbols don't add up to exactly one (100%)

      UtilLog.log(Config.class,
          "Total probability of symbol definition is not 100%! (" + probabilityBound.multiply(new BigDecimal("100")) + "%)",
          new IllegalStateException());
    } else {
      // Payline numbers are 1-based here.
      for (int i = 1; i <= TypeWin.NUM_OF_PAYLINES; i++) {
        sb.append("\nPayline number ");
        sb.append(i);
        sb.append(":\n");
        sb.append(Payline.toString(i));

        sb.append("\n");
      }
      sb.append("\n--------------------------------------");

      UtilLog.log(Config.class, sb.toString());
      valid = true;
    }

    return valid;
  } // checkConfig()

} // class
