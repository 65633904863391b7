/*
 * Maps each SearchButtonState ordinal to a small action number: cancel 1, go 2, visit 3, settings
 * 4, with unlisted states left at 0. Each assignment is wrapped in its own try/catch, so an enum
 * constant missing at runtime leaves its slot 0 instead of failing class loading.
 */
package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.ui.SearchButtonState;

/**
 * 搜索行为兑换表
 */
final class SearchActionMapping {

    static final int[] ACTION_INDEX = new int[SearchButtonState.values().length];

    static {
        try {
            ACTION_INDEX[SearchButtonState.SEARCH_CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ACTION_INDEX[SearchButtonState.SEARCH_GO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ACTION_INDEX[SearchButtonState.SEARCH_VISIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ACTION_INDEX[SearchButtonState.ABOUT_SETTINGS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

}
