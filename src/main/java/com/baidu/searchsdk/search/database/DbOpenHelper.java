/*
 * Creates, opens and migrates the SQLite database that holds search engines, shortcuts, their
 * click log, per-source click totals and past searches. getInstance hands out one shared instance.
 * onCreate builds the whole schema, including triggers that keep clicklog and sourcetotals in step
 * with shortcuts, and onUpgrade moves an older database forward one version at a time. Both
 * database getters recover from an open failure by deleting the database file and opening it
 * again, and onOpen records the path of the file that was opened.
 */
package com.baidu.searchsdk.search.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import com.baidu.searchsdk.web.ResourceUtil;

public final class DbOpenHelper extends SQLiteOpenHelper {
    private static DbOpenHelper instance = null;
    private static final String shortcutIndexName = "shortcuts_" + ShortcutColumn.shortcut_id.name();
    private static final String clicklogQueryIndexName = "clicklog_" + ClickLogColumn.query.name();
    private static final String clicklogHitTimeIndexName = "clicklog_" + ClickLogColumn.hit_time.name();

    private DbOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Only the first call's context, name and version build the helper; later calls return that
     * same instance and their arguments have no effect.
     */
    public static DbOpenHelper getInstance(Context context, String name, int version) {
        if (instance == null) {
            instance = new DbOpenHelper(context, name, version);
        }

        if (SearchDatabase.debug) {
            Log.i("DBControl", "current  db version = " + SearchDatabase.DB_VERSION);
        }

        return instance;
    }

    private String dbPath;

    private static void createSearchCategoryTable(SQLiteDatabase db) {

        // The three icon columns are BLOBs defaulting to NULL, so rows can be inserted without
        // icons.
        String sql = "CREATE TABLE searchCategory (" + SearchEngineColumn._id + " INTEGER PRIMARY KEY,"
                + SearchEngineColumn.search_name + " TEXT," + SearchEngineColumn.search_url + " TEXT,"
                + SearchEngineColumn.suggest_url + " TEXT," + SearchEngineColumn.position + " INTEGER,"
                + SearchEngineColumn.hint + " TEXT," + SearchEngineColumn.icon_normal + " BLOB DEFAULT NULL,"
                + SearchEngineColumn.icon_selected + " BLOB DEFAULT NULL," + SearchEngineColumn.icon_search
                + " BLOB DEFAULT NULL"

                + ");";
        db.execSQL(sql);
    }
    
