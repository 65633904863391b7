package com.baidu.searchsdk.ui;

import android.content.Context;

import java.util.List;

/**
 * Merges the history and normal suggestions into the rows the adapter shows.
 */
public interface DataLoader {
    void setKeyword(String keyword);

    void loadItems(Context context, List out, List normalItems, List historyItems);
}
