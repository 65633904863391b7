/*
 * Five search page kinds, with NONE meaning no page.
 */
package com.baidu.searchsdk.widget;

public enum SearchPageType {

    NONE,

    HOME,

    BROWSER,

    TAB,

    SEARCHFRAME
}
