package com.zalnotec.android.frmwrk;

/******************************************************************************/
public class AndroidArray {

	
	/** **************************************************************************
	 * Returns copy of array and resize value to organize min(dest.length,
	 * source.length) objects in returned array  - rest element are default empty/zero elements
	 * *************************************************************************** */
	public static float[] copy(float[] tab) {
		return copy(tab, tab == null ? 0 : tab.length);
	}

	/** **************************************************************************
	 * Returns copy of array and resize value to organize min(dest.length,
	 * source.length) objects in returned array  - rest element are default empty/zero elements
	 * *************************************************************************** */
	public static float[] copy(float[] tab, int size) {
		float[] newTab = tab == null ? new float[size] : new float[size];
		if (tab != null) {
			int len = size;
			if (len >= tab.length) {
				len = tab.length;
			}
			for (int i = 0; i < len; ++i) {
				newTab[i] = tab[i];
			}
		}
		return newTab;
	}

	/** **************************************************************************
	 * Returns copy of array and resize value to organize min(dest.length,
	 * source.length) objects in returned array - rest element are default empty/zero elements
	 * *************************************************************************** */
	public static int[] copy(int[] tab) {
		return copy(tab, tab == null ? 0 : tab.length);
	}

	/** **************************************************************************
	 * Returns copy of array and resize value to organize min(dest.length,
	 * source.length) objects in returned array  - rest element are default empty/zero elements
	 * *************************************************************************** */
	public static int[] copy(int[] tab, int size) {
		int[] newTab = new int[size];
		if (tab != null) {
			int len = size;
			if (len >= tab.length) {
				len = tab.length;
			}
			for (int i = 0; i < len; ++i) {
				newTab[i] = tab[i];
			}
		}
		return newTab;
	}

	
	public static String toString(Object[] tab) {
		StringBuilder s = new StringBuilder("[");
		for(int i=0;i<tab.length;++i) {
			s.append(tab[i]);
			if(i+1<tab.length) {
				s.append(",");
			}
		}
		s.append("]");
		return s.toString();
	}

}
