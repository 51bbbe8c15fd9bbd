/*
 * Plays Golden8 through AppHost. Each test starts the app at the menu, may store one preference,
 * opens the game from the menu and taps fixed points, checking the view's fields after each tap.
 * spin taps SPIN, pumps until the reel rotation is done, and builds a SpinCalc from the stored
 * codes and the view's bets. Balance, jackpot and bonus count are then checked against the
 * engine's result instead of fixed numbers. The tests share MainActivity.sharedPreferences and the
 * static DataG8.stage1, so open must only run after start has reached the menu.
 */
package com.zalnotec.android.game.g8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.zalnotec.AppHost;
import com.zalnotec.android.frmwrk.ZalnotecDialog;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.MainActivity;
import com.zalnotec.android.menu.ViewMenu;
import com.zalnotec.java.game.g8.SpinCalc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Golden8 and its banner played through the app: taps on the bet marker of payline 1, SPIN, the
 * reels and EXIT at the 480x640 design coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h640dp-mdpi")
public class Golden8Test {
  /**
   * A new host is made in start for each test and closed in close.
   */
  private AppHost host;

  @Before
  public void start() {
    host = new AppHost();
    // Waits up to 4000 ms for the menu; every later menu tap depends on it.
    assertTrue(host.waitFor(ViewMenu.class, 4000));
  }

  @After
  public void close() {
    host.close();
  }

  /**
   * A null value stores nothing. An Integer is written with putInt, and any other non-null value
   * is cast to String. commit writes at once, so the game sees the value when it opens.
   */
  private ViewG8 open(String key, Object value) {
    if (value instanceof Integer) {
      MainActivity.sharedPreferences.edit().putInt(key, (Integer) value).commit();
    } else if (value != null) {
      MainActivity.sharedPreferences.edit().putString(key, (String) value).commit();
    }
    assertTrue(host.item("Golden8"));
    assertTrue(host.waitFor(ViewG8.class, 3000));
    host.pump(300);
    return (ViewG8) host.view();
  }

  /** Taps and checks what the tap did. */
  private void tap(int x, int y, BooleanSupplier done) {
    host.tap(x, y);
    assertTrue(done.getAsBoolean());
  }

  /** Spins and returns the stored matrix read as SpinCalc reads it, with the bets of the spin. */
  private SpinCalc spin(ViewG8 g8) {
    // The SPIN button; isLockButtons turns true once the spin is accepted.
    tap(373, 612, () -> g8.isLockButtons);
    host.until(8000, () -> g8.timeline.animRotate.isDone);
    // Only the first nine stored codes are passed, the matrix length SpinCalc is built from. The
    // bets come from the view.
    return new SpinCalc(Arrays.copyOf(DataG8.stage1.refGameState, 9), g8.refBets);
  }

  @Test
  public void paidSpinPaysThePaylinesShownAndExitReturnsToMenu() {
    ViewG8 g8 = open(null, null);
    // Opens the payout table; the next tap, lower on the screen, closes it.
    tap(263, 355, () -> g8.isShowPayouts);
    tap(240, 577, () -> !g8.isShowPayouts);
    // Each tap on payline 1's marker steps its bet. The expected sequence shows that 150 is
    // followed by 0 and then 50.
    for (int bet : new int[] {150, 0, 50}) {
      tap(37, 355, () -> g8.refBets[0] == bet);
    }
    assertEquals(750, g8.totalBet);
    int balance = Data.getBalance(), jackpot = Data.getJackpot();
    SpinCalc calc = spin(g8);
    // Worked example: the balance loses the 750 bet, gains calc.getTotal(), and gains the whole
    // old jackpot only when calc reports one.
    assertEquals(balance - 750 + calc.getTotal() + (calc.isJackpot() ? jackpot : 0), Data.getBalance());
    // 1% of 750 (7.5) goes to the jackpot, which restarts at 500000 when won
    assertEquals((calc.isJackpot() ? 500000 : jackpot) + 7, Data.getJackpot());
    // Reads 1 after a spin SpinCalc marks as bonus, otherwise 0.
    assertEquals(calc.isBonus() ? 1 : 0, DataG8.stage1.bonusSymbols);
    assertArrayEquals(g8.refBets, DataG8.stage1.refBets);
    // EXIT leads back to the menu within 1000 ms.
    tap(80, 612, () -> host.waitFor(ViewMenu.class, 1000));
  }

