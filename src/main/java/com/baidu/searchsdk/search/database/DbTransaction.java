/*
 * Template for a database transaction: runInTransaction commits only when perform returns true. If
 * perform throws, endTransaction still runs and rolls back before the exception propagates.
 */
package com.baidu.searchsdk.search.database;

import android.database.sqlite.SQLiteDatabase;

public abstract class DbTransaction {

	public final void runInTransaction(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			if(perform(db)) {
				db.setTransactionSuccessful();
			}
		} finally {
			db.endTransaction();
		}
	}
	
	protected abstract boolean perform(SQLiteDatabase database);
}
