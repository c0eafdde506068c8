/*
 * Shows the about screen. onCreate calls fillView, which inflates the a_propos layout, fills its
 * title, edit and three info texts with strings looked up by key in Utils.getMessages(), and
 * labels the home button. Touching that button shows its pressed background on ACTION_DOWN and
 * closes the activity on ACTION_UP, which returns to the activity that opened it.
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

public class A_Propos extends Activity {
	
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
  		
  		// setContentView has to come first: the findViewById calls below only find views in the
  		// layout that is already inflated.
  		setContentView(R.layout.a_propos);
  		
  		TextView cie = (TextView) findViewById(R.id.Cie);
  		// Each text is looked up by key in the shared message map, and a key missing from that
  		// HashMap gives null.
  		cie.setText(Utils.getMessages().get("cie"));
  		
  		TextView edit = (TextView) findViewById(R.id.Edit);
  		edit.setText(Utils.getMessages().get("edit"));
  		
  		TextView a_propos_1 = (TextView) findViewById(R.id.easyjet);
  		a_propos_1.setText(Utils.getMessages().get("a_propos_1"));
  		
  		TextView infos_2 = (TextView) findViewById(R.id.A_propos_1);
  		infos_2.setText(Utils.getMessages().get("a_propos_2"));
  		
  		TextView infos = (TextView) findViewById(R.id.A_propos_2);
  		infos.setText(Utils.getMessages().get("a_propos_3"));
  		
  		Button accueil = (Button) findViewById(R.id.Accueil_propos);
  		accueil.setText(Utils.getMessages().get("accueil"));
  		// A touch listener is used rather than a click listener, so the pressed look can be set by
  		// hand on ACTION_DOWN.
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
               finish();
               break;
            default:
               break;
            }
            // Returning true consumes ACTION_DOWN, and that is what lets this listener receive the
            // ACTION_UP of the same gesture. Other actions, such as ACTION_MOVE, are consumed and
            // ignored.
            return true;
		}
	}
}
