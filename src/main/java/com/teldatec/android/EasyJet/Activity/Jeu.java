package com.teldatec.android.EasyJet.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatec.android.EasyJet.AllConst;
import com.teldatec.android.EasyJet.R;
import com.teldatec.android.EasyJet.Utils;
import com.teldatec.android.Thread.SoundThread;

import java.util.HashMap;

/**
 * Classe qui affiche l'écran du jeu.
 */

public class Jeu extends Activity {
	
	//variable qui signale la fin du zoom
	private boolean finZoom = false;
	/*
	 * variable calculée à l'initialisation
	 * qui permet de connaitre le facteur d'agrandissement
	 * de l'image par rapport à la taille du téléphone
	 */
	private float scale;
	/*
	 * variable utilisée dans le modal pour afficher le nombre
	 * de points gagnés à la fin du jeu
	 */
	private int pts;
	/*
	 * variable qui signale si l'utilisateur
	 * a cliqué une première fois sur la carte ou pas
	 */
	private boolean FirstClick;
	//variable qui contient le temps alloué pour le jeu
	private int time;
	//variable contenant la vue du modal qui s'affiche à la fin
	private FrameLayout modal = null;
	//variable contenant la vue des lignes
	private FrameLayout FrameLine;
	// vue contenant l'image dessinée avec Canvas pour la ligne
	private LineView Line;
	//variable contenant la vue du petit drapeau qui se plante lors du click
	private AbsoluteLayout Flag = null;
	
	//vue représentant l'image de la carte
	public ImageView carte = null;
	//variable contenant la vue du halo autour de la ville à trouver
	public ImageView Halo = null;
	
	//variable contenant la vue du chronomètre
	private TextView chronoText = null;
	//variable contenant le chronomètre utilisé
	private Chronometer Chrono = null;
	//translation aléatoire de la carte zoomée
	private Translation trans = null;
	//bundle contenant les informations passées à la classe
	protected Bundle BUNDLE = null;
	//thread chargé de jouer le son de fond du chronomètre en continu
	private SoundThread soundthreadChrono = null;
	//thread chargé de jouer le son du clic sur la carte
	private SoundThread soundthreadFlag = null;
	
	private Translation placeVille = new Translation(0,0);
	
	private Translation Touch = new Translation(0,0);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pts = 0;
		//initialisation du premier clic à true
		FirstClick = true;
		
		//récupération des données passées par l'état précédent
		BUNDLE = getIntent().getExtras();
		
		/* 
		 * on initialise la variable pour connaitre le facteur
		 * d'agrandissement de l'image grâce aux constantes 
		 * Width et Height obtenues de l'image et Width et Height
		 * obtenues de l'écran
		 */
		scale = (float) (AllConst.H_SCREEN-50) / (float) AllConst.H_CARTE;
		
