/*
 * Serves as the start screen and also does the app-wide setup that the other screens read.
 * onCreate first runs Install, which stores the vibrator, the device language, scores, localized
 * messages, city data, screen size and map bitmap size through Utils and AllConst. Only after that
 * does it inflate the home layout and fill it. fillView labels the buttons from the message map,
 * starts a flag drop-and-wobble animation that plays a sound when the drop begins and vibrates
 * when it ends, and gives each button a touch listener that opens another activity or the email
 * chooser. Scores are written back through Utils.saveScores whenever the system saves instance
 * state.
 */
package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldatec.android.EasyJet.AllConst;
import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;
import com.teldatec.android.Thread.SoundThread;

import java.util.HashMap;

public class Home extends Activity {
	
	/**
	 * This field is replaced each time the flag drop starts, so it only ever refers to the latest
	 * SoundThread.
	 */
	private SoundThread soundthread;
		
	// ================================================================================================================================
  	//. onCreate
    // ================================================================================================================================
  	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  	super.onCreate(savedInstanceState);
	  	// Install runs before the layout is shown, so everything it stores through Utils and
	  	// AllConst is already set when fillView reads Utils.getMessages().
	  	Install();
	  	setContentView(R.layout.home);
	  	fillView();
	}
	
    // ================================================================================================================================
  	//. initVibrator
    // ================================================================================================================================
	  	
  	private void initVibrator() {
  		// The vibrator is kept on Utils rather than on this activity; transListener later vibrates
  		// through Utils.vibre.
  		Utils.mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
  	}
  	    
    // ================================================================================================================================
  	//. Install
    // ================================================================================================================================
  	    
	  private void Install(){
		  
		  initVibrator();
		  
		  // _LANGUE
		  
		  AllConst.LANGUE=System.getProperties().getProperty("user.language");		
		  
		  // _SCORES
		  
		  Utils.fillScores(this);
		  
		  // _MESSAGES
		  
		  Utils.fillMessages(this,AllConst.LANGUE);
		  
		  // _VILLES 
		   
		  try {
	    	   // Only this step is wrapped in try/catch. A failure here is printed and setup goes
	    	   // on to the screen and map sizes, while an exception from any earlier step would
	    	   // propagate out of onCreate.
	    	   Utils.fillVilles(this,AllConst.LANGUE);
	    	  } 
	    	  catch (Exception e) {
	    	   	e.printStackTrace();
		  }

					
		  // _DIMENSIONS SCREEN

		  DisplayMetrics dm = new DisplayMetrics();
		  // getMetrics writes into dm in place, and widthPixels and heightPixels reflect the
		  // display's current orientation.
		  getWindowManager().getDefaultDisplay().getMetrics(dm);
	
		  AllConst.W_SCREEN = dm.widthPixels;
		  AllConst.H_SCREEN = dm.heightPixels;
						
		  // _DIMENSIONS CARTE 
					 
		  Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.carte_ville);
		  // The map bitmap is decoded only to read its size. decodeResource can scale it to the
		  // screen density, so these are the scaled pixel dimensions and not necessarily those of
		  // the image file.
		  AllConst.H_CARTE = b.getHeight();
		  AllConst.W_CARTE = b.getWidth();
	  }
	  
	// ================================================================================================================================
  	//. fillView
    // ================================================================================================================================
    
	
	private void fillView(){
		
		HashMap<String,String> messages;
		messages = Utils.getMessages();
    	
		final FrameLayout Flag = (FrameLayout) findViewById(R.id.FrameFlag);
		// The animation starts as soon as the view is filled, and the fill-after settings in
		// getAnimFlag hold its final transformation once it ends.
		Flag.startAnimation(getAnimFlag());

    	TextView t1 = (TextView) findViewById(R.id.home_1); 
		t1.setText(messages.get("home_1"));
		TextView t2 = (TextView) findViewById(R.id.home_2);
		t2.setText(messages.get("home_2"));
    		
		Button play = (Button) findViewById(R.id.Play);
		play.setText(messages.get("play"));
		play.setOnTouchListener(new PlayClickListener());
			
        Button best = (Button) findViewById(R.id.Best);
        best.setText(messages.get("best"));
	    best.setOnTouchListener(new BestClickListener());
	    
	    Button send = (Button) findViewById(R.id.Send);
        send.setText(messages.get("send"));
	    send.setOnTouchListener(new SendClickListener());	
			    
	    Button how = (Button) findViewById(R.id.How);
	    how.setText(messages.get("how"));
	    how.setOnTouchListener(new HowClickListener());
	    
	    Button credits = (Button) findViewById(R.id.Credits);
	    credits.setText(messages.get("credits"));
        credits.setOnTouchListener(new CreditsClickListener());
	    
        // The info button gets no text here and keeps whatever its layout gives it.
        Button infos = (Button) findViewById(R.id.Infos);
	    infos.setOnTouchListener(new InfosClickListener());
	  
     }
	  
	  /*
	   * ANIM
	   */
	  
    private AnimationSet getAnimFlag(){
        	
  	    // Passing true makes the children share the set's interpolator, so the
  	    // AccelerateInterpolator set next applies to the drop and to every rotation.
  	    final AnimationSet rootSet = new AnimationSet(true);
  		rootSet.setInterpolator(new AccelerateInterpolator());

  		//translate
  		final TranslateAnimation trans1 = new TranslateAnimation(
  		          45, 45, -100, 150);
  		// The translation keeps x at 45 and moves y from -100 to 150 pixels, offsets from the
  		// frame's laid-out position. That is a 250-pixel drop over 400 ms with no start delay.
  		trans1.setStartOffset(0);
  		trans1.setDuration(400);
  		trans1.setFillAfter(true);
  		// The listener is attached to the drop, not to the set: the drop's start triggers the
  		// sound and its end triggers the vibration.
  		trans1.setAnimationListener(new transListener());

  		//rotates
  		final RotateAnimation rot1 = new RotateAnimation(
  		        0.0f, 20.0f, 85.0f, 255.0f);
  		// Every rotation pivots on the fixed point (85, 255) in pixels and starts when the
  		// previous one ends. The timeline is rot1 400-450 ms, rot2 450-500, rot3 500-550, rot4
  		// 550-600 and rot5 600-650, swinging 0 to 20, then to -20, to 10, to -10 and back to 0
  		// degrees.
  		rot1.setStartOffset(trans1.getDuration());
  		rot1.setDuration(50);

  		final RotateAnimation rot2 = new RotateAnimation(
  		    	20.0f, -20.0f, 85.0f, 255.0f);
  		rot2.setStartOffset(trans1.getDuration() + rot1.getDuration());
  		rot2.setDuration(50);

  		final RotateAnimation rot3 = new RotateAnimation(
  		    	-20.0f, 10.0f, 85.0f, 255.0f);
  		rot3.setStartOffset(rot2.getStartOffset() + rot2.getDuration());
  		rot3.setDuration(50);

  		final RotateAnimation rot4 = new RotateAnimation(
  		    	10.0f, -10.0f, 85.0f, 255.0f);
  		rot4.setStartOffset(rot3.getStartOffset() + rot3.getDuration());
  		rot4.setDuration(50);
  		// Fill-after is set on rot4, rot5 and the whole set, so their transformation is held after
  		// the 650 ms timeline ends instead of snapping back to the layout position.
  		rot4.setFillAfter(true);

  		final RotateAnimation rot5 = new RotateAnimation(
  		    	-10.0f, 0.0f, 85.0f, 255.0f);
  		rot5.setStartOffset(rot4.getStartOffset() + rot4.getDuration());
  		rot5.setDuration(50);
  		rot5.setFillAfter(true);

  		rootSet.addAnimation(trans1);
  		rootSet.addAnimation(rot1);
  		rootSet.addAnimation(rot2);
  		rootSet.addAnimation(rot3);
  		rootSet.addAnimation(rot4);
  		rootSet.addAnimation(rot5);

  		rootSet.setFillAfter(true);

  		return rootSet;
    	 }
    
    // ================================================================================================================================
  	//. transListener
    // ================================================================================================================================
   	   	
     private class transListener implements AnimationListener{

		public void onAnimationEnd(Animation animation) {

			// This runs when the 400 ms drop finishes, while the rotations are still playing.
			Utils.vibre(100);

		}
		public void onAnimationRepeat(Animation animation) {

		}
		public void onAnimationStart(Animation animation) {
			// A new SoundThread is created for each start of the drop, with this activity passed
			// in, and it is started right away.
			soundthread = new SoundThread(R.raw.touch1,Home.this, 150);
			soundthread.start();
		}
	}
     
    // ================================================================================================================================
  	//. BestClickListener
    // ================================================================================================================================
     
	private class BestClickListener implements OnTouchListener{
         
         public boolean onTouch(View V, MotionEvent event) {
         	
         	Button b = (Button) V;
         	
             if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	 b.setBackgroundResource(R.drawable.button_clicked);
             }
             if (event.getAction() == MotionEvent.ACTION_UP) {
            	 b.setBackgroundResource(R.drawable.button);
            	 Intent i = new Intent(Home.this, Best_Scores.class);
            	 // A "from" value of 0 tells Best_Scores to hide its replay button.
            	 i.putExtra("from", 0);
            	 // Home stays on the back stack, so finishing the scores screen comes back here.
            	 startActivity(i);
             }
             // Returning true consumes ACTION_DOWN, so the ACTION_UP of the same touch reaches
             // this listener and the screen opens on release, not on press.
             return true;
         }
      }  
    
    // ================================================================================================================================
  	//. CreditsClickListener
    // ================================================================================================================================
    
	  private class CreditsClickListener implements OnTouchListener{
	         
		  public boolean onTouch(View V, MotionEvent event) {
		         	
			  Button b = (Button) V;
		         	
			  if (event.getAction() == MotionEvent.ACTION_DOWN) {
			    // The credits and info buttons have their own pressed and normal drawables,
			    // separate from the generic button pair.
			    b.setBackgroundResource(R.drawable.credits_clicked);
			  }
		      if (event.getAction() == MotionEvent.ACTION_UP) {
		         b.setBackgroundResource(R.drawable.credits);
		         Intent i = new Intent(Home.this, Credits.class);
		         startActivity(i);
		      }
		      return true;
		  }
	  }  
	    
    // ================================================================================================================================
  	//. HowClickListener
    // ================================================================================================================================
	   	   	
	  private class HowClickListener implements OnTouchListener{
	         
		  public boolean onTouch(View V, MotionEvent event) {
			  
			   Button b = (Button) V;
			         	
			   if (event.getAction() == MotionEvent.ACTION_DOWN) {
			   	 // The how-to button uses the buttong drawable pair instead of the button pair.
			   	 b.setBackgroundResource(R.drawable.buttong_clicked);
			      }
			   if (event.getAction() == MotionEvent.ACTION_UP) {
				   b.setBackgroundResource(R.drawable.buttong);
				   Intent i = new Intent(Home.this, HowTo.class);
				   startActivity(i);
			      }
			      return true;
		  		}
	  }
    
    // ================================================================================================================================
  	//. InfosClickListener
    // ================================================================================================================================
  	    
	  private class InfosClickListener implements OnTouchListener{
	         
		  public boolean onTouch(View V, MotionEvent event) {
		         	
			  Button b = (Button) V;
		         	
			  if (event.getAction() == MotionEvent.ACTION_DOWN) {
				  b.setBackgroundResource(R.drawable.infos_clicked);
			  }
			  if (event.getAction() == MotionEvent.ACTION_UP) {
				   b.setBackgroundResource(R.drawable.infos);
				   // The info button opens the about screen, A_Propos.
				   Intent i = new Intent(Home.this, A_Propos.class);
				   startActivity(i);
			}
			    return true;
		  }
	  }  
     
     
    // ================================================================================================================================
  	//. PlayClickListener
    // ================================================================================================================================
   	   	
	private class PlayClickListener implements OnTouchListener{
         
         public boolean onTouch(View V, MotionEvent event) {
         	
         	Button b = (Button) V;
         	
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	b.setBackgroundResource(R.drawable.button_clicked);
	        }
	        if (event.getAction() == MotionEvent.ACTION_UP) {
	        	b.setBackgroundResource(R.drawable.button);
	        	Intent i = new Intent(Home.this, LaunchPlacement.class);
	            // LaunchPlacement is started without extras, and Home stays underneath it.
	            startActivity(i);
	        }
	        return true;
         }
      }
     
    // ================================================================================================================================
    //. onSaveInstanceState
    // ================================================================================================================================
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Scores are saved here, so they are written whenever the system saves this activity's
    	// state, not only when the app closes.
    	Utils.saveScores(this);
    }
    
    // ================================================================================================================================
  	//. sendEmail
    // ================================================================================================================================
		
  	protected void sendEmail() {

 	   // This builds the same email as the scores screen: BCC recipient, localized subject and
 	   // body, the email MIME type and a chooser.
 	   final String[] ccto = {"game@mail.example"};

		   Intent sendIntent = new Intent(Intent.ACTION_SEND);

		   sendIntent.putExtra(Intent.EXTRA_BCC, ccto);
		   sendIntent.putExtra(Intent.EXTRA_SUBJECT,Utils.getMessages().get("viral_1"));
		   sendIntent.putExtra(Intent.EXTRA_TEXT,Utils.getMessages().get("viral_2"));
		   sendIntent.setType("message/rfc822");
		   startActivity(Intent.createChooser(sendIntent, "MySend"));
  	}
    
    // ================================================================================================================================
  	//. SendClickListener
    // ================================================================================================================================

    private class SendClickListener implements OnTouchListener{
        
        public boolean onTouch(View V, MotionEvent event) {
        	
        	Button b = (Button) V;
        	
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
           	 b.setBackgroundResource(R.drawable.button_clicked);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
           	 b.setBackgroundResource(R.drawable.button);
           	 // Unlike the scores screen, Home stays open after it launches the chooser.
           	 sendEmail();
            }
            return true;
        }
     }  
    
  
 }
