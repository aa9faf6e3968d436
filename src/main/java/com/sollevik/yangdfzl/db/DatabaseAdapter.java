/*
 * Local SQLite store for search keywords and favourites, shared as one helper per application
 * context. keyword keeps titles in rowid order. collect uses (id, title) as its key, so adding the
 * same item again replaces the earlier row. The database version is 1 and onUpgrade is empty, and
 * onCreate runs only when no database file exists yet, so a schema change here does not reach an
 * already-installed database.
 */
package com.sollevik.yangdfzl.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

//本地数据库: 搜索关键词和我的收藏
public class DatabaseAdapter extends SQLiteOpenHelper {

    private static DatabaseAdapter instance;
    private final Context context;

    private DatabaseAdapter(Context context) {
        super(context, "yangdfzl.db", null, 1);
        this.context = context;
    }

    //每个应用上下文一个实例
    public static synchronized DatabaseAdapter getIntance(Context context) {
        // Holding the application context keeps the shared helper from pinning an activity.
        Context app = context.getApplicationContext();
        // Compared by identity; a different application context gets a fresh helper.
        if (instance == null || instance.context != app) {
            instance = new DatabaseAdapter(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE keyword (title TEXT)");
        db.execSQL("CREATE TABLE collect (id TEXT, title TEXT, content TEXT, photo TEXT, kind TEXT,"
                + " PRIMARY KEY (id, title))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //清空关键词
    public void deleteAll() {
        getWritableDatabase().delete("keyword", null, null);
    }

    public void inserInfo(ArrayList<String> items) {
        for (String item : items) {
            // One statement per item; the table has no key, so duplicates are stored as given and
            // an empty list inserts nothing.
            getWritableDatabase().execSQL("INSERT INTO keyword VALUES (?)", new Object[]{item});
        }
    }

    public ArrayList<String> getKeywords() {
        ArrayList<String> items = new ArrayList<String>();
        // rowid order follows insertion, giving keywords back in the order they were saved.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT title FROM keyword ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            items.add(cursor.getString(0));
        }
        cursor.close();
        return items;
    }

    //收藏: 同一条只留一份
    public void addCollect(String id, String title, String desc, String photo, String key) {
        // REPLACE deletes the row with the same (id, title) and inserts a new one with a new
        // rowid, so a re-added favourite moves to the front of getCollects.
        getWritableDatabase().execSQL("REPLACE INTO collect VALUES (?, ?, ?, ?, ?)",
                new Object[]{id, title, desc, photo, key});
    }

    //每条为 {id, title, desc, photo, KEY}, 新的在前
    public ArrayList<String[]> getCollects() {
        ArrayList<String[]> items = new ArrayList<String[]>();
        // SELECT * returns columns in table order id, title, content, photo, kind, so index 2 is
        // the desc argument and index 4 is the key argument of addCollect.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM collect ORDER BY rowid DESC", null);
        while (cursor.moveToNext()) {
            items.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)});
        }
        cursor.close();
        return items;
    }
}
