/*
 * Runs the spinning letter board of the Shaker screen on a worker thread: ten letter slots held by
 * the Shaker advance together every 50 ms, and after each step updateChar is posted to the handler
 * so the UI thread redraws from the slots this thread has just written. The free spin lasts until
 * another thread clears continu. The slots are then settled left to right onto the letters of
 * city, and from the fourth slot on, any slot past the end of the city shows '-'. Shaker states
 * are set along the way, and at the end the sound started in run is stopped before a last redraw
 * is posted after a two second pause.
 */
package com.teldatec.android.Thread;

import android.content.Context;
import android.os.Handler;

import com.teldatec.android.EasyJet.Activity.Shaker;
import com.teldatec.android.EasyJet.R;

public class RandomThread extends Thread{
	private Shaker shaker = null;
	private Handler handler = null;
	private Runnable updateChar = null;
	private static final int SLEEP_TIME = 50;
	private String city = null;
	private Context context;
	private SoundThread soundthread = null;
	/**
	 * Read by the spin loop in run and cleared from another thread to end it; volatile so the loop
	 * sees the change without locking.
	 */
	private volatile boolean continu = true;
	
	
	public boolean isContinu() {
		return continu;
	}
	public void setContinu(boolean continu) {
		this.continu = continu;
	}
	
	public SoundThread getSoundthread() {
		return soundthread;
	}
	public void setSoundthread(SoundThread s) {
		this.soundthread = s;
	}
	public RandomThread(Shaker shaker, Handler handler, Runnable updateChar,
			String city, Context context){
		this.shaker = shaker;
		this.handler = handler;
		this.updateChar = updateChar;
		this.city = city;
		this.context = context;
	}
	/**
	 * Returns the next letter with wrap-around and leaves the slots untouched: 'Y' gives 'Z', 'Z'
	 * gives 'A'.
	 */
	public char incrementLetter(char x){
		
		char res = (char) (x + 1);
		if(res > 'Z') res = 'A';
		return res;
			
	}
	/**
	 * Each incrementXLetter method reads one slot from the shaker, advances it with the same
	 * Z-to-A wrap and writes it back.
	 */
	public void incrementFirstLetter(){
		char first = shaker.getFirstCurChar();
		first++;
		if(first > 'Z') first = 'A';
		shaker.setFirstCurChar(first);
	}
	public void incrementSecondLetter(){
		char second = shaker.getSecondCurChar();
		second++;
		if(second > 'Z') second = 'A';
		shaker.setSecondCurChar(second);
	}
	public void incrementThirdLetter(){
		char third = shaker.getThirdCurChar();
		third++;
		if(third > 'Z') third = 'A';
		shaker.setThirdCurChar(third);
	}

