/*
 * Runs one play session of city placement levels. It draws a random city from the level's list,
 * shows its name, time limit, step and points, and hands the city to the Jeu screen when Start is
 * released. Results come back through onActivityResult, which adds any returned points and picks
 * the next city. After a level's last city it routes through Recap, then to score entry or the
 * best-scores list. VILLE_A_PLACEE, VILLES_RESTANTES, lvl and points are shared by all these
 * steps, and the view fillers must run only after a city has been drawn.
 */
package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatec.android.EasyJet.AllConst;
import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;
import com.teldatec.android.EasyJet.Ville;

import java.util.ArrayList;

public class LaunchPlacement extends Activity{

	private ImageView mCarte;
	private TextView mTiming, mVille, mEtape0, mEtape, mEtape2, mWat, mWatVille, mPoints, mTime, mTime_sec;

	/**
	 * City currently being played; set only by setRandomVille when the remaining list is
	 * non-empty, and read by the view fillers and the Start listener.
	 */
	private Ville VILLE_A_PLACEE;

	/**
	 * Cities of the current level still to be played; each draw removes one, and the list is
	 * reloaded for the next level in onActivityResult.
	 */
	private ArrayList<Ville> VILLES_RESTANTES;
	
	private Button mStart;
	
	/**
	 * step is recomputed by fillBottom, points is the running total of the current level, and lvl
	 * counts from 1 up past AllConst.nb_level.
	 */
	public int step, points, lvl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initAttributes must run first: fillView reads VILLE_A_PLACEE, which only the first draw
		// sets.
		initAttributes();
		fillView();
	}
	
	public void LaunchShaker() {
		Intent i = new Intent(this, Shaker.class);
		// The Shaker screen gets the name upper-cased with è turned into e, while the modal and
		// bottom bar show it unchanged.
		i.putExtra("name", VILLE_A_PLACEE.nom.replace('è', 'e').toUpperCase());
		// Started without a request code, so its return never reaches onActivityResult.
		startActivity(i);
	}
	
	public void initAttributes(){
		lvl = 1;
		VILLES_RESTANTES = Utils.getVilles(lvl);
		setRandomVille();
		LaunchShaker();
	}
	
	public void fillModal(){
		mTiming = (TextView)findViewById(R.id.Timing);
		mTiming.setText(AllConst.messages.get("placement_1") + " " + VILLE_A_PLACEE.timing + " " + AllConst.messages.get("placement_2"));
		
		mVille = (TextView)findViewById(R.id.Ville);
		mVille.setText(VILLE_A_PLACEE.nom);
	}
	
	/**
	 * Names longer than 7 characters get size 13, so an 8-letter name drops from 15 to 13 to fit
	 * the bottom bar.
	 */
	private int getTextSizeTown(String s){
		if (s.length() > 7)
			return 13;
		return 15;
	}
	
	public void fillBottom(){
		// Counts cities already drawn, including the current one: with 10 cities in the level and
		// 9 left after the first draw, the bar reads 1/10.
		step = Utils.getNbvilles(lvl) - VILLES_RESTANTES.size();
		
		mEtape0 = (TextView)findViewById(R.id.VilleLaunch);
		mEtape0.setText(Utils.getMessages().get("ville"));

		mEtape = (TextView)findViewById(R.id.EtapeLaunch);
		mEtape.setText(Utils.getMessages().get("etape"));

		mEtape2 = (TextView)findViewById(R.id.WatLevelLaunch);
		mEtape2.setText(step + "/" + Utils.getNbvilles(lvl));

		mTime = (TextView)findViewById(R.id.TimeLaunch);
		mTime.setText(Utils.getMessages().get("chrono"));
		
		mTime_sec = (TextView)findViewById(R.id.ChronoLaunch);
		mTime_sec.setText("" + VILLE_A_PLACEE.timing + "s");
		
		mPoints = (TextView)findViewById(R.id.PointsLaunch);
		mPoints.setText(Utils.getMessages().get("Points"));
		
		mWat = (TextView)findViewById(R.id.NbPointsLaunch);
		mWat.setText(String.valueOf(points));
		
		mWatVille = (TextView)findViewById(R.id.WatVilleLaunch);
		mWatVille.setText(VILLE_A_PLACEE.nom);
		mWatVille.setTextSize(getTextSizeTown(VILLE_A_PLACEE.nom));
	}
	
	/**
	 * Removes the picked city from the list so it cannot come up twice in a level. On an empty
	 * list it returns a new Ville and leaves VILLE_A_PLACEE as it was.
	 */
	public Ville setRandomVille(){
		Ville v;

		if(VILLES_RESTANTES.size() != 0){
			// The index is in 0..size-1: with 5 cities left and a random value of 0.73, 3.65
			// truncates to 3.
			int place = (int) (Math.random()*VILLES_RESTANTES.size());
			VILLE_A_PLACEE = VILLES_RESTANTES.get(place);
			v = VILLE_A_PLACEE;
			VILLES_RESTANTES.remove(place);
		}
		else {
			v = new Ville();
		}
		
		return v;
	}
	
	public void fillView(){
		setContentView(R.layout.launch_placement);
		fillModal();
		fillBottom();
		mCarte = (ImageView)findViewById(R.id.CarteLaunch);
		mCarte.startAnimation(this.getDezoom());
		
		mStart = (Button)findViewById(R.id.Start);
		mStart.setText(AllConst.messages.get("play"));
		mStart.setOnTouchListener(new StartClickListener());
		
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A child that finishes without a result intent, such as Recap's home button, ends this
		// session.
		if (intent == null) { //NE DEVRAIT PAS ARRIVER
			this.finish();
		} else {
			Bundle b = intent.getExtras();
			if ( b != null ) {
				// Any pts extra is added to the total; a result with no extras adds nothing.
				points += b.getInt("pts");
			}
			
			if (requestCode == 0) { //ON REVIENT DU RECAP, NIVEAU SUIVANT
				setRandomVille();
				// A zero id is taken as the end of the level list.
				if ( VILLE_A_PLACEE._id != 0) {
					LaunchShaker();
					fillModal();
					fillBottom();
				} else {
					this.finish();
				}
			} else if (requestCode == 1 ) { //ON SORT DU JEU, ON REVIENT SCORE AFFICHE ET OK = SUITE
				setRandomVille();
				if (VILLE_A_PLACEE._id != 0) {
					fillModal();
					fillBottom();
				} else {
					this.finish();
				}
			}  else if (requestCode == 2 ){ //ON SORT DE LA DERNIERE VILLE DU NIVEAU
				// The Recap intent takes lvl and points before lvl is raised, so it shows the
				// level just finished.
				Intent i = new Intent(this, Recap.class);
				i.putExtra("lvl",lvl);
				i.putExtra("pts", points);
				lvl++;
				if (lvl<=AllConst.nb_level) {
					// Reset here and restored by the pts Recap returns: a level ending on 120
					// points goes to 0, then back to 120 on return.
					points = 0;
					VILLES_RESTANTES = Utils.getVilles(lvl);
					startActivityForResult(i, 0);
				} else {
					points = 0;
					// Past the last level, Recap is flagged as final and answered with request 4
					// instead of 0.
					i.putExtra("last", true);
					startActivityForResult(i, 4);
				}
			}  else if (requestCode == 4) {
					// Top scores go to name entry with request 3; a return from there, or any
					// other code, ends in the best-scores list.
					if ( Utils.isTopScore(points)) {
						//ON SORT FENETRE SAISIE
						Intent i = new Intent(this, Saisie_score.class);
						i.putExtra("points", points);
						startActivityForResult(i, 3);
					} else {
						Intent i = new Intent(this, Best_Scores.class);
						i.putExtra("from", 1);
						startActivity(i);
						this.finish();
					}
			}  else {
				// Reached after name entry (request 3); from=1 is passed to Best_Scores as in the
				// other branch.
				Intent i = new Intent(this, Best_Scores.class);
				i.putExtra("from", 1);
				startActivity(i);
				this.finish();
			}
		}
	}

	
	/**
	 * Swaps the button drawable on press and launches Jeu on release, returning true to consume
	 * every touch event.
	 */
	private class StartClickListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Button b = (Button)v;
			switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	b.setBackgroundResource(R.drawable.button_transparent_clicked);    
                        break;
            case MotionEvent.ACTION_UP:
            	b.setBackgroundResource(R.drawable.button_transparent);
            	Intent intent = new Intent(LaunchPlacement.this, Jeu.class);
            	intent.putExtra("id", VILLE_A_PLACEE._id );
            	intent.putExtra("_x", VILLE_A_PLACEE._x);
            	intent.putExtra("_y", VILLE_A_PLACEE._y);
            	intent.putExtra("name", VILLE_A_PLACEE.nom);
            	intent.putExtra("time", VILLE_A_PLACEE.timing);
            	intent.putExtra("level", VILLE_A_PLACEE.level);
            	intent.putExtra("cumul", points);
            	intent.putExtra("step", step);
            	// The last draw has already emptied the list, so the final city of a level asks
            	// for request 2 and the Recap path.
            	if (VILLES_RESTANTES.size() > 0 ) {
            		intent.putExtra("Last", false);
            		startActivityForResult(intent,1);
            	} else {
            		intent.putExtra("Last", true);
            		startActivityForResult(intent,2);
            	}
            	break;
			}
			return true;
		}
	}
	
	//Dezoom de la carte a la hauteur de l'ecran
	private Animation getDezoom(){
		// Scales the map to the screen height minus 50 pixels: an 800 high screen and a 1500 high
		// map give 750/1500 = 0.5.
		float scale = ((float)(AllConst.H_SCREEN-50)/(float)AllConst.H_CARTE);
		// Same start and end scale on both axes with the pivot at the top-left; the 1 ms duration
		// with fillAfter makes it an instant, lasting resize.
		ScaleAnimation dezoom = new ScaleAnimation(scale,scale,scale,scale);
		dezoom.setDuration(1);
		dezoom.setFillAfter(true);

		return dezoom;
	}
	
}
