/*
 * Receives the input method's result for a keyboard request made through ShowKeyboardRunnable.
 * Only the shown and unchanged-shown results act; any other result leaves the 1500 ms fallback
 * initializer pending. On success it cancels that fallback, initializes the list right away and,
 * if history was never loaded, clears the shortcut cache and schedules a refresh.
 */
package com.baidu.searchsdk.search.frame;

import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchsdk.search.database.ShortcutListParser;

/**
 * 调起后的回调
 */
class InvokeResultReceiver extends ResultReceiver {

    final ShowKeyboardRunnable keyboardRunnable;

    InvokeResultReceiver(final ShowKeyboardRunnable keyboardRunnable, Handler handler) {
        super(handler);
        this.keyboardRunnable = keyboardRunnable;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == InputMethodManager.RESULT_SHOWN || resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN) {
            // Timing is logged only in debug builds and only before initialization, so it covers
            // startup alone.
            if (!keyboardRunnable.frame.viewInitialized && BaseSearchFrame.DEBUG) {
                long current = SystemClock.uptimeMillis();
                // Reads -1 when the launching intent carries no invoke time, which skips the
                // invoke log.
                final long invokeTime = keyboardRunnable.frame.getLaunchIntent().getLongExtra("extra_invoke_uptime", -1L);
                if (invokeTime != -1L) {
                    Log.i("SearchActivity", "invoke:" + (keyboardRunnable.frame.startUptime - invokeTime));
                }
                Log.i("SearchActivity", "init:" + (current - keyboardRunnable.frame.startUptime));
                if (BaseSearchFrame.TRACE) {
                    Debug.stopMethodTracing();
                }
            }
            // Removing the fallback first means lazyInit is not also started by the delayed
            // runnable.
            keyboardRunnable.frame.handler.removeCallbacks(keyboardRunnable.frame.initViewRunnable);

            if (!keyboardRunnable.frame.viewInitialized) {
                keyboardRunnable.frame.lazyInit();
                // Checks the flag again because lazyInit sets it only on completion.
                if (keyboardRunnable.frame.viewInitialized) {
                    if (!keyboardRunnable.frame.historyInitialized) {
                        // 重新初始化历史记录
                        ShortcutListParser.clearAll();
                        keyboardRunnable.frame.postDelayedUpdate();
                    }
                }
            }
        }
    }

}
