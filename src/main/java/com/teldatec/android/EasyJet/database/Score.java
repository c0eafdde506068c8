/*
 * Holds one high-score row (position, name, points) and turns it into a SQL INSERT statement;
 * getScores supplies the seed rows that the database adapter inserts when it creates the scores
 * table.
 */
package com.teldatec.android.EasyJet.database;

import java.util.ArrayList;

public class Score {

	public static final String DATABASE_INSERT_SCORES = "INSERT INTO "+ EasyJetDbAdapter.TABLE_SCORES+" ("+EasyJetDbAdapter.KEY_SCORES_POS+", "+EasyJetDbAdapter.KEY_SCORES_NOM+", "+EasyJetDbAdapter.KEY_SCORES_PTS+") VALUES ";
	public int pts = 0;
	public String nom = "";
	public int pos = 0;
	public Score(){
		this.pts = 0;
		this.nom = "";
		this.pos = 0;
	}
	public Score(int pos, String nom, int pts){
		this.pts = pts;
		this.nom = nom;
		this.pos = pos;
	}
	/**
	 * nom goes into the statement unchanged, so it must already be a quoted SQL literal: pos 1,
	 * nom 'x', pts 5 gives VALUES (1, 'x', 5).
	 */
	public String toINSERT(){
		return DATABASE_INSERT_SCORES +"("+this.pos+", "+this.nom+", "+this.pts+")";
	}
	public String toString(){
		return this.pos+", "+this.nom+", "+this.pts;
	}
	/**
	 * Positions 1 to 5 get points 5 down to 1.
	 */
	static public ArrayList<Score> getScores(){
		ArrayList<Score> res = new ArrayList<Score>();
		res.add(new Score(1,"'easyJet'", 5));
		res.add(new Score(2,"'easyJet'", 4));
		res.add(new Score(3,"'easyJet'", 3));
		res.add(new Score(4,"'easyJet'", 2));
		res.add(new Score(5,"'easyJet'", 1));
		
		return res;
	}
}
