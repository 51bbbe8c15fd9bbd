/*
 * Base of the app's custom views. onDraw draws only a black background until content drawing is
 * allowed; after that it clears to black and calls the subclass's onDraw1. A rotation closes that
 * gate again, and content resumes on the first draw in which isDrawRotate returns false. When a
 * timeline is attached, the time between draws is traced and each finished draw is marked on the
 * timeline. callSetup runs setup and forces one invalidate when setup asked for no refresh and no
 * content has been drawn yet.
 */
package com.zalnotec.android.frmwrk;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import com.zalnotec.android.banner.Banner;

import java.util.Random;

/******************************************************************************/
abstract public class AppView extends View {

	protected BaseActivity activity;
	
	protected AppTimeline timeline;

	public boolean isSetupCalled;

	/* optional temporary data ================================================= */
	private String instanceCode;
	protected Paint paint;
	protected Canvas canvas;

	/* status and framework data =============================================== */
	private volatile boolean isRotate;
	
	private volatile boolean isFastRendering;
	protected boolean isViewLoose;
	public boolean isViewDrawSureStarted;

	/**
	 * 0 means only the background is drawn. It becomes 1 on the first draw where isDrawRotate is
	 * false and is set back to 0 by isRotate(true).
	 */
	private long iViewDraw;

	private long lastDrawTime;

	/* constant abstract data methods ========================================= */
	public abstract int getScreenOrientation();

	public abstract boolean isDrawRotate();

	public abstract boolean isCanBackView();

	/* data initializer methods ================================================ */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AppView(BaseActivity appActivity) {
		super(appActivity);
		activity = appActivity;
		// Built from the class name, the creation time and a random number so that instances can
		// be told apart in traces, for example in AutorotateTest.
		instanceCode = getClass().getName() + "+time:" + System.currentTimeMillis() + "+random:" + Math.abs(new Random().nextLong());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Rendering uses a software layer from API level 11 on; older versions skip the call,
			// since setLayerType does not exist there.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}


	public BaseActivity getActivity() {
		return activity;
	}


	/* data instance methods =================================================== */
	public void setTimeline(AppTimeline timeline) {
		this.timeline = timeline;
	}

	
	public AppTimeline getTimeline() {
		return timeline;
	}

	
	@Override
	public String toString() {
		return getClass().getName();
	}


	public String getInstanceCode() {
		return instanceCode;
	}


	public void isFastRendering(boolean isFastRendering) {
		this.isFastRendering = isFastRendering;
	}


	public boolean isFastRendering() {
		return isFastRendering;
	}


	/**
	 * Turning rotation on also marks the banner layout invalid and resets the draw gate, so the
	 * next draws show only the background.
	 */
	public void isRotate(boolean isRotate) {
		this.isRotate = isRotate;
		if (isRotate) {
			Banner.instance.isLayoutValid = false;
			iViewDraw = 0;
		}
	}


	public boolean isRotate() {
		return isRotate;
	}


	public abstract boolean setup();


	/* event methods =========================================================== */
	public abstract void eventOnViewLoose();

	/* instance methods ======================================================== */

	@Override
	protected void onDraw(Canvas canvas) {
		
		if (timeline != null) {
			// lastDrawTime is still 0 before the first draw, so no interval is traced then.
			if (lastDrawTime > 0) {
				Tracer.refreshLoop("AppTimeline / Refresh loop - draw after " + (System.currentTimeMillis() - lastDrawTime) + " millis");
			}
			lastDrawTime = System.currentTimeMillis();
		}
		
		activity.confirmContentChanged(this);

		if (iViewDraw == 0 && isDrawRotate() == false) {
			iViewDraw += 1;
		}

		if (iViewDraw == 0) {
			onDrawBackgroundOnly(canvas);
		} else {
			isViewDrawSureStarted = true;
			canvas.drawColor(Color.BLACK);
			onDraw1(canvas);
		}

		if (timeline != null) {
			// Marked after drawing so that the timeline sees the frame as finished only once
			// onDraw1 has returned.
			timeline.setTimeConsumed();
		}
		
	}


	/** **************************************************************************
	 * draws black background on start animation and after rotated
	 * *************************************************************************** */
	private void onDrawBackgroundOnly(Canvas canvas) {
		// Graphics sizes are recalculated on each background-only draw, which covers the start and
		// the time after a rotation.
		UtilView.calcGraphicsSizes(activity, -1, UtilView.panelMode, AppView.class.getName() + "/onDrawBackgroundOnly");
		canvas.drawColor(Color.BLACK);
	}


	/**
	 * Returns setup's own result, or true when it had to post an invalidate itself.
	 */
	public boolean callSetup() {
		boolean isRefresh = setup();
		isSetupCalled = true;
		if (isRefresh == false) {
			if (iViewDraw == 0) {
				postInvalidate();
				isRefresh = true;
			}
		}
		return isRefresh;
	}


	/* abstract methods ======================================================== */
	public abstract void onDraw1(Canvas canvas);

	public abstract void onApplicationStopOrPause();

}
