/*
 * Displays the top five scores from AllConst.scores, with a dotted leader after each name and "
 * pts" after each total, and offers three buttons. The caller's "from" extra decides whether the
 * replay button appears: Home passes 0, which hides it, and any other value wires it to close this
 * screen and open LaunchPlacement. The send button opens an email chooser with localized subject
 * and body and then finishes. The home button just finishes. Each button is driven by a touch
 * listener that swaps its background on press and release.
 */
package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import com.teldatec.android.EasyJet.AllConst;
import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;
import com.teldatec.android.EasyJet.database.Score;

import java.util.ArrayList;
import java.util.Iterator;

public class Best_Scores extends Activity {
	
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
  	      
	  	 private void fillView(){
	  		 
	  		 setContentView(R.layout.best_scores);
	  		 
	  		 // This is a reference to the shared list, not a copy, so the list's own order is the
	  		 // order shown: the first element fills the first row.
	  		 ArrayList<Score> scores = AllConst.scores;
	  			 
			 Iterator<Score> it = scores.iterator();
	  		 
	  		 // There are five unconditional next() calls, so the list must hold at least five
	  		 // scores; with fewer, Iterator.next throws NoSuchElementException and onCreate fails.
	  		 // Entries after the fifth are never shown.
	  		 Score score1 = it.next();
	  		 String prenom_1 = score1.nom;
	  		 int pts1 = score1.pts;
	  			 
	  		 Score score2 = it.next();
	  		 String prenom_2 = score2.nom;
	  		 int pts2 = score2.pts;
	  		 
	  		 Score score3 = it.next();
	  		 String prenom_3 = score3.nom;
	  		 int pts3 = score3.pts;
	  		 	  			 
	  		 Score score4 = it.next();
	  		 String prenom_4 = score4.nom;
	  		 int pts4 = score4.pts;
	  			 
	  		 Score score5 = it.next();
	  		 String prenom_5 = score5.nom;
	  		 int pts5 = score5.pts;
	  		 
	  		 // The same dotted leader string is appended to all five names.
	  		 String points = ".........................................";
	  		 
	  			 
	  		TextView best_scores = (TextView) findViewById(R.id.Best_Scores);
	  		best_scores.setText(Utils.getMessages().get("top"));
	  			 
	  		TextView first = (TextView) findViewById(R.id.Prenom_1);
	  		first.setText(prenom_1 + points);
	  			
	  		TextView pts_1 = (TextView) findViewById(R.id.Points_1);
	  		// Plain integer concatenation, e.g. a score of 120 is shown as "120 pts".
	  		pts_1.setText(pts1 + " pts");
	  			
	  		TextView sec = (TextView) findViewById(R.id.Prenom_2);	
	  		sec.setText(prenom_2 + points);

	  		TextView pts_2 = (TextView) findViewById(R.id.Points_2);
	  		pts_2.setText(pts2 + " pts");

	  			
	  		TextView third = (TextView) findViewById(R.id.Prenom_3);
	  		third.setText(prenom_3 + points);
	  			
	  		TextView pts_3 = (TextView) findViewById(R.id.Points_3);
	  		pts_3.setText(pts3 + " pts");
	  			
	  		TextView fourth = (TextView) findViewById(R.id.Prenom_4);
	  		fourth.setText(prenom_4 + points);
	  			
	  		TextView pts_4 = (TextView) findViewById(R.id.Points_4);
	  		pts_4.setText(pts4 + " pts");
	  			
	  		TextView fifth = (TextView) findViewById(R.id.Prenom_5);
	  		fifth.setText(prenom_5 + points);
	  			
	  		TextView pts_5 = (TextView) findViewById(R.id.Points_5);
	  		pts_5.setText(pts5 + " pts");
	  		
	  		Button send = (Button) findViewById(R.id.Send_score);
	  		send.setText(Utils.getMessages().get("send"));
	  		send.setOnTouchListener(new sendClickListener());
	  		
	  		Button rejouer = (Button) findViewById(R.id.Rejouer);
	  		rejouer.setText(Utils.getMessages().get("rejouer"));
	  			
	  		Button accueil = (Button) findViewById(R.id.ButtonAccueil_score_1);
	  		accueil.setText(Utils.getMessages().get("accueil"));
	  		accueil.setOnTouchListener(new accueilClickListener());
	  		
			// Bundle.getInt returns 0 when the key is absent, so an intent without "from" also
			// hides the replay button. getExtras returns null when the intent carries no extras at
			// all, so a caller must put at least one extra.
			Bundle b = getIntent().getExtras();	
			// INVISIBLE keeps the button's space in the layout, unlike GONE, so the neighbouring
			// buttons keep their positions.
			if (b.getInt("from")==0){rejouer.setVisibility(Button.INVISIBLE);}
	  		else{rejouer.setOnTouchListener(new rejouerClickListener());}
		}
	  	       
	   
    // ================================================================================================================================
  	//. sendEmail
    // ================================================================================================================================
		
