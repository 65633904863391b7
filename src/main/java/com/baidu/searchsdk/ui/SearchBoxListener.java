package com.baidu.searchsdk.ui;

/**
 * Told when the search box's action button fires, with the box state and button state.
 */
public interface SearchBoxListener {
    void onAction(SearchBoxStateInfo event);
}
