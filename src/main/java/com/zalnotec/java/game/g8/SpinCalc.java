package com.zalnotec.java.game.g8;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates the matrix of a spin: the win on each payline, jackpot, bonus and the points won.
 */
public class SpinCalc {

  /** Cells that hold the bonus symbol in a bonus: the four corners */
  static final int[] BONUS_CELLS = { 0, 2, 6, 8 };

  // -------------------------------------------------------------------------

  /**
   * A win found in the matrix.
   */
  public static class WinInfo {

    /** Payline number 1..8; 0 for the jackpot and the bonus */
    public final int paylineNumber;

    /** The win */
    public final TypeWin win;

    WinInfo(int paylineNumber, TypeWin win) {
      this.paylineNumber = paylineNumber;
      this.win = win;
    }
  }

  // -------------------------------------------------------------------------

  private final List<WinInfo> winnings = new ArrayList<WinInfo>();

  private int total;

  private boolean isJackpot = true;

  private boolean isBonus;

  // -------------------------------------------------------------------------

  /**
   * @param matrix
   *          nine symbol codes, row by row
   * @param bets
   *          bet points of paylines 1..8
   */
  public SpinCalc(int[] matrix, int[] bets) {
    for (int p = 0; p < TypeWin.NUM_OF_PAYLINES; p++) {
      TypeWin win = Payline.getWin(matrix, p);
      if (win != null) {
        winnings.add(new WinInfo(p + 1, win));
        total += win.winCoeffForPayline * bets[p];
      }
    }
    for (int iPosition = 0; iPosition < 9; iPosition++) {
      isJackpot &= matrix[iPosition] == TypeWin.JACKPOT.symbol.code;
    }
    isBonus = isBonusMatrix(matrix);
    if (isJackpot) {
      winnings.add(new WinInfo(0, TypeWin.JACKPOT));
    }
    if (isBonus) {
      winnings.add(new WinInfo(0, TypeWin.BONUS));
    }
  }

  // -------------------------------------------------------------------------

  /** @return true - the four corners hold the bonus symbol */
  static boolean isBonusMatrix(int[] matrix) {
    boolean isBonus = true;
    for (int cell : BONUS_CELLS) {
      isBonus &= matrix[cell] == TypeWin.BONUS.symbol.code;
    }
    return isBonus;
  }

  /** @return the payline wins, then jackpot and bonus */
  public List<WinInfo> getWinnings() {
    return winnings;
  }

  /** @return the points won on the paylines (coefficient x bet) */
  public int getTotal() {
    return total;
  }

  public boolean isJackpot() {
    return isJackpot;
  }

  public boolean isBonus() {
    return isBonus;
  }
}
