/*
 * Turns a search box action into the frame's work: SearchActionMapping.ACTION_INDEX maps the
 * event's button state to one of four cases. Some cases run at once on the frame, and others post
 * a runnable to the frame's handler that carries this listener and the event.
 */
package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.ui.SearchBoxListener;
import com.baidu.searchsdk.ui.SearchBoxStateInfo;
import com.baidu.searchsdk.ui.SuggestionAdapter;
import com.baidu.searchsdk.util.Utils;

/**
 * Dispatches search box button actions for the activity frame. A null event is ignored.
 */
final class ActivitySearchActionListener implements SearchBoxListener {
    ActivitySearchActionListener(ActivitySearchFrame frame) {
        this.frame = frame;
    }

    final ActivitySearchFrame frame;

    @Override
    public final void onAction(SearchBoxStateInfo event) {
        if (event != null) {
            // A button state that maps to any number outside 1 to 4 falls to default and does
            // nothing.
            switch (SearchActionMapping.ACTION_INDEX[event.buttonState.ordinal()]) {
                case 1:
                    // The keyboard is hidden before afterSearch runs.
                    Utils.hideSoftInput(frame.getContext(), frame.searchInput);
                    frame.afterSearch();
                    break;
                case 2:
                    // The frame is marked as submitted before the report is posted.
                    ActivitySearchFrame.markSubmitted(frame);
                    SuggestionAdapter.onSearchAction();
                    // Posted, so the report runs after onAction returns.
                    frame.handler.post(new ReportSearchRunnable(this, event));
                    break;
                case 3:
                    // The runnable runs only after onAction returns, so onSearchAction below
                    // always runs first.
                    frame.handler.post(new VisitRunnable(this, event));
                    SuggestionAdapter.onSearchAction();
                    break;
                case 4:
                    ActivitySearchFrame.onAboutSettings();
                    SuggestionAdapter.onSearchAction();
                    frame.afterSearch();
                    break;
                default:
                    break;
            }
        }
    }

}
