/*
 * Keeps saved favourites in one SQLite table inside favourites.db. onCreate builds the table the
 * first time the database is opened, and each of insertData, getAllData and deleteData opens it
 * through getWritableDatabase. Rows take their ID from AUTOINCREMENT, which deleteData receives as
 * text.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites table. Its column order (ID, latitude, longitude, address, place, date_time) is
 * the order MyFavourites reads by index.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourites.db";
    private static final String TABLE_NAME = "favourites";

    public DatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; raising the version makes onUpgrade
        // run on next open.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "latitude REAL, longitude REAL, address TEXT, place TEXT, date_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, so every saved favourite is discarded rather
        // than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void insertData(double latitude, double longitude, String address, String place, String date_time) {
        // The keys must match the column names created in onCreate.
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("address", address);
        values.put("place", place);
        values.put("date_time", date_time);
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public Cursor getAllData() {
        // The caller owns the returned cursor and must close it.
        return getWritableDatabase().rawQuery("select * from " + TABLE_NAME, null);
    }

    /**
     * Deletes the row with this ID and returns how many rows were deleted.
     */
    public Integer deleteData(String id) {
        // The id is bound as a selection argument rather than pasted into the SQL; an id that
        // matches no row returns 0.
        return getWritableDatabase().delete(TABLE_NAME, "ID = ?", new String[]{id});
    }
}
