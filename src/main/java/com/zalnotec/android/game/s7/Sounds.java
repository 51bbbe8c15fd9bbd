/*
 * Plays the game's two sounds through a SoundPool. prepareResources must run before loadOne or
 * play, and cleanResources releases the pool. Sound constants index the sounds array, which holds
 * pool sample ids. TIMEOUT loops, and its stream id is kept so that it can be stopped.
 */
package com.zalnotec.android.game.s7;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalnotec.android.frmwrk.Tracer;
import com.zalnotec.android.main.Settings;

import java.io.IOException;

public class Sounds {
	public static final int SPIN = 1;
	public static final int TIMEOUT = 2;
	/**
	 * Static, so the looping stream id is shared by every Sounds instance.
	 */
	private static Integer timeoutStreamID;
	private Context context;
	private SoundPool soundPool;
	private int[] sounds = new int[255];
	
	public Sounds(final Context context){
		this.context = context;				
	}
	
	public void prepareResources(){
		// The pool allows up to 10 streams playing at once.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		loadOne(SPIN, "audio/s7/spin.mid");
		loadOne(TIMEOUT, "audio/s7/timeout.wav");
	}
	
	public void cleanResources(){		
		soundPool.release();
		soundPool = null;		
	}
	
	public void loadOne(int soundID, String file){
		AssetFileDescriptor afd;
		try {
			afd = context.getAssets().openFd(file);
			sounds[soundID] = soundPool.load(afd, 1);
			afd.close();
		} catch (IOException e) {
			Tracer.errorWithExit("Sounds S7 - loadOne", e);
		}
	}
	
	public synchronized void play(int soundNum){
		// Nothing plays while sound is switched off in the settings.
		if(Settings.isSoundOn()){
			try{
				if(soundNum == TIMEOUT){
					if(timeoutStreamID != null){
						stopTimeout();
					}
					// A loop value of -1 repeats the sound until it is stopped. Stopping the
					// previous stream first keeps only one timeout loop running.
					timeoutStreamID = soundPool.play(sounds[soundNum], 1, 1, 1, -1, 1);
				}else{
					// A loop value of 0 plays the sound once.
					soundPool.play(sounds[soundNum], 1, 1, 1, 0, 1);
				}				
			}catch(Throwable t){
				Tracer.error("Sounds S7 - soundNum=" + soundNum, t);
			}
		}
	}
	
	public synchronized void stopTimeout(){		
		try{
		if(timeoutStreamID != null){
			soundPool.stop(timeoutStreamID);
			timeoutStreamID = null;
		}
		}catch(RuntimeException re){
			Tracer.error("Sounds S7", re);
		}		
	}
}