		/*
		 * calcul de la position à laquelle il faut se décaler
		 * pour que l'animation de zoom soit fluide
		 */
		trans = getRandomTranslation(BUNDLE.getInt("_x"),BUNDLE.getInt("_y"));
		//affichage de la vue
		fillView();
	}
	
	/**
	 * fonction qui initialise la vue du jeu
	 */
	public void fillView() {
		
		// sons du chronomètre et du drapeau
		soundthreadChrono = new SoundThread(R.raw.chrono,this,0);
		// The chronometer sound loops until a tap, the timeout or finish() stops it.
		soundthreadChrono.setRepeat(true);
		soundthreadChrono.start();
		
		soundthreadFlag = new SoundThread(R.raw.touch1,this,150);

		setContentView(R.layout.jeu);
		
		carte = (ImageView) findViewById(R.id.Carte);
		carte.startAnimation(getZoom() );

		
		FrameLine = (FrameLayout) findViewById(R.id.FrameLine);
		
		modal = (FrameLayout) findViewById(R.id.FrameModal);
		
		Flag = (AbsoluteLayout) findViewById(R.id.PetitFlag);
		Flag.setVisibility(View.INVISIBLE);
		
		Halo = (ImageView) findViewById(R.id.HaloVille);
		Halo.setVisibility(View.INVISIBLE);

		Button next = (Button) findViewById(R.id.next_town);
		
		carte.setOnTouchListener(new CarteClickListener() );
		next.setOnTouchListener(new NextClickListener() );
		
		fillBottom();
		
	}
	
	/**
	 * listener sur la carte
	 * pour capturer le clic sur l'image
	 *
	 */
	private class CarteClickListener implements View.OnTouchListener {
		
		//variable contenant la hauteur de la barre en bas d'écran
		private int BOTTOM = 67;

		/**
		 * A tap counts only on release, after the zoom has ended, and only once per round. It must
		 * also be above the bottom bar: 67 px plus the 50 px margin. Every event is consumed,
		 * including ignored ones.
		 */
		public boolean onTouch(View V, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP 
					&& finZoom
					&& FirstClick
					&& (event.getY() < AllConst.H_SCREEN - (BOTTOM+50))) {
				
				/*
				 * si le thread joue le son, on l'arrête 
				 * car on clique une première foir avant la fin
				*/
				if (soundthreadChrono != null) {
					soundthreadChrono.stopSound();
				}
				
				Touch.x = (int) (event.getX());
				Touch.y = (int) (event.getY());
				
				/*
				 * arrêt du chronomètre dès que l'utilisateur
				 * a cliqué sur la carte
				 */
				Chrono.stop();
				
				/* 
				 * remplissage du modal qui apparaîtra à la fin
				 * du temps du chronomètre
				 */
				fillModal(getDistanceClick(V, event));

				// This is cleared before the flag animation starts, so further taps during the
				// animation are ignored.
				FirstClick = false;
				
				Flag.setVisibility(View.VISIBLE);
				Animation animflag = getFlagAnim((int)event.getX(),(int)event.getY());
				// action à effectuer après avoir planté le drapeau
				animflag.setAnimationListener(new FlagAnimListener());
				Flag.startAnimation(animflag);
				
			}
			return true;
		}
	}
	
	/**
	 * fonction qui initialise la partie du bas de la vue	
	 */
	@SuppressWarnings("static-access")
	public void fillBottom() {
		
		time = BUNDLE.getInt("time");
		int lvl = BUNDLE.getInt("level");
		int points = BUNDLE.getInt("cumul");
		int step = BUNDLE.getInt("step");
		
		// similaire à Votre Etape
		TextView etape = (TextView) findViewById(R.id.EtapeLaunch);
		etape.setText(Utils.getMessages().get("etape"));
		
		// étape / nombre de villes du niveau
		TextView etape2 = (TextView) findViewById(R.id.WatLevelLaunch);
		// The total shown is the number of cities for this level.
		etape2.setText(step+"/"+Utils.getVilles(lvl).size());
		
		// code temps
		TextView Time = (TextView) findViewById(R.id.TimeLaunch);
		Time.setText(Utils.getMessages().get("chrono"));
		
		// similaire à Votre Ville
		TextView Ville = (TextView) findViewById(R.id.VilleLaunch);
		Ville.setText(Utils.getMessages().get("ville"));
		
		// Nom ville
		TextView watVille = (TextView) findViewById(R.id.WatVilleLaunch);
		watVille.setText(BUNDLE.getString("name"));
		watVille.setTextSize(this.getTextSizeTown(BUNDLE.getString("name")));
		
		// code temps
		chronoText = (TextView) findViewById(R.id.ChronoLaunch);
		chronoText.setText(String.valueOf(time)+"s");
		
		Chrono = (Chronometer) findViewById(R.id.Chronometer);
		Chrono.addTextChangedListener(new Textlistener());
		Chrono.start();
		
		// code points
		TextView Points = (TextView) findViewById(R.id.PointsLaunch);
		Points.setText(Utils.getMessages().get("Points"));
		
		// Points Accumulés
		TextView wat = (TextView) findViewById(R.id.NbPointsLaunch);
		wat.setText(String.valueOf(points));	
		
	}
	
	/**
	 * fonction qui fixe la taille du texte pour la ville
	 * @param ville
	 * @return int : taille du texte de la ville
	 */
	private int getTextSizeTown(String ville) {
		// Names longer than 7 characters use the smaller size, 13 instead of 15, to fit the field.
		if (ville.length() > 7) {
			return 13;
		} else {
			return 15;
		}
	}
	
	/**
	 * fonction qui remplit le modal à la fin de la manche
	 * @param distance
	 */
	public void fillModal(int distance) {
		
		HashMap<String,String> messages = Utils.getMessages();

		// Texte 1 et 2
		TextView ville_placee = (TextView) findViewById(R.id.resultat_1_2);
		String msg = messages.get("resultat_1")+" "+distance+" "+messages.get("resultat_2")+" "+BUNDLE.getString("name");
		// time reaches 0 only on timeout, and then both the text and the points ignore the
		// distance passed in.
		if (time == 0){
			msg = messages.get("sorry");
		}
		ville_placee.setText(msg);
		
		// Texte 3
		TextView vous_gagnez = (TextView) findViewById(R.id.resultat_3);
		String msg1 = messages.get("resultat_3");
		vous_gagnez.setText(msg1);
		
		// Texte 4
		pts = Utils.getPoints(distance);
		if (time == 0) {
			pts = 0;
		}
		TextView points = (TextView) findViewById(R.id.resultat_4);
		msg1 = " "+pts+" "+messages.get("resultat_4");
		points.setText(msg1);
		
		Button next = (Button) findViewById(R.id.next_town);
		if (! BUNDLE.getBoolean("Last")) {
			next.setText(messages.get("next_town"));
		} else {
			next.setText(messages.get("check"));
		}
	}
	
	/** 
	 * fonction qui créé un zoom sur la carte
	 * @return l'animation : AnimationSet (zoom et translation)
	 */
	private Animation getZoom() {
		
		AnimationSet rootSet = new AnimationSet(true);
		rootSet.setInterpolator(new AccelerateInterpolator() );
		
		// The scale and the translation both last 500 ms, so the zoom and the shift toward the
		// city finish together.
		ScaleAnimation zoom = new ScaleAnimation(
				scale, 1, scale, 1);
		zoom.setDuration(500);
		rootSet.addAnimation(zoom);
		
		Animation trans1 = getTranslateAnim(0);
		rootSet.addAnimation(trans1);
		
		// place l'image zoomée à la fin de l'animation
		rootSet.setFillAfter(true);
		
		// quand l'image est zoomée, signale la fin du zoom
		rootSet.setAnimationListener(new ZoomListener());

		return rootSet;
		
	}
	
	/**
	 * fonction qui créé le dézoom de la carte
	 * avec la translation inverse du zoom
	 * @return Animation
	 */
	private Animation getDezoom() {
		
		AnimationSet rootSet = new AnimationSet(true);
		rootSet.setInterpolator(new AccelerateInterpolator() );
		
		ScaleAnimation dezoom = new ScaleAnimation(
				1, scale, 1, scale);
		dezoom.setDuration(500);
		rootSet.addAnimation(dezoom);
		
		Animation trans1 = getTranslateAnim(1);
		rootSet.addAnimation(trans1);
	
		// place l'image dézoomée à la fin de l'animation
		rootSet.setFillAfter(true);
		return rootSet;
		
	}
	
	/**
	 * fonction qui génère une position aléatoire de l'image
	 * @param x_ville : position de la ville à trouver sur la carte en x
	 * @param y_ville : position de la ville à trouver sur la carte en y
	 * @return la translation pour bouger l'image zoomée
	 */
	private Translation getRandomTranslation(int x_ville, int y_ville) {
		
		// The offset is chosen so the city lands inside the visible screen area. It stays at least
		// 50 px from the left and right edges, 50 px from the top and 80 px from the bottom. The
		// usable height excludes the same 50 px used for scale.
		int BORDURE_COTE = 50;
		int BORDURE_HAUT = 50;
		int BORDURE_BAS = 80;
		
		int w_Bitmap = AllConst.W_CARTE;
		int h_Bitmap = AllConst.H_CARTE;
		int w_screen = AllConst.W_SCREEN;
		int h_screen = AllConst.H_SCREEN - 50; 
		
		// point d'origine de la carte quand elle n'a pas été déplacée
		// pixel extrêmes de l'image
		
		final int XMAX = w_Bitmap - w_screen;
		final int YMAX = h_Bitmap - h_screen;
		final int XMIN = 0;
		final int YMIN = 0;
		
		// pixel extrêmes pour placer la bonne ville dans le cadre
		int xmin;
		int ymin;
		int xmax;
		int ymax;
		
		// As an example, with a 320 px screen and a city at x = 400, xmin = 130 and xmax = 350.
		// The city then appears between 50 and 270 px on screen.
		xmin = (x_ville - w_screen + BORDURE_COTE);
		ymin = (y_ville - h_screen + BORDURE_BAS);
		xmax = (x_ville - BORDURE_COTE);
		ymax = (y_ville - BORDURE_HAUT);
		
		// Both bounds are clamped into [0, XMAX] and [0, YMAX] so the zoomed map never shifts past
		// its own edges.
		if (xmin < XMIN) {
			xmin = XMIN;
		} else {
			if (xmin > XMAX) {
				xmin = XMAX;
			}
		}
		
		if (ymin < YMIN) {
			ymin = YMIN;
		} else {
			if (ymin > YMAX) {
				ymin = YMAX;
			}
		}
	
		if (xmax > XMAX) {
			xmax = XMAX;
		} else if (xmax < XMIN) {
			xmax = XMIN;
		}
		if (ymax > YMAX) {
			ymax = YMAX;
		} else if (ymax < YMIN) {
			ymax = YMIN;
		}
		int x,y;
		
		//génération des éléments d'une nouvelle translation
		x = xmin + (int) (Math.random() * (xmax - xmin));
		y = ymin + (int) (Math.random() * (ymax - ymin));
			
		return new Translation(x,y);
	}
	
	/**
	 * fonction qui retourne une animation de translation
	 * @param from
	 */
	private Animation getTranslateAnim(int from) {
		
		TranslateAnimation ani = null;

		switch(from) {
		
			// 0 shifts the map to the random offset and 1 brings it back. Any other value returns
			// null.
			case 0 : ani = new TranslateAnimation(0,-trans.x,0,-trans.y);
			ani.setDuration(500);
			break;
			
			case 1 : ani = new TranslateAnimation(-trans.x,0,-trans.y,0);
			ani.setDuration(500);
			break;
		}
		
		return ani;
		
	}
	
	/**
	 * fonction qui calcule la distance en km entre le point click et la ville à trouver
	 * @param V la vue sur laquelle s'est fait le clic (la carte)
	 * @param event concernant le clic en cours
	 * @return la distance en km
	 */
	public int getDistanceClick(View V,MotionEvent event) {
		
		/*
		 * une variable qui contient le point cliqué
		 * + la translation subie par la carte pour l'animation
		 */
		int _x = (int) ((event.getX() + trans.x)); 
		int _y = (int) ((event.getY() + trans.y )); 
		
		int x_ville = BUNDLE.getInt("_x");
		int y_ville = BUNDLE.getInt("_y");
		
		int x_villeC = (x_ville - _x)*(x_ville - _x);
		int y_villeC = (y_ville - _y)*(y_ville - _y);
		
		double distance = (Math.sqrt((x_villeC)+(y_villeC))) * AllConst.SCALE;
		
		return (int) Math.round(distance);
	}
	
	/**
	 * fonction qui retourne une animation correspondant au placement d'un drapeau sur la carte
	 * @param x position où atouché la carte en x
	 * @param y position où a touché la carte en y
	 * @return l 'animation à jouer
	 */
	private AnimationSet getFlagAnim(int x, int y) {
		
		//AnimationSet contenant l'animation de lancement du drapeau
		AnimationSet rootSet = new AnimationSet(true);
		rootSet.setInterpolator(new AccelerateInterpolator() );
		
		// animation de translation pour amener le drapeau en y
		TranslateAnimation trans1 = new TranslateAnimation(
				x-12,x-12,-100,y-43);
		trans1.setStartOffset(0);
		trans1.setDuration(400);
		trans1.setFillAfter(true);
		// gestion de la vibration quand le drapeau arrive 
		trans1.setAnimationListener(new transFlagListener());
		
		//animation de rotation après la fin de l'animation de translation
		RotateAnimation rot1 = new RotateAnimation(
				0,20,x,y);
		// The rotations are chained by start offsets at 400, 450, 500, 550 and 600 ms. This gives
		// a 0→20→-20→10→-10→0 degree wobble that ends at 650 ms.
		rot1.setStartOffset(trans1.getDuration());
		rot1.setDuration(50);

		RotateAnimation rot2 = new RotateAnimation(
				20,-20,x,y);
		rot2.setStartOffset(trans1.getDuration() + rot1.getDuration());
		rot2.setDuration(50);
		
		RotateAnimation rot3 = new RotateAnimation(
				-20,10,x,y);
		rot3.setStartOffset(rot2.getStartOffset() + rot2.getDuration());
		rot3.setDuration(50);
		
		RotateAnimation rot4 = new RotateAnimation(
				10,-10,x,y);
		rot4.setStartOffset(rot3.getStartOffset() + rot3.getDuration());
		rot4.setDuration(50);
		rot4.setFillAfter(true);
		
		RotateAnimation rot5 = new RotateAnimation(
				-10,0,x,y);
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
	
	/**
	 * fonction qui place le halo en fin d'animation
	 * @return animation du halo
	 */
	private Animation placeHalo() {
		
		Halo.setVisibility(View.VISIBLE);
		
		// The city's screen position is its map position minus the offset the zoom applied. It is
		// stored in placeVille as the start point of the line.
		int x = this.BUNDLE.getInt("_x") - trans.x;
		int y = this.BUNDLE.getInt("_y") - trans.y;	
		
		placeVille.x = x;
		placeVille.y = y;
		
		// The halo is shifted 12 px left and 8 px up from the city point.
		TranslateAnimation trans1 = new TranslateAnimation(x-12,x-12,y-8,y-8);
		trans1.setDuration(1000);
		trans1.setFillAfter(true);
		
		return trans1;
	}
	
	/**
	 * A one-segment view for the line between the city and the tap.
	 */
	private static class LineView extends View {
		private Paint mPaint;
		private Path mPath;

		/**
		 * fonction qui retourne le chemin de la ligne
		 * @param xd abcisse du point de départ
		 * @param yd ordonnée du point de départ
		 * @param xf abcisse du point d'arrivée
		 * @param yf ordonnée du point d'arrivée
		 * @return le chemin (Path)
		 */
	    private static Path makePath(int xd,int yd, int xf, int yf) {
	        
	    	Path p = new Path();
	        p.moveTo(xd, yd);
	        p.lineTo(xf, yf);
	        return p;
	    }
		
		public LineView(Context context,int xd,int yd, int xf, int yf) {
	        super(context);
	        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        mPaint.setStyle(Paint.Style.STROKE);
	        mPaint.setStrokeWidth(2);
	        mPath = makePath(xd,yd,xf,yf);
		}
		
		@Override
	    protected void onDraw(Canvas canvas) {
			mPaint.setColor(Color.parseColor("#f15d22"));
	        canvas.drawPath(mPath, mPaint);
	    }
	}
	
	/**
	 * Listener de l'animation de zoom : à la fin de cette animation
	 * on signale que le zoom est terminé
	 * 
	 */
	private class ZoomListener implements Animation.AnimationListener { 
		
		
		/**
		 * Taps on the map are ignored until this flag is set.
		 */
		public void onAnimationEnd(Animation animation) {
			finZoom = true;
		}

		public void onAnimationRepeat(Animation animation) {}
		public void onAnimationStart(Animation animation) {}
		
	}
	
	/**
	 * 
	 * Listener à la fin de l'animation de dezoom
	 * on y gère le passage à la ville suivante
	 */
	private class DezoomListener implements Animation.AnimationListener { 
		
		
		public void onAnimationEnd(Animation animation) {
			
			modal.setVisibility(View.INVISIBLE);
			
			// Les données à renvoyer à l'activité appelante
			Intent i = new Intent(Jeu.this,Jeu.class);
			// The caller reads the round's points under the "pts" key.
			i.putExtra("pts",pts);
			setResult(RESULT_OK, i);
			Jeu.this.finish();

		}	
		
		public void onAnimationRepeat(Animation animation) {}
		public void onAnimationStart(Animation animation) {}
		
	}

	

	/**
	 * TextWatcher en charge de gérer le fait d'avoir 
	 * cliqué ou non sur la carte et ce durant le chronomètre
	 *
	 */
    private class Textlistener implements TextWatcher {

		public void afterTextChanged(Editable s) {
	
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}

		/**
		 * The chronometer text changes once per second, and this is used as the countdown tick.
		 * After a tap, Chrono.stop() ends the ticks, so time keeps the seconds that were left.
		 */
		public void onTextChanged(CharSequence s, int start, int count, int after) {
			
			long[] battements = {0,150,50,50,50,};
			
			// time is decremented before it is shown. Each of the last five seconds vibrates with
			// the pattern 150 ms on, 50 off, 50 on. The -1 means the pattern is not repeated.
			if (time > 0) {
				chronoText.setText(String.valueOf(--time)+"s");
				if (time <= 5) {
					Utils.mVibrator.vibrate(battements,-1);
				}
			} else if(time == 0) {
				/*
				 * si le joueur ne clique pas sur la carte
				 * au bout du temps, on remplit le modal et 
				 * on le fait apparaître
				 */
				Chrono.stop();
				
				if(soundthreadChrono != null ) {
					soundthreadChrono.stopSound();
				}
				
				FirstClick = false;
				
				fillModal(0);
				modal.setVisibility(View.VISIBLE);
			}
		}
		
    }
    
	/**
	 * 
	 * Listener du bouton "Next"
	 * géré par une implémentation de l'interface OnTouchListener
	 *
	 */
private class NextClickListener implements View.OnTouchListener {
		
		public boolean onTouch(View V,MotionEvent event) {

			Button b = (Button) V;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				b.setBackgroundResource(R.drawable.button_transparent_clicked);
			}
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				
				b.setBackgroundResource(R.drawable.button_transparent);
				
				modal.setVisibility(View.INVISIBLE);
				
				Animation dezoom = getDezoom();
				dezoom.setAnimationListener(new DezoomListener() );
				
				// The flag, halo and line exist only when the player tapped in time. On timeout,
				// the modal is the only thing to hide.
				if (time > 0) {
					FrameLine.setVisibility(View.INVISIBLE);
					Flag.clearAnimation();
					Flag.setVisibility(View.INVISIBLE);
					
					Halo.clearAnimation();
					Halo.setVisibility(View.INVISIBLE);
				}

				// On the last city there is no dezoom, and the points are returned at once.
				// Otherwise DezoomListener returns them when the map is back to the overview.
				if (! BUNDLE.getBoolean("Last")) {
					carte.startAnimation(dezoom);
				} else {

					Intent i = new Intent(Jeu.this,Jeu.class);
					i.putExtra("pts",pts);
					setResult(RESULT_OK, i);
					Jeu.this.finish();
					
				}
			}
			return true;
		}
	}

