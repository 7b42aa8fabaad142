/*
 * Opens or creates the local SQLite file sailorCompany.db at version 1. On first creation only, it
 * builds a companys table with an autoincrement id, a name and a companyId.
 */
package com.obbetor.cr.lovesailor.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CompanySQLiteOpenHelper extends SQLiteOpenHelper {

    private static String name = "sailorCompany.db";
    private static Integer version = 1;//数据库版本
    public CompanySQLiteOpenHelper(Context context) {
        // Null selects the default cursor factory. The name and version fixed above decide which
        // file Android opens and whether onCreate or onUpgrade runs.
        super(context,name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//该函数是在第一次创建的时候执行
        //创建companys数据表
        String tab1="create table companys(" +
                "id integer primary key autoincrement," +
                "name varchar(200)," +
                "companyId integer(50))";
        db.execSQL(tab1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
