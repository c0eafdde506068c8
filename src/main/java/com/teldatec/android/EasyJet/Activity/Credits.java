/*
 * Shows the credits screen. fillView inflates the credits layout, sets four texts from the
 * credits_1 to credits_4 message keys, and labels the home button. The button's touch listener
 * gives it a pressed background on ACTION_DOWN and finishes the activity on ACTION_UP, which
 * returns to Home.
 */
package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;

public class Credits extends Activity {
		
	// ================================================================================================================================
  	//. onCreate
    // ================================================================================================================================
	    	    
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fillView();
	}
  	    
    // ================================================================================================================================
  	//. fillView
    // ================================================================================================================================
  	    
  	public void fillView(){
  		
  		// The layout is inflated first because every lookup below searches only this content view.
  		setContentView(R.layout.credits);
  		
  		TextView imagine = (TextView) findViewById(R.id.Imagine);
  		// Each text comes from the shared message map by key, and a key that is not there gives
  		// null.
  		imagine.setText(Utils.getMessages().get("credits_1"));
  		
  		TextView contact = (TextView) findViewById(R.id.Hesit);
  		contact.setText(Utils.getMessages().get("credits_2"));
  		
  		TextView ask = (TextView) findViewById(R.id.Ask);
  		ask.setText(Utils.getMessages().get("credits_3"));
  		
  		TextView mail = (TextView) findViewById(R.id.Mail);
  		mail.setText(Utils.getMessages().get("credits_4"));
  		
  		// Accueil_propos is the same id the about screen uses. findViewById searches only the
  		// credits layout inflated above, so here it resolves to that layout's button.
  		Button accueil = (Button) findViewById(R.id.Accueil_propos);
  		accueil.setText(Utils.getMessages().get("accueil"));
  		accueil.setOnTouchListener(new accueilClickListener());
  	}
    
    // ================================================================================================================================
  	//. accueilClickListener
    // ================================================================================================================================

  	   	    	
    private class accueilClickListener implements OnTouchListener{
		@Override
		public boolean onTouch(View V, MotionEvent event) {
            Button b = (Button) V;
            
            switch(event.getAction()){
            case MotionEvent.ACTION_DOWN : 
           	b.setBackgroundResource(R.drawable.button_accueil_clicked);
               break;
            case MotionEvent.ACTION_UP : 
               // finish() removes this screen and shows the activity that started it.
               finish();
               break;
            default:
               break;
            }
            // Returning true consumes ACTION_DOWN, so the ACTION_UP of the same touch is delivered
            // here and finish() runs on release.
            return true;
		}
	}
}
