package com.zalnotec.java.game.g8;

import com.zalnotec.java.util.UtilBigDecimal;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Types of symbols within the game.<br>
 * <br>
 * The program uses <code>int</code> codes of symbols internally;
 * {@link #getByCode(int)} converts such a code to a <code>TypeSymbol</code>.
 */
public enum TypeSymbol {

  S0_BAR,
  S1_CHERRY,
  S2_APPLE,
  S3_LEMON,
  S4_GRAPEVINE,
  S5_BELL,
  S6_GOLD,
  S7_DIAMOND;

  // -------------------------------------------------------------------------

  /** Map of symbols by their code */
  private static Map<String, TypeSymbol> symbols = new HashMap<String, TypeSymbol>();

  /** Symbol's code (int) */
  public Integer code;

  /** Symbol's non winning probability */
  public BigDecimal probability = BigDecimal.ZERO;

  // -------------------------------------------------------------------------

  /**
   *
   * @param code
   *          symbol's internal code (int)
   * @param probability
   */
  void create(int code, double probability) {
    // Until create runs, code is null and probability is zero, and getByCode cannot find the
    // constant.
    this.code = code;
    // BigDecimal is for fixing accuracy in math calculations
    this.probability = UtilBigDecimal.create(probability);
    // Keyed by the code's decimal text. A second constant created with the same code replaces the
    // first.
    symbols.put("" + code, this);
  }

  // -------------------------------------------------------------------------

  /**
   * Symbol by code
   *
   * @param symbolCode (int)
   * @return the associated symbol
   */
  static TypeSymbol getByCode(int symbolCode) {
    // Returns null for a code no constant was created with.
    return symbols.get("" + symbolCode);
  }
}
