/*
 * Runs the search box inside a MainFragment instead of a separate activity. The launch intent is
 * the one given to the constructor, not the activity's own. After a search or a URL visit the
 * fragment goes back to its previous mode rather than closing anything. Actions reach the static
 * helpers through the SearchActionListener built by createActionHandler.
 */
package com.baidu.searchsdk.search.frame;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import com.baidu.searchsdk.MainFragment;
import com.baidu.searchsdk.search.SearchNavigator;
import com.baidu.searchsdk.ui.SearchBoxListener;
import com.baidu.searchsdk.ui.SearchBoxStateInfo;
import com.baidu.searchsdk.util.Utils;

public final class FragmentSearchFrame extends BaseSearchFrame {
    MainFragment fragment;

    /**
     * Given at construction and returned unchanged by getLaunchIntent.
     */
    private Intent intent;

    public FragmentSearchFrame(Activity activity, MainFragment fragment, Intent intent) {
        super(activity);
        this.fragment = fragment;
        this.intent = intent;
    }

    static void searchCurrentQuery(FragmentSearchFrame frame) {
        // Skipped when there is no search model; the params are filled by putSearchParams.
        if (frame.searchModel != null) {
            HashMap params = new HashMap();
            frame.putSearchParams(params);
            frame.doSearch(frame.getQuery(), params);
        }
    }

    static void openQueryAsUrl(FragmentSearchFrame frame, SearchBoxStateInfo event) {
        String url = Utils.ensureHttpPrefix(Utils.normalizeUrl(event.getQuery()).trim());
        SearchNavigator.openUrl(frame.getContext(), url, event.getQuery());
        // Here the follow-up step is restorePreviousMode, where the activity frame finishes its
        // activity.
        frame.fragment.restorePreviousMode();
    }

    static void onAboutSettings() {
    }

    @Override
    protected final Intent getLaunchIntent() {
        return this.intent;
    }

    @Override
    public final void afterSearch() {
        fragment.restorePreviousMode();
    }

    @Override
    protected final void lazyInit() {
        // Adds nothing to the base initialization.
        super.lazyInit();
    }

    @Override
    public final boolean canSearch() {
        // Always false, so ShowKeyboardRunnable always goes on to show the keyboard for this
        // frame.
        return false;
    }

    @Override
    public final SearchBoxListener createActionHandler() {
        return new SearchActionListener(this);
    }
}
