package com.zalnotec.android.frmwrk;

/** ****************************************************************************
 * Marker interface for key objects.
 * **************************************************************************** */
public interface AppMapKey {

}
