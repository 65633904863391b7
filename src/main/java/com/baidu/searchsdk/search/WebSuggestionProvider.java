/*
 * Builds suggestion request URLs from the searchable type's suggest URL and falls back to a fixed
 * default URL when that is empty; this provider does nothing after a query finishes.
 */
package com.baidu.searchsdk.search;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchsdk.search.database.SearchCategoryControl;
import com.baidu.searchsdk.util.SearchUrlProvider;

public final class WebSuggestionProvider extends SuggestSearchable {
    public WebSuggestionProvider(Context context) {
        super(context);
    }

    @Override
    protected final void onQueryFinished() {
    }

    @Override
    protected final String buildUrl(String query) {
        String suggestUrl = SearchCategoryControl.SearchableType.fromContext(this.context).getSuggestUrl();
        if (!TextUtils.isEmpty(suggestUrl)) {
            SearchUrlProvider.getInstance(this.context);
            // The query is appended unencoded after the base URL, and "&amp;" is unescaped across
            // the whole result, query included.
            return (SearchUrlProvider.getBaseUrl(suggestUrl) + query).replace("&amp;", "&");
        }
        // The fallback swaps the "wd=%@" marker for "wd=" plus the raw query, e.g. "abc" gives
        // "wd=abc".
        return "http://suggestion.baidu.com/su?p=3&ie=utf-8&wd=%@".replace("wd=%@", "wd=" + query);
    }
}
