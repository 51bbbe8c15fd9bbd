/*
 * Decides whether a game outcome is discarded and replayed, based on the player's payback
 * coefficient from UserPaybackCoeff. A positive coefficient can discard net wins, and a negative
 * one can discard zero wins. The chance of a replay grows with the size of the coefficient.
 */
package com.zalnotec.android.pbc;

import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.config.ZalnotecSystemConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PaybackControl {
  
  /**
   * Returns true to request a replay, and always returns false once repeats exceeds 10.
   */
  public static boolean getRepeat(double win, double bet, int repeats) {
    boolean repeat = false;
    
    if (repeats > 10) {
      // never repeat more than 10x
      Tracer.info("Payback control: skip - repeats=" + repeats);
      
    } else {
      double pbCoeff;
      try {
        pbCoeff = UserPaybackCoeff.getUserPaybackCoeff(win, bet);
      } catch (Exception e) {
        // If the coefficient lookup throws, 0.95 is used instead.
        pbCoeff = 0.95;
      }
      
      double steepness = 0.5;
      if (pbCoeff > 0) {
        steepness = 1.5; 
      }
      
      try {
        double prob;
        if (pbCoeff > 0) {
          // For example, a pbCoeff of 0.5 gives 1/1.5^1.5, about 0.544, so a net win is replayed
          // about 46% of the time. A pbCoeff of -0.5 gives 1/1.5^0.5, about 0.816. A pbCoeff of 0
          // gives 1, so nothing is replayed.
          prob = 1 / Math.pow((1 + pbCoeff), (steepness)); // (1+pbCoeff)^(-steepness)
        } else {
          prob = 1 / Math.pow((1 - pbCoeff), (steepness)); // (1-pbCoeff)^(-steepness)
        }
        
        if (((pbCoeff > 0 && (win - bet) > 0)  || (pbCoeff < 0 && win == 0)) 
            && Math.random() > prob && prob <0.90) {
          repeat = true;
        }
        
        if (ZalnotecSystemConfig.TRACER_ENABLED) {
          Tracer.info("Payback control: pbcoeff=" + format(pbCoeff) 
            + "(" + (pbCoeff > 0 ? "BB" : "GB")    
            + "), steepness=" + steepness
            + ", prob=" + PaybackControl.format(prob) // in 1...0
            + ", win=" + win +  "/bet="+ bet
            + ", repeat=" + repeat + " (" + repeats + ")"
          );
        }
      } catch (Exception e) {
        throw new IllegalStateException("Payback control.", e);
      }
    }
    return repeat;
  }
  
  /**
   * Rounds to three decimals, half up, and gives text markers for null, NaN and infinite values.
   */
  private static String format(Double number) {
    String out;
    if (number == null) {
      out = "null";
    } else if (number.isNaN()) {
      out = "NaN";
    } else if (number.isInfinite()) {
      out = "Inifinite";
    } else {
      BigDecimal bd = new BigDecimal(number.doubleValue());  
      bd = bd.setScale(3, RoundingMode.HALF_UP);
      out = bd.toPlainString();
    }
    return out;
  }
}
