/*
 * Transaction that records one clicked suggestion: it writes the shortcut row with replace
 * semantics and appends a new click-log row. If either write throws SQLException it returns false,
 * so runInTransaction does not mark success and both writes roll back together.
 */
package com.baidu.searchsdk.search.database;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

final class AddShortcutTask extends DbTransaction {
	
	final HistoryControl owner;
    final ContentValues shortcutValues;
    final ContentValues clicklogValues;
    
	AddShortcutTask(HistoryControl owner, ContentValues shortcutValues, ContentValues clicklogValues) {
		super();
		this.owner = owner;
		this.shortcutValues = shortcutValues;
		this.clicklogValues = clicklogValues;
	}
	
	@Override
	protected final boolean perform(SQLiteDatabase database) {
        try {
            
    	   	if(HistoryControl.debug) {
    	   		Log.d("HistoryControl", "Adding shortcut: " + shortcutValues);
    	   	}
            
        	//添加shortcut
    	   	database.replaceOrThrow("shortcuts", null, shortcutValues);

    	   	//添加clicklog
        	database.insertOrThrow("clicklog", null, clicklogValues);
        	
            return true;

        } catch(SQLException e) {
        	e.printStackTrace();
        }
        
        return false;
    }
}
