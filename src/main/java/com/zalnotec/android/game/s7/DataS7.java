/*
 * Holds the S7 game state, stores it in SharedPreferences and runs the deal/draw request to the
 * game server. stage1 is the current state as last saved, reloaded by loadAllLastGameData. stage0
 * is a copy of stage1 taken by the deal animation for display. dealDraw starts a background thread
 * that builds a request from stage1, applies the result to balance and jackpot, saves it, reloads
 * stage1 and finally sets isNewData. The animations poll isNewData and clear it with
 * setNewDataUsed, while isLock allows only one request at a time.
 */
package com.zalnotec.android.game.s7;

import android.content.SharedPreferences;

import com.zalnotec.android.frmwrk.AndroidArray;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.DataTransaction;
import com.zalnotec.android.main.MainActivity;
import com.zalnotec.android.pbc.GameS7withPBC;
import com.zalnotec.config.ZalnotecSystemConfig;
import com.zalnotec.java.game.s7.DealDrawState;
import com.zalnotec.java.game.s7.TypeCard;
import com.zalnotec.java.game.s7.TypeGameStatus;
import com.zalnotec.java.game.s7.TypeWin;

/**
 * By definition class storing data responsible for play view , currently displayed to user. Data displayed on screen
 * may be different from currently requested or have initial stage reached by requests. Class is responsible to manages
 * actual state between application, saves in settings, under shared preferences and communication with PBC server.
 */
public class DataS7 extends Data {

    // -----------------------------------------------------------------------------------------------------------------
    // Constant storage settings.

    public static final int DEFAULT_GAME_PHASE = TypeGameStatus.INITIAL;
    public static final int DEFAULT_BET = 50;
    /**
     * Ten card codes separated by semicolons, used when no state has been saved.
     */
    public static final String DEFAULT_GAME_STATE = "23;44;5;6;35;22;43;4;6;34;";

    /**
     * Preference keys; renaming any of them makes loads fall back to the defaults for values saved
     * under the old key.
     */
    public static final String KEY_S7$_GAME_STATUS = "S7$KEY_S7$_GAME_STATUS";
    public static final String KEY_S7$_GAME_STATE = "S7$_GAME_STATE";
    public static final String KEY_S7$_WIN_POINTS = "KEY_S7$_WIN_POINTS";
    public static final String KEY_S7$_NUMBER_OF_DOUBLES = "KEY_S7$_NUMBER_OF_DOUBLES";
    public static final String KEY_S7$_BET = "S7$_BET";

    // -----------------------------------------------------------------------------------------------------------------
    // Static internal variables (class)

    public static DataS7 stage0;
    public static DataS7 stage1;
    /**
     * Win of the last server response, set by the request thread.
     */
    public static TypeWin winType;

    // -----------------------------------------------------------------------------------------------------------------
    // Internal variables

    public int bet;
    /**
     * Ten card codes parsed from the saved game state string.
     */
    public int[] refGameState;
    public int gameStatus;
    public int numberOfDoubles;
    public int winPoints;

    // -----------------------------------------------------------------------------------------------------------------
    // Methods

    /**
     * This method loads last data. Data is loaded from SharedPreferences.
     */
    public static void loadAllLastGameData() {
        // Replaces stage1 with a new object rather than updating it, so code holding the previous
        // reference still sees the old state.
        synchronized (MONITOR) {
            stage1 = loadDataS7();
            Data.loadBalanceAndJackpot();
        }
    }

