package com.baidu.searchsdk.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.baidu.searchsdk.search.frame.BaseSearchFrame;

/**
 * Root layout that sees the Back key before the input method does.
 */
public class SearchActivityView extends RelativeLayout {
    private BaseSearchFrame keyHandler;

    public SearchActivityView(Context context) {
        super(context);
    }

    public SearchActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchActivityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setKeyHandler(BaseSearchFrame searchFrame) {
        this.keyHandler = searchFrame;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Pre-IME dispatch means Back ends the search instead of only closing the soft keyboard.
        // Both the down and up events of Back are consumed; only the up event ends the search, so
        // it runs once per press.
        if (this.keyHandler != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.keyHandler.afterSearch();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
