package com.zalnotec.android.frmwrk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

/**
 * Popup message box showing info to the user;
 * the same message repeated within one second is not shown again.
 */
public class ZalnotecDialog extends DialogFragment {
    
    private static String lastMessage;
    private static long lastTime;

    // messages content management
    public static final String TITLE = "  $ $    S l o t o p o l y    $ $\n\n";
    public static final CharSequence OK = "OK";
    private String message;

    /**
     * Also kept in the arguments, so a dialog that the system rebuilds shows the same message.
     */
    public void setMessage(String message) {
        this.message= message;
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
    }
    
    /**
     * Returns true only when the same message arrives again within 1000 ms of the previous call;
     * the very first call is never a repeat.
     */
    private static boolean checkDialogIsRepeated(String message){
        boolean isDialogRepeated = true;
        if(lastMessage != null && !lastMessage.equals(message)){
            isDialogRepeated = false;
        } else if (lastTime <= 0){
            isDialogRepeated = false;            
        } else {
            if((System.currentTimeMillis() - lastTime) > 1000){
                isDialogRepeated = false;
            }
        }
        // Time and message are recorded even when the dialog is suppressed, so the window slides:
        // calls at 0, 800 and 1600 ms show only the first.
        lastTime = System.currentTimeMillis();
        lastMessage = message;
        return isDialogRepeated;
    }

     @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {
         message = getArguments().getString("message");
         AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
         builder.setMessage(TITLE + message)
                .setNeutralButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // User clicked OK button -> do nothing
                    }
                });
         return builder.create();
     }
     
     /**
      * Show info dialog with given message on given activity screen; 
      * 
      */
     private void show(Activity activity) {
         // Throws ClassCastException if the activity is not a FragmentActivity.
         FragmentActivity fragmentActivity = (FragmentActivity) activity;
         FragmentManager fm = fragmentActivity.getSupportFragmentManager();
         show(fm, "dialog");
     }
     
     /**
      * Show info dialog with given message; 
      * 
      */
     public static void show(String msg){
         if(checkDialogIsRepeated(msg)){
             return;
         }
         ZalnotecDialog dialog = new ZalnotecDialog(); 
         dialog.setMessage(msg);
         // Shown on whatever BaseActivity.activity holds at this moment.
         dialog.show(BaseActivity.activity);
     }
     
     /**
      * Show info dialog with given message on given activity screen; 
      * 
      */
     public static void show(Activity activity, String msg){
         if(checkDialogIsRepeated(msg)){
             return;
         }
         ZalnotecDialog dialog = new ZalnotecDialog(); 
         dialog.setMessage(msg);
         dialog.show(activity);
     }
     
     /**
      * Show info dialog with given message as system dialog; 
      * Required permission: android.permission.SYSTEM_ALERT_WINDOW
      */
     public static void showAsSystem(Context context, String message){
         if(checkDialogIsRepeated(message)){
             return;
         }
         AlertDialog.Builder builder = new AlertDialog.Builder(context);
         // Unlike the fragment dialog, no TITLE is prefixed here.
         builder.setMessage(message)
                .setNeutralButton(OK, null);
         AlertDialog dialog = builder.create(); 
         // The system alert window type lets the dialog appear without an activity, given
         // SYSTEM_ALERT_WINDOW; it must be set before show().
         dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
         dialog.show();       
     }
}
