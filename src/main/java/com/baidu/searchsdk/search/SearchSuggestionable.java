/*
 * Front for a WebSuggestionProvider that does the querying and holds the suggestions. The listener
 * is set on both this object and the provider. setQuery forwards to the provider only while
 * suggestions are enabled and never calls the base setQuery. getSuggestions copies the provider's
 * current list.
 */
package com.baidu.searchsdk.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SearchSuggestionable extends BaseSearchable {
    private boolean historyEnabled = true;
    SuggestSearchable provider = null;
    private boolean suggestEnabled = true;

    public SearchSuggestionable(Context context) {
        super(context);
        this.provider = new WebSuggestionProvider(context);
    }

    @Override
    public final void setListener(SearchListener searchListener) {
        super.setListener(searchListener);
        this.provider.setListener(searchListener);
    }

    @Override
    public final void setQuery(String query) {
        // While disabled, queries are dropped rather than queued, and enabling again does not
        // replay them.
        if (this.suggestEnabled) {
            this.provider.setQuery(query);
        }
    }

    /**
     * Cancels the provider's running query; its suggestions are left as they are.
     */
    public final void cancelQuery() {
        this.provider.cancel();
    }

    /**
     * Returns a new list on every call, so callers can change it without touching the provider's
     * list; it is empty, never null, when the provider has none.
     */
    public final List getSuggestions() {
        List result = new ArrayList();
        List suggestions = this.provider.getSuggestions();
        if (suggestions != null) {
            result.addAll(suggestions);
        }
        return result;
    }

    public final void clearSuggestions() {
        this.provider.clearSuggestions();
    }

    public final void disableSuggestions() {
        this.suggestEnabled = false;
    }

    public final void enableSuggestions() {
        this.suggestEnabled = true;
    }

    public final void enableHistory() {
        this.historyEnabled = true;
    }
}
