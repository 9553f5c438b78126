package com.bridetec.countthepigs;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The players' database: one table, Players, keyed by the player's name
 *
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "countthepigs.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper sInstance;

    // One helper for the whole app, held on the application context so no activity is leaked.
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Players (name TEXT PRIMARY KEY, points INTEGER NOT NULL DEFAULT 0, wins INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    // A new player starts with 0 points and 0 wins. A name already stored is not added again.
    public void addPlayer(SQLiteDatabase db, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("points", 0);
        values.put("wins", 0);
        db.insert("Players", null, values);
    }

    public void updatePlayersPoints(SQLiteDatabase db, String name, int points) {
        ContentValues values = new ContentValues();
        values.put("points", points);
        db.update("Players", values, "name = ?", new String[]{name});
    }

    public void updatePlayersWins(SQLiteDatabase db, String name, int wins) {
        ContentValues values = new ContentValues();
        values.put("wins", wins);
        db.update("Players", values, "name = ?", new String[]{name});
    }
}
