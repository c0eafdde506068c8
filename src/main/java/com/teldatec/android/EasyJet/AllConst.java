package com.teldatec.android.EasyJet;

import android.view.ViewGroup;

import com.teldatec.android.EasyJet.database.Score;

import java.util.ArrayList;
import java.util.HashMap;

public class AllConst 
{  
	public static int H_SCREEN;
	public static int W_SCREEN;
	
	public static int W_CARTE;
	public static int H_CARTE;

	public static String LANGUE;                       //La langue utilis√© dans la partie

	public static HashMap<String,String> messages = new HashMap<String,String>();
	public static HashMap<Integer,Ville> villes = new HashMap<Integer,Ville>();
	/**
	 * Best scores in descending points, five entries; Utils.saveScore drops index 4 on each
	 * insertion.
	 */
	public static ArrayList<Score> scores = new ArrayList<Score>(5);  

	/**
	 * Default only; Utils.fillVilles overwrites it with the number of levels found in the cities
	 * file.
	 */
	public static int nb_level = 6;	
	
	public static final float SCALE = 3.4482758f;     //km par pixel de la carte (500 km pour 145 px)
	
	public static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(320,430);	 
	
	public static final int Home = 0;                  //position dans le viewflipper de home
	/**
	 * Button states, not flipper positions, so sharing 0 with Home is fine.
	 */
	public static final int ZOOM = 0;                  //etats des boutons zoom
	public static final int DEZOOM = 1;
	public static final int FIRST = 0;                 //position dans le viewflipper du recap
	public static final int REST = 1;
	public static final int LAST = 2;
	public static final int BEST = 3;
	public static final int LASTLEVEL = 4;             //ecran de fin de level
	public static final int saisie = 1;                //ecran de saisi du prenom
}
