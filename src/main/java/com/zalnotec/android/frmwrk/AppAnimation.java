/*
 * Base of animation steps whose process call drives the public isActive and isDone flags using the
 * inherited timing.
 */
package com.zalnotec.android.frmwrk;

/******************************************************************************/
public abstract class AppAnimation extends CheckTime {

	protected static final Object MONITOR = new Object();

	public boolean isActive;
	public boolean isDone;

	public abstract boolean process();

}
