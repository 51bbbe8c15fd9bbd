/*
 * Runs a scripted session of the app under Robolectric. Each line of the steps file is one command
 * with an optional argument, which is carried out and then followed by 100 ms of pumping. The
 * AppHost subclass calls report after every drawn frame, so changes on screen are printed as they
 * happen. When the app calls System.exit, an AppHost.Exit ends the script early, and the host is
 * closed in either case.
 */
package com.zalnotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The host: starts MainActivity under Robolectric with its real lifecycle (see AppHost), keeps the
 * main looper and the screen turning in real time, and plays the steps file given as -Dsteps=FILE.
 * Run it with the README's start command; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  private AppHost host;
  /**
   * Each of these is compared by identity, so a change is printed once and not on every frame.
   */
  private Object lastView, lastDialog, lastToast;
  /**
   * lastBalance starts at -1, so the first balance read is printed. notifications holds the last
   * count seen.
   */
  private int lastBalance = -1, notifications;

  @Test
  public void run() throws Exception {
    // Sends Android log output to standard output, next to the step and report lines.
    ShadowLog.stream = System.out;
    // frame() is the hook that pump calls after each draw, so report runs once per 16 ms frame.
    host = new AppHost() {
      @Override
      protected void frame() {
        report();
      }
    };
    // the app ends itself through System.exit (Quit game, back on the menu): the steps stop there
    AppHost.catchExit(true);
    try {
      // A missing -Dsteps property gives new File(null), which throws a NullPointerException
      // before any step runs.
      for (String line : Files.readAllLines(new File(System.getProperty("steps")).toPath())) {
        // The line is split into at most two parts: "tap 120 300" gives the command "tap" and the
        // argument "120 300". A blank line gives a single empty word.
        String[] w = line.trim().split("\\s+", 2);
        if (w[0].isEmpty() || w[0].startsWith("#")) {
          continue;
        }
        System.out.println(">> " + line.trim());
        step(w[0], w.length > 1 ? w[1] : "");
        host.pump(100);
      }
    } catch (AppHost.Exit e) {
      System.out.println("[app ended] " + e.status);
    } finally {
      // This puts System.exit back to normal even when a step throws something else.
      AppHost.catchExit(false);
    }
    host.close();
  }

  private void step(String command, String arg) throws Exception {
    MainActivity activity = host.activity();
    switch (command) {
      case "wait":
        host.pump(Long.parseLong(arg));
        break;
      case "item":
        if (!host.item(arg)) {
          System.out.println("[no menu item] " + arg);
        }
        break;
      case "tap":
        // The argument holds x and y in screen pixels, separated by whitespace.
        String[] xy = arg.split("\\s+");
        host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        break;
      case "back":
        activity.onBackPressed();
        break;
      case "home":
        host.home();
        break;
      case "dialog":
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
          System.out.println("[dialog closed]");
        } else {
          System.out.println("[no dialog open]");
        }
        break;
      case "alarm":
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm == null) {
          System.out.println("[no alarm scheduled]");
          break;
        }
        // The task list tells the app whether it is in front. After a "home" step it is empty, so
        // the alarm code sees the app as being in the background.
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (host.inFront) {
          ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
          task.topActivity = new ComponentName(activity, MainActivity.class);
          tasks.add(task);
        }
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        // Only the next scheduled alarm fires, once per step.
        shadowOf(alarms).fireAlarm(alarm);
        break;
      case "boot":
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarmManager).getScheduledAlarms()) {
          // All alarms are cancelled first, so the printed count shows only what the boot
          // broadcast scheduled.
          alarmManager.cancel(scheduled.operation);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.pump(100);
        System.out.println("[alarms scheduled] " + shadowOf(alarmManager).getScheduledAlarms().size());
        break;
      case "balance":
        // lowers the stored balance only, as if lost in play: no credit comes from the host
        if (Integer.parseInt(arg) < Data.getBalance()) {
          MainActivity.sharedPreferences.edit().putInt("KEY$_BALANCE", Integer.parseInt(arg)).commit();
        }
        break;
      case "shot":
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a size, and the target directory must exist or
        // FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", arg + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screenshot] " + file.getAbsolutePath());
        break;
      default:
        // An unknown command is only printed, and the script goes on.
        System.out.println("[unknown step] " + command);
    }
  }

  /** Prints what changed on the screen: the view, the balance, dialogs, toasts, notifications. */
  private void report() {
    Object view = host.view();
    if (view != lastView) {
      lastView = view;
      System.out.println("[view] " + (view == null ? null : view.getClass().getSimpleName()));
    }
    // The balance is checked only once MainActivity.sharedPreferences has been set.
    if (MainActivity.sharedPreferences != null && Data.getBalance() != lastBalance) {
      lastBalance = Data.balance;
      System.out.println("[balance] " + lastBalance);
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
      lastDialog = dialog;
      // Newlines are replaced so that each dialog prints on one line.
      System.out.println("[dialog] " + AppHost.dialog().replace('\n', ' '));
    }
    Toast toast = ShadowToast.getLatestToast();
    if (toast != null && toast != lastToast) {
      lastToast = toast;
      System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
    }
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> all = shadowOf(nm).getAllNotifications();
    // When the count changes, every notification is printed again, not only the new ones.
    if (all.size() != notifications) {
      notifications = all.size();
      for (Notification n : all) {
        System.out.println("[notification] " + shadowOf(n).getContentTitle() + " | " + shadowOf(n).getContentText());
      }
    }
  }
}
