// Stand-in for the billing service's purchase record; the billing stand-in never creates one.
package com.zalnotec.android.billing.api;

/**
 * One purchase with the payload the app sent along.
 */
public class Purchase {
    String developerPayload;

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
