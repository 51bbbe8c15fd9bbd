package com.zalnotec.android.alarm;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.zalnotec.R;
import com.zalnotec.android.frmwrk.AmountFormater;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.MainActivity;
import com.zalnotec.config.ZalnotecMessages;
import com.zalnotec.config.ZalnotecSystemConfig;

import java.util.Calendar;
import java.util.List;

/**
 * Fired by the alarm set in shedule(). It credits the deposit first, then tells the user by toast
 * or by notification.
 */
public class FreeCreditIntent extends BroadcastReceiver {
  
    /**
     * Compares the package of the top activity of the first running task with this app's package,
     * ignoring case. No running task means the app is not running.
     */
    private boolean isAppRunning(Context context) {
     
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        
        return !runningTasks.isEmpty() && (runningTasks.get(0).topActivity.getPackageName().toString().equalsIgnoreCase(context.getPackageName().toString()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        
        Tracer.info("Free credit service - onStartCommand");
        
        // The balance is updated before deciding how to notify, so the credit applies whether the
        // app is in front or not.
        final int newBalance = Data.updateBalanceDepositByFreeCreditService(context);

        if(newBalance > -1 && isAppRunning(context)) {
            
            // application is running: just show toast message
            CharSequence cs = "You received virtual money.";
            
            Toast.makeText(context, cs, Toast.LENGTH_LONG).show();

        } else {
            
            // application is not running, or nothing was credited: when credited, show a
            // notification with the new balance; the application is launched only when the
            // notification is clicked

            if(newBalance > -1) {
                
                String msg = "Balance is ${0} now.";
                
                msg = ZalnotecMessages.param(msg, 0, AmountFormater.formatAmount(newBalance, 10, 1, false, false));

                Intent intent2 = new Intent(context, MainActivity.class);
                // Request code 0 and notification id 1 are fixed, so a newer notification replaces
                // the earlier one instead of stacking.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2, 0);

                NotificationCompat.Builder builder  =  new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("New virtual money!")
                        .setContentText(msg)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager  =  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification  =  builder.build();
                
                notificationManager.notify(1, notification);
            }
        }
    }
    
    /**
     * The same explicit intent with request code 0 gives an equal PendingIntent. Calling this
     * again, for example on boot, replaces the existing alarm instead of adding a second one.
     */
    public static synchronized void shedule(Context context) {
        
        Intent intent = new Intent(context, FreeCreditIntent.class);
        
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        
        // A value above zero is a period in seconds. For example, 30 fires first after 30000 ms
        // and then roughly every 30000 ms.
        if(ZalnotecSystemConfig.DEVELOPMENT_CREDIT_SERVICE > 0) {
        
            Calendar cal = Calendar.getInstance();

            AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+ZalnotecSystemConfig.DEVELOPMENT_CREDIT_SERVICE*1000, ZalnotecSystemConfig.DEVELOPMENT_CREDIT_SERVICE*1000, pendingIntent);

        } else {
            
            // Set the alarm to start at approximately 12:00 (noon).
            Calendar calendar = Calendar.getInstance();
            // Seconds and milliseconds stay at the current values. Once noon has passed, the start
            // lies in the past, so the first alarm fires soon and then about daily.
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);

            // With setInexactRepeating(), you have to use one of the AlarmManager interval constants--
            // in this case, AlarmManager.INTERVAL_DAY.
            AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        
        Tracer.info("Free credit service is scheduled.");
    }
}
