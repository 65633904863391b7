package com.baidu.searchsdk.browser.lightbrowser;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black container for a fullscreen custom view; it keeps touches from reaching the page below.
 */
final class FullscreenContainer extends FrameLayout {

	FullscreenContainer(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
