/*
 * Computes the player's payback coefficient from the stored deposit, bet and win totals and the
 * candidate outcome; PaybackControl treats a positive result as the player being ahead.
 */
package com.zalnotec.android.pbc;

import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.main.Data;

public class UserPaybackCoeff {
  
  public static double getUserPaybackCoeff(double win, double bet) {
    // Returned unchanged when loading or computing throws.
    double out = 1.0;
    try {
      Data.loadPbcStatistics();
      Tracer.info("Used PBC statistics:"
          + " deposited=" + Data.deposited
          + ", totalBets=" + Data.totalBets
          + ", totalWins=" + Data.totalWins);
      
      double pbr = 0.96; // used game payback coeff.

      // Deposited, played and profit.
      double d = Data.deposited;
      double b = Data.totalBets;
      double p = Data.deposited + Data.totalWins - Data.totalBets; // not "accounting" profit
      
      double wxpbp = 2.0;
      // For example, with deposited 1000, totalBets 3000 and totalWins 2500, p is 500; a candidate
      // win of 0 on a bet of 100 gives (500/1100)^0.25 - 0.96, about -0.14. With no deposits and
      // no bets the exponent is 0/0, so the result is NaN.
      out = Math.pow((p + wxpbp * win) / (d + bet),  (d + 0) / (d + 0 + b)) - pbr;
    } catch (Exception e) {
      Tracer.error("User payback coeff.", e);
    }
    return out;
  }
}
