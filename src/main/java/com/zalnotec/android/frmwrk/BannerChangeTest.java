/*
 * Reports whether a boolean state has changed between calls.
 */
package com.zalnotec.android.frmwrk;

/** ****************************************************************************
 * tracks changes of a boolean banner state
 * **************************************************************************** */
public class BannerChangeTest {

	/** *************************************************************************
	 * instance data ========================================================= 
	 * **************************************************************************** */
	public Boolean lastState;
	public BannerChangeTest() {
	}

	
	/** *************************************************************************
	 * instance methods ====================================================== 
	 * **************************************************************************** */
	public boolean isChange(boolean state) {
		boolean isReset = false;
		if(lastState==null) {
			lastState = state;
		} else if(lastState.booleanValue() != state) {
			lastState = state;
			isReset = true;
		}
		return isReset;
	}

}
