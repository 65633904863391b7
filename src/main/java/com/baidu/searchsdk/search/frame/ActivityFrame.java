package com.baidu.searchsdk.search.frame;

import android.app.Activity;
import android.content.Intent;

/**
 * Frame bound to its host activity. The lifecycle hooks do nothing here.
 */
public abstract class ActivityFrame {

    protected Activity activity;

    public ActivityFrame(Activity activity) {
        this.activity = activity;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    protected abstract Intent getLaunchIntent();

}
