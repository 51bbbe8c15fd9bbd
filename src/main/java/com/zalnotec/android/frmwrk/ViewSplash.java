package com.zalnotec.android.frmwrk;

import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * View to show when a wait is necessary.
 * 
 */
public abstract class ViewSplash extends AppView {
	/**
	 * Timeout is set.
	 */
	private boolean isTimeout;

	/**
	 * Timeout start time.
	 */
	private long timeoutStart;

	/**
	 * Set timeout time.
	 */
	private long timeoutTime;
	
	/**
	 * Calling view next.
	 */
	private boolean isNextCalled;
	
	/**
	 * Setup started.
	 */
	private boolean isSetupStart;
	
	/**
	 * Current context object.
	 */
	private Context context;
	
	/**
	 * Autorotate test.
	 */
	private AutorotateTest autorotateTest;
	
    /**
     * Constructor.
     * @param context
     *        Activity context.
     */
    public ViewSplash(final Context context) {
        // context must be a BaseActivity, or the cast throws.
        super((BaseActivity) context);
        this.context = context;
		// check orientation - redraw
        autorotateTest = new AutorotateTest(this);
		// Orientation -1 lets calcGraphicsSizes take the shape from the display metrics.
		if (autorotateTest.isOritentationChange()) {
			UtilView.calcGraphicsSizes(context, -1, 
	        	1, ViewSplash.class.getName() + "/constructor");
		}
    }

	/**
	 * Switch to next view on timer timeout.
	 */
	public void setTimeout() {
		// Default delay of 100 ms.
		setTimeout(100);
	}

	/**
	 * Switch to next view on timer timeout with set time in ms.
	 * 
	 * @param timeout
	 *        Timeout.
	 */
	public void setTimeout(final long timeout) {
		this.timeoutTime = timeout;
		timeoutStart = System.currentTimeMillis();
		isTimeout = true;
	}
	
	/**
	 * Call next view.
	 */
	public abstract void callNext();
	
	/**
	 * Check window parameters. Redraw on changed parameters.
	 */
	@Override
	public boolean setup() {
		// The first call only requests a draw, so the splash is drawn once before any timeout can
		// fire.
		if (!isSetupStart) {
			isSetupStart = true;
			postInvalidate();
			return true;
		}
		
		boolean redraw = false;
		if (isTimeout) {
			long tdiff = System.currentTimeMillis() - timeoutStart;
			// The timeout is measured from the setTimeout call but checked only when setup runs.
			// isNextCalled makes callNext fire at most once.
			if (tdiff > timeoutTime && !isNextCalled) {
				isNextCalled = true;
				callNext();
			}
		}

		// Sizes are recalculated before onOrientationChange, so subclasses see the new values.
		if (autorotateTest.isOritentationChange()) {
			UtilView.calcGraphicsSizes(context, -1, 
	        	1, ViewSplash.class.getName() + "/setup/orientation change");
			onOrientationChange();
			postInvalidate();
			redraw = true;
		}

		return redraw;
	}

	/**
	 * A orientation change had happend.
	 */
	public abstract void onOrientationChange();

	@Override
	public boolean isDrawRotate() {
		return false;
	}

	@Override
	public boolean isCanBackView() {
		return false;
	}

	@Override
	public int getScreenOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_USER;
	}

	@Override
	public void onApplicationStopOrPause() {
	}
}
