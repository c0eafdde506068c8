/*
 * Plays one raw sound resource on its own thread after a delay given in milliseconds, with looping
 * if repeat is set. stopSound can be called from any thread and also runs when playback completes,
 * so the player is stopped and released exactly once and the reference is cleared. Creating the
 * player and stopping it lock the same instance, so a stop can't interleave with player setup.
 */
package com.teldatec.android.Thread;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundThread extends Thread{
	
	private MediaPlayer mAudioPlayer;
	private boolean repeat = false;
	private int sound;
	private Context context;
	private long delay;
	private  boolean continu = true;
	
	public boolean isContinu() {
		return continu;
	}
	public void setContinu(boolean continu) {
		this.continu = continu;
	}
	public boolean isRepeat() {
		return repeat;
	}
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}
	public SoundThread(int sound, Context context, long delay){
		this.sound = sound;
		this.context = context;	
		this.delay = delay;
	}
	/**
	 * Stops and releases the player; called before run() has created it, for example while it is
	 * still waiting out delay, it keeps the sound from starting.
	 */
	public synchronized void stopSound(){		
		this.continu = false;
		if(this.mAudioPlayer!= null){
			if(this.mAudioPlayer.isPlaying() == true) this.mAudioPlayer.stop();
			this.mAudioPlayer.release();
			this.mAudioPlayer = null;
		}
	}
	public void run(){
			
			try {
				
	    			sleep(this.delay);
	    			// The lock and the continu check together mean that a stopSound during the
	    			// delay wins, and run then creates no player.
	    			synchronized(this){
		    			if(!this.continu) return;
		    			this.mAudioPlayer = MediaPlayer.create(context, this.sound);
		    			this.mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    				public void onCompletion(MediaPlayer mp) {
		    					stopSound();
		    				}
		    			});
		    			this.mAudioPlayer.start();
		    			// repeat is read only here, so setRepeat has effect only if called before
		    			// this line runs.
		    			mAudioPlayer.setLooping(this.repeat);
	    			}
	    		
				
	    	} catch (Exception e) {
				e.printStackTrace();
			}
		
		
	}
}
