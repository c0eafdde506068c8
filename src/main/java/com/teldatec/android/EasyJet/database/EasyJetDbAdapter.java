package com.teldatec.android.EasyJet.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Database access helper for the high score table. Creates the table with
 * default scores and allows reading or updating a score by its position.
 */
public class EasyJetDbAdapter {
	
	public static final String KEY_SCORES_POS = "pos";
	public static final String KEY_SCORES_NOM = "nom";
    public static final String KEY_SCORES_PTS = "pts";
    
	public static final String TABLE_SCORES = "scores";

    private static final String TAG = "EasyJetDbAdapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

   

    /**
     * Database creation sql statement
     */
    private static final String DATABASE_CREATE_SCORES =
    	"CREATE TABLE " + TABLE_SCORES + " (" +
    	" " + KEY_SCORES_POS + " integer primary key, " +
        KEY_SCORES_NOM + " text not null, " +
        KEY_SCORES_PTS + " integer not null" +
        ");";

    private static final String DATABASE_NAME = "EasyJet";
    /**
     * Raising this version makes onUpgrade drop the table, so stored scores are replaced by the
     * defaults.
     */
    private static final int DATABASE_VERSION = 2;

    private final Context mCtx;
    /**
     * Runs one INSERT per default row on the database being created. It is called from onCreate,
     * so it runs only when the table is first created or recreated.
     */
    private static void insertScores(SQLiteDatabase db){
    	
    	ArrayList<Score> as = Score.getScores();
    	Iterator<Score> iter = as.iterator();
    	while(iter.hasNext()){
    		db.execSQL(iter.next().toINSERT());
    	}
    	return;
    }
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(DATABASE_CREATE_SCORES);
            
            EasyJetDbAdapter.insertScores(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // The table is dropped rather than migrated, so any version change loses every stored
            // name and score.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);

            onCreate(db);
        }

    }

    public EasyJetDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the scores database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialisation call)
     * @throws SQLException
     *             if the database could be neither opened or created
     */
    public EasyJetDbAdapter open() throws SQLException {
        // open() must run before fetchScore, updateScore or close, because they use the fields set
        // here.
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    public Cursor fetchScore(int pos) throws SQLException {

        Cursor mCursor =

            mDb.query(true, TABLE_SCORES, new String[] {KEY_SCORES_POS,
                    KEY_SCORES_NOM, KEY_SCORES_PTS}, KEY_SCORES_POS + "=" + pos, null,
                    null, null, null, null);
        if (mCursor != null) {
            // When no row has this pos, the cursor is empty and moveToFirst returns false, so
            // callers must check before reading columns. The caller owns the returned cursor and
            // must close it.
            mCursor.moveToFirst();
        }
        return mCursor;

    }


    public boolean updateScore(int pos, String nom, int pts) {
        ContentValues args = new ContentValues();
        args.put(KEY_SCORES_NOM, nom);
        args.put(KEY_SCORES_PTS, pts);

        // This never inserts. A pos with no row leaves the table unchanged and returns false.
        return mDb.update(TABLE_SCORES, args, KEY_SCORES_POS + "=" + pos, null) > 0;
    }

   
}
