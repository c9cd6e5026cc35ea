package com.oblario.live.wallpaper.diamondthemes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Local database of the video screen. "decide" holds one row for each lockable slot, 2 to 6 in
 * order, and "start_date" the day the database was made, as dd-MMM-yyyy. Both are filled when the
 * database is created; the value is in column 1 of each row.
 */
public class Database_Helper_activity extends SQLiteOpenHelper {

    /**
     * The file name is fixed, so every copy of the app keeps these tables in one file on the
     * device.
     */
    private static final String DATABASE_NAME = "diamond_video.db";
    private static final int DATABASE_VERSION = 1;

    public Database_Helper_activity(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows are read back in id order, and that order must match slots 2 to 6.
        db.execSQL("CREATE TABLE decide (id INTEGER PRIMARY KEY AUTOINCREMENT, unlocked TEXT)");
        db.execSQL("CREATE TABLE start_date (id INTEGER PRIMARY KEY AUTOINCREMENT, day TEXT)");
        // Five rows, for slots 2 to 6. A fresh table numbers them id 1 to 5, so a row's id is its
        // slot minus 1.
        for (int slot = 2; slot <= 6; slot++) {
            ContentValues values = new ContentValues();
            values.put("unlocked", "false");
            db.insert("decide", null, values);
        }
        ContentValues values = new ContentValues();
        // The month abbreviation follows the device's default locale.
        values.put("day", new SimpleDateFormat("dd-MMM-yyyy").format(new Date()));
        db.insert("start_date", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public Cursor getdata() {
        // Rows come back in slot order, one per slot. The caller must close the cursor.
        return getReadableDatabase().rawQuery("SELECT * FROM decide ORDER BY id", null);
    }

    public Cursor gettime() {
        return getReadableDatabase().rawQuery("SELECT * FROM start_date ORDER BY id", null);
    }
}
