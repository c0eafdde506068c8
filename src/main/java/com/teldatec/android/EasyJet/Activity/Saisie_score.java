/*
 * Collects a player's name for a top score, with the points taken from the launching intent.
 * Releasing Confirm or pressing Enter calls Fin. Fin saves the name with the points and returns
 * RESULT_OK, or shows the prompt again when the field is empty.
 */
package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;

public class Saisie_score extends Activity {

	private TextView saisie = null;
	
	private EditText saisi = null;
	
	/**
	 * Launching extras; Fin reads the points key from them.
	 */
	private Bundle BUNDLE = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.saisi_score);
		
		BUNDLE = this.getIntent().getExtras();
		
		saisi = (EditText)findViewById(R.id.Saisie_Score);
		fillView();
		
	}
	
	public void fillView() {
		((FrameLayout)findViewById(R.id.Modal_Saisie)).setVisibility(View.VISIBLE);
		saisi.setOnKeyListener(new onReturnListener());
		
		saisie = (TextView)findViewById(R.id.Saisissez);
		saisie.setText(Utils.getMessages().get("saisi_nom_1"));
		
		Button confirm = (Button)this.findViewById(R.id.Confirm);
		confirm.setText(Utils.getMessages().get("validez"));
		confirm.setOnTouchListener(new ConfirmClickListener());
	}

	private class ConfirmClickListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Button b = (Button)v;
			switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	b.setBackgroundResource(R.drawable.button_transparent_clicked);    
	                break;
	            case MotionEvent.ACTION_UP:
	            	b.setBackgroundResource(R.drawable.button_transparent);
	              	Fin();
	            	break;
			}
			return true;
		}
	}
	
	
	
	private class onReturnListener implements View.OnKeyListener{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// une seule validation par appui (pas de second enregistrement au relachement)
			if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
				Fin();
			}
			// Returning false leaves the key to the EditText's own handling.
			return false;
		}
	}
	
	private void Fin() {
		// An empty name saves nothing and swaps the prompt to saisi_nom_2, leaving the screen
		// open.
		if (!saisi.getText().toString().equals("")) {
 			Utils.saveScore(saisi.getText().toString(),BUNDLE.getInt("points"));
  			// Carries no extras, so this result leaves the caller's points total unchanged.
  			Intent i = new Intent(this, Saisie_score.class);
		 	this.setResult(RESULT_OK, i);
		 	this.finish();
		} else {
			saisie.setText(Utils.getMessages().get("saisi_nom_2"));
		}
	}
}
