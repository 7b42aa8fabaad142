package com.obbetor.cr.lovesailor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.dao.DatabaseContext;

/**
 * Opens the local question bank (hongtu_persistence.sqlite) through DatabaseContext, which copies
 * the empty database out of the assets. onCreate makes the same tables where the file was not
 * copied (platforms that open the helper's database by path).
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    /** The statements of src/main/assets-src/hongtu_persistence.sql, which builds the asset. */
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS category (categoryId INTEGER, catFid INTEGER, catName TEXT, catType INTEGER, passScore INTEGER, examTime INTEGER)",
            "CREATE TABLE IF NOT EXISTS question (questionId INTEGER PRIMARY KEY, categoryId INTEGER, question TEXT, aA TEXT, aB TEXT, aC TEXT, aD TEXT, rightAnswer TEXT, totalNum INTEGER, errorNum INTEGER, type INTEGER, pic TEXT, score INTEGER)",
            "CREATE TABLE IF NOT EXISTS result (id INTEGER PRIMARY KEY AUTOINCREMENT, resultId INTEGER, userId INTEGER, useTime TEXT, totalScore INTEGER, errorNum INTEGER, totalNum INTEGER, ndNum INTEGER, createAt INTEGER, subjectName TEXT, examRelationList TEXT)",
            "CREATE TABLE IF NOT EXISTS statistics (questionId INTEGER PRIMARY KEY, total INTEGER, right INTEGER)",
            "CREATE TABLE IF NOT EXISTS DownCategory (categoryId INTEGER PRIMARY KEY, catFid INTEGER, catName TEXT, updateAt TEXT, hasDownLoad INTEGER, count INTEGER, maxQuestionId INTEGER, aCount INTEGER)"
    };

    private static MySQLiteHelper instance;

    public MySQLiteHelper(Context context) {
        super(new DatabaseContext(context.getApplicationContext()), DatabaseContext.DATABASE_FILENAME, null, VERSION);
        instance = this;
    }

    /** The helper made last, or one on the application context when none was made yet. */
    public static synchronized MySQLiteHelper getInstance() {
        if (instance == null) {
            new MySQLiteHelper(MyApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
