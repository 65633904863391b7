/*
 * Relays each size change to one optional listener, passing only the heights; width-only changes
 * reach it too, with equal heights.
 */
package com.pridelin.xiaobaidian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {

	private ScrollListener listener;

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(ScrollListener l) {
		listener = l;
	}

	/**
	 * Hands the listener the new and the previous height.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// No listener exists until setOnResizeListener is called, so earlier layout passes are
		// dropped.
		if (listener != null) {
			listener.onResized(h, oldh);
		}
	}
}
