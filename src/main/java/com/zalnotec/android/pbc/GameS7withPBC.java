/*
 * Runs one deal, draw or double step of the card game under payback control. Each attempt works on
 * a fresh copy of the input state, derives a bet and a win from the resulting status, and asks
 * PaybackControl whether to replay. States without a rule are returned unchecked.
 */
package com.zalnotec.android.pbc;

import com.zalnotec.android.frmwrk.AndroidArray;
import com.zalnotec.android.main.Data;
import com.zalnotec.java.game.s7.DealDraw;
import com.zalnotec.java.game.s7.DealDrawState;
import com.zalnotec.java.game.s7.TypeCard;
import com.zalnotec.java.game.s7.TypeGameStatus;
import com.zalnotec.java.game.s7.TypeWin;
import com.zalnotec.java.game.s7.UtilDeck;
import com.zalnotec.java.game.s7.WinCalc;

public class GameS7withPBC {
  
  // gameStatus: 2=double, 7=deal+draw, 8=double repeat
  public static DealDrawState process(DealDrawState in) {
    // The input is never modified; every attempt starts again from createCopy(in).
    DealDrawState out = null;
    int repeats = 0;
    while (true) {
      // -1 marks the first attempt, which has no earlier outcome.
      int previousGameStatus = -1;
      if (out != null) {
        previousGameStatus = out.gameStatus;
      }
      out = createCopy(in);      
      if (previousGameStatus != -1 
          && in.gameStatus == TypeGameStatus.TRY_DOUBLE) {
        // A double retry reshuffles the ten cards so it can yield a different outcome, but only
        // after an attempt that ended in a won double, or in a loss with doubles already taken.
        if (previousGameStatus == TypeGameStatus.WIN_DOUBLE && repeats > 0
          || previousGameStatus == TypeGameStatus.LOOSE && out.numberOfDoubles > 0 && repeats > 0) {
                UtilDeck.suffleForDoubleRepeat(out.refTenCards);
        }
      }
      DealDraw.process(out);
      int totalBet;
      int totalWin;
      if (out.gameStatus == TypeGameStatus.ROUND_1) {
        WinCalc.calcWinCombination(out);
        if (out.win == TypeWin.NOTHING) {
          totalWin = 0;
        } else {
          // For example, a winCoeff of 5 and betPoints of 200 give a totalWin of 1000.
          totalWin = out.win.winCoeff * out.betPoints;
        }
        totalBet = out.betPoints; // no accumulated doubles
        // A natural royal flush at the maximum bet of 1000 is returned at once, so it is never
        // replayed.
        if (totalBet == 1000 && out.win == TypeWin.NATURAL_ROYAL_FLUSH) {
          // natural royal flush == Jackpot / nothing to do
          return out;
        }
      } else if (out.gameStatus == TypeGameStatus.ROUND_2_WIN) {
        totalBet = out.betPoints;
        if (out.win == TypeWin.NOTHING) {
          totalWin = 0;
        } else {
          totalWin = out.win.winCoeff * out.betPoints;
        }
        if (totalBet == 1000 && out.win == TypeWin.NATURAL_ROYAL_FLUSH) {
          // natural royal flush at the maximum bet pays the jackpot
          totalWin = Data.getJackpot();
        }
      } else if (out.gameStatus == TypeGameStatus.WIN_DOUBLE) {
        // winPoints is the doubled amount, so half of it is the stake risked; for example, 800
        // gives a bet of 400 and a win of 800.
        totalBet = out.winPoints / 2;
        totalWin = out.winPoints;
      } else if (out.gameStatus == TypeGameStatus.LOOSE) {
        if (out.numberOfDoubles > 0) {
          // For example, betPoints of 100 after 3 doubles counts as a bet of 300.
          totalBet = out.betPoints * out.numberOfDoubles;
        } else {
          totalBet = out.betPoints;          
        }
        totalWin = 0;
      } else {
        // other states: skip payback control
        return out;
      }
      repeats++;
      if (!PaybackControl.getRepeat(totalWin, totalBet, repeats)) {
        return out;
      }
    }
  }
  
  /**
   * Copies the state field by field so that a replay never alters the caller's state.
   */
  private static DealDrawState createCopy(DealDrawState in) {
    DealDrawState out = new DealDrawState();
    out.refTenCards = copyCards(in.refTenCards);
    out.refChoices = AndroidArray.copy(in.refChoices);
    out.doubleChoice = in.doubleChoice;
    out.win = in.win;
    out.gameStatus = in.gameStatus;
    out.betPoints = in.betPoints;
    out.numberOfDoubles = in.numberOfDoubles;
    out.winPoints = in.winPoints;
    return out;
  }
  
  /**
   * Gives a new array holding the same card references; a null or empty input becomes an empty
   * array.
   */
  private static TypeCard[] copyCards(TypeCard[] in) {
    TypeCard[] out;
    if (in == null || in.length == 0) {
       out = new TypeCard[0];
    } else {
      out = new TypeCard[in.length];
      for (int i = 0; i < in.length; i++) {
        out[i] = in[i];
      }
    }
    return out;
  }
}
