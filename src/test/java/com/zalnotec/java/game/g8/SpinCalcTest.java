package com.zalnotec.java.game.g8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests of the Golden8 engine: SpinCalc on hand-made matrices and Spin's drawn matrices.
 */
public class SpinCalcTest {

  @BeforeClass
  public static void configIsValid() {
    assertTrue(Config.VALID);
  }

  private static String wins(SpinCalc calc) {
    StringBuilder sb = new StringBuilder();
    for (SpinCalc.WinInfo w : calc.getWinnings()) {
      sb.append(w.paylineNumber).append(w.win).append(' ');
    }
    return sb.toString().trim();
  }

  @Test
  public void paylineWinsAndTotal() {
    // bars from the start of paylines 2, 4..7; grapevines on payline 3 (no bet); bars not at the
    // start of paylines 1 and 8
    SpinCalc calc = new SpinCalc(new int[] { 0, 0, 0, 1, 0, 2, 4, 4, 4 }, new int[] { 150, 150, 0, 100, 50, 0, 0, 0 });
    assertEquals("2BAR_3 3GRAPEVINE 4BAR_1 5BAR_2 6BAR_1 7BAR_2", wins(calc));
    assertEquals(150 * TypeWin.BAR_3.winCoeffForPayline + 100 * TypeWin.BAR_1.winCoeffForPayline
        + 50 * TypeWin.BAR_2.winCoeffForPayline, calc.getTotal());
    assertFalse(calc.isJackpot() || calc.isBonus());
  }

  @Test
  public void jackpotAndBonus() {
    SpinCalc calc = new SpinCalc(new int[] { 7, 7, 7, 7, 7, 7, 7, 7, 7 }, new int[] { 0, 0, 0, 0, 0, 0, 0, 10 });
    assertEquals("1DIAMOND 2DIAMOND 3DIAMOND 4DIAMOND 5DIAMOND 6DIAMOND 7DIAMOND 8DIAMOND 0JACKPOT", wins(calc));
    assertEquals(10 * TypeWin.DIAMOND.winCoeffForPayline, calc.getTotal());
    assertTrue(calc.isJackpot() && !calc.isBonus());
    calc = new SpinCalc(new int[] { 6, 1, 6, 2, 3, 4, 6, 5, 6 }, new int[] { 50, 50, 50, 50, 50, 50, 50, 50 });
    assertEquals("0BONUS", wins(calc));
    assertTrue(calc.isBonus() && !calc.isJackpot() && calc.getTotal() == 0);
  }

  @Test
  public void spinPlacesDrawnWins() {
    int[] bets = { 0, 0, 0, 0, 50, 0, 0, 0 };
    for (int i = 0; i < 200; i++) {
      for (int code : Spin.startSpin(bets, false)) {
        assertTrue(code >= 0 && code <= 7);
      }
      // a free spin draws one win: placed on the only payline with a bet, nothing else wins
      SpinCalc calc = new SpinCalc(Spin.startSpin(bets, true), bets);
      assertEquals(1, calc.getWinnings().size());
      SpinCalc.WinInfo w = calc.getWinnings().get(0);
      assertTrue(w.paylineNumber == 5 && w.win.isFreeSpin);
      assertEquals(50 * w.win.winCoeffForPayline, calc.getTotal());
    }
  }
}
