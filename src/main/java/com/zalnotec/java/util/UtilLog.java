/*
 * Formats log lines from a source object, a message and a throwable, and sends them to Tracer or
 * to standard output depending on configuration flags. The trace methods pass through only when
 * TRACE is set, and the log methods need LOG. The three-argument log also writes whenever a
 * throwable is given.
 */
package com.zalnotec.java.util;

import android.annotation.SuppressLint;

import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.config.ZalnotecSystemConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilLog {

	public static final boolean LOG = ZalnotecSystemConfig.JAVA_PACKAGE_LOG && ZalnotecSystemConfig.TRACER_ENABLED;
	public static final boolean TRACE = ZalnotecSystemConfig.JAVA_PACKAGE_TRACE;
	
	public static void trace(Object classPoint, Object message) {
		if(TRACE){
			log(classPoint,message);
		}
	}
	
    public static void log(Object classPoint, Object message) {
    	if(LOG){
    		// A Throwable passed as the message becomes the exception argument, so its stack trace
    		// gets appended.
    		if(message instanceof Throwable){
    			log(classPoint, null, (Throwable)message);
    		}else{
    			log(classPoint, message, null);
    		}
    	}
    }

	public static void trace(Object classPoint, Object message, Throwable t) {
		if(TRACE){
			log(classPoint,message,t);
		}
	}
	
	@SuppressLint("SimpleDateFormat")
    public static void log(Object classPoint, Object message, Throwable t) {
    	// A non-null throwable forces output even when LOG is false, but the trace overload still
    	// stops it when TRACE is off.
    	if(LOG || null != t){
	        StringBuilder sb = new StringBuilder();
	        // Android mode prefixes only the simple class name, while the other mode writes a
	        // timestamp and the fully qualified name.
	        if (ZalnotecSystemConfig.JAVA_PACKAGE_LOG_FOR_ANDROID) {
	            if (null != classPoint) {
	                sb.append("[");
	                // A Class argument names itself, so static callers can pass Foo.class; any
	                // other object is named by its runtime class.
	                if(classPoint instanceof Class){
	                    sb.append(((Class)classPoint).getSimpleName());
	                }else{
	                	sb.append(classPoint.getClass().getSimpleName());
	                }
	                sb.append("] ");
	            }
	        } else {
	            // A new formatter is made on each call because SimpleDateFormat is not
	            // thread-safe.
	            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss.SSS");
	            sb.append(sdf.format(new Date()));
	            if (null != classPoint) {
	                sb.append(" [");
	                if (classPoint instanceof Class) {
	                    sb.append(((Class) classPoint).getName());
	                } else {
	                    sb.append(classPoint.getClass().getName());
	                }
	                sb.append("] ");
	            }
	        }
	        if (null != message) {
	            sb.append(message);
	        }
	        if (null != t) {
	            sb.append("\n\tException!\n\t");
	            sb.append(t.toString());
	            if (null != t.getStackTrace()) {
	                for (int i = 0; i < t.getStackTrace().length; i++) {
	                    sb.append("\n\tat ");
	                    sb.append(t.getStackTrace()[i]);
	                }
	            }
	        }
	        if (ZalnotecSystemConfig.JAVA_PACKAGE_LOG_FOR_ANDROID) {
	            Tracer.info("Java: " + sb.toString());
	        } else {
	            System.out.println(sb.toString());
	        }
    	}
    }
	
}