	  	protected void sendEmail() {

	 	   // The recipient goes in as BCC, and the EXTRA_BCC value has to be a String array.
	 	   final String[] ccto = {"game@mail.example"};

			   Intent sendIntent = new Intent(Intent.ACTION_SEND);

			   sendIntent.putExtra(Intent.EXTRA_BCC, ccto);
			   sendIntent.putExtra(Intent.EXTRA_SUBJECT,Utils.getMessages().get("viral_1"));
			   sendIntent.putExtra(Intent.EXTRA_TEXT,Utils.getMessages().get("viral_2"));
			   // The message/rfc822 type narrows the chooser to apps that handle email messages.
			   sendIntent.setType("message/rfc822");
			   // createChooser always shows the app picker, titled "MySend", instead of going to a
			   // remembered default app.
			   startActivity(Intent.createChooser(sendIntent, "MySend"));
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
	           // The normal background is restored first, then this screen finishes and reveals
	           // the activity below it.
	           b.setBackgroundResource(R.drawable.button_accueil);
	           finish();
               break;
            default:
               break;
            }
            return true;
		}
	}
    	    
    // ================================================================================================================================
  	//. rejouerClickListener
    // ================================================================================================================================

  	   	    	
    private class rejouerClickListener implements OnTouchListener{
		@Override
		public boolean onTouch(View V, MotionEvent event) {
            Button b = (Button) V;
            
            // Two separate ifs are used instead of a switch, but an event has only one action, so
            // at most one branch runs.
            if (event.getAction() == MotionEvent.ACTION_DOWN) 
           	b.setBackgroundResource(R.drawable.button_clicked);
            if (event.getAction() == MotionEvent.ACTION_UP) {  
            b.setBackgroundResource(R.drawable.button);
            // finish() comes before startActivity, so this scores screen leaves the back stack and
            // pressing back from the new game skips it.
            finish();
            Intent i = new Intent(Best_Scores.this, LaunchPlacement.class);
            startActivity(i);
            }
            return true;
		}
	}
    
    // ================================================================================================================================
  	//. sendClickListener
    // ================================================================================================================================
  	       	   	    	
    private class sendClickListener implements OnTouchListener{
		@Override
		public boolean onTouch(View V, MotionEvent event) {
            Button b = (Button) V;
            
            switch(event.getAction()){
            case MotionEvent.ACTION_DOWN : 
           	b.setBackgroundResource(R.drawable.button_clicked);
               break;
            case MotionEvent.ACTION_UP : 
	           b.setBackgroundResource(R.drawable.button);
	           // The chooser is launched first and this screen then finishes, so when the mail app
	           // closes the user lands on the activity that opened the scores.
	           sendEmail();
	           finish();
               break;
            default:
               break;
            }
            // Returning true keeps this listener receiving the gesture through to ACTION_UP.
            return true;
		}
	}
}
