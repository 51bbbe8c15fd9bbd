// Stand-in for the play services' connection result codes (only SUCCESS is used).
package com.google.android.gms.common;

/**
 * Result codes of the play services check.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
