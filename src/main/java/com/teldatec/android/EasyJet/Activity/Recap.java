/*
 * Shows the end-of-level summary: the points passed in, the next level's heading, and a strip of
 * six flags and arrows marking the level just finished and the one ahead. The continue button
 * hands the same lvl and pts back to the caller as its result, and the home button finishes with
 * no result. lvl must be 1 to 6, or the screen closes at once.
 */
package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;

import java.util.HashMap;

public class Recap extends Activity {

	/**
	 * Both are read from the launching intent's extras and echoed back unchanged by the continue
	 * button.
	 */
	private int lvl;
	private int pts;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recap);
		fillView();
	}
	
	public void fillView() {
		// lit le lvl et les pts indique en parametres
		Bundle b = getIntent().getExtras();
		pts = b.getInt("pts");
		lvl = b.getInt("lvl");
		

		HashMap<String,String> messages = Utils.getMessages();
		boolean bflag_1, bflag_2, bflag_3, bflag_4, bflag_5, bflag_6;
		bflag_1 = bflag_2 = bflag_3 = bflag_4 = bflag_5 = bflag_6 =false;
		boolean bfleche_2, bfleche_3, bfleche_4, bfleche_5, bfleche_6;
		bfleche_2 = bfleche_3 = bfleche_4 = bfleche_5 = bfleche_6 = false;
		String linelvl, level;
		boolean last = false;
		
		// Odd levels use the recap_3bis line and even ones recap_3, and levels 1-2, 3-4 and 5-6
		// share the niveau_1_1, niveau_2_1 and niveau_3_1 headings. Each case shows the flag of
		// the finished level and the arrow of the next one, so level 2 lights Flag02 and Fleche03.
		switch(lvl) {
			case 1 :
				linelvl = messages.get("recap_3bis");
				level = messages.get("niveau_1_1");
				
				bflag_1 = true;
				bfleche_2 = true;
				
				break;
			case 2 :
				// A space is appended for levels 2 and 4, but not for level 6.
				linelvl = messages.get("recap_3") + ' ';
				level = messages.get("niveau_1_1");
				
				bflag_2 = true;
				bfleche_3 = true;
				break;
			case 3 :
				linelvl = messages.get("recap_3bis");
				level = messages.get("niveau_2_1");
				
				bflag_3 = true;
				bfleche_4 = true;
				break;
			case 4 :
				linelvl = messages.get("recap_3") + ' ';
				level = messages.get("niveau_2_1");
				
				bflag_4 = true;
				bfleche_5 = true;
				break;
			case 5 :
				linelvl = messages.get("recap_3bis");
				level = messages.get("niveau_3_1");
				
				bflag_5 = true;
				bfleche_6 = true;
				break;
			case 6 :
				linelvl = messages.get("recap_3");
				level = messages.get("niveau_3_1");
				
				// Level 6 has no following arrow and marks the summary as final.
				last = true;
				bflag_6 = true;
				break;
			// Any other level closes the screen before the views are filled; the caller then gets
			// no result intent.
			default:
				this.finish();
				return;
		} //end switch
		
		//FIN DU NIVEAU, AFFICHAGE NIVEAU SUIVANT
		TextView recap_1 = (TextView)findViewById(R.id.recap_1);
		recap_1.setText(messages.get("recap_1"));
		
		TextView recap_2 = (TextView)findViewById(R.id.recap_2);
		recap_2.setText(messages.get("recap_2"));

		TextView cumul_points = (TextView)findViewById(R.id.cumul_points);
		// Reads as a space, the total, a space and the resultat_4 label, for example " 120 "
		// followed by the label.
		cumul_points.setText(" " + pts + " " + messages.get("resultat_4"));
		
		TextView recap_3 = (TextView)findViewById(R.id.recap_3);
		recap_3.setText(linelvl);
		
		TextView recap_4 = (TextView)findViewById(R.id.recap_4);
		recap_4.setText(level);
		
		TextView easy = (TextView)findViewById(R.id.Easy);
		easy.setText(messages.get("niveau_1_2"));
		
		TextView medium = (TextView)findViewById(R.id.Medium);
		medium.setText(messages.get("niveau_2_2"));
		// Medium labels over 8 characters shrink to size 10.
		if (medium.getText().toString().length() > 8)
			medium.setTextSize(10);
		
		TextView hard = (TextView)findViewById(R.id.Hard);
		hard.setText(messages.get("niveau_3_2"));
		
		// Every flag and arrow is set explicitly, so only the two chosen by the switch stay
		// visible; INVISIBLE keeps the layout spacing.
		ImageView flag_1 = (ImageView)findViewById(R.id.Flag01);
		flag_1.setVisibility(bflag_1 ? View.VISIBLE : View.INVISIBLE);
		ImageView flag_2 = (ImageView)findViewById(R.id.Flag02);
		flag_2.setVisibility(bflag_2 ? View.VISIBLE : View.INVISIBLE);
		ImageView fleche_2 = (ImageView)findViewById(R.id.Fleche02);
		fleche_2.setVisibility(bfleche_2 ? View.VISIBLE : View.INVISIBLE);
		ImageView flag_3 = (ImageView)findViewById(R.id.Flag03);
		flag_3.setVisibility(bflag_3 ? View.VISIBLE : View.INVISIBLE);
		ImageView fleche_3 = (ImageView)findViewById(R.id.Fleche03);
		fleche_3.setVisibility(bfleche_3 ? View.VISIBLE : View.INVISIBLE);
		ImageView flag_4 = (ImageView)findViewById(R.id.Flag04);
		flag_4.setVisibility(bflag_4 ? View.VISIBLE : View.INVISIBLE);
		ImageView fleche_4 = (ImageView)findViewById(R.id.Fleche04);
		fleche_4.setVisibility(bfleche_4 ? View.VISIBLE : View.INVISIBLE);
		ImageView flag_5 = (ImageView)findViewById(R.id.Flag05);
		flag_5.setVisibility(bflag_5 ? View.VISIBLE : View.INVISIBLE);
		ImageView fleche_5 = (ImageView)findViewById(R.id.Fleche05);
		fleche_5.setVisibility(bfleche_5 ? View.VISIBLE : View.INVISIBLE);
		ImageView flag_6 = (ImageView)findViewById(R.id.Flag06);
		flag_6.setVisibility(bflag_6 ? View.VISIBLE : View.INVISIBLE);
		ImageView fleche_6 = (ImageView)findViewById(R.id.Fleche06);
		fleche_6.setVisibility(bfleche_6 ? View.VISIBLE : View.INVISIBLE);
		
		Button recap_5 = (Button)findViewById(R.id.recap_5);
		// The final level shows the fin label instead of recap_5; the button acts the same either
		// way.
		if (last)
			recap_5.setText(messages.get("fin"));
		else
			recap_5.setText(messages.get("recap_5"));
		recap_5.setOnTouchListener(new recap_5ClickListener());
		
		Button accueil = (Button)findViewById(R.id.ButtonAccueil_recap_1);
		accueil.setText(messages.get("accueil"));
		accueil.setOnTouchListener(new accueilClickListener());
		
		TextView levl = (TextView)findViewById(R.id.watlevel_recap_1_bottom);
		// The level count is fixed at 6 here, matching the six switch cases.
		levl.setText(messages.get("niveau") + " " + lvl + "/6");
		
	}
	
	/**
	 * The pressed drawable is set on touch down and never reset, since the screen closes on
	 * release.
	 */
	private class accueilClickListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Button b = (Button)v;
			switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
           		b.setBackgroundResource(R.drawable.button_accueil_clicked);  
            	break;
            case MotionEvent.ACTION_UP:
            	// Finishing without setResult gives the caller a null intent.
            	Recap.this.finish();
            	break;
			}
			return true;
		}
	}

	private class recap_5ClickListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Button b = (Button)v;
			switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	b.setBackgroundResource(R.drawable.button_clicked);
            	break;
            case MotionEvent.ACTION_UP:
            	b.setBackgroundResource(R.drawable.button);
           		// The intent only carries extras back through setResult; its target class is not
           		// launched.
           		Intent intent = new Intent(Recap.this, Recap.class);
           		intent.putExtra("pts", pts);
            	intent.putExtra("lvl", lvl);
            	// LaunchPlacement adds this pts to its total, which it reset to 0 before starting
            	// this screen.
            	Recap.this.setResult(RESULT_OK, intent);
            	Recap.this.finish();
            	break;
			}
			return true;
		}
	}


}
