package com.zalnotec.android.frmwrk;

/** ****************************************************************************
 * Thread with a flag that requests its loop to stop.
 * **************************************************************************** */
public class AppThread extends Thread {

	private volatile boolean isStop;
	
	
	public boolean isRequestStop() {
		return isStop;
	}
	
	
	public void stopLoop() {
		isStop = true;
	}
	
}
