/*
 * Picks the final symbol matrix for a spin of the eight-bet game. Candidate spins are generated,
 * scored by SpinCalc, and passed to PaybackControl, which decides whether to throw each one away
 * and spin again.
 */
package com.zalnotec.android.pbc;

import com.zalnotec.java.game.g8.Spin;
import com.zalnotec.java.game.g8.SpinCalc;
import com.zalnotec.java.game.g8.TypeWin;

public class GameG8withPBC {
  
  /**
   * bets must hold at least eight entries. The loop ends because getRepeat always answers false
   * once repeats exceeds 10, so at most 11 spins are drawn.
   */
  public static int[] startSpin(int[] bets, boolean isBonusSpin) {
    int totalBet = 0;
    for (int i = 0; i < 8; i++) {
      totalBet += bets[i];
    }

    int repeats = 0;
    while (true) {
      int[] matrix = Spin.startSpin(bets, isBonusSpin);
      repeats++;
      
      SpinCalc spinCalc = new SpinCalc(matrix, bets);
      int totalWin = spinCalc.getTotal();
      for (SpinCalc.WinInfo winInfo : spinCalc.getWinnings()) {
        if (winInfo.win == TypeWin.JACKPOT) {
          // intentionally empty
        }
      }
      
      if (!PaybackControl.getRepeat(totalWin, totalBet, repeats)) {
        return matrix;
      }
    }
  }
}
