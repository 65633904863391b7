package com.baidu.searchsdk.ui;

import android.content.Context;

import com.baidu.searchsdk.search.database.DisabledEntry;

import java.util.List;

/**
 * History rows first, then the normal rows, with one DisabledEntry as a gap when both are present.
 */
public final class DefaultDataLoader implements DataLoader {
    private String keyword = "";

    @Override
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final void loadItems(Context context, List out, List normalItems, List historyItems) {
        out.addAll(historyItems);
        if (!historyItems.isEmpty() && !normalItems.isEmpty()) {
            out.add(new DisabledEntry());
        }
        out.addAll(normalItems);
    }
}
