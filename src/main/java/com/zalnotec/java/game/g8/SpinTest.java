package com.zalnotec.java.game.g8;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Class for testing spins (games of chance): runs a simulation of a given
 * number of spins and prints statistics of wins, symbols, paylines and
 * balance to the console.
 */

public class SpinTest {

  // -------------------------------------------------------------------------

  /**
   * Outputs user info for test setup to the console (system err)
   */
  private static void showInfo() {
    // Usage text goes to System.err, so it stays apart from the results printed on System.out.
    System.err.println("Syntax:");
    System.err.println("SpinTest a b1 b2 b3 b4 b5 b6 b7 b8 c");
    System.err.println("a - number of spins, e.g. 1000");
    System.err.println("b - bet points for 8 payline, e.g. 150 150 150 0 0 0 0 0");
    System.err.println("c - details or nodetails");
    System.err.println("e.g. SpinTest 10000 150 150 150 0 0 0 0 0 nodetails");
  }

  // -------------------------------------------------------------------------

  /**
   * Formats the input number
   *
   * @param number
   * @return the number formatted with 5 significant digits
   */
  private static String roundNum(double number) {
    // Uses the JVM default locale, so the decimal separator may be a comma. For example,
    // 12.3456789 prints as 12.346 in an English locale. A ratio with a zero denominator prints as
    // NaN or Infinity.
    return String.format(Locale.getDefault(), "%.5g", number);
  }

  // -------------------------------------------------------------------------