	public void incrementFourthLetter(){
		char fourth = shaker.getFourthCurChar();
		fourth++;
		if(fourth > 'Z') fourth = 'A';
		shaker.setFourthCurChar(fourth);
	}
	public void incrementFifthLetter(){
		char fifth = shaker.getFifthCurChar();
		fifth++;
		if(fifth > 'Z') fifth = 'A';
		shaker.setFifthCurChar(fifth);
	}
	public void incrementSixthLetter(){
		char sixth = shaker.getSixthCurChar();
		sixth++;
		if(sixth > 'Z') sixth = 'A';
		shaker.setSixthCurChar(sixth);
	}
	public void incrementSeventhLetter(){
		char seventh = shaker.getSeventhCurChar();
		seventh++;
		if(seventh > 'Z') seventh = 'A';
		shaker.setSeventhCurChar(seventh);
	}
	public void incrementEighthLetter(){
		char eighth = shaker.getEighthCurChar();
		eighth++;
		if(eighth > 'Z') eighth = 'A';
		shaker.setEighthCurChar(eighth);
	}
	public void incrementNinethLetter(){
		char nineth = shaker.getNinethCurChar();
		nineth++;
		if(nineth > 'Z') nineth = 'A';
		shaker.setNinethCurChar(nineth);
	}
	public void incrementTenthLetter(){
		char tenth = shaker.getTenthCurChar();
		tenth++;
		if(tenth > 'Z') tenth = 'A';
		shaker.setTenthCurChar(tenth);
	}
	/**
	 * One spin step for all ten slots, first to tenth.
	 */
	public void incrementAllLetters(){
		incrementFirstLetter();
		incrementSecondLetter();
		incrementThirdLetter();
		incrementFourthLetter();
		incrementFifthLetter();
		incrementSixthLetter();
		incrementSeventhLetter();
		incrementEighthLetter();
		incrementNinethLetter();
		incrementTenthLetter();
	}
	// Rolls the letter at the given place until it shows the city's letter,
	// while the following letters keep spinning.
	private void showCity(String city, int place, char toUpdate){
		// toFind is the target letter for this slot, or 0 when the city has no letter at this
		// place; 0 is handled only from the fourth slot on, where the slot is set to '-' instead
		// of rolling.
		char toFind=0;
		if(place < city.length())toFind = city.charAt(place);
		else toFind = 0;
		// The body runs at most once because it ends in return; the repetition comes from the
		// recursive call, which moves the slot one letter per call until it equals toFind. For
		// example, 'X' towards 'B' takes four calls (Y, Z, A, B), about 200 ms. The target must be
		// an uppercase letter from A to Z for the roll to reach it.
		while(toUpdate != toFind){
			
        	char tmp = incrementLetter(toUpdate);
			try{
				// Only the slots to the right of place keep spinning, so slots settled by earlier
				// showCity calls stay fixed.
				if(place==0){
					shaker.setFirstCurChar(tmp);
		        	incrementSecondLetter();
		        	incrementThirdLetter();
		        	incrementFourthLetter();
		        	incrementFifthLetter();
		        	incrementSixthLetter();
		        	incrementSeventhLetter();
		        	incrementEighthLetter();
		        	incrementNinethLetter();
		        	incrementTenthLetter();
					handler.post(updateChar);
					sleep(SLEEP_TIME);
					
   			    	showCity(city, place, tmp);
   			    	// This runs as each recursive level returns, so the state is set once per step
   			    	// taken, after the slot already shows its letter.
   			    	shaker.setState(21);
				}else if(place==1){
					shaker.setSecondCurChar(tmp);
		        	incrementThirdLetter();
		        	incrementFourthLetter();
		        	incrementFifthLetter();
		        	incrementSixthLetter();
		        	incrementSeventhLetter();
		        	incrementEighthLetter();
		        	incrementNinethLetter();
		        	incrementTenthLetter();
					handler.post(updateChar);
					sleep(SLEEP_TIME);
					
					showCity(city, place, tmp);
					shaker.setState(22);
				}else if(place==2){
					shaker.setThirdCurChar(tmp);
		        	incrementFourthLetter();
		        	incrementFifthLetter();
		        	incrementSixthLetter();
		        	incrementSeventhLetter();
		        	incrementEighthLetter();
		        	incrementNinethLetter();
		        	incrementTenthLetter();
					handler.post(updateChar);
					sleep(SLEEP_TIME);
					
					showCity(city, place, tmp);
					shaker.setState(23);
				}else if(place==3){
					// Past the end of the city the slot shows '-' in a single step, with no
					// recursion and no state change.
					if( place>= city.length()){
						shaker.setFourthCurChar('-');
						handler.post(updateChar);
						sleep(SLEEP_TIME);
					}
					else{
						shaker.setFourthCurChar(tmp);
			        	incrementFifthLetter();
			        	incrementSixthLetter();
			        	incrementSeventhLetter();
			        	incrementEighthLetter();
			        	incrementNinethLetter();
			        	incrementTenthLetter();
						handler.post(updateChar);
						sleep(SLEEP_TIME);
						
						showCity(city, place, tmp);
						shaker.setState(24);
					}
					
				}else if(place==4){
					if( place>= city.length()){
						shaker.setFifthCurChar('-');
						handler.post(updateChar);
						sleep(SLEEP_TIME);
					}else{
						shaker.setFifthCurChar(tmp);
			        	incrementSixthLetter();
			        	incrementSeventhLetter();
			        	incrementEighthLetter();
			        	incrementNinethLetter();
			        	incrementTenthLetter();
						handler.post(updateChar);
						sleep(SLEEP_TIME);
						
						showCity(city, place, tmp);
						shaker.setState(25);
					}
					
				}else if(place==5){
					if( place>= city.length()){
						shaker.setSixthCurChar('-');
						handler.post(updateChar);
						sleep(SLEEP_TIME);
					}else{
						shaker.setSixthCurChar(tmp);
			        	incrementSeventhLetter();
			        	incrementEighthLetter();
			        	incrementNinethLetter();
			        	incrementTenthLetter();
						handler.post(updateChar);
						sleep(SLEEP_TIME);
						
						showCity(city, place, tmp);
						shaker.setState(26);
					}
					
				}else if(place==6){
					if( place>= city.length()){
						shaker.setSeventhCurChar('-');
						handler.post(updateChar);
						sleep(SLEEP_TIME);
					}else{
						shaker.setSeventhCurChar(tmp);
			        	incrementEighthLetter();
			        	incrementNinethLetter();
			        	incrementTenthLetter();
						handler.post(updateChar);
						sleep(SLEEP_TIME);
						
						showCity(city, place, tmp);
						shaker.setState(27);
					}
				}else if(place==7){
					if( place>= city.length()){
						shaker.setEighthCurChar('-');
						handler.post(updateChar);
						sleep(SLEEP_TIME);
					}else{
						shaker.setEighthCurChar(tmp);
			        	incrementNinethLetter();
			        	incrementTenthLetter();
						handler.post(updateChar);
						sleep(SLEEP_TIME);
						
						showCity(city, place, tmp);
						shaker.setState(28);
					}
					
					
				}else if(place==8){
					if( place>= city.length()){
						shaker.setNinethCurChar('-');
						handler.post(updateChar);
						sleep(SLEEP_TIME);
					}else {
						shaker.setNinethCurChar(tmp);
			        	incrementTenthLetter();
						handler.post(updateChar);
						sleep(SLEEP_TIME);
						
						showCity(city, place, tmp);
						shaker.setState(29);
					}
					
					
				}else if(place==9){
					if( place>= city.length()){
						shaker.setTenthCurChar('-');
						handler.post(updateChar);
						sleep(SLEEP_TIME);
					}
					else{
						shaker.setTenthCurChar(tmp);
						handler.post(updateChar);
						sleep(SLEEP_TIME);
					
						showCity(city, place, tmp);
						shaker.setState(30);
					}
					
					
				}
			}catch (Exception e){
				// An exception is caught at the level where it occurs and ends the remaining steps
				// for this slot; the outer levels still set their state, and run goes on to the
				// next slot.
				e.printStackTrace();
			}
			return;
		}
		return;
	}
	public void run() {
		// A new SoundThread with zero delay plays during the spin; it replaces any thread given
		// through setSoundthread before run started.
		soundthread = new SoundThread(R.raw.affichage1, context, 0);
		soundthread.start();
		// Free spin: advance all slots, post the redraw, wait 50 ms. An exception from sleep is
		// printed and the loop keeps going.
		while(continu){
        	try {
	        	
	        	incrementAllLetters();
				handler.post(updateChar);
				sleep(SLEEP_TIME);
				
        	} catch (Exception e) {
				e.printStackTrace();
			}
		}
		shaker.setState(20);
		// Each call reads the slot's current letter, which the earlier calls kept spinning, so the
		// slots must be settled in this left-to-right order.
		showCity(city, 0, shaker.getFirstCurChar());
		showCity(city, 1, shaker.getSecondCurChar());
		showCity(city, 2, shaker.getThirdCurChar());
		showCity(city, 3, shaker.getFourthCurChar());
		showCity(city, 4, shaker.getFifthCurChar());
		showCity(city, 5, shaker.getSixthCurChar());
		showCity(city, 6, shaker.getSeventhCurChar());
		showCity(city, 7, shaker.getEighthCurChar());
		showCity(city, 8, shaker.getNinethCurChar());
		showCity(city, 9, shaker.getTenthCurChar());
		shaker.setState(29);
		try{
            handler.post(updateChar);
			sleep(SLEEP_TIME);
        	
		} catch(Exception e){
			e.printStackTrace();
		}
		
		// State 40 is set before the sound is stopped and the two second pause begins, so the
		// update posted after the pause sees it.
		shaker.setState(40);
		try{
        	this.soundthread.stopSound();
        	sleep(2000);
            handler.post(updateChar);
			
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
