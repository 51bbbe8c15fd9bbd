/*
 * Starts the application. onCreate shows the splash view, stores the default shared preferences in
 * the static field read by Data, Settings and DataTransaction, creates the banner, loads settings
 * and schedules the free-credit alarm. Resume and pause start and stop the banner. Activity
 * results are handed to the billing helper while billing is locked.
 */
package com.zalnotec.android.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zalnotec.android.alarm.FreeCreditIntent;
import com.zalnotec.android.banner.Banner;
import com.zalnotec.android.billing.ZalnotecBilling;
import com.zalnotec.android.billing.api.IabHelper;
import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.Tracer;

/**
 * Entry point class for the application and access point to resources.
 */
public class MainActivity extends BaseActivity {

    public Banner              banner;

    /**
     * Static, so storage helpers can reach it without a Context; it stays null until onCreate
     * assigns it.
     */
    public static SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tracer.info("[ *******  S L O T O P O L Y  ******* ]");

        super.onCreate(savedInstanceState);

        StartSplash splash = new StartSplash(activity);
        activity.setContentView(splash);

        // Must be assigned before Settings.load, which reads it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.banner = new Banner(this);
        Settings.load();

        FreeCreditIntent.shedule(activity);
    }

    @Override
    public void onApplicationStopOrPause() {
        Tracer.debug("MainActivity - onApplicationStopOrPause");

        this.banner.stop();
    }

    @Override
    public void onApplicationStartOrResume() {
        Tracer.debug("MainActivity - onApplicationStartOrResume");

        // Dismiss the pending notification.
        NotificationManager notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification with id 1 whenever the app comes back to the foreground.
        notificationManager.cancel(1);

        this.banner.start();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Intentionally saves no instance state.
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Tracer.debug("MainActivity - onConfigurationChanged");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tracer.debug("MainActivity - onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling.
        if (10001 != requestCode) {
            // Every request code except 10001 also reaches the superclass handler.
            super.onActivityResult(requestCode, resultCode, data);
        }

        // When billing is not locked the result is only logged; otherwise the helper handles it,
        // and any RuntimeException ends the purchase with an error.
        if (!ZalnotecBilling.isLocked()) {
            Tracer.debug("MainActivity - billing handled already.");
        } else {
            try {
                IabHelper iabHelper = ZalnotecBilling.getIabHelper();
                iabHelper.handleActivityResult(requestCode, resultCode, data);
            } catch (RuntimeException err) {
                ZalnotecBilling.purchaseEndWithError(err);
            }
        }
    }
}
