// Stand-in for the ad service's ad request; it carries nothing.
package com.google.android.gms.ads;

/**
 * An empty ad request.
 */
public final class AdRequest {

    /**
     * Builds an empty ad request.
     */
    public static final class Builder {

        public AdRequest build() {

            return new AdRequest();
        }
    }
}