    private static void createSearchesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY,search TEXT,date LONG);");
    }

    /**
     * Opens the database; if that fails, the database file is deleted and opened again.
     */
    @Override
    public final synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        try {
            // Any exception from opening, not only a damaged file, leads to deleting SearchBox.db
            // in the app's database directory and one more attempt; an exception in that second
            // attempt is not caught.
            db = super.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            String path = SearchDatabase.appContext.getDatabasePath("SearchBox.db").getPath();
            File file = new File(path);
            if (file.delete()) {
                db = super.getReadableDatabase();
            } else {
                // When the file cannot be deleted, db stays null and null is returned, so callers
                // must handle a null database; the toast appears only in debug mode.
                if (SearchDatabase.debug) {
                    Log.e("DBControl",
                            "DbOpenHelper.getReadableDatabase() throw Exception, but failed to delete it.");
                    int videoErrResId = ResourceUtil.getResourceId(SearchDatabase.appContext, "string", "video_error");
                    Toast.makeText(SearchDatabase.appContext, videoErrResId, Toast.LENGTH_LONG).show();
                }
            }
        }
        return db;
    }

    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            // Same recovery as getReadableDatabase: delete SearchBox.db and retry once, returning
            // null when the deletion fails.
            db = super.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            String path = SearchDatabase.appContext.getDatabasePath("SearchBox.db").getPath();
            File file = new File(path);
            if (file.delete()) {
                db = super.getWritableDatabase();
            } else {
                if (SearchDatabase.debug) {
                    Log.e("DBControl",
                            "DbOpenHelper.getWritableDatabase() throw Exception, but failed to delete it.");
                    int videoErrResId = ResourceUtil.getResourceId(SearchDatabase.appContext, "string", "video_error");
                    Toast.makeText(SearchDatabase.appContext, videoErrResId, Toast.LENGTH_LONG).show();
                }
            }
        }
        return db;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    	
        // SQLiteOpenHelper calls this only when the database file is new, so any schema change for
        // existing installs belongs in onUpgrade.
        createSearchCategoryTable(db);
        if (SearchDatabase.debug) {
            Log.d("DBControl", "onCreate, start create.");
        }

        // intent_key is the primary key with the UNICODE collation, and clicklog rows refer to
        // shortcuts by this same key.
        db.execSQL("CREATE TABLE shortcuts (" + ShortcutColumn.intent_key.name()
                + " TEXT NOT NULL COLLATE UNICODE PRIMARY KEY, " + ShortcutColumn.source_version_code.name()
                + " INTEGER NOT NULL, " + ShortcutColumn.format.name() + " TEXT, " + ShortcutColumn.title.name()
                + " TEXT, " + ShortcutColumn.description.name() + " TEXT, " + ShortcutColumn.description_url.name()
                + " TEXT, " + ShortcutColumn.icon1.name() + " TEXT, " + ShortcutColumn.icon2.name() + " TEXT, "
                + ShortcutColumn.intent_action.name() + " TEXT, " + ShortcutColumn.intent_data.name() + " TEXT, "
                + ShortcutColumn.intent_query.name() + " TEXT, " + ShortcutColumn.intent_extradata.name() + " TEXT, "
                + ShortcutColumn.shortcut_id.name() + " TEXT, " + ShortcutColumn.spinner_while_refreshing.name()
                + " TEXT );");
        db.execSQL("CREATE INDEX " + shortcutIndexName + " ON shortcuts("
                + ShortcutColumn.shortcut_id.name() + ")");

        // AUTOINCREMENT keeps _id values from being reused after the insert trigger deletes old
        // rows.
        db.execSQL("CREATE TABLE clicklog ( " + ClickLogColumn._id.name()
                + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + ClickLogColumn.intent_key.name()
                + " TEXT NOT NULL COLLATE UNICODE REFERENCES shortcuts(" + ShortcutColumn.intent_key
                + "), " + ClickLogColumn.query.name() + " TEXT, " + ClickLogColumn.hit_time.name() + " INTEGER,"
                + ClickLogColumn.source.name() + " TEXT);");
        db.execSQL("CREATE INDEX " + clicklogQueryIndexName + " ON clicklog("
                + ClickLogColumn.query.name() + ")");
        // hit_time must be stored in milliseconds, because the insert trigger below drops rows
        // older than the new row's hit_time minus 2592000000, which is 30 × 24 × 3600 × 1000. On
        // each insert the trigger also empties sourcetotals and refills it with one COUNT(*) row
        // per source.
        db.execSQL("CREATE INDEX " + clicklogHitTimeIndexName + " ON clicklog("
                + ClickLogColumn.hit_time.name() + ")");

        // keeps only clicks of the last 30 days and recounts the clicks per source
        db.execSQL("CREATE TRIGGER clicklog_insert AFTER INSERT ON clicklog BEGIN "
                + "DELETE FROM clicklog WHERE " + ClickLogColumn.hit_time.name() + " < NEW."
                + ClickLogColumn.hit_time.name() + " - 2592000000; " + "DELETE FROM sourcetotals; "
                + "INSERT INTO sourcetotals SELECT " + ClickLogColumn.source + ",COUNT(*) FROM "
                + "clicklog GROUP BY " + ClickLogColumn.source.name() + "; END");

        // Deleting a shortcut also deletes its click log rows; sourcetotals is not recounted here,
        // only on the next clicklog insert.
        db.execSQL("CREATE TRIGGER shortcuts_delete AFTER DELETE ON shortcuts BEGIN "
                + "DELETE FROM clicklog WHERE " + ClickLogColumn.intent_key.name() + " = OLD."
                + ShortcutColumn.intent_key.name() + "; END");

        // A change to a shortcut's intent_key is carried over to its clicklog rows; the WHEN
        // clause skips updates that leave the key unchanged.
        db.execSQL("CREATE TRIGGER shortcuts_update_intent_key AFTER UPDATE ON shortcuts"
                + " WHEN NEW." + ShortcutColumn.intent_key.name() + " != OLD." + ShortcutColumn.intent_key.name()
                + " BEGIN " + "UPDATE clicklog SET " + ClickLogColumn.intent_key.name() + " = NEW."
                + ShortcutColumn.intent_key.name() + " WHERE " + ClickLogColumn.intent_key.name() + " = OLD."
                + ShortcutColumn.intent_key.name() + "; END");

        db.execSQL("CREATE TABLE sourcetotals ( " + SourceTotalsColumn.source.name()
                + " TEXT NOT NULL COLLATE UNICODE PRIMARY KEY, " + SourceTotalsColumn.total_clicks + " INTEGER);");
        
        createSearchesTable(db);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keeps the path of the file that was actually opened, which may be a database recreated
        // by the getters above.
        dbPath = db.getPath();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	if(SearchDatabase.debug){
    		Log.i("DBControl", "DB new version= "+newVersion+"DB old version="+oldVersion);
    	}
        // Each loop pass runs one migration step, from version to version + 1, and versions
        // without a case, such as 3, just advance. For example, going from 4 to 7 empties
        // quickEntry, creates searches, then empties quickEntry again.
        int version = oldVersion;
        while (version < newVersion) {
            switch (version) {
                case 1:
                	 // Upgrading from 1 creates searchCategory, and the next pass, for version 2,
                	 // then empties it.
                	 createSearchCategoryTable(db);
                    version++;
                    break;
                case 2:
                    // A null where clause deletes every row but keeps the table.
                    db.delete("searchCategory", null, null);

                    version++;
                    break;
                case 4:
                    db.delete("quickEntry", null, null);
                    version++;
                    break;
                case 5:
                	createSearchesTable(db);
                    version++;
                    break;
                case 6:
                    db.delete("quickEntry", null, null);
                    version++;
                    break;
                default:
                    version++;
            }
        }

    }
}
