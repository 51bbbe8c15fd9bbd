/*
 * Loads one sound asset into its own SoundPool at construction and replays it on demand while the
 * sound setting is on; cleanResources releases the pool and should be the last call.
 */
package com.zalnotec.android.frmwrk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalnotec.android.main.Settings;

import java.io.IOException;

public class SoundPlay {

    private SoundPool soundPool;
    private int id;

    public SoundPlay(Context applContext, String audioResource) {
        try {
            // The pool allows up to 10 simultaneous streams on the music audio stream.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            AssetFileDescriptor afd;
            afd = applContext.getAssets().openFd(audioResource);
            id = soundPool.load(afd, 1);
            afd.close();
        } catch (IOException e) {
            Tracer.errorWithExit("SoundPlay - loadOne", e);
        }
    }

    public void cleanResources() {
        soundPool.release();
        soundPool = null;
    }
    
    public void play() {
        if(Settings.isSoundOn()){
            try {
                // Plays at full volume on both channels with priority 1, no loop and normal rate;
                // after cleanResources the pool is null, and the resulting NullPointerException is
                // caught below.
                soundPool.play(id, 1, 1, 1, 0, 1f);
            } catch(RuntimeException e){
                Tracer.error("SoundPlay", e);
            }            
        }
    }
}
