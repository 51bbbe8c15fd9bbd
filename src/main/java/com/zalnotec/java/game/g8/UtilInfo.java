/*
 * Draws a spin's nine-cell symbol matrix as a three-by-three text grid of five-character cells;
 * toString returns the grid and sout sends it to the trace log under the Spin class.
 */
package com.zalnotec.java.game.g8;

import com.zalnotec.java.util.UtilLog;

public class UtilInfo {

  public static void sout(int[] matrix) {
    UtilLog.trace(Spin.class, toString(matrix));
  }

  public static String toString(int[] matrix) {
    StringBuilder sb = new StringBuilder();
    sb.append("\n+-----+-----+-----+\n");
    // Reads the first nine entries row by row, so a shorter matrix throws
    // ArrayIndexOutOfBoundsException.
    for (int iPosition = 0; iPosition < 9; iPosition++) {
      sb.append("|");
      String strSymbol = null;
      switch (matrix[iPosition]) {
      case 0:
        strSymbol = ".BAR.";
        break;
      case 1:
        strSymbol = "chrry";
        break;
      case 2:
        strSymbol = "apple";
        break;
      case 3:
        strSymbol = "lemon";
        break;
      case 4:
        strSymbol = "grpvi";
        break;
      case 5:
        strSymbol = "bell.";
        break;
      case 6:
        strSymbol = "gold.";
        break;
      case 7:
        strSymbol = "diand";
        break;
      default:
        break;
      }
      // A code outside 0 to 7 leaves strSymbol null and is drawn as an asterisk cell, so the grid
      // stays aligned.
      if (strSymbol == null) {
        sb.append("  *  ");
      } else {
        sb.append(strSymbol);
      }
      // Positions 2, 5 and 8 close their row; for example, index 5 gives (5+1)%3 == 0.
      if ((iPosition + 1) % 3 == 0) {
        sb.append("|").append("\n");
      }
    }
    sb.append("+-----+-----+-----+\n");
    return sb.toString();
  }

}
