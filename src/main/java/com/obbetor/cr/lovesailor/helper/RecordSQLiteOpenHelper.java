/*
 * Creates the search-history database on first open, holding one table whose rows get an automatic
 * id and a name.
 */
package com.obbetor.cr.lovesailor.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "records.db", which holds the search history table records(id, name) of RecSearchActivity.
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String name = "records.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which here does nothing, so the existing
     * table stays as it is.
     */
    private static final int version = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; id grows on its own with each
        // insert.
        db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
