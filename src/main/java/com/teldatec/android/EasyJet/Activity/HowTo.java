/*
 * Shows the instructions screen: three level descriptions, a next-level note and four help texts
 * from the message map, plus a mock status strip that fillBottom2 fills with fixed sample values
 * and one city name. onCreate inflates the layout and fills everything through fillView, which
 * calls fillBottom2 last. The home button shows its pressed background on touch and finishes the
 * activity on release, returning to Home.
 */
package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import com.teldatec.android.EasyJet.AllConst;
import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;

public class HowTo extends Activity {
		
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
		  		    	
		  // The layout is inflated before any lookup, because findViewById only searches the
		  // current content view.
		  setContentView(R.layout.howto);
		    	
		  TextView easy = (TextView) findViewById(R.id.Easy);
		  // The three level texts use the niveau_1_2, niveau_2_2 and niveau_3_2 keys, and a key
		  // missing from the message map gives null.
		  easy.setText(Utils.getMessages().get("niveau_1_2"));

		  TextView medium = (TextView) findViewById(R.id.Medium);
		  medium.setText(Utils.getMessages().get("niveau_2_2"));
		  	
		  TextView hard = (TextView) findViewById(R.id.Hard);
		  hard.setText(Utils.getMessages().get("niveau_3_2"));
	
		  TextView next = (TextView) findViewById(R.id.NextLevel);
		  next.setText(Utils.getMessages().get("recap_5"));
		  
		  TextView _1 = (TextView) findViewById(R.id._1);
		  _1.setText(Utils.getMessages().get("aide_1"));
	
		  TextView _2 = (TextView) findViewById(R.id._2);
		  _2.setText(Utils.getMessages().get("aide_2"));
		  
		  TextView _3 = (TextView) findViewById(R.id._3);
		  _3.setText(Utils.getMessages().get("aide_3"));
		  
		  TextView _4 = (TextView) findViewById(R.id._4);
		  _4.setText(Utils.getMessages().get("aide_4"));
	

		  TextView How = (TextView) findViewById(R.id.How);
		  How.setText(Utils.getMessages().get("how"));
		    	
		  Button accueil = (Button) findViewById(R.id.Accueil_how);
		  accueil.setText(Utils.getMessages().get("accueil"));
		  accueil.setOnTouchListener(new accueilClickListener());
		    	
		  // This is called after setContentView above because it looks up views in the same
		  // layout.
		  fillBottom2();
	}
    
    // ================================================================================================================================
  	//. fillBottom2
    // ================================================================================================================================
  	     
  	 public void fillBottom2(){
         	
		     // VILLE PARTIE

    	   	TextView mEtape0 = (TextView) findViewById(R.id.VilleLaunch);
    	   	// The status strip's labels come from the message map, while its values below are
    	   	// hard-coded.
    	   	mEtape0.setText(Utils.getMessages().get("ville"));
   		   
    	   	// ETAPE
    	   	
    	   	TextView mEtape = (TextView) findViewById(R.id.EtapeLaunch);
    	   	mEtape.setText(Utils.getMessages().get("etape"));
    	   	
    	   	TextView mEtape_num = (TextView) findViewById(R.id.WatLevelLaunch);
    	   	// Fixed sample stage, built as the string "2/5".
    	   	mEtape_num.setText(String.valueOf(2) + "/5");

   	   		// TEMPS PARTIE
   	   		     
    	   	TextView mTime = (TextView) findViewById(R.id.TimeLaunch);
    	   	mTime.setText(Utils.getMessages().get("chrono"));

    	   	// Sample chrono value, shown as "25s".
    	   	int nb_secondes=25;
    	   	
    	   	TextView mTime_sec = (TextView) findViewById(R.id.ChronoLaunch);
    	   	mTime_sec.setText(String.valueOf(nb_secondes)+"s");

    		// POINTS
    	   	
    	   	TextView mPoints = (TextView) findViewById(R.id.PointsLaunch);
    	   	mPoints.setText(Utils.getMessages().get("Points"));
    	   		     
    		TextView mWat = (TextView) findViewById(R.id.NbPointsLaunch);
    		 
    		// Sample score, shown as "150".
    		mWat.setText(String.valueOf(150));
    		    

    		// wat_VILLE
			int ville = 3;
			TextView mWatVille = (TextView) findViewById(R.id.WatVilleLaunch);
			// This reads entry 3 of AllConst.villes, which Home's Install fills through
			// Utils.fillVilles. Exceptions from that call are only printed, so this lookup relies
			// on it having succeeded.
			mWatVille.setText(AllConst.villes.get(ville).nom);
			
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
               // finish() returns to Home, which opened this screen.
               finish();
               break;
            default:
               break;
            }
            // Returning true consumes ACTION_DOWN, so ACTION_UP is delivered to this listener and
            // finish() runs on release.
            return true;
		}
	}
}