private class FlagAnimListener implements Animation.AnimationListener {

	public void onAnimationEnd(Animation animation) {
		
		Animation place = placeHalo();
		place.setAnimationListener(new HaloAnimListener() );
		Halo.startAnimation(place);
		
	}

	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationStart(Animation animation) {}
	
}

private class HaloAnimListener implements Animation.AnimationListener { 
	
	
	/**
	 * The result modal appears only once the halo has reached the city, which closes the tap →
	 * flag → halo chain.
	 */
	public void onAnimationEnd(Animation animation) {
		
		modal.setVisibility(View.VISIBLE);

	}

	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationStart(Animation animation) {
		// ajout de la ligne
		/*
		 * condition pour dire que l'animation de la ligne
		 * ne doit être déclenché que si l'utilisateur
		 * n'a pas manqué le temps imparti
		 */
		if (time > 0) {
			// The line runs from the city to the tap point, and it is drawn only when the player
			// tapped before the timeout.
			Line = new LineView(Jeu.this,placeVille.x,placeVille.y,Touch.x,Touch.y);
			FrameLine.addView(Line);
		}
	}
	
}

/**
 * 
 * Listener de l'animation de chute du drapeau :
 * son au départ, vibration à l'arrivée
 *
 */
private class transFlagListener implements Animation.AnimationListener {
	
	/**
	 * Vibrates when the flag lands. The click sound starts with the fall in onAnimationStart.
	 */
	public void onAnimationEnd(Animation animation) {
		
		Utils.vibre(100);
		

	}

	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationStart(Animation animation) {
		soundthreadFlag.start();
	}
	
}

	/**
	 * The sound and the chronometer are stopped on every exit path, including onPause.
	 */
	@Override
	public void finish() {
		soundthreadChrono.stopSound();
		Chrono.stop();
		super.finish();
	}
	
	@Override
	public void onPause() {
		// Any pause ends the round through finish().
		super.onPause();
		finish();
	}
	/**
	 * classe qui contient les coordonnées cibles 
	 * de la translation à effectuer
	 * pour que le zoom soit correct
	 *
	 */
	private class Translation {
		
		/**
		 * This holds the map offset in map pixels, with positive values moving the view right and
		 * down. It is also reused for screen points such as the tap and the city.
		 */
		public int x;
		public int y;
		
		Translation(int x,int y) {
			this.x = x;
			this.y = y;
		}
		
	}

}
