package com.zalnotec.java.game.g8;

/**
 * The eight paylines of the 3x3 matrix (cells 0..8 row by row), numbered 1..8 like the bets.
 */
public class Payline {

  // -------------------------------------------------------------------------

  /** Cells of paylines 1..8 (index 0..7), in order from the payline's bet marker */
  static final int[][] CELLS = { { 3, 4, 5 }, { 0, 1, 2 }, { 6, 7, 8 }, { 0, 3, 6 }, { 1, 4, 7 }, { 2, 5, 8 }, { 0, 4, 8 }, { 6, 4, 2 } };

  // -------------------------------------------------------------------------

  /**
   * The win on a payline: the symbol on its first cell and how many cells in a row from there
   * hold it. A free cell (-1) holds no symbol.
   *
   * @param matrix
   *          nine symbol codes, row by row
   * @param paylineIndex
   *          0..7
   * @return the win or null
   */
  static TypeWin getWin(int[] matrix, int paylineIndex) {
    int[] cells = CELLS[paylineIndex];
    int n = 1;
    while (n < 3 && matrix[cells[n]] == matrix[cells[0]]) {
      n++;
    }
    return TypeWin.getBySymbolCode(matrix[cells[0]], n);
  }

  // -------------------------------------------------------------------------

  /**
   * Draws the 3x3 grid with the cells of the payline numbered in their order.
   *
   * @param paylineNumber
   *          1..8
   */
  static String toString(int paylineNumber) {
    int[] cells = CELLS[paylineNumber - 1];
    StringBuilder sb = new StringBuilder("+---+---+---+\n");
    for (int iPosition = 0; iPosition < 9; iPosition++) {
      char mark = '.';
      for (int k = 0; k < 3; k++) {
        if (cells[k] == iPosition) {
          mark = (char) ('1' + k);
        }
      }
      sb.append("| ").append(mark).append(' ');
      if (iPosition % 3 == 2) {
        sb.append("|\n");
      }
    }
    return sb.append("+---+---+---+\n").toString();
  }
}
