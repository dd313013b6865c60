/*
 * Stores music entries in one SQLite table and reads them back as DataObject lists. The first
 * database access creates the table through onCreate. getAllRecords and getAllFavorties map rows
 * by column position, and setFavorite and delFavorite flip the favorite column for one id.
 */
package com.valneto.JannatV2.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DataHelper extends SQLiteOpenHelper {

    private static final String dbname = "data_music.db";

    public DataHelper(Context context) {

        // Schema version 1. Raising it runs onUpgrade, which drops the table and every stored row
        // before recreating it.
        super(context, dbname, null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The readers fetch columns 0 to 3 from SELECT *, so they rely on this column order: id,
        // url, name, favorite.
        sqLiteDatabase.execSQL("create table music (id integer primary key autoincrement , url text , name text,favorite integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("drop table if exists music");
        onCreate(sqLiteDatabase);
    }


    public boolean addToData(DataObject dataObject) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", dataObject.getUrl());
        contentValues.put("name", dataObject.getName());
        // favorite is not set, so a new row holds NULL there until setFavorite or delFavorite
        // writes it. insert returns -1 on failure, which becomes false.
        long result = db.insert("music", null, contentValues);

        return result != -1;
    }

    public ArrayList<DataObject> getAllRecords() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<DataObject> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM music", null);
        // On an empty table the cursor is already after the end, so the loop is skipped and an
        // empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            arrayList.add(new DataObject(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) != 0));
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;

    }

    public ArrayList<DataObject> getAllFavorties() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<DataObject> arrayList = new ArrayList<>();
        // Rows with favorite 0 or NULL do not match, so a newly added row only appears here after
        // setFavorite.
        Cursor cursor = db.rawQuery("SELECT * FROM music WHERE favorite like 1", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            arrayList.add(new DataObject(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) != 0));
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;

    }

    public void setFavorite(int ID) {
        // An id with no row, such as 0, updates nothing.
        this.getWritableDatabase().execSQL("UPDATE music SET favorite = 1 WHERE id = " + ID);
    }

    public void delFavorite(int ID) {
        this.getWritableDatabase().execSQL("UPDATE music SET favorite = 0 WHERE id = " + ID);
    }

}
