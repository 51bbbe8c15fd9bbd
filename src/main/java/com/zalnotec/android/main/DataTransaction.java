/*
 * Wraps one SharedPreferences instance and a single editor taken from it, so several methods can
 * queue writes that are saved together when someone commits getEditor().
 */
package com.zalnotec.android.main;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * Transactions composite of many operations.
 * 
 * Holds one shared preferences editor so that several changes can be
 * committed together.
 */
@SuppressLint("CommitPrefEdits")
public class DataTransaction {

    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    private DataTransaction(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            this.sharedPreferences = sharedPreferences;
        } else {
            // The no-argument factory lands here, so MainActivity.sharedPreferences must be set
            // first, which MainActivity.onCreate does.
            this.sharedPreferences = MainActivity.sharedPreferences;
        }
        // The editor is created once, and every caller of getEditor shares it.
        this.editor = this.sharedPreferences.edit();
    }

    public static DataTransaction getReadWriteInstance() {
        return new DataTransaction(null);
    }

    public static DataTransaction getReadWriteInstance(SharedPreferences sharedPreferences) {
        return new DataTransaction(sharedPreferences);
    }

    public SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }

    public SharedPreferences.Editor getEditor() {
        return this.editor;
    }
}
