/*
 * Drives redraws of a view. redraw clears isTimeConsumed and posts an invalidate, and
 * AppView.onDraw calls setTimeConsumed once a frame has been drawn, so the flag tells whether the
 * requested frame is done.
 */
package com.zalnotec.android.frmwrk;

/******************************************************************************/
public abstract class AppTimeline extends CheckTime {

	private boolean isTimeConsumed;


	public void setTimeConsumed() {
		isTimeConsumed = true;
	}


	public boolean isTimeConsumed() {
		return isTimeConsumed;
	}

	
	public void redraw(AppView view) {
		try {
			Tracer.refreshLoop("AppTimeline / Refresh loop - call of postInvalidate");
			isTimeConsumed = false;
			view.postInvalidate();
		} catch (RuntimeException e) {
			Tracer.error(e);
		}

	}
}
