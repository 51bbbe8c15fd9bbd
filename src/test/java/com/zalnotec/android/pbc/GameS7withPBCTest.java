/*
 * Checks GameS7withPBC.process at bet 1000 after a very large recorded win. The shadowed
 * UtilDeck.getSuffledDeck returns a fixed natural royal flush on its first call and a losing deck
 * after that. process must report the royal flush and return the very array first dealt, showing
 * the deal was not replaced.
 */
package com.zalnotec.android.pbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.preference.PreferenceManager;

import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.DataTransaction;
import com.zalnotec.android.main.MainActivity;
import com.zalnotec.java.game.s7.DealDrawState;
import com.zalnotec.java.game.s7.S7EngineTest;
import com.zalnotec.java.game.s7.TypeCard;
import com.zalnotec.java.game.s7.TypeWin;
import com.zalnotec.java.game.s7.UtilDeck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Payback control around Striking7: a natural royal flush dealt at bet 1000 is returned as dealt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameS7withPBCTest.ShadowUtilDeck.class)
public class GameS7withPBCTest {

  /** Deals a natural royal flush first, then a losing hand. */
  @Implements(UtilDeck.class)
  public static class ShadowUtilDeck {
    /**
     * Built once, so assertSame can recognise this exact array in the result.
     */
    static final TypeCard[] ROYAL = S7EngineTest.cards("Ac Kc Qc Jc #c 2h 3h 4h 5h 6h");
    /**
     * Counts the decks served; it is static, so every call within the class shares it.
     */
    static int deals;

    @Implementation
    protected static TypeCard[] getSuffledDeck() {
      // The first call returns ROYAL; each later call returns a new losing deck.
      return deals++ == 0 ? ROYAL : S7EngineTest.cards("2h 5s 9d Jc Kh 3c 4c 6d 8s 9s");
    }
  }

  @Test
  public void naturalRoyalAtBet1000IsNotReplayed() {
    // Data needs these preferences to record the win.
    MainActivity.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    // big past wins: payback control replays any win above the bet
    Data.updateBalanceAddWin(1000000000, DataTransaction.getReadWriteInstance());
    DealDrawState in = new DealDrawState();
    in.betPoints = 1000;
    DealDrawState out = GameS7withPBC.process(in);
    assertEquals(TypeWin.NATURAL_ROYAL_FLUSH, out.win);
    // assertSame, not equal cards: the result holds the original array, so no new deal took its
    // place.
    assertSame(ShadowUtilDeck.ROYAL, out.refTenCards);
  }
}
