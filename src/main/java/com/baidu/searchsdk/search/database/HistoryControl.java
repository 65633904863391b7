/*
 * Stores and queries click history in SQLite as a lazily created singleton. addSuggestion and
 * clear build transactions and schedule them on a single-thread executor, so writes run in order
 * off the caller's thread. queryHistory instead reads synchronously on the caller's thread, using
 * SQL from buildQuery. That SQL is cached in currentQuery and rebuilt only when the query's
 * emptiness or the source filter changes. A read right after a write can therefore miss rows that
 * are still queued.
 */
package com.baidu.searchsdk.search.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.search.SearchManager;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HistoryControl extends SearchDatabase {

	private static volatile HistoryControl instance;
	
	/**
	 * Cache key for currentQuery; the constructor builds the SQL for a non-empty query with the
	 * filter "all".
	 */
	private boolean lastEmptyQuery = false;
	private String sourceFilter = "all";
	private String currentQuery;
	
	private static final String SOURCE_TOTALS_QUERY;
	static
	{
		String orderBy = SourceTotalsColumn.total_clicks.name();
		// The $1 placeholder in the threshold is left for a bound argument, and rows come back
		// with the highest total_clicks first.
		SOURCE_TOTALS_QUERY = SQLiteQueryBuilder.buildQueryString(false, "sourcetotals", SourceTotalsColumn.qualifiedNames, SourceTotalsColumn.total_clicks + " >= $1",
				null, null, orderBy + " DESC", null);

		instance = null;
	}

	static final boolean debug = SearchConfig.debug;

	private HistoryControl(Context context, Executor executor, SQLiteOpenHelper helper) {
		super(context, executor, helper);
		currentQuery = buildQuery(lastEmptyQuery, sourceFilter);
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance. The
	 * application context is stored so no activity is retained.
	 */
	public static HistoryControl getInstance(Context context) {
		if (null == instance) {
			ExecutorService executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
			SQLiteOpenHelper helper = DbOpenHelper.getInstance(context.getApplicationContext(), "SearchBox.db", DB_VERSION);
			instance = new HistoryControl(context.getApplicationContext(), executor, helper);
		}

		return instance;
	}

	/**
	 * Builds the history SQL with numbered parameters: ?1 is the typed query, ?2 its exclusive
	 * upper bound and ?3 the current time in milliseconds. Numbering lets the subquery reuse ?1
	 * and ?2. Because ?3 in ORDER BY keeps the parameter count at three even when an empty query
	 * drops ?1 and ?2, the same three-element argument array binds in both cases.
	 */
	private static String buildQuery(boolean emptyQuery, String sourceName)
	{
		/**
		 * 此拼接的sql等效于：
		 * SELECT shortcuts.intent_key,shortcuts.source_version_code,shortcuts.format AS suggest_format,shortcuts.title AS suggest_text_1,
		 * shortcuts.description AS suggest_text_2,shortcuts.description_url,shortcuts.icon1 AS suggest_icon_1,shortcuts.icon2 AS suggest_icon_2,
		 * shortcuts.intent_action AS suggest_intent_action,shortcuts.intent_data AS suggest_intent_data,shortcuts.intent_query AS suggest_intent_query,
		 * shortcuts.intent_extradata AS suggest_intent_extra_data,shortcuts.shortcut_id AS suggest_shortcut_id,
		 * shortcuts.spinner_while_refreshing AS suggest_spinner_while_refreshing,clicklog._id,clicklog.intent_key,clicklog.query,clicklog.hit_time,clicklog.source
		 * FROM clicklog INNER JOIN shortcuts ON clicklog.intent_key = shortcuts.intent_key WHERE clicklog.hit_time >= 0 GROUP BY clicklog.intent_key
		 * ORDER BY (MAX(clicklog.hit_time) = (SELECT MAX(clicklog.hit_time) FROM clicklog WHERE clicklog.hit_time >= 0)) DESC,
		 * (COUNT(clicklog._id) * 86400-(?3-clicklog.hit_time)*1) DESC, clicklog.hit_time DESC
		 */
		String table = ClickLogColumn.intent_key.qualifiedName + " = " + ShortcutColumn.intent_key.qualifiedName;
        table =  "clicklog INNER JOIN shortcuts ON " + table;
        
        // Only intent_key, source_version_code and format are qualified on the shortcut side; the
        // other shortcut names do not occur among the click-log columns, so the bare names are
        // unambiguous.
        String[] projection = {
                ShortcutColumn.intent_key.qualifiedName,
                ShortcutColumn.source_version_code.qualifiedName,
                ShortcutColumn.format.qualifiedName + " AS suggest_format",

                ShortcutColumn.title + " AS suggest_text_1",
                ShortcutColumn.description + " AS suggest_text_2",
                ShortcutColumn.description_url.name(),

                ShortcutColumn.icon1 + " AS suggest_icon_1",
                ShortcutColumn.icon2 + " AS suggest_icon_2",

                ShortcutColumn.intent_action + " AS suggest_intent_action",
                ShortcutColumn.intent_data + " AS suggest_intent_data",
                ShortcutColumn.intent_query + " AS suggest_intent_query",
                ShortcutColumn.intent_extradata + " AS suggest_intent_extra_data",
                ShortcutColumn.shortcut_id + " AS suggest_shortcut_id",
                ShortcutColumn.spinner_while_refreshing + " AS suggest_spinner_while_refreshing",

                ClickLogColumn._id.qualifiedName,
                ClickLogColumn.intent_key.qualifiedName,
                ClickLogColumn.query.qualifiedName,
                ClickLogColumn.hit_time.qualifiedName,
                ClickLogColumn.source.qualifiedName
    	};
		
    	// A prefix match written as a range: for the query "ab" and upper bound "ac", stored
    	// queries from "ab" up to but not including "ac" match.
    	String selection = ClickLogColumn.query.qualifiedName + " >= ?1" + " AND " + ClickLogColumn.query.qualifiedName + " < ?2";
    	
    	/***
    	 * clicklog.hit_time不小于0，此条件永远为真.
    	 */
    	String ONLY_THE_PAST = ClickLogColumn.hit_time.qualifiedName + " >= 0";
    	
    	if(emptyQuery)
    	{
    		selection = ONLY_THE_PAST;
    	}
    	else
    	{
    		selection += " AND " + ONLY_THE_PAST;
    	}
    	
    	if(sourceName != null && !sourceName.equals("all")) {
    		// null and "all" filter nothing. "local" keeps every source except 'web'. Any other
    		// name is escaped as an SQL literal.
    		if(sourceName.equals("local")) {
    			selection += " AND " + ClickLogColumn.source.qualifiedName + " <> 'web'";
    		} else {
    			selection += " AND " + ClickLogColumn.source.qualifiedName + " = " + DatabaseUtils.sqlEscapeString(sourceName);
    		}
    	}
    	
    	// Grouping collapses all clicks on one intent key into one result row.
    	String groupBy = ClickLogColumn.intent_key.qualifiedName;

    	String countField = "COUNT(" + ClickLogColumn._id.qualifiedName + ")";
        String callField = "MAX(" + ClickLogColumn.hit_time.qualifiedName +")";
        // Sorts first the group holding the newest click among the selected rows; the subquery
        // repeats the selection so both use the same filter.
        String callColumn = "(" + callField + " = (SELECT " + callField + " FROM clicklog WHERE " + selection + "))";
        // Score equals clicks times 86400 minus the age against ?3, in hit_time's units. With 3
        // clicks aged 100000, the score is 259200 - 100000 = 159200. With 1 click aged 10000, it
        // is 86400 - 10000 = 76400, so the first group ranks higher.
        String countColumn = "("+countField+" * 86400-(?3-"+ClickLogColumn.hit_time.qualifiedName+")*1)";
        String orderBy = callColumn + " DESC, " + countColumn + " DESC, " + ClickLogColumn.hit_time.qualifiedName + " DESC";
        String limit = null;
        return SQLiteQueryBuilder.buildQueryString(false, table, projection, selection, groupBy, null, orderBy, limit);
	}

	/**
	 * Returns before any rows are removed, because the deletion runs later on the executor.
	 */
	public final void clear() {
		ClearHistoryTask task = new ClearHistoryTask(this);
		schedule(task);
	}
	
    public final Cursor queryHistory(String rawQuery, String sourceName) {
        // A null query is treated as empty, which selects the SQL without the prefix range.
        String query = rawQuery == null ? "" : rawQuery;
        boolean emptyQuery = query.length() == 0;

        boolean emptyChanged = emptyQuery != lastEmptyQuery;
        // The source counts as changed when the two values differ: null against null does not
        // rebuild, but "all" against null does, even though both filter nothing.
        boolean sourceChanged = (sourceName != null || sourceFilter != null);
        sourceChanged = sourceChanged && (sourceName == null || !sourceName.equals(sourceFilter));

        if(emptyChanged || sourceChanged)
        {
            currentQuery = buildQuery(emptyQuery, sourceName);

            lastEmptyQuery = emptyQuery;
            sourceFilter = sourceName;
        }

        long time = System.currentTimeMillis();
        String upperBound;
        // Increments the last code point to form the exclusive bound, e.g. "ab" becomes "ac".
        // codePointBefore and charCount remove a whole surrogate pair, so a supplementary
        // character is replaced intact.
        if(query.length() != 0) {
            int length = query.length();
            int lastCodePoint = query.codePointBefore(length);
            StringBuilder builder = new StringBuilder(query.length());
            builder.append(query, 0, length - Character.charCount(lastCodePoint));
            builder.appendCodePoint(lastCodePoint + 1);
            upperBound = builder.toString();
        } else {
            upperBound = query;
        }

        // Order must match the numbered parameters ?1, ?2 and ?3 in currentQuery.
        String[] selectionArgs = {query, upperBound, String.valueOf(time)};
        SQLiteDatabase database = this.helper.getReadableDatabase();
        // A LIMIT starting at row 0 with the largest int as count returns every row.
        String sql = currentQuery + " LIMIT 0,2147483647";

        Cursor cursor = database.rawQuery(sql, selectionArgs);

        // getCount runs the query. An empty result is closed and returned as null, so callers must
        // check for null and close any cursor they receive.
        if(cursor.getCount() == 0)
        {
            cursor.close();
            cursor = null;
        }

        return cursor;
    }
	

    /**
     * Query listing every shortcut key, and a selection that matches one key through a bound
     * argument.
     */
    private static final String SELECT_SHORTCUTS_SQL = "SELECT " + ShortcutColumn.intent_key.qualifiedName + " FROM shortcuts";
    private static final String INTENT_KEY_SELECTION = ShortcutColumn.intent_key.name() + "=?";
    
    public final void addSuggestion(Suggestion suggestion)
    {
    	// A shortcut id of "_-1" opts the suggestion out of history, so nothing is written.
    	if("_-1".equals(suggestion.getShortcutId())) 
        {
            if(debug)
            {
                Log.d("HistoryControl", "clicked suggestion requested not to be shortcuted");
            }
        } else 
        {
	        String intentAction = suggestion.getIntentAction();

	        String dataUri = suggestion.getIntentDataString();

	        String query = suggestion.getIntentQuery();
	        String extraData = suggestion.getIntentExtraData();

	        String intentKey = SearchManager.makeHistoryKey(suggestion);

	        String icon1 = suggestion.getIcon1();
	        String icon2 = suggestion.getIcon2();
	        ContentValues shortcutValues = new ContentValues();
        
	        shortcutValues.put(ShortcutColumn.intent_key.name(), intentKey);
	        shortcutValues.put(ShortcutColumn.source_version_code.name(), suggestion.getVersionCode());
	        shortcutValues.put(ShortcutColumn.format.name(), suggestion.getFormat());
	        shortcutValues.put(ShortcutColumn.title.name(), suggestion.getText1());
	        shortcutValues.put(ShortcutColumn.description.name(), suggestion.getText2());
	        shortcutValues.put(ShortcutColumn.description_url.name(), suggestion.getText2Url());
	        shortcutValues.put(ShortcutColumn.icon1.name(), icon1);
	        shortcutValues.put(ShortcutColumn.icon2.name(), icon2);
	        shortcutValues.put(ShortcutColumn.intent_action.name(), intentAction);
	        shortcutValues.put(ShortcutColumn.intent_data.name(), dataUri);
	        shortcutValues.put(ShortcutColumn.intent_query.name(), query);
	        shortcutValues.put(ShortcutColumn.intent_extradata.name(), extraData);
	        shortcutValues.put(ShortcutColumn.shortcut_id.name(), suggestion.getShortcutId());
	        
	        // The click row uses the same key as the shortcut row, so the join in buildQuery pairs
	        // them.
	        String intentKey2 = shortcutValues.getAsString(ShortcutColumn.intent_key.name());

	        ContentValues clickLogValues = new ContentValues();
	        clickLogValues.put(ClickLogColumn.intent_key.name(), intentKey2);
	        clickLogValues.put(ClickLogColumn.query.name(), suggestion.getUserQuery());
        
	        long currentTimeMillis = System.currentTimeMillis();
	        // Stored in milliseconds, the same unit as the ?3 time that queryHistory passes.
	        clickLogValues.put(ClickLogColumn.hit_time.name(), currentTimeMillis);
	        // Recorded so the source filter in buildQuery can include or exclude the row; parsed
	        // network results carry "web".
	        clickLogValues.put(ClickLogColumn.source.name(), suggestion.getSourceName());

        	AddShortcutTask newTask = new AddShortcutTask(this, shortcutValues, clickLogValues);
        	schedule(newTask);
        }
    }
}
