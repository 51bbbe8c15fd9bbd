/*
 * Builds and shows the main menu as a list, and handles clicks on its rows. setupMenu posts work
 * to the UI thread that installs the shared menu view and rebuilds the rows from the balance, the
 * sound setting, the billing lock and the development flag. It then attaches a click listener that
 * finds each clicked row's id in the static menuModels list, so that list must match the adapter's
 * rows. Actions that change a setting or the balance call setupMenu again, so the rows reflect the
 * new values.
 */
package com.zalnotec.android.menu;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnotec.R;
import com.zalnotec.android.billing.ZalnotecBilling;
import com.zalnotec.android.frmwrk.AmountFormater;
import com.zalnotec.android.frmwrk.AppView;
import com.zalnotec.android.frmwrk.BaseActivity;
import com.zalnotec.android.frmwrk.SetupOnce;
import com.zalnotec.android.frmwrk.ZalnotecDialog;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.game.g8.G8Start;
import com.zalnotec.android.game.s7.S7Start;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.Settings;
import com.zalnotec.config.ZalnotecMessages;
import com.zalnotec.config.ZalnotecSystemConfig;

import java.util.ArrayList;

public class ViewMenu extends AppView implements SetupOnce {
  /**
   * Labels are display text only; the click listener matches rows by the MENU_ID constants below.
   */
  public static final String MENU_LABEL_GOLDEN_8 = "Golden8";
  public static final String MENU_LABEL_STRIKING_7 = "Striking7";
  public static final String MENU_LABEL_SOUND_OFF = "Sound off";
  public static final String MENU_LABEL_SOUND_ON = "Sound on";
  public static final String MENU_LABEL_QUIT_GAME = "Quit game";
  public static final String MENU_LABEL_ADD_100_USD = "Add $100 for play";
  public static final String MENU_LABEL_BUY_CREDIT = "Buy credit";
  public static final String MENU_LABEL_SET_ZERO_BALANCE = "Set balance to zero";
  public static final String MENU_LABEL_ABOUT = "About";
  
  public static final String MENU_ID_GOLDEN_8 = "G8";
  public static final String MENU_ID_STRIKING_7 = "S7";
  public static final String MENU_ID_SOUND_OFF = "SOUND-OFF";
  public static final String MENU_ID_SOUND_ON = "SOUND-ON";
  public static final String MENU_ID_QUIT_GAME = "QUIT";
  public static final String MENU_ID_ADD_100_USD = "ADD-100";
  public static final String MENU_ID_BUY_CREDIT = "BUY-CREDIT";
  public static final String MENU_ID_SET_ZERO_BALANCE = "SET-ZERO";
  public static final String MENU_ID_ABOUT = "ABOUT";
  
  /**
   * Replaced by constructMenu on every setupMenu and indexed by the clicked row position, so it
   * must keep the same order as the rows given to the adapter.
   */
  private static ArrayList<MenuModel> menuModels;
  /**
   * Shared menu view, created lazily by getInstance; the constructor also assigns it, so any
   * direct construction replaces the shared view.
   */
  private static ViewMenu instance;
  
  /**
   * Synchronized so concurrent first calls create only one view.
   */
  public static synchronized ViewMenu getInstance(BaseActivity appActivity) {
    if (ViewMenu.instance == null) {
      ViewMenu.instance = new ViewMenu(appActivity);
    }
    return ViewMenu.instance;  
  }
  
  
  /**
   * The context must be a BaseActivity, otherwise the cast throws ClassCastException.
   */
  public ViewMenu(Context context) {
    super((BaseActivity)context);
    instance = this;
  }

  @Override
  public boolean isDrawRotate() {
    return false;
  }


  @Override
  public void eventOnViewLoose() {
  }


  @Override
  public boolean isCanBackView() {
    return true;  
  }
  
  
  @Override
  public void onApplicationStopOrPause() {
  }


  @Override
  public void onDraw1(Canvas canvas) {
  }
  
  
  @Override
  public int getScreenOrientation() {
    return ActivityInfo.SCREEN_ORIENTATION_USER;
  }
  

