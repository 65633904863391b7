/*
 * Start and end signals sent by BaseSearchable's setQuery and notifyRefresh.
 */
package com.baidu.searchsdk.search;

public interface SearchListener {
    void onSearchEnd();

    void onSearchStart();
}
