/*
 * Holds the state of the G8 slot game and persists it in SharedPreferences as semicolon-separated
 * strings plus ints and booleans. loadAllLastGameData rebuilds stage1 from storage together with
 * balance and jackpot, and AnimRotate copies it into stage0 before each spin. spin runs one round
 * on a background thread: it gets a symbol matrix from GameG8withPBC, scores it with SpinCalc,
 * updates balance and jackpot through a shared DataTransaction, commits the new state and reloads
 * stage1. The isLock, isNewData and isGamePlayed flags and MONITOR come from Data and order these
 * steps between threads.
 */
package com.zalnotec.android.game.g8;

import android.content.SharedPreferences;

import com.zalnotec.android.frmwrk.AndroidArray;
import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.main.Data;
import com.zalnotec.android.main.DataTransaction;
import com.zalnotec.android.main.MainActivity;
import com.zalnotec.android.pbc.GameG8withPBC;
import com.zalnotec.config.ZalnotecSystemConfig;
import com.zalnotec.java.game.g8.SpinCalc;
import com.zalnotec.java.game.g8.TypeSymbol;
import com.zalnotec.java.game.g8.TypeWin;
import com.zalnotec.java.game.g8.UtilSymbol;

public class DataG8 extends Data {

    public static final int DEFAULT_BONUS_SYMBOLS = 0;

    /**
     * These key strings are what is already stored; changing one makes existing saves read back
     * their defaults.
     */
    public static final String KEY_G8$_BETS = "G8$_BETS";
    public static final String KEY_G8$_BONUS_SYMBOLS = "G8$_BONUS_SYMBOLS";    
    public static final String KEY_G8$_GAME_STATE = "G8$_GAME_STATE";
    public static final String KEY_G8$_IS_JACKPOT = "G8$_IS_JACKPOT";    
    public static final String KEY_G8$_WIN_POINTS = "KEY_G8$_WIN_POINTS";
    public static final String KEY_G8$_WIN_PAYLINES = "KEY_G8$_WIN_PAYLINES";    
    public static final String DEFAULT_BETS = "100;100;100;100;100;100;100;100;";
    public static final String DEFAULT_GAME_STATE = "4;4;7;1;2;5;3;4;2;";    
    
    /**
     * Count of collected bonus symbols; at BONUS_LIMIT or more the next spin is a bonus spin.
     */
    public int bonusSymbols;
    public int[] refBets;
    /**
     * Eighteen entries: the nine saved symbols, then nine random symbol codes drawn on each load.
     */
    public int[] refGameState;
    public boolean isBonusSpin;
    public boolean isJackpot;
    public int winPoints;
    public boolean[] refWinPaylines;
    
    /**
     * stage1 is the latest result loaded from storage; stage0 is the copy taken before a spin
     * starts.
     */
    public static DataG8 stage0;
    public static DataG8 stage1;
    
    public static void loadAllLastGameData () {
        synchronized ( MONITOR ) {
            stage1 = DataG8.loadDataG8();
            Data.loadBalanceAndJackpot();
        }
    }
    
    public static final int BONUS_LIMIT = 6;
    
    private static DataG8 loadDataG8 () {
        synchronized ( MONITOR ) {
            SharedPreferences sp = MainActivity.sharedPreferences;
            DataG8 data = new DataG8();
            data.bonusSymbols = sp.getInt(KEY_G8$_BONUS_SYMBOLS, DEFAULT_BONUS_SYMBOLS);
            data.refBets = new int[8];
            data.refGameState = new int[18];
            // Splitting on a quoted ';' drops the trailing empty string, so the default yields
            // exactly eight parts; a saved string with fewer parts throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
            String[] xBets = sp.getString(KEY_G8$_BETS, DEFAULT_BETS).split("\\Q;\\E");
            String[] xGameState = sp.getString(KEY_G8$_GAME_STATE, DEFAULT_GAME_STATE).split("\\Q;\\E");            
            for ( int i=0; i<8; i++ ) {
                data.refBets[i] = Integer.parseInt(xBets[i]);
            }
            for ( int i=0; i<9; i++ ) {
                data.refGameState[i] = Integer.parseInt(xGameState[i]);
            }             
            // The second half of the game state holds random symbols
            for ( int i=0; i<9; i++ ) {
                TypeSymbol symbol = UtilSymbol.getRandomSymbol();
                data.refGameState[i+9] = symbol.code;
                Tracer.debug("Data G8 - symbol=" + symbol.code + " i=" + i);
            }
            if ( data.bonusSymbols >= BONUS_LIMIT ) {
                data.isBonusSpin = true;
            } else {
                data.isBonusSpin = false;
            }
            data.isJackpot = sp.getBoolean(KEY_G8$_IS_JACKPOT, false);
            data.winPoints = sp.getInt(KEY_G8$_WIN_POINTS, 0);
            String[] xWinPaylines = sp.getString(KEY_G8$_WIN_PAYLINES, "0;0;0;0;0;0;0;0;").split("\\Q;\\E");
            data.refWinPaylines = new boolean[8];
            for ( int i=0; i<8; i++ ) {
                // Only the number 1 means a won payline; any other number reads as false.
                data.refWinPaylines[i] = Integer.parseInt(xWinPaylines[i]) == 1 ? true : false;
            }
            if ( ZalnotecSystemConfig.TRACER_ENABLED ) {
                Tracer.info("loadDataG8"
                        + ": bonusSymbols=" + data.bonusSymbols
                        + ", refBets=" + AndroidArray.toString(xBets)
                        + ", refGameState=" + AndroidArray.toString(xGameState)
                        + ", isBonusSpin=" + data.isBonusSpin
                        + ", isJackpot=" + data.isJackpot
                        + ", winPoints=" + data.winPoints
                        + ", refWinPaylines=" + AndroidArray.toString(xWinPaylines));
            }
            return data;
        }
    }
    