  /**
   * Posts the menu build and always reports success.
   */
  @Override
  public boolean setup() {
    setupMenu();
    return true;
  }
  
  
  /**
   * Rows come in a fixed order: header, both games, one sound row offering the opposite of the
   * current state, the optional development deposit, a balance-dependent row, About, then Quit.
   * For example, a balance of 1199 with billing unlocked adds Buy credit, while 1200 with
   * DEVELOPMENT_MENU adds Set balance to zero instead.
   */
  private static ArrayList<MenuModel> constructMenu() { 
    int balance = Data.getBalance();
    ArrayList<MenuModel> model = new ArrayList<MenuModel>();
    model.add(new MenuModel("ZALNOTEC"));
    model.add(new MenuModel(MENU_ID_GOLDEN_8, R.drawable.golden8_logo, MENU_LABEL_GOLDEN_8));
    model.add(new MenuModel(MENU_ID_STRIKING_7, R.drawable.striking7s_logo, MENU_LABEL_STRIKING_7));
    if (Settings.isSoundOn()) {
      model.add(new MenuModel(MENU_ID_SOUND_OFF, R.drawable.ic_launcher, MENU_LABEL_SOUND_OFF));
    } else {
      model.add(new MenuModel(MENU_ID_SOUND_ON, R.drawable.ic_launcher, MENU_LABEL_SOUND_ON));        
    }
    if (ZalnotecSystemConfig.DEVELOPMENT_MENU) {
      model.add(new MenuModel(MENU_ID_ADD_100_USD, R.drawable.ic_launcher, MENU_LABEL_ADD_100_USD));
    }
    if (balance <= 1199) {
      if (!ZalnotecBilling.isLocked()) {
        model.add(new MenuModel(MENU_ID_BUY_CREDIT, R.drawable.ic_launcher, MENU_LABEL_BUY_CREDIT));
      }
    } else if (ZalnotecSystemConfig.DEVELOPMENT_MENU) {
      model.add(new MenuModel(MENU_ID_SET_ZERO_BALANCE, R.drawable.ic_launcher, MENU_LABEL_SET_ZERO_BALANCE));
    }
    model.add(new MenuModel(MENU_ID_ABOUT, R.drawable.ic_launcher, MENU_LABEL_ABOUT));
    model.add(new MenuModel(MENU_ID_QUIT_GAME, R.drawable.ic_launcher, MENU_LABEL_QUIT_GAME));
    return model;
  }
  

  /**
   * Can be called from any thread, because all view work is posted to the UI thread.
   */
  public static void setupMenu() {
    System.gc();
    final BaseActivity activity = BaseActivity.activity;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {      
        AppView view = getInstance(BaseActivity.activity);
        activity.setRootView(view);
        // The layout must be set before findViewById can locate the list.
        activity.setContentView(R.layout.menu, view);
        // Rebuilt before the adapter is created, so the adapter and the listener read the same
        // list.
        menuModels = constructMenu();
        MenuAdapter adapter = new MenuAdapter(activity, menuModels);
        ListView ml = (ListView) activity.findViewById(R.id.list);
        ml.setAdapter(adapter);
        ml.setOnItemClickListener(getOnItemClickListener());
        ml.requestFocus();
      }
    });  
  }


  /**
   * The activity is captured when the listener is created, but menuModels is read at click time,
   * so clicks always resolve against the latest rebuilt list.
   */
  public static AdapterView.OnItemClickListener getOnItemClickListener() {
    final BaseActivity activity = BaseActivity.activity;
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Tracer.debug("Menu click");
        // The position maps straight into menuModels, which holds only while the list has no extra
        // header rows.
        String menuId = menuModels.get(position).getId();
        if (menuId != null) {
          if (menuId.equals(MENU_ID_GOLDEN_8)) {
            // Each game start creates a fresh game view and arms its timeout only after the view
            // is shown.
            G8Start g8 = new G8Start(activity);
            activity.setContentView(g8);
            g8.setTimeout();
          } else if (menuId.equals(MENU_ID_STRIKING_7)) {
            S7Start s7 = new S7Start(activity);
            activity.setContentView(s7);
            s7.setTimeout();
          } else if (menuId.equals(MENU_ID_SOUND_ON) 
                  || menuId.equals(MENU_ID_SOUND_OFF)) {
            // Toggles the setting and then rereads it, so the dialog text matches the stored
            // value; the rebuild swaps the row's label.
            Settings.setSound(!Settings.isSoundOn());
            String message = Settings.isSoundOn() ? "Sound is enabled" : "Sound is disabled";
            ZalnotecDialog.show(message);
            ViewMenu.setupMenu();
          } else if (menuId.equals(MENU_ID_ADD_100_USD)) { // play money - bank
            // The row's label presents this deposit of 10000 as $100.
            Data.updateBalanceDeposit(10000);
            String message = "Balance is ${0} now.";
            ZalnotecDialog.show(ZalnotecMessages.param(message, 0,
                AmountFormater.formatAmount(Data.getBalance(), 10, 1, false, false)));
            ViewMenu.setupMenu();
          } else if (menuId.equals(MENU_ID_SET_ZERO_BALANCE)) {
            Data.updateBalanceSetZero();
            String message = "Balance is ${0} now.";
            ZalnotecDialog.show(ZalnotecMessages.param(message, 0,
                AmountFormater.formatAmount(Data.getBalance(), 10, 1, false, false)));
            ViewMenu.setupMenu();
          } else if (menuId.equals(MENU_ID_BUY_CREDIT)) {
            ZalnotecBilling.startPurchase(activity); // real money - bank
            // The menu is rebuilt immediately, without waiting for the purchase to finish.
            ViewMenu.setupMenu();
          } else if (menuId.equals(MENU_ID_ABOUT)) {
            String message = "\u00A9 2015 Northwind Games s.r.o.";
            ZalnotecDialog.show(ZalnotecMessages.param(message, 0,
                AmountFormater.formatAmount(Data.getBalance(), 10, 1, false, false)));
          } else if (menuId.equals(MENU_ID_QUIT_GAME)) {
            activity.shutdown();
          }
        }
      }
    };
    return listener;
  }
}
