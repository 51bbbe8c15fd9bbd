/*
 * Static sleep helpers for fixed pauses of 10, 25, 100, 300 and 900 ms or a given time; an
 * interrupt during any sleep is treated as fatal and passed to Tracer.errorWithExit, which logs it
 * and calls the activity shutdown.
 */
package com.zalnotec.android.frmwrk;

/**
 * Useful stuff for threads and synchronization.
 * Various thread helper methods.
 */
public class UtilThread {

    // waiting times
    private static final long MOMENT_T1 = 10;
    private static final long MOMENT_T2 = 25;
    private static final long MOMENT_T3 = 100;
    private static final long MOMENT_T4 = 300;
    private static final long MOMENT_T5 = 900;
    
    public static void sleepMomentT1() {
        try {
            Thread.sleep(MOMENT_T1);
        } catch (InterruptedException e) {
            // An interruption is not retried; the sleep ends early and the error exit path runs.
            Tracer.errorWithExit(e);
        }
    }

    public static void sleepMomentT2() {
        try {
            Thread.sleep(MOMENT_T2);
        } catch (InterruptedException e) {
            Tracer.errorWithExit(e);
        }
    }

    public static void sleepMomentT3() {
        try {
            Thread.sleep(MOMENT_T3);
        } catch (InterruptedException e) {
            Tracer.errorWithExit(e);
        }
    }

    public static void sleepMomentT4() {
        try {
            Thread.sleep(MOMENT_T4);
        } catch (InterruptedException e) {
            Tracer.errorWithExit(e);
        }
    }

    public static void sleepMomentT5() {
        try {
            Thread.sleep(MOMENT_T5);
        } catch (InterruptedException e) {
            Tracer.errorWithExit(e);
        }
    }
    
    public static void sleep(long t) {
        // Zero or negative times return at once without sleeping, which also avoids the
        // IllegalArgumentException that Thread.sleep throws for negative values.
        if(t > 0){
            try {
                Thread.sleep(t);
            } catch (InterruptedException e) {
                Tracer.errorWithExit(e);
            }
        }
    }
}
