/*
 * Base activity that owns a background refresh loop and tracks which AppView is shown. The loop
 * runs on its own thread from startLoops to stopLoops. Lifecycle callbacks make those calls:
 * onStart and onResume start it, while onStop, onPause and onDestroy stop it. Each pass reads the
 * current view, redraws its timeline when it renders fast, and calls callSetup once the timeline's
 * time is consumed. View switches go through setContentView and confirmContentChanged, which also
 * record previousView for onBackPressed. All of this shared state is guarded by the single
 * MONITOR_LOOPS lock.
 */
package com.zalnotec.android.frmwrk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.random.PRNGFixes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalnotec.config.ZalnotecSystemConfig;

public abstract class BaseActivity extends FragmentActivity implements Runnable {
  /**
   * Set in onCreate to the latest created instance; GraphicsUtil reads assets through it and
   * setFullScreen calls getActionBar on it.
   */
  public static BaseActivity activity;
  /**
   * Static lock shared by every instance; it guards disableLoop, threadInstance and the view
   * fields across loop start, loop stop, view switching and back navigation.
   */
  private static final Object MONITOR_LOOPS = new Object();
  private AppView rootView, currentView, previousView, requestedView;
  /**
   * True means no loop thread should be running; it starts true so that the first startLoops
   * creates the thread.
   */
  private boolean disableLoop = true;
  private Thread threadInstance;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Tracer.debug("BaseActivity - onCreate");
    super.onCreate(savedInstanceState);
    try {
      PRNGFixes.apply();
    } catch (RuntimeException e) {
      Tracer.error("BaseActivity - onCreate. Error during install PRNGFixes (Random generator helper).", e);
    }
    // Must be set before setFullScreen, which calls activity.getActionBar on API 11 to 15.
    activity = this;
    setFullScreen();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
  }
  @Override
  protected void onStart() {
    Tracer.info("BaseActivity - onStart");
    super.onStart();
    startLoops();
  }
  @Override
  protected void onStop() {
    Tracer.info("BaseActivity- onStop");
    super.onStop();
    stopLoops();
  }
  @Override
  protected void onRestart() {
    Tracer.info("BaseActivity - onRestart");
    super.onRestart();
  }
  @Override
  protected void onResume() {
    Tracer.info("BaseActivity - onResume");
    super.onResume();
    startLoops();
  }
  @Override
  protected void onPause() {
    Tracer.info("BaseActivity - onPause");
    super.onPause();
    stopLoops();
  }
  @Override
  protected void onDestroy() {
    Tracer.info("BaseActivity - onDestroy");
    try {
      stopLoops();
      super.onDestroy();
    } catch (RuntimeException e) {
      Tracer.error("onDestroy", e);
    }
  }
  /**
   * onStart and onResume both call this, so the flag check keeps a second thread from starting.
   * onApplicationStartOrResume still runs on every call, while the lock is held.
   */
  public void startLoops() {
    synchronized (MONITOR_LOOPS) {
      if (disableLoop) {
        disableLoop = false;
        // The thread is stored so that run can compare it with Thread.currentThread and let a
        // replaced thread exit.
        threadInstance = new Thread(this);
        threadInstance.setPriority(Thread.MAX_PRIORITY);
        threadInstance.start();
      }
      onApplicationStartOrResume();
    }
  }
  public abstract void onApplicationStartOrResume();
  public abstract void onApplicationStopOrPause();
  /**
   * Only clears the flag: the thread returns at the top of its next pass and is not joined. A
   * thread that a later startLoops replaced returns there too.
   */
  public void stopLoops() {
    synchronized (MONITOR_LOOPS) {
      if (!disableLoop) {
        disableLoop = true;
        threadInstance = null;
      }
      // Runs on every call even when the loop is already stopped, so onPause followed by onStop
      // calls both hooks twice.
      if (currentView != null) {
        currentView.onApplicationStopOrPause();
      }
      onApplicationStopOrPause();
    }
  }
  /**
   * Calls super.onDestroy directly, then finish, and then System.exit(0) ends the whole process.
   */
  public void shutdown() {
    Tracer.info("Zalnotec - shutdown.");
    super.onDestroy();
    finish();
    System.exit(0);
  }
  @Override
  public void run() {
    // timeLoop starts 20 ms in the past, so the first period is already at least 20 ms.
    long timeLoop = System.currentTimeMillis() - 20L, timeRefresh = System.currentTimeMillis();
    try {
      while (true) {
        synchronized (MONITOR_LOOPS) {
          // Exits when stopLoops cleared the flag or when a later startLoops installed a different
          // thread.
          if (disableLoop || threadInstance != Thread.currentThread())
            return;
        }
        long period = System.currentTimeMillis() - timeLoop;
        AppView ref = getCurrentView();
        // Idle cases are no view, a view marked loose by a back press, or a SetupOnce view whose
        // setup already ran; each sleeps 100 ms and restarts timeLoop.
        if (ref == null || ref.isViewLoose || (ref instanceof SetupOnce && ref.isSetupCalled)) {
          Tracer.refreshLoop("BaseActivity / Refresh loop - sleep 100 millis");
          UtilThread.sleep(100);
          timeLoop = System.currentTimeMillis();
        } else {
          AppTimeline timeline = ref.getTimeline();
          if (timeline != null && ref.isFastRendering()) {
            timeline.redraw(ref);
          }
          // Sleeps 10 ms once more than 20 ms have passed since timeLoop was last reset; for
          // example, a pass 25 ms after a reset sleeps.
          if (period > 20L) {
            Tracer.refreshLoop("BaseActivity / Refresh loop - sleep 10 millis");
            UtilThread.sleep(10L);
          }
          // callSetup runs only when there is no timeline or the timeline reports its time
          // consumed. timeRefresh moves only when a traced setup happens, so periodRefresh
          // measures the gap between traced setups.
          if ((timeline != null && timeline.isTimeConsumed()) || timeline == null) {
            timeLoop = System.currentTimeMillis();
            if (ref.callSetup() && ZalnotecSystemConfig.TRACER_REFRESH_LOOP) {
              long periodRefresh = System.currentTimeMillis() - timeRefresh;
              timeRefresh = System.currentTimeMillis();
              Tracer.refreshLoop("BaseActivity / Refresh loop - setup called after " + periodRefresh + " millis");
            }
          }
        }
      } 
    } catch (RuntimeException e) {
      // Any RuntimeException escaping a pass ends the loop through errorWithExit.
      Tracer.errorWithExit("BaseActivity / Refresh loop.", e);
    }
  }
  @Override
  public void onContentChanged() {
    Tracer.debug("BaseActivity - onContentChanged");
    if (requestedView != null & requestedView != currentView) {
      Tracer.debug("BaseActivity - onContentChanged, requestedView=" + requestedView);
    }
  }
  public void setRootView(AppView rootView1) {
    rootView = rootView1;
  }
  public AppView getCurrentView() {
    return getCurrentView(0);
  }
  /**
   * deep counts retries while a switch is pending, meaning requestedView is set and differs from
   * currentView. Each retry waits via sleepMomentT3, so calls at 0, 1 and 2 wait and the call at 3
   * reaches errorWithExit.
   */
  public AppView getCurrentView(int deep) {
    if (deep > 2) {
      Tracer.errorWithExit("BaseActivity - getCurrentView, attempt=" + deep, new IllegalStateException());
    }
    boolean isChanging = false;
    synchronized (MONITOR_LOOPS) {
      if (requestedView != null & requestedView != currentView) {
        isChanging = true;
      }
    }
    if (isChanging) {
      UtilThread.sleepMomentT3(); // to give time for confirmContentChanged
      if (requestedView != currentView) {
        // if still not matched then try again
        return getCurrentView(deep + 1);
      }
    }
    return currentView;
  }
  @Override
  public void setContentView(View view) {
    synchronized (MONITOR_LOOPS) {
      // The cast means any view passed here must be an AppView. requestedView is set before the
      // switch, and confirmContentChanged completes it under the same lock, so getCurrentView sees
      // no pending change afterwards.
      requestedView = (AppView) view;
      super.setContentView(view);
      setRequestedOrientation(((AppView) view).getScreenOrientation());
      confirmContentChanged((AppView) view);
    }
  }
  /**
   * Same switch as setContentView(View), but the AppView is supplied separately from the layout
   * resource.
   */
  public void setContentView(int layoutResID, AppView view) {
    synchronized (MONITOR_LOOPS) {
      requestedView = view;
      super.setContentView(layoutResID);
      setRequestedOrientation(view.getScreenOrientation());
      confirmContentChanged(view);
    }
  }
  public void confirmContentChanged(AppView onDrawView) {
    synchronized (MONITOR_LOOPS) {
      if (onDrawView != currentView) {
        Tracer.debug("BaseActivity - confirmContentChanged, onDrawView=" + (onDrawView != null ? onDrawView.getClass() + " (" + onDrawView.hashCode() + ")" : null));
        // previousView changes only when the outgoing view allows going back. A loose view, one
        // that was left by back, clears it instead of being remembered.
        if (currentView != null && currentView != onDrawView && currentView.isCanBackView()) {
          if (currentView.isViewLoose) {
            previousView = null;
          } else {
            previousView = currentView;
          }
        }
        currentView = onDrawView;
        setRequestedOrientation(currentView.getScreenOrientation());
      }
    }
  }
  @Override
  public void onBackPressed() {
    Tracer.debug("BaseActivity - onBackPressed");
    synchronized (MONITOR_LOOPS) {
      AppView openedView = getCurrentView();
      if (openedView != null) {
        openedView.isViewLoose = true;
        openedView.eventOnViewLoose();
      }
      if (openedView == rootView) {
        shutdown();
      } else {
        if (previousView != null && openedView != null && openedView != previousView) {
          if (previousView != null) {
            // Kept in a local because setContentView can null previousView through
            // confirmContentChanged before callSetup runs.
            AppView previousView1 = previousView;
            setContentView(previousView);
            previousView1.callSetup();
          } else if (rootView != null) {
            setContentView(rootView);
            rootView.callSetup();
          } else {
            shutdown();
          }
        } else {
          if (rootView != null) {
            setContentView(rootView);
            rootView.callSetup();
          } else {
            shutdown();
          }
        }
      }
    }
  }
  @SuppressLint("InlinedApi")
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void setFullScreen() {
    // hides the title, the status bar and (on newer APIs) the navigation bar
    try {
      // Android requires requestWindowFeature before content is set; onCreate calls this before
      // any setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          // Honeycomb from 11 to 15 (no navigation bar, only status bar)
          if (activity.getActionBar() != null) {
            activity.getActionBar().hide();
          }
        } else {
          // On API 16 and later the flags are applied only when a current view exists.
          int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
          if (currentView != null) {
            currentView.setSystemUiVisibility(uiOptions);
          }
        }
      }
    } catch (RuntimeException e) {
      Tracer.error("Full screen settings.", e);
    }
  }
  /**
   * Returns false when there is no view, the view is loose, or its isRotate throws.
   */
  public boolean isRotate() {
    AppView viewCurrent = getCurrentView();
    if (viewCurrent != null) {
      try {
        return viewCurrent.isViewLoose ? false : viewCurrent.isRotate();
      } catch (RuntimeException e) {
        Tracer.error("BaseActivity", e);
      }
    }
    return false;
  }
}
