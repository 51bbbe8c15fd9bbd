package com.zalnotec.java.game.g8;

import com.zalnotec.java.util.UtilBigDecimal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Types of wins (in points and other special wins including bonus).<br>
 * <br>
 * <ul>
 * <li>{@link #winCoeffForPayline} - the winning coefficient (will be
 * multiplied by the number of bet points in a particular payline to get the
 * win).</li>
 * <li>{@link #getBySymbolCode(int, int)} - a win type from the symbol code and
 * the number of identical symbols</li>
 * </ul>
 */
public enum TypeWin {

  // WIN COMBINATIONS

  BAR_1,
  BAR_2,
  BAR_3,
  CHERRY,
  APPLE,
  LEMON,
  GRAPEVINE,
  BELL,
  GOLD,
  DIAMOND,
  JACKPOT,
  BONUS;

  // -------------------------------------------------------------------------

  /** Number of paylines */
  public final static int NUM_OF_PAYLINES = 8;

  /** Divisor for the probability of wins of 1 symbol */
  public final static BigDecimal NORM_COEFF_FOR_PROBABILITY_OF_1_SYMBOLS = UtilBigDecimal.create(20.0);

  /** Divisor for the probability of wins of more symbols */
  public final static BigDecimal NORM_COEFF_FOR_PROBABILITY = UtilBigDecimal.create(8L);

  /** Win types by symbol code and number of identical symbols */
  private static Map<String, TypeWin> winCombinationsBySymbolCode = new HashMap<String, TypeWin>();

  // -------------------------------------------------------------------------

  /** Item index */
  int index;

  /** Is that a free spin */
  boolean isFreeSpin;

  /** The associated symbol */
  TypeSymbol symbol;

  /** Basic winning coefficient */
  int winCoeffForPayline;

  /** The number of identical symbols */
  int winSymbols;

  /** Winning probability */
  BigDecimal winProbability = UtilBigDecimal.create(0L);

  // -------------------------------------------------------------------------

  /**
   *
   * @param index
   * @param symbol
   */
  void create(int index, TypeSymbol symbol) {
    // Registers a type with no symbol count, probability or coefficient, stored under the key
    // code#0.
    create(index, symbol, 0, 0, 0, false);
  }

  // -------------------------------------------------------------------------

  /**
   *
   * @param index
   * @param symbol
   * @param winSymbols
   * @param winProbability
   * @param winCoeffForPayline
   * @param isFreeSpin
   */
  void create(int index, TypeSymbol symbol, int winSymbols, double winProbability, int winCoeffForPayline, boolean isFreeSpin) {
    this.index = index;
    this.symbol = symbol;
    this.winSymbols = winSymbols;
    // the determined % has been corrected down
    if (winSymbols == 1) {
      // A raw probability is divided by 20 for one-symbol wins and by 8 otherwise, so 0.4 becomes
      // 0.02 or 0.05. HALF_UP rounding keeps the scale of the created value, so small results may
      // be rounded.
      this.winProbability = UtilBigDecimal.create(winProbability).divide(NORM_COEFF_FOR_PROBABILITY_OF_1_SYMBOLS, RoundingMode.HALF_UP);
    } else {
      this.winProbability = UtilBigDecimal.create(winProbability).divide(NORM_COEFF_FOR_PROBABILITY, RoundingMode.HALF_UP);
    }
    this.winCoeffForPayline = winCoeffForPayline;
    this.isFreeSpin = isFreeSpin;
    // register for lookup by symbol code and number of symbols
    winCombinationsBySymbolCode.put(symbol.code + "#" + winSymbols, this);
  }

  // -------------------------------------------------------------------------

  /**
   * Returns the win {@link TypeWin} by its associated symbol ({@link TypeSymbol}) code and its number {@link TypeWin#winSymbols} within a {@link Payline} payline.
   *
   * @param symbolCode
   *          the code of the associated symbol ({@link TypeSymbol})
   * @param winCombinationSymbols
   *          the number of winning combination symbols within a {@link Payline}
   * @return the {@link TypeWin} by its associated symbol and its number within
   *         one payline
   */
  static TypeWin getBySymbolCode(int symbolCode, int winCombinationSymbols) {
    // Returns null when no type was created for that code and count.
    return winCombinationsBySymbolCode.get(symbolCode + "#" + winCombinationSymbols);
  }
}
