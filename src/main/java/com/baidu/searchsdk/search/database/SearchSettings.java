/*
 * Process-wide settings holder that keeps the application context and a cached default searchable
 * type. getSearchableType builds that type on first use, or when needsRefresh is set, from search
 * and suggest URLs stored in the "SEARCH_SHARED_PREFERENCE" preferences. It falls back to
 * SearchManager.SEARCH_URL_TEMPLATE and a built-in suggest URL when no URL is stored.
 */
package com.baidu.searchsdk.search.database;

import android.content.Context;

import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.search.SearchManager;

/**
 * Manages user search preferences
 */
public final class SearchSettings {

    private static volatile SearchSettings instance = null;
    protected static final boolean DEBUG = SearchConfig.debug;
    protected static final String TAG = SearchSettings.class.getSimpleName();
    Context context;
    SearchCategoryControl.SearchableType searchableType;
    /**
     * Forces the next getSearchableType call to rebuild from preferences even when a type is
     * cached.
     */
    boolean needsRefresh;

    private SearchSettings(Context context) {
        // The application context is kept so the singleton does not retain an activity.
        this.context = context.getApplicationContext();
    }

    // rebuilds the default searchable type from the stored urls when missing or stale
    static SearchCategoryControl.SearchableType getSearchableType(SearchSettings settings) {
        if (settings.needsRefresh || settings.searchableType == null) {
            SearchCategoryControl.SearchableType type = new SearchCategoryControl.SearchableType();
            type.setKey("default");
            type.setName("\u5168\u90e8");
            // Read on every rebuild, so a URL saved under "WEBSEARCH_URL_KEY" takes effect the
            // next time the type is rebuilt.
            type.setSearchUrl(settings.context.getSharedPreferences("SEARCH_SHARED_PREFERENCE", Context.MODE_PRIVATE)
                    .getString("WEBSEARCH_URL_KEY", SearchManager.SEARCH_URL_TEMPLATE));
            type.setSuggestUrl(settings.context.getSharedPreferences("SEARCH_SHARED_PREFERENCE", Context.MODE_PRIVATE)
                    .getString("WEBSEARCH_SUG_KEY", "http://m.baidu.com/sug?v=3&query="));
            settings.searchableType = type;
        }
        return settings.searchableType;
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance.
     */
    public static SearchSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SearchSettings(context);
        }

        return instance;
    }

}
