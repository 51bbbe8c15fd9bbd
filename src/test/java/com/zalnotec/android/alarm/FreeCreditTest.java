/*
 * Tests the daily free-credit alarm without an activity. Each test starts with the alarm
 * scheduled, may set the time of the last claim in preferences, and then fires the alarm. The
 * running-task list decides whether the app counts as being in front. Going by the asserts, the
 * start balance is 3000 and each day adds 1500, capped at seven days. The user is told by a toast
 * when the app is in front and by a notification otherwise.
 */
package com.zalnotec.android.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * Free credit: the daily alarm that the app schedules credits the days since the last
 * claim, then tells the user by toast or notification; a boot re-arms the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeCreditTest {
  private static final long DAY = 24L * 60 * 60 * 1000;
  private Application app;
  private SharedPreferences sp;
  private AlarmManager alarms;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    sp = PreferenceManager.getDefaultSharedPreferences(app);
    // No activity is created here, so the static preferences field is set by hand to the same
    // default store the tests edit.
    MainActivity.sharedPreferences = sp;
    alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    // This schedules the alarm that every test fires or, in bootReArmsTheAlarm, cancels.
    FreeCreditIntent.shedule(app);
  }

  /** Fires the scheduled alarm, the app's task in front or not. */
  private void fireAlarm(boolean inFront) {
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.topActivity = new ComponentName(app, MainActivity.class);
    // A list holding MainActivity as top activity means the app is in front, and an empty list
    // means it is not.
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
        .setTasks(inFront ? Collections.singletonList(task) : Collections.<ActivityManager.RunningTaskInfo>emptyList());
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
    shadowOf(alarms).fireAlarm(alarm);
    // Idling the looper runs the work the alarm posted, such as the toast or notification, before
    // the asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void twoDaysGiveThreeThousandPointsAndANotificationWhenNotInFront() {
    // The last claim is two days and one second ago, so two full days have passed: 3000 + 2 × 1500
    // = 6000, which the notification shows as $60.
    sp.edit().putLong(Data.KEY$_FREE_CREDIT_SERVICE_LAST_TIME, System.currentTimeMillis() - 2 * DAY - 1000).commit();
    fireAlarm(false);
    assertEquals(6000, Data.getBalance());
    List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    assertEquals(1, all.size());
    assertEquals("New virtual money!", shadowOf(all.get(0)).getContentTitle());
    assertEquals("Balance is $60 now.", shadowOf(all.get(0)).getContentText());
    // claimed now: a second alarm the same day gives nothing
    fireAlarm(false);
    assertEquals(6000, Data.getBalance());
  }

  @Test
  public void inFrontAToastAndAtMostSevenDays() {
    // Thirty days ago, yet only seven count: 3000 + 7 × 1500 = 13500.
    sp.edit().putLong(Data.KEY$_FREE_CREDIT_SERVICE_LAST_TIME, System.currentTimeMillis() - 30 * DAY).commit();
    fireAlarm(true);
    assertEquals(3000 + 7 * 1500, Data.getBalance());
    assertEquals("You received virtual money.", ShadowToast.getTextOfLatestToast());
    assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
  }

  @Test
  public void firstClaimOnlyRecordsTheTime() {
    // With no last claim stored, the balance stays at 3000 and only the time is written.
    fireAlarm(false);
    assertEquals(3000, Data.getBalance());
    assertTrue(sp.getLong(Data.KEY$_FREE_CREDIT_SERVICE_LAST_TIME, 0) > 0);
    assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
  }

  @Test
  public void bootReArmsTheAlarm() {
    // The alarm from setUp is removed, so only the boot broadcast can schedule the next one.
    alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
    assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();
    // A repeating alarm with a daily interval shows that the boot re-armed it.
    assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().interval);
  }
}
