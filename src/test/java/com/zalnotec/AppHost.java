package com.zalnotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.zalnotec.android.frmwrk.AppView;
import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.main.MainActivity;
import com.zalnotec.android.menu.MenuModel;
import com.zalnotec.android.menu.ViewMenu;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test host for the app: runs MainActivity through its real lifecycle, lets real time pass on the
 * main looper and draws the screen each frame, as a device does, so the app's refresh thread and
 * posted work run.
 */
public class AppHost {
  public final ActivityController<MainActivity> controller;
  public boolean inFront = true;
  /** The screen each frame is drawn on. */
  private Bitmap frame;
  /** When garbage was last collected. */
  private long collected = System.currentTimeMillis();

  public AppHost() {
    try {
      // a new process starts without the menu view of an earlier activity
      java.lang.reflect.Field instance = ViewMenu.class.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    // the first activity shown in a process pays a one-time setup of some seconds: a plain one takes
    // it, so that the app's splash, whose time runs from onCreate, is on screen as on a device
    Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
    controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
    // Robolectric's own traversals draw no views: the host draws the first frame as the window is laid
    // out. Until a view is drawn the app keeps asking for a redraw, and visible() would wait for that.
    View decor = activity().getWindow().getDecorView();
    decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        decor.getViewTreeObserver().removeOnPreDrawListener(this);
        draw();
        return true;
      }
    });
    controller.visible();
  }

  public MainActivity activity() {
    return controller.get();
  }

  public AppView view() {
    return BaseActivity.activity.getCurrentView();
  }

  /** Lets ms of real time pass: the main looper runs its work and the screen is drawn each frame. */
  public void pump(long ms) {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      SystemClock.sleep(16);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      draw();
      frame();
      // a device collects garbage as native memory (bitmaps, canvases) grows; this JVM only sees its
      // heap, so the host collects every few seconds, or the native memory runs away
      if (System.currentTimeMillis() - collected > 5000) {
        System.gc();
        collected = System.currentTimeMillis();
      }
    }
  }

  /** Draws the screen, as the device's renderer does. */
  private void draw() {
    View decor = activity().getWindow().getDecorView();
    if (inFront && decor.getWidth() > 0) {
      if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
        frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      }
      decor.draw(new Canvas(frame));
    }
  }

  /** Called after each frame. */
  protected void frame() {
  }

  /** Pumps until the current view is of the given class; false after ms. */
  public boolean waitFor(Class<?> viewClass, long ms) {
    long end = System.currentTimeMillis() + ms;
    while (!viewClass.isInstance(view()) && System.currentTimeMillis() < end) {
      pump(50);
    }
    return viewClass.isInstance(view());
  }

  /** Pumps until done holds; fails after ms. */
  public void until(long ms, BooleanSupplier done) {
    long end = System.currentTimeMillis() + ms;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      pump(50);
    }
  }

  public ListView menu() {
    return activity().findViewById(R.id.list);
  }

  public List<String> menuLabels() {
    List<String> labels = new ArrayList<>();
    ListView list = menu();
    for (int i = 0; list != null && i < list.getCount(); i++) {
      labels.add(((MenuModel) list.getItemAtPosition(i)).getLabel());
    }
    return labels;
  }

  /** Clicks the menu item with this label; false when the menu has none. */
  public boolean item(String label) {
    int i = menuLabels().indexOf(label);
    if (i >= 0) {
      ListView list = menu();
      list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }
    return i >= 0;
  }

  /**
   * Presses and releases at screen pixel x, y, 80 ms apart by their event times. Nothing runs between
   * the two, so no re-layout (the banner's, say) can cancel the press.
   */
  public void tap(float x, float y) {
    View decor = activity().getWindow().getDecorView();
    long t = SystemClock.uptimeMillis();
    decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    pump(180);
  }

  /** Thrown in place of System.exit while exits are caught. */
  public static class Exit extends SecurityException {
    public final int status;

    Exit(int status) {
      super("exit " + status);
      this.status = status;
    }
  }

  /** From now on System.exit throws Exit instead of ending the JVM (on), or ends it again (off). */
  public static void catchExit(boolean on) {
    System.setSecurityManager(on ? new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {
      }

      @Override
      public void checkExit(int status) {
        throw new Exit(status);
      }
    } : null);
  }

  /** The text of the dialog on screen, or null. */
  public static String dialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? shadowOf((AlertDialog) dialog).getMessage().toString() : null;
  }

  public void home() {
    controller.pause().stop();
    inFront = false;
  }

  /** Ends the activity, as the system does: its refresh thread stops. */
  public void close() {
    if (activity().isFinishing()) {
      // ended by BaseActivity.shutdown, which destroys it itself
      activity().stopLoops();
      return;
    }
    if (inFront) {
      home();
    }
    controller.destroy();
    pump(150);
  }
}
