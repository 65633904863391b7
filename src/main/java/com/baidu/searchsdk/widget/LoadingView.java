package com.baidu.searchsdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view shown while content loads.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
    }
}
