/*
 * Runs search and URL-visit actions for a search box hosted by a whole activity, and leaves it by
 * finishing that activity. The static helpers are called from the listener that
 * createActionHandler builds. Both searchCurrentQuery and openQueryAsUrl work from the frame's own
 * state. The submitted flag starts false and only markSubmitted sets it, so isSubmitted reports
 * whether a submit has happened.
 */
package com.baidu.searchsdk.search.frame;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.search.SearchNavigator;
import com.baidu.searchsdk.ui.SearchBoxListener;
import com.baidu.searchsdk.ui.SearchBoxStateInfo;
import com.baidu.searchsdk.util.Utils;

public final class ActivitySearchFrame extends BaseSearchFrame {
    /**
     * Equals SearchConfig.debug, since true & x is x.
     */
    static final boolean debug = true & SearchConfig.debug;

    public ActivitySearchFrame(Activity activity) {
        super(activity);
        this.submitted = false;
    }

    /**
     * Does nothing without a search model; otherwise fills the params map through putSearchParams
     * before searching.
     */
    static void searchCurrentQuery(ActivitySearchFrame frame) {
        if (frame.searchModel != null) {
            HashMap params = new HashMap();
            frame.putSearchParams(params);
            frame.doSearch(frame.getQuery(), params);
        }
    }

    static void openQueryAsUrl(ActivitySearchFrame frame, SearchBoxStateInfo event) {
        // The typed text is normalized, trimmed and given an http prefix. The raw query is also
        // passed on.
        String url = Utils.ensureHttpPrefix(Utils.normalizeUrl(event.getQuery()).trim());
        SearchNavigator.openUrl(frame.getContext(), url, event.getQuery());
        frame.afterSearch();
    }

    static boolean markSubmitted(ActivitySearchFrame frame) {
        frame.submitted = true;
        return true;
    }

    static boolean access$1400() {
        return true;
    }

    static void onAboutSettings() {
    }

    @Override
    protected final Intent getLaunchIntent() {
        return activity.getIntent();
    }

    @Override
    public final void afterSearch() {
        if (activity != null) {
            // With a null activity nothing is finished.
            activity.finish();
            // Zero animations make the finish happen with no exit transition.
            activity.overridePendingTransition(0, 0);
        }

    }

    @Override
    public final boolean canSearch() {
        // True only while the activity is finishing; false when there is no activity.
        return activity != null ? activity.isFinishing() : false;
    }

    @Override
    public final SearchBoxListener createActionHandler() {
        return new ActivitySearchActionListener(this);
    }

    public final boolean isSubmitted() {
        return submitted;
    }

    boolean submitted;

}
