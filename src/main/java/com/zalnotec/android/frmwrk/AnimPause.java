/*
 * A pause step: the first process call activates it and restarts its timer, and the first call
 * after period has elapsed marks it done. Both calls return true to ask for a redraw.
 */
package com.zalnotec.android.frmwrk;

/******************************************************************************/
public class AnimPause extends AppAnimation {
	
	private long period;
	
	
	public AnimPause (long period) {
		this.period = period;
	}


	@Override
	public boolean process() {
		
		boolean isRefresh = false;
		if (!isActive) {
			isActive = true;
			resetCheckTime();
			isRefresh = true;
		} else if (isActive && checkTime(period) == true) {
			isDone = true;
			isRefresh = true;
		}
		return isRefresh;
	}

	
}
