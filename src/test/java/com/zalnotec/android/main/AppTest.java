/*
 * Runs MainActivity through AppHost and checks the splash and menu, the sound and About dialogs,
 * quitting, the refresh loop after pause and resume, and buy credit without payment. startAtMenu
 * creates the host only if the test has not, so a test may first make its own host or store
 * preferences. Dialog texts are compared through ZalnotecDialogText, which puts
 * ZalnotecDialog.TITLE before the message.
 */
package com.zalnotec.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.zalnotec.AppHost;
import com.zalnotec.android.billing.ZalnotecBilling;
import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.menu.ViewMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Start, menu and buy credit, through MainActivity as it runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h640dp-mdpi")
public class AppTest {
  private AppHost host;

  @After
  public void tearDown() {
    host.close();
  }

  /**
   * Reuses a host the test already made. Waits up to 8000 ms for the menu, then pumps 200 ms.
   */
  private AppHost startAtMenu() {
    if (host == null) {
      host = new AppHost();
    }
    assertTrue(host.waitFor(ViewMenu.class, 8000));
    host.pump(200);
    return host;
  }

  @Test
  public void startShowsMenuAfterSplashWithAlarmAndBanner() {
    // Wall-clock time taken before the host exists, so the elapsed time covers the whole splash.
    long start = System.currentTimeMillis();
    host = new AppHost();
    // Only 20 ms are pumped, so the splash must still be showing.
    host.pump(20);
    // the splash is on screen first, for 2.5 s before the menu
    assertTrue(host.view() instanceof StartSplash);
    startAtMenu();
    assertTrue(System.currentTimeMillis() - start >= 2500);
    // Exact labels and order; "Buy credit" is not among them with the default balance.
    assertEquals(Arrays.asList("ZALNOTEC", "Golden8", "Striking7", "Sound off", "About", "Quit game"), host.menuLabels());
    AlarmManager alarms = (AlarmManager) host.activity().getSystemService(Context.ALARM_SERVICE);
    // Robolectric's AlarmManager shadow returns the next scheduled alarm, which must repeat daily.
    assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
    assertNotNull(host.activity().banner);
  }

  @Test
  public void soundAndAboutShowTheirDialogs() {
    startAtMenu().item("Sound off");
    host.pump(300);
    assertEquals(ZalnotecDialogText.of("Sound is disabled"), AppHost.dialog());
    // Defaults to true when the key is missing, so reading false proves the toggle wrote it.
    assertFalse(PreferenceManager.getDefaultSharedPreferences(host.activity()).getBoolean(Settings.KEY_SOUND, true));
    assertTrue(host.menuLabels().contains("Sound on"));
    host.item("Sound on");
    host.pump(300);
    assertEquals(ZalnotecDialogText.of("Sound is enabled"), AppHost.dialog());
    assertTrue(Settings.isSoundOn());
    host.item("About");
    host.pump(300);
    assertTrue(AppHost.dialog().contains("\u00A9"));
  }

  @Test
  public void quitEndsTheProcess() {
    startAtMenu();
    // catchExit(true) makes the process exit arrive as AppHost.Exit. The finally block turns this
    // off again even when fail throws.
    AppHost.catchExit(true);
    try {
      host.item("Quit game");
      fail("Quit game did not end the process");
    } catch (AppHost.Exit e) {
      assertEquals(0, e.status);
    } finally {
      AppHost.catchExit(false);
    }
    // The activity is finishing as well as exiting with status 0.
    assertTrue(host.activity().isFinishing());
  }

  @Test
  public void pauseAndResumeKeepOneRefreshLoop() {
    // The Robolectric activity controller pauses and then resumes the activity.
    startAtMenu().controller.pause().resume();
    host.pump(300);
    // Counts live threads whose stack holds BaseActivity.run. One means resume did not leave a
    // second loop running.
    long loops = Thread.getAllStackTraces().values().stream()
        .filter(stack -> Arrays.stream(stack).anyMatch(f -> f.getClassName().equals(BaseActivity.class.getName()) && f.getMethodName().equals("run")))
        .count();
    assertEquals(1, loops);
  }

  @Test
  public void buyCreditEndsUnpaidAndUnlocks() {
    // Stored before the host starts, which makes "Buy credit" appear in the menu.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("KEY$_BALANCE", 1199).commit();
    startAtMenu();
    assertTrue(host.menuLabels().contains("Buy credit"));
    host.item("Buy credit");
    // Billing is locked while the purchase runs. After 2000 ms it has ended unpaid: unlocked,
    // still offered, and the balance unchanged.
    assertTrue(ZalnotecBilling.isLocked());
    host.pump(2000);
    assertFalse(ZalnotecBilling.isLocked());
    assertTrue(host.menuLabels().contains("Buy credit"));
    assertEquals(1199, Data.getBalance());
  }

  /** The text a ZalnotecDialog shows for a message. */
  static class ZalnotecDialogText {
    /**
     * Builds the text AppHost.dialog() is expected to return for a message.
     */
    static String of(String message) {
      return com.zalnotec.android.frmwrk.ZalnotecDialog.TITLE + message;
    }
  }
}