    /**
     * This method loads the saved game data. Data is loaded from SharedPreferences.
     */
    private static DataS7 loadDataS7() {
        synchronized (MONITOR) {
            // Get reference to preferences and data
            SharedPreferences sp = MainActivity.sharedPreferences;
            DataS7 data = new DataS7();
            // Load values from shared preferences
            data.bet = sp.getInt(DataS7.KEY_S7$_BET, DEFAULT_BET);

            // \\Q;\\E quotes the semicolon literally. split drops the trailing empty field after
            // the last ';', leaving ten fields for a well-formed string.
            String[] dataString = sp.getString(DataS7.KEY_S7$_GAME_STATE, DEFAULT_GAME_STATE).split("\\Q;\\E");

            data.refGameState = new int[10];
            int i;

            // Exactly ten values are read; a stored string with fewer fields throws
            // ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException.
            for (i = 0; i < 10; i++) {
                data.refGameState[i] = Integer.parseInt(dataString[i]);
            }

            data.gameStatus = sp.getInt(DataS7.KEY_S7$_GAME_STATUS, DEFAULT_GAME_PHASE);
            data.numberOfDoubles = sp.getInt(DataS7.KEY_S7$_NUMBER_OF_DOUBLES, 0);
            data.winPoints = sp.getInt(DataS7.KEY_S7$_WIN_POINTS, 0);

            if (ZalnotecSystemConfig.TRACER_ENABLED) {
                // Display loaded data
                StringBuilder sb = new StringBuilder();
                sb.append("loadDataS7:");
                sb.append("gameStatus=");
                sb.append(data.gameStatus);
                sb.append(", refGameState (cards)=");
                TypeCard[] cName = UtilCard.toType(data.refGameState);
                for (i = 0; i < 10; i++) {
                    sb.append(cName[i].getValue() + "/" + cName[i].getType() + " ");
                }
                sb.append(", bet=").append(data.bet);
                sb.append(", numberOfDoubles=").append(data.numberOfDoubles);
                sb.append(", winPoints=").append(data.winPoints);
                Tracer.info(sb.toString());
            }
            return data;
        }
    }

    /**
     * Returns true if a request thread was started and false if one is already running. isLock and
     * isNewData are set on the calling thread before the thread starts. A second call made before
     * the result is saved is therefore refused, and pollers do not take the previous result as
     * new.
     */
    public static boolean dealDraw(final int bet, final int doubleChoice, final int[] refChoices) {
        Tracer.info("### Data S7 - deal/draw");
        boolean isServerCallLocked = false;
        if (isLock) {
            Tracer.info("Data S7 - deal/draw: lock");
        } else {
            isLock = true;
            isNewData = false;
            // Generate new thread to server request
            Thread requestThread = new Thread() {

                @Override
                public void run() {
                    synchronized (MONITOR) {
                        // Request to server
                        DealDrawState data = new DealDrawState();
                        data.betPoints = bet;
                        // The request is built from stage1 as it is when the thread acquires
                        // MONITOR, so a status written just before the call is included.
                        data.refTenCards = UtilCard.toType(stage1.refGameState);
                        data.gameStatus = stage1.gameStatus;
                        data.refChoices = AndroidArray.copy(refChoices, 5);
                        data.doubleChoice = doubleChoice;
                        data.winPoints = stage1.winPoints;
                        data.numberOfDoubles = stage1.numberOfDoubles;

                        // The server's result replaces data; every later step uses its status,
                        // cards and points.
                        data = GameS7withPBC.process(data);

                        DataTransaction dt = DataTransaction.getReadWriteInstance();
                        // Update with bet value
                        if (data.gameStatus == TypeGameStatus.ROUND_1) {
                            Data.updateBalanceMinusBet(bet, dt);
                        }
                        // Update with jackpot
                        if (data.gameStatus == TypeGameStatus.ROUND_2_WIN
                            && bet == 1000 && data.win == TypeWin.NATURAL_ROYAL_FLUSH) {
                            data.winPoints = Data.consumeJackpot(dt);
                        }
                        // Update with win value
                        if (data.gameStatus == TypeGameStatus.WIN_COLLECTED) {
                            Data.updateBalanceAddWin(data.winPoints, dt);
                        }
                        // Convert info
                        String cardState = UtilCard.toString(data.refTenCards);
                        winType = data.win;

                        // Save last card state
                        SharedPreferences.Editor editor = dt.getEditor();
                        editor.putInt(KEY_S7$_BET, data.betPoints);
                        editor.putInt(KEY_S7$_GAME_STATUS, data.gameStatus);
                        editor.putString(KEY_S7$_GAME_STATE, cardState);
                        editor.putInt(KEY_S7$_NUMBER_OF_DOUBLES, data.numberOfDoubles);
                        editor.putInt(KEY_S7$_WIN_POINTS, data.winPoints);
                        // commit writes synchronously and returns false on failure, which is
                        // reported through Tracer.errorWithExit.
                        if (!editor.commit()) {
                            Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
                        }

                        // Update stage 1. Thread work is finished.
                        DataS7.loadAllLastGameData();
                        Data.isGamePlayed = true;
                        DataS7.isNewData = true;
                        DataS7.isLock = false;
                    }
                }

            };
            requestThread.start();
            isServerCallLocked = true;
        }
        return isServerCallLocked;
    }

}
