/*
 * Holds one city's position, name, time and level, set field by field by the XML loader or all at
 * once by the five-argument constructor.
 */
package com.teldatec.android.EasyJet;

public class Ville
{
	public int _id;
	public int _x;
	public int _y;
	public int timing;
	public String nom;
	public int level;
	private static int id = 0;
	
	public Ville()
	{
	  this._id=0;
	  this._x=0;
	  this._y=0;
	  this.timing=0;
	  this.nom="";
	  this.level=0;
	}
	
	public Ville(int x, int y, String nom, int temps, int level)
	{
		// Takes the next value of a counter shared by all instances, so ids start at 1.
		this._id = ++id;
		this._x = x;
		this._y = y;
		this.nom = nom;
		this.timing = temps;
		this.level = level;
	}
	
	@Override
	public String toString()
	{
		return "id = "+_id+"\nnom"+nom+"\n_x"+_x+"\n_y"+_y+"\ntime"+timing+"\nlevel"+level+"\n";
	}
}