  @Test
  public void spinRefusesNoBetsAndBetsOverTheBalance() {
    // A balance of 100, so a 150 bet later exceeds it.
    MainActivity.sharedPreferences.edit().putInt("KEY$_BALANCE", 100).commit();
    // All eight bets stored as zero, which SPIN refuses with a dialog.
    ViewG8 g8 = open(DataG8.KEY_G8$_BETS, "0;0;0;0;0;0;0;0;");
    tap(373, 612, () -> AppHost.dialog() != null);
    assertEquals(ZalnotecDialog.TITLE + "No bets!", AppHost.dialog());
    ShadowDialog.getLatestDialog().dismiss();
    // From all zeros, only payline 1 gets a bet, so the total equals that bet: 50, 100, then 150.
    for (int bet : new int[] {50, 100, 150}) {
      tap(37, 355, () -> g8.totalBet == bet);
    }
    tap(373, 612, () -> AppHost.dialog() != null);
    // startsWith, because the dialog text may go on after this message.
    assertTrue(AppHost.dialog().startsWith(ZalnotecDialog.TITLE + "Insufficient balance!"));
    host.pump(1000);
    // After 1000 ms the reels have not started and the balance is still 100, so the refused spin
    // took nothing.
    assertFalse(g8.timeline.animRotate.isActive);
    assertEquals(100, Data.getBalance());
  }

  @Test
  public void sixBonusSymbolsGiveAFreeSpin() {
    // Stores the bonus count at DataG8.BONUS_LIMIT, so the next spin is free.
    ViewG8 g8 = open(DataG8.KEY_G8$_BONUS_SYMBOLS, DataG8.BONUS_LIMIT);
    // With a free spin pending, the bet tap leaves payline 1 at 100.
    host.tap(37, 355); // bets stay as they were
    assertEquals(100, g8.refBets[0]);
    int balance = Data.getBalance(), jackpot = Data.getJackpot();
    SpinCalc calc = spin(g8);
    // No bet is taken and the jackpot gets no share, so only wins raise the balance.
    assertEquals(balance + calc.getTotal() + (calc.isJackpot() ? jackpot : 0), Data.getBalance());
    assertEquals(jackpot, Data.getJackpot());
    assertEquals(calc.isBonus() ? 1 : 0, DataG8.stage1.bonusSymbols);
  }

  @Test
  public void jackpotSplashIsRedrawn() {
    ViewG8 g8 = open(null, null);
    // Sets the jackpot flag, sets a new splash animation and runs recalc, all under
    // ResourcesG8.MONITOR as one block. recalc must return true.
    synchronized (ResourcesG8.MONITOR) {
      // as after a jackpot spin, the reels and the pause done
      DataG8.stage1.isJackpot = true;
      g8.timeline.animJackpotSplash = new AnimJackpotSplash();
      assertTrue(g8.timeline.recalc());
    }
  }

  /**
   * Depth-first search that returns the first AdView in the tree, or null. The loop condition
   * checks for ViewGroup, so a leaf has no children to visit.
   */
  private static AdView find(View view) {
    if (view instanceof AdView) {
      return (AdView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      AdView ad = find(((ViewGroup) view).getChildAt(i));
      if (ad != null) {
        return ad;
      }
    }
    return null;
  }

  @Test
  public void bannerIsPlacedOverGolden8() {
    ViewG8 g8 = open(null, null);
    View decor = host.activity().getWindow().getDecorView();
    // Waits up to 8000 ms for the banner to be attached, then pumps 200 ms before measuring it.
    host.until(8000, () -> find(decor) != null);
    host.pump(200);
    AdView ad = find(decor);
    assertTrue(g8.isBanner);
    assertEquals(View.VISIBLE, ad.getVisibility());
    int[] at = new int[2];
    ad.getLocationInWindow(at);
    // The height must be positive, and the banner's bottom in window coordinates must be at or
    // above the top of the first symbols rect.
    assertTrue(ad.getHeight() > 0 && at[1] + ad.getHeight() <= g8.mapRects.get(ViewG8.MapKey.symbols)[0].top);
  }
}
