/*
 * Keeps one SQLite database file per file id, with a single upload table whose columns record file
 * id, url, creation time, place, title and server url. onCreate and onUpgrade both drop and
 * rebuild that table, so any version change discards stored rows. Callers open the database
 * through getDatabase, can rebuild the table with createTable, and release it with closeDatabase.
 */
package com.fennelin.parenting.data.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UploadDBHelper extends SQLiteOpenHelper {
    public static final String IAMGE_TITLE = "title";
    public static final String PLACE = "place";

    public static final String TABLE_UPLOAD_NAME = "upload_table";
    public static final String _id = "_id";
    public static final String _FILEID = "_fileID";
    public static final String _URL = "_url";
    public static final String _CREATETIME = "_createTime";
    public static final String _SERVERURL = "_serverurl";
    private static final String DATABASE_NAME = "UPLOAD_DB";
    /**
     * Raising this number makes onUpgrade run on existing files, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 5;
    public final static String _FILENAME = "_fileName";

    /**
     * Each file id gets its own database file, for example fileid "42" opens "UPLOAD_DB_42.db"; a
     * null id becomes "UPLOAD_DB_null.db" through string concatenation.
     */
    public UploadDBHelper(Context context, String fileid) {
        super(context, DATABASE_NAME + "_" + fileid + ".db", null,
                DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS "
                + TABLE_UPLOAD_NAME);
        String sql = "CREATE TABLE IF NOT EXISTS "
                + TABLE_UPLOAD_NAME
                + "("
                + _id
                + " INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT, "
                + _FILEID + " string," + _URL + " string," + _CREATETIME
                + " string,"+PLACE+" string," + IAMGE_TITLE + " string,"+_SERVERURL+" string)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Old and new version numbers are ignored; the table is always rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS "
                + TABLE_UPLOAD_NAME);
        String sql = "CREATE TABLE IF NOT EXISTS "
                + TABLE_UPLOAD_NAME
                + "("
                + _id
                + " INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT, "
                + _FILEID + " string," + _URL + " string," + _CREATETIME
                + " string,"+PLACE+" string," + IAMGE_TITLE + " string,"+_SERVERURL+" string)";
        db.execSQL(sql);
    }

    public void createTable(boolean force) {
        // Without force, an existing table is left as it is, whatever its columns, because of IF
        // NOT EXISTS.
        if (force) {
            getDatabase().execSQL("DROP TABLE IF EXISTS "
                    + TABLE_UPLOAD_NAME);
        }
        String sql = "CREATE TABLE IF NOT EXISTS "
                + TABLE_UPLOAD_NAME
                + "("
                + _id
                + " INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT, "
                + _FILEID + " string," + _URL + " string," + _CREATETIME
                + " string,"+PLACE+" string," + IAMGE_TITLE + " string,"+_SERVERURL+" string)";
        getDatabase().execSQL(sql);
    }

    public SQLiteDatabase getDatabase() {
        // The first call opens or creates the file, running onCreate or onUpgrade as needed.
        return getWritableDatabase();
    }

    public void closeDatabase() {
        close();
    }
}
