package com.zalnotec.config;

/**
 * System switches read by the tracer, the Java game packages and the development helpers.
 */
public class ZalnotecSystemConfig {

    /** Logging through Tracer on or off. */
    public static final boolean TRACER_ENABLED = true;

    /** 0 error, 1 warn, 2 info, 3 debug, 4 verbose; a negative level silences the tracer. */
    public static final int TRACER_LEVEL = 2;

    /** Traces every pass of the refresh loop. */
    public static final boolean TRACER_REFRESH_LOOP = false;

    /** Logging of the Java game packages (com.zalnotec.java). */
    public static final boolean JAVA_PACKAGE_LOG = true;

    /** Trace output of the Java game packages. */
    public static final boolean JAVA_PACKAGE_TRACE = false;

    /**
     * False: the Java game packages print to standard output, so the console programs run on a
     * plain JVM without Android classes.
     */
    public static final boolean JAVA_PACKAGE_LOG_FOR_ANDROID = false;

    /** Development menu items (add $100, set balance to zero). */
    public static final boolean DEVELOPMENT_MENU = false;

    /** Free-credit period in seconds for development; 0 is the daily service. */
    public static final int DEVELOPMENT_CREDIT_SERVICE = 0;
}
