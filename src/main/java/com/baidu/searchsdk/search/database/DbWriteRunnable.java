/*
 * Runs a DbTransaction against the writable database of a SearchDatabase, so it can be handed to
 * that database's executor.
 */
package com.baidu.searchsdk.search.database;

import android.database.sqlite.SQLiteDatabase;

final class DbWriteRunnable implements Runnable {

	final SearchDatabase database;
	final DbTransaction task;
	
	DbWriteRunnable(SearchDatabase database, DbTransaction task) {
		this.database = database;
		this.task = task;
	}
	
	@Override
	public final void run() {
		// Opening the writable database may create or upgrade it, which then happens on the
		// executor thread rather than the caller's.
		SQLiteDatabase db = database.helper.getWritableDatabase();
		task.runInTransaction(db);
	}

}
