package com.zalnotec.android.frmwrk;

/** ****************************************************************************
 * tracks changes of a boolean banner state
 * **************************************************************************** */
public class BannerChangeTest {

	/** *************************************************************************
	 * instance data ========================================================= 
	 * **************************************************************************** */
	public Boolean isChange;
	public BannerChangeTest() {
	}

	
	/** *************************************************************************
	 * instance methods ====================================================== 
	 * **************************************************************************** */
	public boolean isChange(boolean state) {
		boolean isReset = false;
		if(isChange==null) {
			isChange = state;
		} else if(isChange.booleanValue() != state) {
			isChange = state;
			isReset = true;
		}
		return isReset;
	}

}
