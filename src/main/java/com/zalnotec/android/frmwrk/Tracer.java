/*
 * Routes log calls to android.util.Log under one tag, gated by ZalnotecSystemConfig:
 * TRACER_ENABLED switches the level-checked methods off, and TRACER_LEVEL picks which levels pass,
 * with 0 for error, 1 warn, 2 info, 3 debug and 4 verbose. The errorWithExit methods build one
 * error line with the full stack trace and then call shutdown on BaseActivity.activity, whatever
 * the configuration.
 */
package com.zalnotec.android.frmwrk;

import android.util.Log;

import com.zalnotec.config.ZalnotecSystemConfig;

/**
 * Facade for logging trace informations.
 * Depending on system configuration usage of this class is translated into platform logging.
 * Message log levels are filtered on logging level.
 */
public class Tracer {

    private static final String TAG = "Zalnotec";

    public static void error(String msg) {
        if(!ZalnotecSystemConfig.TRACER_ENABLED){
            return;
        }
        // A level of 0 or higher keeps errors; for example, a level of 2 passes error, warn and
        // info but drops debug and verbose.
        if(ZalnotecSystemConfig.TRACER_LEVEL >= 0){
            Log.e(TAG, msg);
        }
    }

    public static void error(String msg, Throwable t) {
        if(!ZalnotecSystemConfig.TRACER_ENABLED){
            return;
        }
        if(ZalnotecSystemConfig.TRACER_LEVEL >= 0) {
            Log.e(TAG, msg, t);
        }
    }
    
    public static void error(Throwable t) {
        if(!ZalnotecSystemConfig.TRACER_ENABLED){
            return;
        }
        if(ZalnotecSystemConfig.TRACER_LEVEL >= 0) {
            Log.e(TAG, null, t);
        }
    }

    public static void warn(String msg) {
        if(!ZalnotecSystemConfig.TRACER_ENABLED){
            return;
        }
        if(ZalnotecSystemConfig.TRACER_LEVEL >= 1){
            Log.w(TAG, msg);
        }
    }

    public static void info(String msg) {
        if(!ZalnotecSystemConfig.TRACER_ENABLED){
            return;
        }
        if(ZalnotecSystemConfig.TRACER_LEVEL >= 2){
            Log.i(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if(!ZalnotecSystemConfig.TRACER_ENABLED){ 
            return;
        }
        if(ZalnotecSystemConfig.TRACER_LEVEL >= 3){ 
            Log.d(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if(!ZalnotecSystemConfig.TRACER_ENABLED){
            return;
        }
        if(ZalnotecSystemConfig.TRACER_LEVEL >= 4){ 
            Log.v(TAG, msg);
        }
    }
    
    /**
     * Ignores TRACER_LEVEL and logs at debug only when the separate refresh-loop flag is also set.
     */
    public static void refreshLoop(String msg) {
        if(ZalnotecSystemConfig.TRACER_ENABLED && ZalnotecSystemConfig.TRACER_REFRESH_LOOP){
            Log.d(TAG, msg);
        }      
    }

    /**
     * Dedicated for use by developer in any tests, traces, etc;
     */
    public static void logForDev1(String msg) {
        if(ZalnotecSystemConfig.TRACER_ENABLED) {
            Log.d(TAG, msg);
        }  
    }
    
    /**
     * Dedicated for use by developer in any tests, traces, etc;
     * Usage example:
     * long[] runTime= new long[1];
     * ...
     * Tracer.logForDev1("runUpdateIntensity", runTime);
     * ...
     * Tracer.logForDev1("others", runTime);
     */
    public static void logForDev1(String msg, long[] useTime) {
        if(ZalnotecSystemConfig.TRACER_ENABLED) {
            // A value of zero or less means no timing has started yet.
            if(useTime[0]>0){
                Log.d(TAG, msg + " :|: time: " + (System.currentTimeMillis() - useTime[0]) + "ms");
            } else {
                Log.d(TAG, msg + " :|: time start."); 
            }
            // Stores the current time so the next call measures from here; for example, a first
            // call with {0} logs the start, and a call 120 ms later logs "time: 120ms".
            useTime[0] = System.currentTimeMillis();           
        }  
    }

    public static void errorWithExit(String message, Throwable throwable) {
        error(message, throwable, true);
    }
    
    public static void errorWithExit(Throwable throwable) {
        error(null, throwable, true);
    }

    /**
     * This path is not gated by TRACER_ENABLED or TRACER_LEVEL, so these errors are logged in
     * every configuration.
     */
    private static void error(String message, Throwable throwable, boolean exit) {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append("!ERROR ");
        if(message != null) {
            strBuf.append(message);            
        } 
        if(throwable != null){
            strBuf.append(" Exception/Throwable: ");
            strBuf.append(throwable.toString());
            strBuf.append(" StackTrace ");
            // Frames are added from the last array entry to the first, so the outermost caller
            // comes first and the frame that threw comes last.
            for(int i=(throwable.getStackTrace().length - 1); i>=0; i--){
                strBuf.append(throwable.getStackTrace()[i] + " ");
            }
            // Only one level of cause is shown, and only its frames, not its message.
            if(throwable.getCause() != null && throwable.getCause().getStackTrace() != null){
                strBuf.append("caused by ");
                for(int i=(throwable.getCause().getStackTrace().length - 1); i>=0; i--){
                    strBuf.append(throwable.getCause().getStackTrace()[i] + " ");
                }
            }
        }
        Log.e(TAG, strBuf.toString());
        if(exit){
            // Shutdown runs only after the message has been written to the log.
            BaseActivity.activity.shutdown();
        }
    }
}