    /**
     * Returns true only when a new spin thread was started; a call while isLock is set does
     * nothing and returns false. isNewData is cleared at once, so the caller must poll it, as
     * AnimRotate does, before reading the new stage1.
     */
    public synchronized static boolean spin (final int[] bets) {
        
        boolean isStart = false;
        
        Tracer.info("### Data G8 - spin");
        if ( isLock ) {
            Tracer.info("Data G8 - spin: lock");
        } else {
            isLock = true;
            isNewData = false;
            Thread thread = new Thread() {
                @Override
                public void run () {
                    // The whole round runs under MONITOR so loadAllLastGameData cannot interleave
                    // with it.
                    synchronized ( MONITOR ) {
                        
                        // Transfer data from before spinning stage
                        int bonusSymbolsOld = stage1.bonusSymbols;
                        
                        boolean isBonusSpin = false;
                        
                        // 1) Bonus spin
                        if ( bonusSymbolsOld >= BONUS_LIMIT ) {
                            isBonusSpin = true;
                        } else {
                            isBonusSpin = false;
                        }
                        
                        // 2) Count new symbols
                        int bonusSymbolNew = (isBonusSpin) ? 0 : stage1.bonusSymbols;
                        
                        // 3) Check bets
                        int[] spinBets = (stage1.isBonusSpin) ? stage1.refBets : bets;
                        
                        // 4) Do spin
                        int[] matrix = GameG8withPBC.startSpin(spinBets, isBonusSpin);
                        
                        // 5) Answer analysis
                        SpinCalc spinCalc = new SpinCalc(matrix, spinBets);
                        int winning = spinCalc.getTotal();
                        boolean[] paylines = new boolean[8];
                        boolean isJackpot = false;
                        
                        // 6) Paylines
                        DataTransaction dt = DataTransaction.getReadWriteInstance();
                        for ( SpinCalc.WinInfo w : spinCalc.getWinnings() ) {

                            // Set paylines
                            if ( w.paylineNumber > 0 ) {
                                paylines[w.paylineNumber-1] = true;
                            }
                            
                            // Set bonus symbols
                            if ( w.win == TypeWin.BONUS ) {
                                bonusSymbolNew++;
                            }
                            
                            // Manage Jackpot
                            if ( w.win == TypeWin.JACKPOT ) {
                                // The jackpot pool is consumed in the same transaction and added
                                // to this round's win.
                                winning += Data.consumeJackpot(dt);
                                isJackpot = true;
                            }
                        }
                        
                        // 7) Balance with wincounter
                        if ( !isBonusSpin ) {
                            int betsSum = 0;
                            for ( int i=0; i<8; i++ ) {
                                betsSum += bets[i];
                            }
                            Data.updateBalanceMinusBetAddWin(betsSum, winning, dt);
                        } else {
                            Data.updateBalanceAddWin(winning, dt);
                        }
                        
                        // 8) Store data (string creation)
                        StringBuilder sbBets = new StringBuilder();
                        // The passed bets are saved even on a bonus spin, and only the first nine
                        // matrix cells form the game state.
                        for ( int i=0; i<8; i++ ) {
                            sbBets.append(bets[i]);
                            sbBets.append(';');
                        }
                        StringBuilder sbGameState = new StringBuilder();
                        for ( int i=0; i<9; i++ ) {
                            sbGameState.append(matrix[i]);
                            sbGameState.append(';');
                        }                        
                        StringBuilder sbWinPaylines = new StringBuilder();
                        for ( int i=0; i<8; i++ ) {
                            sbWinPaylines.append((paylines[i] ? 1 : 0));
                            sbWinPaylines.append(';');
                        }
                        
                        // 9) Store data (write)
                        SharedPreferences.Editor editor = dt.getEditor();
                        editor.putString(KEY_G8$_BETS, sbBets.toString());
                        editor.putString(KEY_G8$_GAME_STATE, sbGameState.toString());
                        editor.putInt(KEY_G8$_BONUS_SYMBOLS, bonusSymbolNew);
                        editor.putBoolean(KEY_G8$_IS_JACKPOT, isJackpot);
                        editor.putInt(KEY_G8$_WIN_POINTS, winning);
                        editor.putString(KEY_G8$_WIN_PAYLINES, sbWinPaylines.toString());
                        // A failed commit is treated as fatal through errorWithExit.
                        if ( !editor.commit() ) {
                            Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
                        }
                        
                        // 10) Update data in the memory
                        DataG8.loadAllLastGameData();
                        
                        // 11) Update flags
                        isGamePlayed = true;
                        // isNewData is raised only after stage1 is reloaded, so a poller that sees
                        // it reads the finished round; clearing isLock last lets the next spin
                        // start.
                        isNewData = true;
                        isLock = false;
                    }
                }
            };
            thread.start();
            isStart = true;
        }
        
        return isStart;
    }

}
