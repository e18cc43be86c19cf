/*
 * Opens the SQLite database toy_db at version 1 and hands table work to one lazily created
 * FileMappingDao. An upgrade drops file_mapping and recreates it empty, so stored mappings are
 * lost.
 */
package com.tordelor.bigtoy.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    FileMappingDao fileMapping;
    
	public DatabaseHelper(Context context) {
		super(context, "toy_db", null, 1);
	}

	public FileMappingDao getFileMapping() {
		if (fileMapping == null) {
			fileMapping = new FileMappingDao(this);
		}
		return fileMapping;
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		getFileMapping().createTable(db);
	}

	/**
	 * 升级时删除旧表并重建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        getFileMapping().dropTable(db, oldVersion, newVersion);
        this.onCreate(db);
	}

}
