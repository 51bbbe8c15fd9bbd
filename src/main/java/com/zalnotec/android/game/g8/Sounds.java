/*
 * Loads the game's sounds into one SoundPool and plays them by the integer constants, which double
 * as indices into the sample-ID array. `prepareResources` must run before `play`. `cleanResources`
 * releases the pool and nulls it, after which `play` fails inside its catch-all and only logs.
 * Every sound except `TIMEOUT` plays once; `TIMEOUT` loops until `stopTimeout` or the next
 * `TIMEOUT` request.
 */
package com.zalnotec.android.game.g8;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.main.Settings;

import java.io.IOException;

public class Sounds {

    public static final int WIN_1 = 1;
    public static final int WIN_2 = 2;
    public static final int WIN_3 = 3;
    public static final int WIN_4 = 4;
    public static final int WIN_5 = 5;
    public static final int WIN_6 = 6;
    public static final int WIN_7 = 7;
    public static final int WIN_8 = 8;
    public static final int WIN_9 = 9;
    public static final int WIN_10 = 10;
    public static final int SPIN = 100;
    public static final int BEEP = 101;
    public static final int TIMEOUT = 102;

    /**
     * Stream of the looping timeout sound, or null when none is playing; static, so it is shared
     * by all instances.
     */
    private static Integer timeoutStreamID;

    private SoundPool soundPool;
    /**
     * SoundPool sample IDs indexed by the constants above; 255 slots cover the largest constant,
     * 102.
     */
    private int[] sounds = new int[255];
    
    private Context context;

    public Sounds(Context context) {
        this.context = context;
    }

    public void prepareResources() {
        // Allows up to ten simultaneous streams on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        this.loadOne(WIN_1, "audio/g8/win1.mid");
        this.loadOne(WIN_2, "audio/g8/win2.mid");
        this.loadOne(WIN_3, "audio/g8/win3.mid");
        this.loadOne(WIN_4, "audio/g8/win4.mid");
        this.loadOne(WIN_5, "audio/g8/win5.mid");
        this.loadOne(WIN_6, "audio/g8/win6.mid");
        this.loadOne(WIN_7, "audio/g8/win7.mid");
        this.loadOne(WIN_8, "audio/g8/win8.mid");
        this.loadOne(WIN_9, "audio/g8/win9.mid");
        this.loadOne(WIN_10, "audio/g8/win10.mid");
        this.loadOne(SPIN, "audio/g8/spin.mid");
        this.loadOne(BEEP, "audio/g8/beep.mid");
        this.loadOne(TIMEOUT, "audio/g8/timeout.wav");
    }

    public void cleanResources() {
        soundPool.release();
        soundPool = null;
    }

    public void loadOne(int num, String path) {
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(path);
            // Priority 1; the descriptor is closed once the load has been requested. An unreadable
            // asset ends through `Tracer.errorWithExit`.
            sounds[num] = soundPool.load(fd, 1);
            fd.close();
        } catch (IOException e) {
            Tracer.errorWithExit("Sounds G8 - loadOne", e);
        }
    }

	public synchronized void play(int soundNum) {
		if (Settings.isSoundOn()) {
            try {
                // the timeout sound loops until stopTimeout is called
                if (soundNum == TIMEOUT) {
                    // Any earlier loop is stopped first so only one timeout stream exists and its
                    // ID is not lost.
                    if (timeoutStreamID != null) {
                        stopTimeout();
                    }
                    // Loop count -1 repeats without end at full volume on both channels.
                    timeoutStreamID = soundPool.play(sounds[TIMEOUT], 1.0f, 1.0f, 1, -1, 1.0f);
                } 
                else {
                    // Loop count 0 plays the sample once.
                    soundPool.play(sounds[soundNum], 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
            catch (Throwable tr) {
                Tracer.error("Sounds G8 - soundNum=" + soundNum, tr);
            }
        }
	}

    public synchronized void stopTimeout() {
        try {
            if (timeoutStreamID != null) {
                soundPool.stop(timeoutStreamID);
                // Cleared so a repeated stop does nothing and `play` knows no loop is active.
                timeoutStreamID = null;
            }
        } 
        catch(RuntimeException e) {
            Tracer.error("Sounds G8", e);
        }
    }
	
}
