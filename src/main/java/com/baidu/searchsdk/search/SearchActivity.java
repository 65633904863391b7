/*
 * Hosts a search screen whose content and behaviour come from an ActivitySearchFrame. onCreate
 * sets up AsyncTaskAssistant first, inflates the root layout and asks the frame for its content
 * view, which it adds to the root. A SearchActivityView gets the frame as its key handler, so Back
 * ends the search. Resume, stop and new intents are forwarded to the frame, and destroy calls the
 * frame's onPause. Gaining window focus asks the frame to show the keyboard.
 */
package com.baidu.searchsdk.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchsdk.search.frame.ActivitySearchFrame;
import com.baidu.searchsdk.search.frame.BaseSearchFrame;
import com.baidu.searchsdk.util.AsyncTaskAssistant;
import com.baidu.searchsdk.web.ResourceUtil;

public class SearchActivity extends Activity {
    private BaseSearchFrame searchFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AsyncTaskAssistant.init();
        setContentView(ResourceUtil.getResourceId(getApplicationContext(), "layout",
                "searchsdk_search_activity_root"));
        ViewGroup root = (ViewGroup) findViewById(ResourceUtil.getResourceId(getApplicationContext(), "id",
                "search_activity_root"));
        // The frame exists only after onCreate, which is why every later lifecycle method checks
        // it for null.
        this.searchFrame = new ActivitySearchFrame(this);
        View contentView = this.searchFrame.createContentView(LayoutInflater.from(this), root, savedInstanceState);
        // Only a SearchActivityView sends Back to the frame; other content views get no key
        // handler.
        if (contentView instanceof SearchActivityView) {
            ((SearchActivityView) contentView).setKeyHandler(this.searchFrame);
        }
        root.addView(contentView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.searchFrame != null) {
            // The frame is paused when the activity is destroyed, not when the activity pauses.
            this.searchFrame.onPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.searchFrame != null) {
            this.searchFrame.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.searchFrame != null) {
            this.searchFrame.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.searchFrame != null) {
            this.searchFrame.onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is shown only on gaining focus while the frame's menu is not
        // showing.
        if (hasFocus && this.searchFrame != null && !this.searchFrame.isMenuShowing()) {
            this.searchFrame.postShowKeyboard();
        }
    }
}
