/*
 * Plays Striking7 through AppHost from a stored state. open writes balance, game status, ten card
 * codes and win to the default preferences, starts the app on its first call only, and picks
 * Striking7 from the menu. Taps go to named points or to card positions. until and popup pump the
 * host until the card animation is done and DataS7.stage1 shows an expected status. Results that
 * depend on drawn cards are checked by recomputing them with WinCalc or card comparisons, not by
 * fixed values.
 */
package com.zalnotec.android.game.s7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.zalnotec.AppHost;
import com.zalnotec.android.frmwrk.ZalnotecDialog;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.menu.ViewMenu;
import com.zalnotec.java.game.s7.DealDrawState;
import com.zalnotec.java.game.s7.TypeCard;
import com.zalnotec.java.game.s7.TypeGameStatus;
import com.zalnotec.java.game.s7.TypeWin;
import com.zalnotec.java.game.s7.WinCalc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.stream.IntStream;

/**
 * Striking7 played through the app: taps on the 480x640 screen, a game resumed from the stored
 * state DataS7 loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h640dp-mdpi")
public class Striking7Test {
  /**
   * Screen points as x, y pairs; tap takes its first two values.
   */
  private static final int[] BET = {115, 499}, DEAL = {200, 594}, EXIT = {45, 596}, DOUBLE = {334, 434}, COLLECT = {334, 503};
  private AppHost host;
  /**
   * Set by each open and read by the until predicate.
   */
  private ViewS7 view;

  @After
  public void close() {
    host.close();
  }

  /** Stores balance and game (status, ten card codes, win), then opens Striking7 from the menu. */
  private void open(int balance, int status, String cards, int win) {
    // The stored values are written before the host exists on the first call; on a later call they
    // are written while the app runs and are read when Striking7 is opened again.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putInt("KEY$_BALANCE", balance).putInt(DataS7.KEY_S7$_GAME_STATUS, status)
        .putString(DataS7.KEY_S7$_GAME_STATE, cards).putInt(DataS7.KEY_S7$_WIN_POINTS, win).commit());
    // A second open in one test reuses the running app, so it must come after EXIT has returned to
    // the menu.
    if (host == null) {
      host = new AppHost();
      assertTrue(host.waitFor(ViewMenu.class, 8000));
    }
    assertTrue(host.item("Striking7") && host.waitFor(ViewS7.class, 5000));
    view = (ViewS7) host.view();
  }

  private void tap(int... xy) {
    host.tap(xy[0], xy[1]);
  }

  /** Pumps until the cards are shown with one of these statuses. */
  private void until(long ms, int... statuses) {
    // Both parts must hold: the cards are shown and the status is one of those given. For example,
    // LOOSE and ROUND_2_WIN together accept either result of a draw.
    host.until(ms, () -> view.timeline.animAddCards.isDone && IntStream.of(statuses).anyMatch(s -> s == DataS7.stage1.gameStatus));
  }

  /** Waits for the win label to enable the popup, opens it with DEAL/DRAW and taps a popup button. */
  private void popup(int[] button, int status) {
    // DEAL opens the popup only once the win label allows it; the popup then takes the button tap.
    host.until(4500, () -> view.timeline.animLabel.isPopupEnabled);
    tap(DEAL);
    assertTrue(view.isShowPopup);
    tap(button);
    until(3000, status);
  }

  @Test
  public void betDealMarkDrawAndExit() {
    open(3000, TypeGameStatus.INITIAL, DataS7.DEFAULT_GAME_STATE, 0);
    // Six taps cycle the bet through 100, 300, 500, 1000, 50 and back to 100, the bet used by the
    // deal.
    for (int bet : new int[] {100, 300, 500, 1000, 50, 100}) {
      tap(BET);
      assertEquals(bet, view.dealdrawBet);
    }
    tap(DEAL);
    until(3000, TypeGameStatus.ROUND_1);
    // 3000 less the 100 bet.
    assertEquals(2900, Data.getBalance());
    int[] dealt = DataS7.stage1.refGameState.clone();
    // Ten different codes, each from 1 to 52.
    assertEquals(10, IntStream.of(dealt).filter(c -> c >= 1 && c <= 52).distinct().count());
    // Card x is 95 + 85 * i: 95, 435, 435, 265. Card 4 is tapped twice and so ends unmarked,
    // leaving cards 0 and 2 marked.
    for (int i : new int[] {0, 4, 4, 2}) {
      tap(95 + 85 * i, 325);
    }
    assertArrayEquals(new int[] {1, 0, 1, 0, 0}, view.refChoices);
    tap(DEAL);
    until(3000, TypeGameStatus.LOOSE, TypeGameStatus.ROUND_2_WIN);
    // Marked cards are replaced in order from the spare five: position 0 takes dealt[5], position
    // 2 takes dealt[6], and the rest stay.
    assertArrayEquals(new int[] {dealt[5], dealt[1], dealt[6], dealt[3], dealt[4]}, IntStream.of(DataS7.stage1.refGameState).limit(5).toArray());
    DealDrawState hand = new DealDrawState();
    // The final hand is scored again from the stored codes to find the expected win.
    hand.refTenCards = UtilCard.toType(DataS7.stage1.refGameState);
    WinCalc.calcWinCombination(hand);
    assertEquals(hand.win, DataS7.winType);
    assertEquals(hand.win == TypeWin.NOTHING ? TypeGameStatus.LOOSE : TypeGameStatus.ROUND_2_WIN, DataS7.stage1.gameStatus);
    // The win in points is the win's coefficient times the 100 bet.
    assertEquals(hand.win.winCoeff * 100, DataS7.stage1.winPoints);
    // A win is not paid at the draw, so the balance stays 2900 until it is collected.
    assertEquals(2900, Data.getBalance());
    tap(EXIT);
    assertTrue(host.waitFor(ViewMenu.class, 1000));
  }

  @Test
  public void doubleAndCollect() {
    // 2h open, nine higher cards to pick from: every pick wins
    open(3000, TypeGameStatus.TRY_DOUBLE, "2;29;22;52;31;12;23;50;30;8;", 200);
    // x 265 is card index 2 (95 + 85 * 2), the card chosen for the double.
    tap(265, 325);
    assertEquals(2, view.doubleChoice);
    tap(DEAL);
    until(3000, TypeGameStatus.WIN_DOUBLE);
    // The stored win of 200 doubled.
    assertEquals(400, DataS7.stage1.winPoints);
    popup(COLLECT, TypeGameStatus.WIN_COLLECTED);
    // Collecting adds the 400 win to the 3000 balance.
    assertEquals(3400, Data.getBalance());
    tap(EXIT);
    // A second stored game: a win of 200 waiting after the draw, with the balance matching the
    // 3400 just reached.
    open(3400, TypeGameStatus.ROUND_2_WIN, "6;19;32;45;13;2;3;4;5;8;", 200);
    popup(DOUBLE, TypeGameStatus.TRY_DOUBLE);
    // x 435 is card index 4.
    tap(435, 325);
    tap(DEAL);
    until(3000, TypeGameStatus.LOOSE, TypeGameStatus.WIN_DOUBLE);
    TypeCard[] cards = UtilCard.toType(DataS7.stage1.refGameState);
    // The result depends on the cards drawn. It counts as a win only when the chosen card compares
    // strictly higher than the open card 0.
    boolean won = cards[0].getCompareValue() < cards[4].getCompareValue();
    assertEquals(won ? TypeGameStatus.WIN_DOUBLE : TypeGameStatus.LOOSE, DataS7.stage1.gameStatus);
    assertEquals(won ? 400 : 200, DataS7.stage1.winPoints);
    // Doubling never changes the balance; only collecting pays.
    assertEquals(3400, Data.getBalance());
  }

  @Test
  public void payoutsAndInsufficientBalance() {
    // 40 is below 50, the smallest bet in the cycle above.
    open(40, TypeGameStatus.INITIAL, DataS7.DEFAULT_GAME_STATE, 0);
    // Opens the payout table; the tap at 420, 600 closes it.
    tap(250, 100);
    assertTrue(view.isShowPayouts);
    tap(420, 600);
    assertFalse(view.isShowPayouts);
    tap(DEAL);
    // String.valueOf turns a missing dialog into "null", so the assertion fails instead of
    // throwing NullPointerException.
    assertTrue(String.valueOf(AppHost.dialog()).startsWith(ZalnotecDialog.TITLE + "Insufficient balance!"));
    assertEquals(40, Data.getBalance());
  }
}
