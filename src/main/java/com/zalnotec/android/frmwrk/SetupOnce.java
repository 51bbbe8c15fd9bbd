/*
 * Marker interface: the refresh loop idles on implementing views once their setup has run.
 */
package com.zalnotec.android.frmwrk;

public interface SetupOnce {
}
