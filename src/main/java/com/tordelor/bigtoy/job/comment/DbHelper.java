/*
 * Lazily creates one shared helper that opens the writable "comment" database and keeps a single
 * DaoSession for it.
 */
package com.tordelor.bigtoy.job.comment;

import android.database.sqlite.SQLiteDatabase;

import com.tordelor.bigtoy.ToysApplication;

public class DbHelper {

	private static DbHelper instance;
	private SQLiteDatabase database;
	private DaoMaster daoMaster;
	private DaoSession daoSession;

	public static synchronized DbHelper getInstance() {
		if (instance == null) {
			instance = new DbHelper();
		}
		return instance;
	}

	public DbHelper() {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
				ToysApplication.instance, "comment", null);
		// Opening may create or upgrade the database on the calling thread; with DevOpenHelper, an
		// upgrade deletes all stored comments.
		database = helper.getWritableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}
}
