/*
 * Keeps the player's balance, jackpot and running totals of deposits, bets and wins in shared
 * preferences, and mirrors the latest values in static fields. Changes go through a
 * DataTransaction: updateBalance and addJackpot queue writes on its editor. updatePbcStatistics
 * reloads the totals, adds to them and commits that editor, which also writes anything queued
 * before it. Methods that touch storage synchronize on MONITOR, and nested calls reenter the same
 * lock. The free-credit routine grants points for whole days since its stored timestamp.
 */
package com.zalnotec.android.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.config.ZalnotecGameConfig;
import com.zalnotec.config.ZalnotecSystemConfig;
import com.zalnotec.java.util.UtilBigDecimal;

import java.math.BigDecimal;

public abstract class Data {

    public static final String KEY$_FREE_CREDIT_SERVICE_LAST_TIME = "FREE_CREDIT_LAST_TIME";

    /**
     * Balance is stored as an int, and reads default to 3000 when the key is absent.
     */
    private static final String KEY$_BALANCE                      = "KEY$_BALANCE";                     // int type.

    /**
     * The jackpot is stored as a BigDecimal string, so fractional bet shares keep adding up; reads
     * default to "500000", and the int field holds the truncated value.
     */
    private static final String KEY$_JACKPOT                      = "KEY$_JACKPOT";                     // string as big decimal type.

    private static final String KEY$_DEPOSITED                    = "KEY$KEY$_DEPOSITED";

    private static final String KEY$_TOTAL_BETS                   = "KEY$KEY$_TOTAL_BETS";

    private static final String KEY$_TOTAL_WINS                   = "KEY$KEY$_TOTAL_WINS";

    /**
     * Lock shared by every storage method here; it is protected, so subclasses can take the same
     * lock.
     */
    protected static final Object MONITOR                         = new Object();

    // Global data.

    public static boolean         isGamePlayed;

    public static int             balance0;

    public static int             balance;

    public static int             jackpot;

    public static int             lastBet;

    protected static boolean      isLock;

    public static long             deposited;

    public static long            totalBets;

    public static long            totalWins;

    protected static boolean      isNewData;

    public static void loadBalanceAndJackpot() {
        synchronized (Data.MONITOR) {
            SharedPreferences sp = MainActivity.sharedPreferences;

            Data.balance = sp.getInt(KEY$_BALANCE, 3000);

            String jackpotExp = sp.getString(KEY$_JACKPOT, "500000");
            Data.jackpot = UtilBigDecimal.create(jackpotExp).intValue();

            if (ZalnotecSystemConfig.TRACER_ENABLED) {
                Tracer.info("loadCommonData: balance=" + Data.balance);
            }
        }
    }

    public static void setNewDataUsed() {
        isNewData = false;
    }

    public static boolean isNewData() {
        return Data.isNewData;
    }

