/*
 * Converts the rows of a combined shortcut and click-log query into Suggestion objects, marks them
 * as history and sorts them with SuggestionComparator. fromCursor reads each column by enum
 * ordinal, closes the cursor and returns the sorted list. clearAll empties a synchronized set kept
 * at class level.
 */
package com.baidu.searchsdk.search.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.baidu.searchsdk.SearchConfig;

/**
 * Reads shortcuts from a cursor.
 *
 */
public final class ShortcutListParser {
    private static Set syncSet = Collections.synchronizedSet(new HashSet());

    public static List<Suggestion> fromCursor(Cursor cursor) {
        ArrayList<Suggestion> suggestions = null;
        // A null cursor yields null instead of an empty list; otherwise the cursor is closed
        // before returning, so callers must not use it afterwards.
        if (cursor != null) {
            suggestions = new ArrayList<Suggestion>();
            int size = cursor.getCount();
            for (int i = 0; i < size; i++) {
                Suggestion suggestion = null;
                // Rows the cursor cannot move to are skipped rather than added as empty
                // suggestions.
                if (cursor.moveToPosition(i)) {
                    suggestion = new Suggestion();
                    // Shortcut columns are read at their ShortcutColumn ordinal, so the query must
                    // select them in enum order.
                    suggestion.versionCode = cursor.getString(ShortcutColumn.source_version_code.ordinal());
                    suggestion.format = cursor.getString(ShortcutColumn.format.ordinal());
                    suggestion.text1 = cursor.getString(ShortcutColumn.title.ordinal());
                    suggestion.text2 = cursor.getString(ShortcutColumn.description.ordinal());
                    suggestion.text2Url = cursor.getString(ShortcutColumn.description_url.ordinal());
                    suggestion.icon1 = cursor.getString(ShortcutColumn.icon1.ordinal());
                    suggestion.icon2 = cursor.getString(ShortcutColumn.icon2.ordinal());
                    suggestion.intentAction = cursor.getString(ShortcutColumn.intent_action.ordinal());
                    suggestion.intentDataString = cursor.getString(ShortcutColumn.intent_data.ordinal());
                    suggestion.intentQuery = cursor.getString(ShortcutColumn.intent_query.ordinal());
                    suggestion.intentExtraData = cursor.getString(ShortcutColumn.intent_extradata.ordinal());
                    suggestion.shortcutId = cursor.getString(ShortcutColumn.shortcut_id.ordinal());
                    // click log columns follow the shortcut columns
                    suggestion.userQuery = cursor.getString(ClickLogColumn.query.ordinal() + ShortcutColumn.qualifiedNames.length);
                    suggestion.sourceName = cursor.getString(ClickLogColumn.source.ordinal()
                            + ShortcutColumn.qualifiedNames.length);
                    suggestion.sortTime = cursor.getString(ClickLogColumn.hit_time.ordinal()
                            + ShortcutColumn.qualifiedNames.length);
                    // In debug builds a source other than web stops parsing with a
                    // RuntimeException; other builds keep the row.
                    if (!suggestion.sourceName.equalsIgnoreCase("web") && SearchConfig.debug) {
                        throw new RuntimeException("judge when runtime.");
                    }
                    suggestion.history = true; 
                }
        
                if (suggestion != null) {
                    suggestions.add(suggestion);
                }
            }
            cursor.close();
            Collections.sort(suggestions, new SuggestionComparator());
            
            validateList(suggestions);
        }
        return suggestions;
    }
    
    public static void clearAll() {
        syncSet.clear();
    }
    
    private static void validateList(ArrayList suggestions) {
        for (Object item : suggestions) {
        }
    }
}
