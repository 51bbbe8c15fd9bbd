/*
 * Re-arms the free-credit alarm after the device finishes booting, because AlarmManager alarms do
 * not survive a reboot. When ZalnotecSystemConfig.DEVELOPMENT_CREDIT_SERVICE is positive it also
 * shows a toast, so a test run can see that the receiver fired.
 */
package com.zalnotec.android.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.config.ZalnotecSystemConfig;

public class BootReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        Tracer.info("BootReceiver - onReceive");
        
        // Any other action reaching this receiver is only logged.
        if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            
            Tracer.info("BootReceiver - set alarm");
            
            FreeCreditIntent.shedule(context);

            if(ZalnotecSystemConfig.DEVELOPMENT_CREDIT_SERVICE > 0) {
                
                CharSequence cs = "$ Zalnotec ;-) $";
                
                Toast.makeText(context, cs, Toast.LENGTH_LONG).show();
            }
        }
    }
}
