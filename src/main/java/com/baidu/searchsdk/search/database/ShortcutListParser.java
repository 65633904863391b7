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
    /**
     * Shared static set; clearAll empties it.
     */
    private static Set syncSet = Collections.synchronizedSet(new HashSet());

    /**
     * Turns a cursor of shortcut columns followed by click log columns into history suggestions.
     * It returns null for a null cursor. Otherwise it closes the cursor, so the caller must not
     * use it afterwards, and returns the list sorted by SuggestionComparator.
     */
    public static List<Suggestion> fromCursor(Cursor cursor) {
        ArrayList<Suggestion> al = null;
        if (cursor != null) {
            al = new ArrayList<Suggestion>();
            int size = cursor.getCount();
            for (int i = 0; i < size; i++) {
                Suggestion p = null;
                // A row that cannot be reached is skipped.
                if (cursor.moveToPosition(i)) {
                    p = new Suggestion();
                    p.versionCode = cursor.getString(ShortcutColumn.source_version_code.ordinal());
                    p.format = cursor.getString(ShortcutColumn.format.ordinal());
                    p.text1 = cursor.getString(ShortcutColumn.title.ordinal());
                    p.text2 = cursor.getString(ShortcutColumn.description.ordinal());
                    p.text2Url = cursor.getString(ShortcutColumn.description_url.ordinal());
                    p.icon1 = cursor.getString(ShortcutColumn.icon1.ordinal());
                    p.icon2 = cursor.getString(ShortcutColumn.icon2.ordinal());
                    p.intentAction = cursor.getString(ShortcutColumn.intent_action.ordinal());
                    p.intentDataString = cursor.getString(ShortcutColumn.intent_data.ordinal());
                    p.intentQuery = cursor.getString(ShortcutColumn.intent_query.ordinal());
                    p.intentExtraData = cursor.getString(ShortcutColumn.intent_extradata.ordinal());
                    p.shortcutId = cursor.getString(ShortcutColumn.shortcut_id.ordinal());
                    // click log columns follow the shortcut columns
                    p.userQuery = cursor.getString(ClickLogColumn.query.ordinal() + ShortcutColumn.qualifiedNames.length);
                    p.sourceName = cursor.getString(ClickLogColumn.source.ordinal()
                            + ShortcutColumn.qualifiedNames.length);
                    p.sortTime = cursor.getString(ClickLogColumn.hit_time.ordinal()
                            + ShortcutColumn.qualifiedNames.length);
                    // In debug builds any source other than "web" aborts with a RuntimeException;
                    // release builds keep the row.
                    if (!p.sourceName.equalsIgnoreCase("web") && SearchConfig.debug) {
                        throw new RuntimeException("judge when runtime.");
                    }
                    p.history = true; 
                }
        
                if (p != null) {
                    al.add(p);
                }
            }
            cursor.close();
            Collections.sort(al, new SuggestionComparator());
            
            validateList(al);
        }
        return al;
    }
    
    public static void clearAll() {
        syncSet.clear();
    }
    
    private static void validateList(ArrayList al) {
        for (Object item : al) {
        }
    }
}
