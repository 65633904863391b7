/*
 * Moves focus to the feedback root layout when the view grows or keeps its size after an earlier
 * nonzero size.
 */
package com.pridelin.xiaobaidian;

import com.pridelin.xiaobaidian.view.ScrollListener;

final class ScrollFocusListener
	implements ScrollListener
{
	final FeedBackActivity activity;

	ScrollFocusListener(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResized(int current, int previous)
	{
		int keyboardCode = this.activity.keyboardHiddenCode;
		// A shrink from 1200 to 700 selects keyboardShownCode. A growth from 700 to 1200 keeps
		// keyboardHiddenCode, and focus moves. A first report, with previous 0, is ignored.
		if (current < previous)
			keyboardCode = this.activity.keyboardShownCode;
		if ((keyboardCode == this.activity.keyboardHiddenCode) && (previous != 0))
			this.activity.rootLayout.requestFocus();
	}
}
