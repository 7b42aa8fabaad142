/*
 * Redirects database opens from an Android Context to one SQLite file in a hongtu folder on
 * external storage. Before construction finishes and before each open, it ensures that file exists
 * by copying the bundled asset of the same name once; an existing file is kept as is. Both
 * openOrCreateDatabase overrides open that fixed path whatever name is passed, so every helper
 * built on this context shares the one file.
 */
package com.obbetor.cr.lovesailor.dao;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseContext extends ContextWrapper {

    public static final String  DATABASE_FILENAME = "hongtu_persistence.sqlite";
    /**
     * Built once at class load from the external storage root at that moment.
     */
    public static final String DATABASE_PATH     = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongtu";

    public DatabaseContext(Context base) {
        super(base);
        copyDatabaseFile(this);
    }

    private static void copyDatabaseFile(Context context) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File dir = new File(DATABASE_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File databaseFile = new File(dir, DATABASE_FILENAME);
            if (databaseFile.exists()) {
                return;
            }

            is = context.getResources().getAssets().open(DATABASE_FILENAME);
            os = new FileOutputStream(databaseFile);
            byte[] buff = new byte[512];
            copy(is, os, buff);
        } catch (Exception e) {
            // Removing the half-written file keeps the exists check from skipping the copy on the
            // next call.
            e.printStackTrace();
            if (os != null) {
                new File(DATABASE_PATH, DATABASE_FILENAME).delete();
            }
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        copyDatabaseFile(this);
        // Name, mode and factory do not change the path, so this override and the one below always
        // open the same file.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(new File(new File(DATABASE_PATH), DATABASE_FILENAME).getAbsolutePath(), null);
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        copyDatabaseFile(this);
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(new File(new File(DATABASE_PATH), DATABASE_FILENAME).getAbsolutePath(), null);
        return result;
    }

    /**
     * Streams in chunks of buff's length until read returns -1; a 1200-byte asset with the
     * 512-byte buffer is written as 512, 512 and 176 bytes.
     */
    public static void copy(InputStream in, OutputStream out, byte[] buff) throws IOException {
        int read;
        while ((read = in.read(buff)) != -1) {
            out.write(buff, 0, read);
        }
    }
}
