/*
 * Lists the action button states that FloatSearchBoxLayout maps to its button's visibility and
 * label.
 */
package com.baidu.searchsdk.ui;

public enum SearchButtonState {
    SEARCH_APP,
    SEARCH_GO,
    SEARCH_CANCEL,
    SEARCH_HIDE,
    SEARCH_VISIT,
    ABOUT_SETTINGS
}
