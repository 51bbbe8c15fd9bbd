/*
 * Detects a display rotation or resize by comparing the current display metrics with values kept
 * in static fields, so all instances share one last-measured state. isOritentationChange stores
 * the new values and returns true when the orientation (1 if taller than wide, otherwise 0) or
 * either dimension has changed. The first call always returns true because the fields start at
 * -999.
 */
package com.zalnotec.android.frmwrk;

import android.util.DisplayMetrics;

/** ****************************************************************************
 * stores states of measured display size
 * **************************************************************************** */
public class AutorotateTest {

	/** *************************************************************************
	 * static data =========================================================== 
	 * **************************************************************************** */
	private static int measuredWidth = -999;
	private static int measuredHeight = -999;
	// 0 - landscape
	// 1 - portrait
	public static int testedOrientation = -999;

	private AppView view;

	/** *************************************************************************
	 * intial methods ======================================================== 
	 * **************************************************************************** */
	public AutorotateTest(AppView view) {
		this.view = view;
	}

	
	/** *************************************************************************
	 * instance methods ====================================================== 
	 * **************************************************************************** */
	public synchronized boolean isOritentationChange() {
		boolean isReset = false;

	    DisplayMetrics dm = view.getResources().getDisplayMetrics();
	    int w = dm.widthPixels;
	    int h = dm.heightPixels;
		// A square display counts as landscape: 1080×1080 gives 0.
		int currOrientation = h > w ? 1 : 0;
		if (currOrientation != testedOrientation) {
			Tracer.debug("AutorotateTest returns true - instanceCode=" + view.getInstanceCode() + ": testedOrientation=" + testedOrientation + ", orientation=" + currOrientation);
			testedOrientation = currOrientation;
			measuredHeight = h;
			measuredWidth = w;
			isReset = true;
		} else if (h != measuredHeight || w != measuredWidth) {
			Tracer.debug("AutorotateTest returns true - instanceCode=" + view.getInstanceCode() + ":  measured size changed");
			measuredHeight = h;
			measuredWidth = w;
			testedOrientation = currOrientation;
			isReset = true;
		}

		return isReset;
	}

}
