/*
 * Transaction that empties the click log, shortcut and source-total tables; a null where clause
 * deletes every row, and returning true commits all three deletions at once.
 */
package com.baidu.searchsdk.search.database;

import android.database.sqlite.SQLiteDatabase;

final class ClearHistoryTask extends DbTransaction {

	final HistoryControl owner;
	ClearHistoryTask(HistoryControl owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final boolean perform(SQLiteDatabase database) {
		database.delete("clicklog", null, null);
		database.delete("shortcuts", null, null);
		database.delete("sourcetotals", null, null);
		return true;
	}

}
