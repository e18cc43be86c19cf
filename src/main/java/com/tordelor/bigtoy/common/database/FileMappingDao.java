/*
 * Keeps, per file path, a random UUID key and a state that is 0 when inserted and 1 after
 * markUploaded, in the file_mapping table. Each method opens the helper's writable database
 * itself. findOrCreate reuses an existing row for the path or inserts a new one, and remove
 * deletes every row for it.
 */
package com.tordelor.bigtoy.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

public class FileMappingDao {
    /**
     * findOrCreate reads key and state by index 2 and 3, so reordering this array breaks it.
     */
    public static final String[] COLUMNS = { "_id", "path", "key", "state" };
    DatabaseHelper helper;
    
    public FileMappingDao(DatabaseHelper helper) {
        this.helper = helper;
    }
    
    void createTable(SQLiteDatabase db) {
        StringBuilder sqlSb = new StringBuilder();
        
        sqlSb.append("Create table ");
        sqlSb.append("file_mapping");
        sqlSb.append("(");
        sqlSb.append("_id");
        sqlSb.append(" integer primary key autoincrement,");
        sqlSb.append("path");
        sqlSb.append(" text ,");
        sqlSb.append("key");
        sqlSb.append(" text ,");
        sqlSb.append("state");
        sqlSb.append(" int );");
        db.execSQL(sqlSb.toString());
    }
    
    public void dropTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS file_mapping");
    }
    
    public void markUploaded(String path) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] args = { path };
        ContentValues values = new ContentValues();
        values.put("state", 1);
        
        // Updates every row with this path; when no row matches, nothing changes and no row is
        // created.
        db.update("file_mapping", values, "path=?", args);
    }

    public void insertMapping(String path, String key) {
        SQLiteDatabase db = helper.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("key", key);
        values.put("state", 0);
        
        db.insert("file_mapping", null, values);
    }
    
    public FileMapping findOrCreate(String path) {
        SQLiteDatabase db = helper.getWritableDatabase();
        
        String[] args = { path };
        // Rows are not unique per path, so sorting by _id descending makes the newest row win.
        Cursor cursor = db.query("file_mapping", COLUMNS, "path=?", args, null, null, " _id desc");
        FileMapping mapping = new FileMapping();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            mapping.path = path;
            mapping.key = cursor.getString(2);
            mapping.state = cursor.getInt(3);  // state
            cursor.close();
        } else {
            if (cursor != null)
                cursor.close();
            // No row exists yet, so a new UUID becomes the key and is stored with state 0.
            String key = UUID.randomUUID().toString();
            insertMapping(path, key);
            mapping.path = path;
            mapping.key = key;
            mapping.state = 0;
        }
        
        return mapping;
    }

    public void remove(String path) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] args = { path };
        // Deletes all rows for the path, so a later findOrCreate issues a new key.
        db.delete("file_mapping", "path=?", args);
    }
    
}
