/*
 * Checks that state survives a restart. One test plays a Golden8 spin and a Striking7 deal,
 * records balance, jackpot, statistics and both games' stored state, and closes the host. It then
 * nulls the static fields that hold these values and starts a new host, so each value must be read
 * back from storage. The first nine Golden8 codes, the bets, the Striking7 status and the ten
 * cards must come back equal.
 */
package com.zalnotec.android.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnotec.AppHost;
import com.zalnotec.android.game.g8.DataG8;
import com.zalnotec.android.game.g8.ViewG8;
import com.zalnotec.android.game.s7.DataS7;
import com.zalnotec.android.game.s7.ViewS7;
import com.zalnotec.android.menu.ViewMenu;
import com.zalnotec.java.game.s7.TypeGameStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Persistence: what a Golden8 spin and a Striking7 deal store is what the app shows after
 * a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h640dp-mdpi")
public class PersistenceTest {
  private AppHost host;

  @After
  public void tearDown() {
    host.close();
  }

  private void open(String game, Class<?> view) {
    // Waits for the menu first, since this also runs after EXIT returns there.
    host.until(8000, () -> host.view() instanceof ViewMenu);
    assertTrue(host.item(game));
    assertTrue(host.waitFor(view, 4000));
    host.pump(300);
  }

  @Test
  public void balanceJackpotStatisticsAndBothGamesSurviveARestart() {
    host = new AppHost();
    open("Golden8", ViewG8.class);
    ViewG8 g8 = (ViewG8) host.view();
    host.tap(373, 612); // SPIN
    assertTrue(g8.isLockButtons);
    host.until(8000, () -> g8.timeline.animRotate.isDone);
    // Clones, so later changes to the stored arrays cannot alter the expected values.
    int[] spin = DataG8.stage1.refGameState.clone(), bets = DataG8.stage1.refBets.clone();
    host.tap(80, 612);
    open("Striking7", ViewS7.class);
    host.tap(200, 594); // DEAL
    host.until(8000, () -> DataS7.stage1.gameStatus == TypeGameStatus.ROUND_1);
    int[] cards = DataS7.stage1.refGameState.clone();
    int balance = Data.getBalance(), jackpot = Data.getJackpot();
    // Statistics are loaded on request before the totals are read; the same call follows the
    // restart.
    Data.loadPbcStatistics();
    long totalBets = Data.totalBets, totalWins = Data.totalWins;
    host.close();

    // a new process: nothing is left in memory
    DataG8.stage1 = null;
    DataS7.stage1 = null;
    Data.balance = Data.jackpot = 0;
    Data.totalBets = Data.totalWins = 0;
    host = new AppHost();
    open("Golden8", ViewG8.class);
    // Checked right after Golden8 opens, before anything is played.
    assertEquals(balance, Data.balance);
    assertEquals(jackpot, Data.jackpot);
    Data.loadPbcStatistics();
    assertEquals(totalBets, Data.totalBets);
    assertEquals(totalWins, Data.totalWins);
    // Only the first nine codes are compared.
    assertArrayEquals(Arrays.copyOf(spin, 9), Arrays.copyOf(DataG8.stage1.refGameState, 9));
    assertArrayEquals(bets, DataG8.stage1.refBets);
    host.tap(80, 612);
    open("Striking7", ViewS7.class);
    // Striking7 resumes in the first round with the same ten cards.
    assertEquals(TypeGameStatus.ROUND_1, DataS7.stage1.gameStatus);
    assertArrayEquals(cards, DataS7.stage1.refGameState);
  }
}
