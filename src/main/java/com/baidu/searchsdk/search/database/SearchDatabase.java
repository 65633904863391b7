/*
 * Base for a store that pairs an SQLiteOpenHelper with an executor. schedule wraps a DbTransaction
 * in DbWriteRunnable and hands it to the executor, so writes run off the caller's thread.
 */
package com.baidu.searchsdk.search.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.searchsdk.SearchConfig;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class SearchDatabase implements Closeable {

    public static final int DB_VERSION = 15;
    static final boolean debug = SearchConfig.debug;
    
    /**
     * Static field, so every constructor overwrites it and the most recently built store's context
     * is shared by all.
     */
    protected static Context appContext;
    protected final Executor executor;
    protected final SQLiteOpenHelper helper;

    protected SearchDatabase(Context context, Executor executor, SQLiteOpenHelper helper) {
    	appContext = context;
    	this.executor = executor;
    	this.helper = helper;
    }

    /**
     * Returns at once, and writes run in the order the executor accepts them.
     */
    protected final void schedule(DbTransaction task) {
    	DbWriteRunnable command = new DbWriteRunnable(this, task);
    	executor.execute(command);
    }
    
    @Override
    public void close() {
    	// Closes only the helper; the executor is left running.
    	helper.close();
    }
}
