package com.zalnotec.java.game.g8;

import com.zalnotec.java.util.UtilMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws one spin: the drawn wins are placed on the paylines first, then the free cells are filled
 * with symbols that make no other win.
 */
public class Spin {

  // -------------------------------------------------------------------------

  /**
   * Draws the matrix of one spin.
   *
   * @param bets
   *          bet points of paylines 1..8
   * @param isFreeSpin
   *          a free spin draws one win, placed on a payline with a bet where one fits
   * @return nine symbol codes, row by row
   */
  public static int[] startSpin(int[] bets, boolean isFreeSpin) {
    int[] matrix = new int[9];
    Arrays.fill(matrix, -1);
    List<TypeWin> wins = isFreeSpin ? Arrays.asList(UtilWin.getOneCombinationFreeSpin()) : UtilWin.getWinsOrderedByProbability();
    if (wins.contains(TypeWin.JACKPOT)) {
      Arrays.fill(matrix, TypeWin.JACKPOT.symbol.code);
    } else if (wins.contains(TypeWin.BONUS)) {
      for (int cell : SpinCalc.BONUS_CELLS) {
        matrix[cell] = TypeWin.BONUS.symbol.code;
      }
    }

    // each payline win on a free payline where it fits, at random
    for (TypeWin win : wins) {
      List<int[]> fitting = new ArrayList<int[]>();
      List<int[]> fittingWithBet = new ArrayList<int[]>();
      for (int p = 0; win.winSymbols > 0 && p < TypeWin.NUM_OF_PAYLINES; p++) {
        int[] next = matrix.clone();
        boolean isFit = Payline.getWin(matrix, p) == null;
        for (int k = 0; k < win.winSymbols; k++) {
          int cell = Payline.CELLS[p][k];
          isFit &= next[cell] == -1 || next[cell] == win.symbol.code;
          next[cell] = win.symbol.code;
        }
        if (isFit && keepsWins(matrix, next, p, win)) {
          fitting.add(next);
          if (bets[p] > 0) {
            fittingWithBet.add(next);
          }
        }
      }
      if (isFreeSpin && !fittingWithBet.isEmpty()) {
        fitting = fittingWithBet;
      }
      if (!fitting.isEmpty()) {
        matrix = fitting.get(UtilMath.getRndChoice(0, fitting.size() - 1));
      }
    }

    // fill the free cells
    UtilSymbol symbols = UtilSymbol.createContext(matrix);
    for (int iPosition = 0; iPosition < 9; iPosition++) {
      if (matrix[iPosition] == -1) {
        int[] next = matrix.clone();
        next[iPosition] = symbols.getFirstSymbolCode();
        while (!keepsWins(matrix, next, -1, null)) {
          next[iPosition] = symbols.getNextSymbolCode();
        }
        symbols.removeCurrentSymbolCode();
        matrix = next;
      }
    }

    UtilInfo.sout(matrix);
    return matrix;
  }

  // -------------------------------------------------------------------------

  /**
   * @return true - <code>next</code> makes no bonus and changes the win of no payline but payline
   *         index <code>p</code>, which gets <code>win</code> (p = -1: none)
   */
  private static boolean keepsWins(int[] matrix, int[] next, int p, TypeWin win) {
    if (SpinCalc.isBonusMatrix(next) && !SpinCalc.isBonusMatrix(matrix)) {
      return false;
    }
    for (int q = 0; q < TypeWin.NUM_OF_PAYLINES; q++) {
      if (Payline.getWin(next, q) != (q == p ? win : Payline.getWin(matrix, q))) {
        return false;
      }
    }
    return true;
  }
}
