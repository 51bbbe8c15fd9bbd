// Stand-in for the play services availability check: services always report available.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Reports the play services as available.
 */
public final class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {

        return ConnectionResult.SUCCESS;
    }
}
