/*
 * Submits the current query when the keyboard's search action or the enter key (IME_NULL) fires.
 * For IME_NULL the key-up event is consumed without searching, so one press does not search twice.
 * These actions always report true, even when no model exists; any other action returns false.
 */
package com.baidu.searchsdk.search.frame;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.HashMap;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final BaseSearchFrame owner;

    SearchEditorActionListener(final BaseSearchFrame frame) {
        this.owner = frame;
    }

    @Override
    public final boolean onEditorAction(final TextView v, int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            if (actionId == EditorInfo.IME_NULL) {
                // 不需要处理UP
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
            }
            // 强制进行一次搜索
            if (owner.searchModel != null) {
                final HashMap<String, String> params = new HashMap<String, String>();
                owner.putSearchParams(params);
                owner.doSearch(owner.getQuery(), params);
            }
            return true;
        }
        return false;
    }

}
