/*
 * Checks that queries saved through SearchRecentSuggestions come back from the provider registered
 * under AUTHORITY. suggestions() queries the provider's standard suggestion path, passing the
 * typed text as the first selection argument, and collects the SUGGEST_COLUMN_QUERY value of each
 * row. Saving happens on a thread of its own, so the test polls until both rows are visible before
 * it checks the filtered query.
 */
package com.pridelin.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.baidu.searchsdk.SearchFrameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SampleRecentSuggestionsProviderTest {

    private static final String AUTHORITY = "com.pridelin.provider.SampleRecentSuggestionsProvider";
    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> suggestions(String query) {
        List<String> words = new ArrayList<>();
        // Try-with-resources closes the cursor even when a column lookup throws; the projection,
        // selection and sort order are left null.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY),
                null, null, new String[] { query }, null)) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)));
            }
        }
        return words;
    }

    @Test // J43
    public void savedQueriesComeBackFromSuggestionsQuery() throws Exception {
        // Resolving the authority proves the manifest binds it to this provider class; otherwise
        // the queries below would go somewhere else or fail.
        assertEquals(SampleRecentSuggestionsProvider.class.getName(), app.getPackageManager().resolveContentProvider(AUTHORITY, 0).name);
        SearchRecentSuggestions recent = new SearchRecentSuggestions(app, AUTHORITY, SampleRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        recent.saveRecentQuery("weather", null);
        recent.saveRecentQuery("news", null);
        // An empty query lists every saved row; waiting for exactly 2 covers saveRecentQuery
        // writing on its own background thread.
        SearchFrameDriver.waitFor(() -> suggestions("").size() == 2);
        // "wea" matches "weather" but not "news", so exactly one row comes back.
        assertEquals(Arrays.asList("weather"), suggestions("wea"));
    }
}