    /**
     * Returns the new balance after a grant, or -1 when nothing is granted.
     */
    public static int updateBalanceDepositByFreeCreditService(Context context) {
        synchronized (Data.MONITOR) {
            int points = -1;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            long lastTime = sp.getLong(Data.KEY$_FREE_CREDIT_SERVICE_LAST_TIME, 0L);

            // With no stored time yet, this records now as the starting point, so this first call
            // grants nothing.
            if (lastTime <= 0L) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(Data.KEY$_FREE_CREDIT_SERVICE_LAST_TIME, System.currentTimeMillis());
                if (!editor.commit()) {
                    Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
                    return points;
                }
                return -1;
            } else {
                // With the development setting above zero, every call after the first grants a
                // flat 1500 points regardless of elapsed time.
                if (ZalnotecSystemConfig.DEVELOPMENT_CREDIT_SERVICE > 0) {
                    points = 1500;
                    DataTransaction dt = DataTransaction.getReadWriteInstance(sp);
                    updateBalance(points, true, dt);
                    updatePbcStatistics(points, null, null, dt);
                    if (!dt.getEditor().commit()) {
                        Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
                    }

                } else {
                    // Whole days elapsed since the last free credit.
                    int periodSize = (int) (((System.currentTimeMillis() - lastTime) / (1000 * 60 * 60 * 24))
                            / 1L);
                    // With less than one full day elapsed, nothing is granted and the stored time
                    // is left as is, so partial days carry over to the next call.
                    if (periodSize <= 0) {
                        return -1;
                    }
                    // Example: 3.5 days gives periodSize 3 and 4500 points; 10 days is capped at
                    // 7, giving 10500.
                    if (periodSize > 7) {
                        periodSize = 7;
                    }
                    points = 1500 * periodSize;

                    DataTransaction dt = DataTransaction.getReadWriteInstance(sp);
                    updateBalance(points, true, dt);
                    // Free credit counts as a deposit; this call also commits the balance and the
                    // new timestamp queued by updateBalance.
                    updatePbcStatistics(points, null, null, dt);
                    if (!dt.getEditor().commit()) {
                        Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
                    }
                }
            }

            return Data.balance;
        }
    }

    /**
     * Updates balance after deposit.
     * 
     * @param depositPoints
     *            Increments balance by deposit points.
     */
    public static void updateBalanceDeposit(int depositPoints) {
        synchronized (Data.MONITOR) {
            // Uses MainActivity.sharedPreferences, which must already have been set by
            // MainActivity.onCreate.
            DataTransaction dt = DataTransaction.getReadWriteInstance();
            updateBalance(depositPoints, false, dt);
            updatePbcStatistics(depositPoints, null, null, dt);
            if (!dt.getEditor().commit()) {
                Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
            }
        }
    }

    /**
     * The win is added both to the balance and to totalWins, and it is committed inside
     * updatePbcStatistics through dt's editor.
     */
    public static void updateBalanceAddWin(int points, DataTransaction dt) {
        synchronized (Data.MONITOR) {
            Data.updateBalance(points, false, dt);
            Data.updatePbcStatistics(null, null, points, dt);
        }
    }

    public static void updateBalanceMinusBet(int betPoints, DataTransaction dt) {
        synchronized (Data.MONITOR) {
            // The jackpot grows by the bet times ZalnotecGameConfig.JACKPOT_PERCENTAGE_FROM_BET,
            // kept as BigDecimal so no share is rounded before it is stored.
            BigDecimal newJackpotPoints = UtilBigDecimal.create(betPoints)
                    .multiply(ZalnotecGameConfig.JACKPOT_PERCENTAGE_FROM_BET);
            Data.updateBalance(betPoints * -1, false, dt);
            // Statistics commit here, before addJackpot runs, so the jackpot change stays queued
            // on dt until the caller commits.
            Data.updatePbcStatistics(null, betPoints, null, dt);
            Data.addJackpot(newJackpotPoints, dt);
        }
    }

    public static void updateBalanceMinusBetAddWin(int betPoints, int winPoints, DataTransaction dt) {
        synchronized (Data.MONITOR) {
            // Example: a bet of 100 and a win of 250 move the balance by +150, totalBets grows by
            // 100 and totalWins by 250; the jackpot share is still taken from the full bet.
            int points = winPoints - betPoints;
            BigDecimal newJackpotPoints = UtilBigDecimal.create(betPoints)
                    .multiply(ZalnotecGameConfig.JACKPOT_PERCENTAGE_FROM_BET);
            Data.updateBalance(points, false, dt);
            Data.updatePbcStatistics(null, betPoints, winPoints, dt);
            Data.addJackpot(newJackpotPoints, dt);
        }
    }

    public static void updateBalanceSetZero() {
        synchronized (Data.MONITOR) {
            SharedPreferences sp = MainActivity.sharedPreferences;
            SharedPreferences.Editor editor = sp.edit();
            // Writes zero directly, outside any transaction, then reads it back so the field
            // matches storage.
            editor.putInt(KEY$_BALANCE, 0);
            if (!editor.commit()) {
                Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
            }

            Data.balance = sp.getInt(KEY$_BALANCE, 3000);
        }
    }

    /** @return point count in current balance. */
    public static int getBalance() {
        synchronized (Data.MONITOR) {
            // Always rereads storage, so the field reflects writes committed by any path.
            Data.balance = MainActivity.sharedPreferences.getInt(KEY$_BALANCE, 3000);
            return Data.balance;
        }
    }

    /** @return point count in current jackpot. */
    public static int getJackpot() {
        synchronized (Data.MONITOR) {
            String jackpotExp = MainActivity.sharedPreferences.getString(KEY$_JACKPOT, "500000");
            BigDecimal bd = new BigDecimal(jackpotExp);

            Data.jackpot = bd.intValue();
            return Data.jackpot;
        }
    }

    /**
     * Resets jackpot to its base amount.
     * 
     * @return jackpot points before the reset.
     */
    public static int consumeJackpot(DataTransaction dt) {
        synchronized (Data.MONITOR) {
            // Reads the committed value; the reset to the 500000 base is only queued on dt and is
            // written when the caller commits.
            String jackpotExp = dt.getSharedPreferences().getString(KEY$_JACKPOT, "500000");
            BigDecimal bd = new BigDecimal(jackpotExp);

            SharedPreferences.Editor editor = dt.getEditor();
            editor.putString(KEY$_JACKPOT, UtilBigDecimal.create(500000L)
                    .toEngineeringString());

            // Returns the amount before the reset, truncated to int, and leaves the field at that
            // amount rather than at the base.
            Data.jackpot = bd.intValue();
            return Data.jackpot;
        }
    }

    public static void loadPbcStatistics() {
        synchronized (Data.MONITOR) {
            // Passing null makes the load read from MainActivity.sharedPreferences.
            Data.loadPbcStatistics(null);
        }
    }

    // --------- PRIVATE ---------

    private static void updateBalance(int points, boolean isFreeCreditService, DataTransaction dt) {
        synchronized (Data.MONITOR) {
            final SharedPreferences sp = dt.getSharedPreferences();

            // A negative stored balance counts as zero before adding: a stored -200 plus a win of
            // 50 stores 50.
            int balance0 = sp.getInt(KEY$_BALANCE, 3000);
            if (balance0 < 0) {
                balance0 = 0;
            }
            int newBalance = balance0 + points;

            SharedPreferences.Editor editor = dt.getEditor();
            editor.putInt(KEY$_BALANCE, newBalance);

            // The free-credit timestamp goes into the same editor, so it is written together with
            // the balance.
            if (isFreeCreditService) {
                editor.putLong(Data.KEY$_FREE_CREDIT_SERVICE_LAST_TIME, System.currentTimeMillis());
            }

            // The field is updated at once, before the editor is committed.
            Data.balance = newBalance;
        }
    }

    private static void addJackpot(BigDecimal newJackpotPoints, DataTransaction dt) {
        synchronized (Data.MONITOR) {
            String jackpotExp = dt.getSharedPreferences().getString(KEY$_JACKPOT, "500000");
            BigDecimal bd = new BigDecimal(jackpotExp);
            bd = bd.add(newJackpotPoints);

            SharedPreferences.Editor editor = dt.getEditor();
            editor.putString(KEY$_JACKPOT, bd.toEngineeringString());

            Data.jackpot = bd.intValue();
        }
    }

    private static void loadPbcStatistics(DataTransaction dt) {
        synchronized (Data.MONITOR) {
            SharedPreferences sp;

            if (dt != null) {
                sp = dt.getSharedPreferences();
            } else {
                sp = MainActivity.sharedPreferences;
            }

            // Deposited defaults to 3000, the same as the starting balance, while bets and wins
            // start at 0.
            Data.deposited = sp.getLong(KEY$_DEPOSITED, 3000);
            Data.totalBets = sp.getLong(KEY$_TOTAL_BETS, 0);
            Data.totalWins = sp.getLong(KEY$_TOTAL_WINS, 0);
        }
    }

    private static void updatePbcStatistics(Integer deposit, Integer bet, Integer win, DataTransaction dt) {
        synchronized (Data.MONITOR) {
            // Reloads from dt's preferences first, so increments apply to the stored totals rather
            // than to older field values.
            Data.loadPbcStatistics(dt);
            SharedPreferences.Editor editor = dt.getEditor();

            // A null argument leaves that total unchanged; callers pass only the totals they
            // affect.
            if (deposit != null) {
                Data.deposited += deposit;
                editor.putLong(KEY$_DEPOSITED, Data.deposited);
            }
            if (bet != null) {
                Data.totalBets += bet;
                editor.putLong(KEY$_TOTAL_BETS, Data.totalBets);
            }
            if (win != null) {
                Data.totalWins += win;
                editor.putLong(KEY$_TOTAL_WINS, Data.totalWins);
            }

            // Commits the whole shared editor, including any balance, timestamp or jackpot writes
            // queued on dt before this call.
            if (!dt.getEditor().commit()) {
                Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
            }

            if (ZalnotecSystemConfig.TRACER_ENABLED) {
                Tracer.info("PBC statistics: deposited=" + Data.deposited + ", totalBets=" + Data.totalBets
                        + ", totalWins=" + Data.totalWins);
            }
        }
    }
}
