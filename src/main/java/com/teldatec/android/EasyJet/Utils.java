/*
 * Loads the game's messages and city list from XML asset files into the shared maps in AllConst,
 * moves the five high scores between the database and AllConst.scores, and answers queries over
 * that shared state. fillMessages and fillVilles must run before getMessages, getVilles or
 * getNbvilles return anything, and fillScores must fill the list before isTopScore, saveScore or
 * saveScores act on it. isTopScore and saveScore only touch the in-memory list; saveScores is what
 * writes it back. Parse and database errors are printed and swallowed, so the shared state can end
 * up partly filled.
 */
package com.teldatec.android.EasyJet;

import android.content.Context;
import android.database.Cursor;
import android.os.Vibrator;
import android.util.Log;

import com.teldatec.android.EasyJet.database.EasyJetDbAdapter;
import com.teldatec.android.EasyJet.database.Score;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Utils 
{
	/**
	 * Must be assigned before vibre is called, since vibre uses it directly.
	 */
	public static Vibrator mVibrator;

	private static final String TAG = "Utils";

	/**
	 * Stores each message element's first attribute as the key and its text as the value in
	 * AllConst.messages; a later duplicate key overwrites an earlier one.
	 */
	public static void fillMessages(Context context,String langue) {		
		InputStream in = null;
				
		try {
			        XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
				    factory.setNamespaceAware(true);
		            XmlPullParser xpp = factory.newPullParser();
		            
		            try
		            {
		            	in = context.getAssets().open("XmlResources/messages_"+langue+".xml");
		            }
		            catch (FileNotFoundException e) 
		            {
		            	// Only a missing file for the requested language falls back to English;
		            	// any other failure, or a missing English file, goes to the outer catch.
		            	Log.e(TAG,"Aucunes langue ne correspond on passe en anglais");
		            	in = context.getAssets().open("XmlResources/messages_en.xml");
		            }		            
		            
		            xpp.setInput(in,"utf-8");
		            
		            int eventType = xpp.getEventType();
		            String nodeName;
		            while (eventType != XmlPullParser.END_DOCUMENT) 
		            {
		            	switch (eventType)  
		                {
		            		case XmlPullParser.START_TAG:
		            		    nodeName = xpp.getName();
		                        if (nodeName.equals("message"))
		                        {
		                        	AllConst.messages.put(xpp.getAttributeValue(0),xpp.nextText());
		        				}                         
		                }
		            	eventType = xpp.next();
		            }		            
		        }
	        	catch (Exception e) 
	        	{
	        		e.printStackTrace();
	        	}
	        	finally
	        	{
	        		try { if (in != null) in.close(); } catch (Exception e) { e.printStackTrace(); }
	        	}
	    }	
    
    /**
     * Each Ville element must hold its children in the order nom, _x, _y, time, level; nextTag
     * steps to each in turn and any other name raises an exception that the catch below only
     * prints, so cities read before the bad one stay in AllConst.villes.
     */
    public static void fillVilles(Context context,String langue) throws Exception 
    {    	
    	InputStream in = null;
    	try{
		    XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
		    factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            
            in = context.getAssets().open("XmlResources/villes_"+langue+".xml");
            xpp.setInput(in,"utf-8");
            
            int eventType = xpp.getEventType();  
            String nodeName;
            int lvl = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {
                Ville ville = new Ville();
                switch (eventType) 
                {
                	case XmlPullParser.START_TAG:
                          nodeName = xpp.getName();
                          if (nodeName.equals("Ville")) 
                          {
                          	// The first attribute is the id and the map key, so a repeated id
                          	// replaces the earlier city.
                          	ville._id = Integer.parseInt(xpp.getAttributeValue(0));
                          			xpp.nextTag();  
                          		if(xpp.getName().equals("nom"))
                          	        ville.nom = xpp.nextText();
                          		else
                          			throw new Exception("Fichier villes incorrect");
                          		xpp.nextTag(); 
                          		if(xpp.getName().equals("_x"))
                          	        ville._x = Integer.parseInt(xpp.nextText());
                          		else
                          			throw new Exception("Fichier villes incorrect");
                          		xpp.nextTag();  
                          		if(xpp.getName().equals("_y"))
                          	        ville._y = Integer.parseInt(xpp.nextText());
                          		else
                          			throw new Exception("Fichier villes incorrect");
                          		xpp.nextTag();  
                          		if(xpp.getName().equals("time"))
                          	        ville.timing = Integer.parseInt(xpp.nextText());
                          		else
                          			throw new Exception("Fichier villes incorrect");
                          		xpp.nextTag();  
                          		if(xpp.getName().equals("level"))
                          	        ville.level = Integer.parseInt(xpp.nextText());
                          		else
                          			throw new Exception("Fichier villes incorrect");   
                          		// Counts levels as they appear: with cities in file order at
                          		// levels 1, 1, 2, the counter goes from 0 to 1 on the first and
                          		// from 1 to 2 on the third, so nb_level ends at 2.
                          		if(ville.level != lvl)
                          		{
                          			lvl++;
                          			AllConst.nb_level = lvl;
                          		}
                          		AllConst.villes.put(ville._id,ville);
                        }
                }
                eventType = xpp.next();
            }
        }
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		// Only close can reach the caller, since everything else is caught above.
    		if (in != null) in.close();
    	}
    }
       
    /**
     * Reads score rows 1 to 5 and appends them to AllConst.scores in that order, without clearing
     * the list first.
     */
    public static void fillScores(Context context)
    {  
    	EasyJetDbAdapter mDbHelper = new EasyJetDbAdapter(context);
    	mDbHelper.open();
    	try
    	{   		
    		for(int i=1;i<=5;i++)	
    		{
    			Cursor score = mDbHelper.fetchScore(i);
    			String nom = score.getString(score.getColumnIndex(EasyJetDbAdapter.KEY_SCORES_NOM));
    			int pts = score.getInt(score.getColumnIndex(EasyJetDbAdapter.KEY_SCORES_PTS));
    			AllConst.scores.add(new Score(i,nom,pts)); 
    			score.close();
        	}       		
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		mDbHelper.close();
    	}
	}
    
    /**
     * Writes back by position: the first entry goes to row 1, the second to row 2, and so on.
     */
    public static void saveScores(Context context)
    {
    	EasyJetDbAdapter mDbHelper = new EasyJetDbAdapter(context);
    	mDbHelper.open();
    	try
    	{
    		int i=0;
    		for(Score s : getScores())
    		{
    			i++;
    			mDbHelper.updateScore(i,s.nom,s.pts);
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		mDbHelper.close();
    	}
    }
    
    /**
     * True as soon as one stored score is strictly lower than pts; a tie does not count, and an
     * empty list gives false.
     */
    public static boolean isTopScore(int pts)
    {
    	ArrayList<Score> scores = AllConst.scores;
    	boolean isTop = false;
    	int size = scores.size();
    	for(int j=0;j<size;j++)
    	{
    		Score s = scores.get(j);
    		if(s.pts < pts)
    		{
    			isTop = true;
    			break;
    		}  		
    	}
    	
    	return isTop;
    }
    
    /**
     * Drops the entry at index 4 and inserts before the first strictly lower score, so the list
     * needs at least five entries. With 500, 400, 300, 200, 100 and pts 350, j is 2 and the list
     * becomes 500, 400, 350, 300, 200. Nothing changes if no score is lower.
     */
    public static void saveScore(String nom, int pts)
    {
    	ArrayList<Score> scores = AllConst.scores;
    	int size = scores.size();
    	for(int j=0;j<size;j++)
    	{
    		Score s = scores.get(j);
    		if(s.pts < pts)
    		{
    			scores.remove(4);
    			scores.add(j,new Score(j+1,nom,pts));
    			break;
    		}       	
    	}
    }
    
    public static HashMap<String,String> getMessages()
    {
    	return AllConst.messages;
    }
		
	public static ArrayList<Score> getScores()
	{
		return AllConst.scores;
	}
	
	/**
	 * Counts cities whose level equals lvl; an unused level gives 0.
	 */
	public static int getNbvilles(int lvl)
	{
		int cpt = 0;
		for(Ville v : AllConst.villes.values())
		{
			if(v.level == lvl)
				cpt++;
		}
		
		return cpt;
	}
	    
    /**
     * Order follows HashMap iteration, not file order.
     */
    public static ArrayList<Ville> getVilles(int lvl)
    {
    	ArrayList<Ville> result = new ArrayList<Ville>();
    	
    	for(Ville v : AllConst.villes.values())
    	{
    		if(v.level == lvl)
    			result.add(v);
    	}
    	
    	return result;
    }
    
    /**
     * Smaller p earns more points in fixed bands: p of 250 is under 300 and returns 15, anything
     * 700 or above returns 1, and negative values return 25.
     */
    public static int getPoints(int p)
    {
    	if (p < 100) return 25;
		else if (p < 200) return 20;
		else if (p < 300) return 15;
		else if (p < 500) return 10;
		else if (p < 700) return 5;
		else return 1;	
    }
    
    public static void vibre(long tps)
	{
		mVibrator.vibrate(tps);
	}	
}