  /**
   * The main spin test method (see <code>showInfo()</code>).<br>
   * <br>
   * The variable <code>paylineBetPoints</code> contains the bet points for
   * each of the eight paylines; at least one of them must be positive.
   *
   * @param args
   *          [0] number of spins, e.g. "150"<br>
   *          [1] bet points for combination in PayLine 1, e.g. "200" for 200
   *          bet points<br>
   *          [2] bet points for combination in PayLine 2<br>
   *          [3] bet points for combination in PayLine 3<br>
   *          [4] bet points for combination in PayLine 4<br>
   *          [5] bet points for combination in PayLine 5<br>
   *          [6] bet points for combination in PayLine 6<br>
   *          [7] bet points for combination in PayLine 7<br>
   *          [8] bet points for combination in PayLine 8<br>
   *          <br>
   *          [9] text string "details" or "nodetails", used to show/hide
   *          results for each draw in the test
   */
  static void testSpin(String[] args) {

    System.out.println("=== TEST SPIN" + " ===" + "\n");

    boolean isFreeSpin = false;
    // Counts the free spins still to come; -1 means none are pending. Starting at 0, the first
    // loop pass lowers it to -1, so the run opens with a paid spin.
    long freeSpinsInRow = 0;
    // the array of bet points for each payline
    int paylineBetPoints[] = new int[TypeWin.NUM_OF_PAYLINES];
    long balancePointsAll = 0;
    long jackpot = 2000L;

    // free spins for each bonus trigger
    final long FREE_SPINS_FOR_BONUS = 1;

    // do we put details at the console printout
    boolean isDetails = false;

    // check of input arguments
    if (args == null || args.length == 0) {
      // With no arguments at all, the usage is printed and the method stops before anything is
      // parsed.
      showInfo();
      return;
    }

    // 1. get input from user (commandline arguments)
    int iArg = 0;
    int NUMBER_OF_SPINS;
    try {
      // Arguments are read strictly in order. Fewer than ten throws ArrayIndexOutOfBoundsException
      // and a non-integer throws NumberFormatException; both reach the RuntimeException handler.
      // Extra arguments are ignored.
      NUMBER_OF_SPINS = Integer.parseInt(args[iArg++]);
      paylineBetPoints[0] = Integer.parseInt(args[iArg++]);
      paylineBetPoints[1] = Integer.parseInt(args[iArg++]);
      paylineBetPoints[2] = Integer.parseInt(args[iArg++]);
      paylineBetPoints[3] = Integer.parseInt(args[iArg++]);
      paylineBetPoints[4] = Integer.parseInt(args[iArg++]);
      paylineBetPoints[5] = Integer.parseInt(args[iArg++]);
      paylineBetPoints[6] = Integer.parseInt(args[iArg++]);
      paylineBetPoints[7] = Integer.parseInt(args[iArg++]);
      // This is an exact, case-sensitive match. Any other word, including "Details", means no
      // per-spin output.
      if ("details".equals(args[iArg++])) {
        isDetails = true;
      }
    } catch (RuntimeException re) {
      re.printStackTrace();
      showInfo();
      return;
    }

    // 2. check data integrity
    boolean isIntegrityOK = true;
    // At least one spin and at least one strictly positive payline bet are required. Once one bet
    // is positive, the other bets are not checked.
    if (NUMBER_OF_SPINS < 1) {
      isIntegrityOK = false;
    } else if (paylineBetPoints[0] <= 0
        && paylineBetPoints[1] <= 0
        && paylineBetPoints[2] <= 0
        && paylineBetPoints[3] <= 0
        && paylineBetPoints[4] <= 0
        && paylineBetPoints[5] <= 0
        && paylineBetPoints[6] <= 0
        && paylineBetPoints[7] <= 0) {
      isIntegrityOK = false;
    }
    if (!isIntegrityOK) {
      showInfo();
      return;
    }

    System.out.println("---------------------------------------------------------------");
    System.out.println("Number of payed spins=" + NUMBER_OF_SPINS);
    System.out.println("paylineBetPoints=" + paylineBetPoints[0] + ", " + paylineBetPoints[1] + ", " + paylineBetPoints[2] + ", "
        + paylineBetPoints[3] + ", " + paylineBetPoints[4] + ", " + paylineBetPoints[5] + ", " + paylineBetPoints[6] + ", " + paylineBetPoints[7]);
    System.out.println("isDetails=" + isDetails);
    System.out.println("---------------------------------------------------------------");
    System.out.println("\n\n");

    // 3. calculate bet and win results due to user input
    long symbols[] = new long[11];
    long allSymbols = 0;
    // LinkedHashMap keeps TypeWin declaration order for the report. Every key is seeded with 0, so
    // get never returns null before unboxing.
    Map<TypeWin, Long> winCombsAll = new LinkedHashMap<TypeWin, Long>();
    Map<TypeWin, Long> winCombsPayed = new LinkedHashMap<TypeWin, Long>();
    Map<TypeWin, Long> winCombsFree = new LinkedHashMap<TypeWin, Long>();
    for (TypeWin typeWin : TypeWin.values()) {
      winCombsAll.put(typeWin, 0l);
      winCombsPayed.put(typeWin, 0l);
      winCombsFree.put(typeWin, 0l);
    }
    long allWinCombs = 0; // number of win combinations (excluding bonus)
    long allWinCombsPayed = 0;
    long allWinCombsFree = 0;
    // Indexed by payline number 1..8, and slot 0 stays unused. Payouts are stored under
    // winInfo.paylineNumber, while bets are read at paylineNumber - 1.
    long winPaylines[] = new long[TypeWin.NUM_OF_PAYLINES + 1];
    long allWins = 0;
    long allFreeWins = 0;
    long allPayedWins = 0;
    long iSpnPayed = 0;
    long iSpnFree = 0;
    long iSpnWin0 = 0;
    long iSpnWin1 = 0;
    long iSpnBonus = 0;

    // play game
    long iSpnAll = 0;
    // The bound is re-read on each pass and grows when a bonus adds free spins.
    for (iSpnAll = 1; iSpnAll <= NUMBER_OF_SPINS; iSpnAll++) {
      // PROGRESS: present progress every 100000 spins
      if (iSpnAll % 100_000 == 0) {
        System.out.println(iSpnAll + " spins");
      }
      // Worked example: a bonus sets the counter to 1. The next pass lowers it to 0 and that spin
      // is free. The pass after lowers it to -1 and switches back to paid spins. So exactly
      // FREE_SPINS_FOR_BONUS free spins follow each bonus.
      if (freeSpinsInRow > -1) {
        freeSpinsInRow--;
      }
      if (freeSpinsInRow == -1) {
        isFreeSpin = false;
      }

      // 3.1. the spin
      int[] matrix = Spin.startSpin(paylineBetPoints, isFreeSpin);

      SpinCalc calc = new SpinCalc(matrix, paylineBetPoints);

      // 3.2 write to output text string each round (for details)
      StringBuilder sb = new StringBuilder();

      // RESULT FOR CURRENT SPIN
      sb.append("**********************************\n");
      sb.append("PULL ").append(iSpnAll).append("\n");
      sb.append("Bets: ");
      sb.append("paylineBetPoints=" + paylineBetPoints[0] + ", " + paylineBetPoints[1] + ", " + paylineBetPoints[2] + ", "
          + paylineBetPoints[3] + ", " + paylineBetPoints[4] + ", " + paylineBetPoints[5] + ", " + paylineBetPoints[6] + ", " + paylineBetPoints[7]);
      sb.append("\n");

      sb.append(UtilInfo.toString(matrix));

      for (SpinCalc.WinInfo winInfo : calc.getWinnings()) {
        sb.append("PL ").append(winInfo.paylineNumber).append(" wins: ").append(winInfo.win).append(" (x").append(winInfo.win.winCoeffForPayline).append(")\n");
        // 3.3.1. winnings results
        Long count = winCombsAll.get(winInfo.win);
        count = (count != 0 ? count + 1 : 1);
        winCombsAll.put(winInfo.win, count);
        if (isFreeSpin) {
          count = winCombsFree.get(winInfo.win);
          count = (count != 0 ? count + 1 : 1);
          winCombsFree.put(winInfo.win, count);
        } else {
          count = winCombsPayed.get(winInfo.win);
          count = (count != 0 ? count + 1 : 1);
          winCombsPayed.put(winInfo.win, count);
        }
        // 3.3.2. win coeff
        int win = 0;
        if (winInfo.win.winCoeffForPayline > 0) {
          // Only positive coefficients pay. For example, coefficient 5 on payline 2 with 150 bet
          // points adds 750 to winPaylines[2].
          win = winInfo.win.winCoeffForPayline * paylineBetPoints[winInfo.paylineNumber - 1];
          winPaylines[winInfo.paylineNumber] += win;
        }
        allWins += win;
        // 3.4. win coeff & bonus
        if (winInfo.win.equals(TypeWin.BONUS)) {
          // nothing: bonus is just a game situation
        } else {
          // BONUS is left out of the combination counts, so the per-combination percentages
          // exclude it. Its payout, if any, is still in allWins.
          allWinCombs++;
          if (isFreeSpin) {
            allFreeWins += win;
            allWinCombsFree++;
          } else {
            allPayedWins += win;
            allWinCombsPayed++;
          }
        }
      } // end for each payline

      // 3.5. symbols in reels (visual symbols variations for output)
      for (int iPos = 0; iPos < 9; iPos++) {
        // The matrix holds 9 symbol codes, a 3x3 grid row by row. Each code indexes symbols, so a
        // code above 10 throws ArrayIndexOutOfBoundsException.
        symbols[matrix[iPos]]++;
        allSymbols++;
      }

      // 3.6. points
      int winningTotal = (calc.getTotal());
      sb.append("Curent balance (points): ");
      if (isFreeSpin) {
        // Free spins cost nothing, and a paid spin subtracts the whole bet. For example, bets of
        // 150, 150, 150 and a win of 600 add 600 - 450 = 150 to the balance.
        balancePointsAll += winningTotal;
      } else {
        balancePointsAll += (winningTotal - paylineBetPoints[0] - paylineBetPoints[1] - paylineBetPoints[2] - paylineBetPoints[3]
            - paylineBetPoints[4] - paylineBetPoints[5] - paylineBetPoints[6] - paylineBetPoints[7]);
      }
      sb.append(balancePointsAll);
      // 3.7. wins for thorough analysis
      // 3.7.1. count payed spins and their wins
      if (!isFreeSpin) {
        iSpnPayed++;
        // win greater than the total bet
        if (winningTotal > 0) {
          // A paid spin with a positive win counts in exactly one bucket: above the total bet, or
          // up to and including it. Spins that win nothing count in neither bucket.
          if (winningTotal > (paylineBetPoints[0] + paylineBetPoints[1] + paylineBetPoints[2] + paylineBetPoints[3]
              + paylineBetPoints[4] + paylineBetPoints[5] + paylineBetPoints[6] + paylineBetPoints[7])) {
            iSpnWin1++;
          } else {
            iSpnWin0++;
          }
        }
      } else {
        iSpnFree++;
      }

      // 3.8. WINNINGS
      sb.append("\nWinning (points): ").append(winningTotal);

      // 3.9. jackpot
      if (calc.isJackpot()) {
        // Jackpot points appear only in the per-spin text, because the balance and win counters
        // were already updated above.
        sb.append("\n   +JACKPOT (").append(jackpot).append(" points)");
        // add credits for jackpot victory
        winningTotal += jackpot;
      }

      // 3.10. active the bonus game
      if (calc.isBonus()) {
        sb.append("\n   +BONUS GAME");
        // A bonus during a free spin resets the counter instead of adding to it, and each bonus
        // extends the loop by the same amount. With FREE_SPINS_FOR_BONUS at 1, this keeps paid
        // spins equal to the requested count.
        iSpnBonus++;
        isFreeSpin = true;
        freeSpinsInRow = FREE_SPINS_FOR_BONUS;
        NUMBER_OF_SPINS += FREE_SPINS_FOR_BONUS;
      }

      sb.append("\n");

      // 3.11. write to output
      // if should show details
      if (isDetails) {
        System.out.println(sb.toString());
      }

    } // for each round (spin) in the simulation

    // 4. present results
    StringBuilder sb = new StringBuilder();

    sb.append("\n==================================\n");
    sb.append("END OF TEST\n");
    sb.append("==================================\n");

    sb.append("\nPAYLINE PAYOUTS (without Jackpot):\n");
    for (int iPaywayPresent = 1; iPaywayPresent <= TypeWin.NUM_OF_PAYLINES; iPaywayPresent++) {
      // Each payline's share of allWins. With no wins at all the ratio is 0/0 and prints NaN.
      sb.append("PL ").append(iPaywayPresent).append(" (points): ").append(winPaylines[iPaywayPresent]).append("  (")
          .append(roundNum(winPaylines[iPaywayPresent] * 100.0 / allWins)).append("%)").append("\n");
    }

    sb.append("\nSYMBOLS:\n");
    // Only codes 0..7 are reported, matching the eight TypeSymbol constants; counts for codes
    // 8..10 are not shown.
    for (int iSym = 0; iSym <= 7; iSym++) {
      TypeSymbol symbol = TypeSymbol.getByCode(iSym);
      sb.append(symbol).append(": ").append(symbols[iSym]).append("x").append(" (").append(roundNum(symbols[iSym] * 100.0 / allSymbols)).append("%)")
          .append("\n");
    }

    sb.append("\nWINS FREE SPINS:\n");
    for (TypeWin typeWin : TypeWin.values()) {
      String typeWinName = "" + typeWin;
      // symbols
      if (typeWin != TypeWin.JACKPOT && typeWin != TypeWin.BONUS) {
        sb.append(" ");
        sb.append(typeWin.winSymbols);
        sb.append("x ");
        sb.append(typeWinName);
      } else {
        sb.append(typeWinName);
      }
      long count = winCombsFree.get(typeWin);
      sb.append(": ").append(count).append("x");
      if (!typeWin.equals(TypeWin.BONUS) && !typeWin.equals(TypeWin.JACKPOT)) {
        // With no free spins, these ratios divide zero by zero in double arithmetic and print NaN.
        sb.append(" (").append(roundNum(count * 100.0 / allWinCombsFree)).append("%)");
        // spin
        sb.append(" spin:(").append(roundNum(count * 100.0 / iSpnFree)).append("%)");
      }
      sb.append("\n");
    }

    sb.append("\nWINS PAYED SPINS:\n");
    for (TypeWin typeWin : TypeWin.values()) {
      // symbols
      String typeWinName = "" + typeWin;
      // payed spins only
      if (typeWin != TypeWin.JACKPOT && typeWin != TypeWin.BONUS) {
        sb.append(" ");
        sb.append(typeWin.winSymbols);
        sb.append("x ");
        sb.append(typeWinName);
      } else {
        sb.append(typeWinName);
      }
      long count = winCombsPayed.get(typeWin);
      sb.append(": ").append(count).append("x");
      if (typeWin != TypeWin.JACKPOT && typeWin != TypeWin.BONUS) {
        sb.append(" (").append(roundNum(count * 100.0 / allWinCombsPayed)).append("%)");
        // spin
        sb.append(" spin:(").append(roundNum(count * 100.0 / iSpnPayed)).append("%)");
      }
      sb.append("\n");
    }

    sb.append("\nWINS TOTAL:\n");
    for (TypeWin typeWin : TypeWin.values()) {
      // symbols
      String typeWinName = "" + typeWin;
      if (typeWin != TypeWin.JACKPOT && typeWin != TypeWin.BONUS) {
        sb.append(" ");
        sb.append(typeWin.winSymbols);
        sb.append("x ");
        sb.append(typeWinName);
      } else {
        sb.append(typeWinName);
      }
      // all spins
      long count = winCombsAll.get(typeWin);
      sb.append(": ").append(count).append("x");
      if (typeWin != TypeWin.JACKPOT && typeWin != TypeWin.BONUS) {
        sb.append(" (").append(roundNum(count * 100.0 / allWinCombs)).append("%)");
        // spin
        sb.append(" spin:(").append(roundNum(count * 100.0 / (iSpnAll - 1))).append("%)");
      }
      sb.append("\n");
    }

    sb.append("\nWINS IN PAYED SPINS: ").append(allPayedWins).append("\n");
    sb.append("\nWINS IN FREE SPINS: ").append(allFreeWins).append("\n");

    // The balance is already net of bets and includes free-spin wins. The total bet below is a
    // long product; for example, 10,000,000 paid spins x 1,200 bet points = 12,000,000,000, beyond
    // int range.
    sb.append("\nBALANCE (points): ").append(balancePointsAll).append("\n");
    // total bet is bet per spin * number of payed spins
    long betPoints = (iSpnPayed
        * (paylineBetPoints[0] + paylineBetPoints[1] + paylineBetPoints[2] + paylineBetPoints[3]
            + paylineBetPoints[4] + paylineBetPoints[5] + paylineBetPoints[6] + paylineBetPoints[7]));

    // total spins
    sb.append("\nALL SPINS: ").append((iSpnAll - 1));
    sb.append("\nPAYED SPINS: ").append(iSpnPayed);
    sb.append("\nFREE SPINS: ").append(iSpnFree);
    sb.append("\nBONUS GAMES: ").append(iSpnBonus);
    // iSpnAll ends one past the last spin, hence iSpnAll - 1 as the spin count.
    sb.append("\nTOTAL BET: ").append(betPoints).append(" for ").append(iSpnPayed).append(" payed spins (all spins=").append((iSpnAll - 1)).append(")")
        .append("\n");

    // win ratio (wins / bets)
    sb.append("\nWIN RATIO (PAYED): ");
    // Counts only payline wins from paid spins against the total bet. For example, 450,000 won on
    // a 500,000 bet gives 90%.
    sb.append(((double) allPayedWins / betPoints) * 100).append("%\n");

    // Bet plus net balance equals all getTotal winnings, free spins included. For example, a bet
    // of 500,000 and a balance of -40,000 give 92%. Jackpot points are in neither figure.
    sb.append("\nWIN RATIO: ");
    // win ratio (wins / bets)
    sb.append((((double) (betPoints + balancePointsAll) / betPoints) * 100)).append("%\n");

    sb.append("\nPAYED SPINS: ").append(iSpnPayed).append(" win>0 AND win<=bet: ").append(iSpnWin0).append(" (")
        .append((double) iSpnWin0 / iSpnPayed * 100).append("%)")
        .append(" win>bet: ").append(iSpnWin1).append(" (")
        .append((double) iSpnWin1 / iSpnPayed * 100).append("%)");

    System.out.println(sb.toString());
  }

  // -------------------------------------------------------------------------

  /**
   * The main method; runs {@link SpinTest#testSpin(String[] args)} with fixed
   * arguments.
   *
   * @param args
   *          not used
   */
  public static void main(String[] args) {
    long start = System.currentTimeMillis();
    // These fixed arguments replace the command line: 10 paid spins, 150 points on each of the
    // eight paylines, and no per-spin output.
    args = new String[] { "10", "150", "150", "150", "150", "150", "150", "150", "150", "nodetails" };
    testSpin(args);
    long finish = System.currentTimeMillis();
    // Shown in whole seconds, truncated: 2,999 ms shows as 2.
    System.out.println("\n[Test time: " + ((finish - start) / 1000) + " seconds]");
  }
}
