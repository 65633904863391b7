/*
 * Base for searchables: it holds the context, the last query and one listener. setQuery stores the
 * query and sends onSearchStart, and notifyRefresh sends onSearchEnd. With no listener set, both
 * signals are dropped. Subclasses may override setQuery without calling it, which skips both
 * steps.
 */
package com.baidu.searchsdk.search;

import android.content.Context;

public abstract class BaseSearchable {
    String query;
    protected Context context;
    protected SearchListener listener = null;

    public BaseSearchable(Context context) {
        this.context = context;
    }

    public final void onReset() {
        if (this.listener != null) {
        }
    }

    public void setListener(SearchListener searchListener) {
        this.listener = searchListener;
    }

    public void setQuery(String query) {
        this.query = query;
        if (this.listener != null) {
            this.listener.onSearchStart();
        }
    }

    public final void notifyRefresh() {
        if (this.listener != null) {
            this.listener.onSearchEnd();
        }
    }
}
