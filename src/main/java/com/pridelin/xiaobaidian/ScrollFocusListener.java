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
		int i = this.activity.resultCodeLow;
		if (current < previous)
			i = this.activity.resultCodeHigh;
		// With distinct codes, root takes focus only when current is not below previous and
		// previous is nonzero.
		if ((i == this.activity.resultCodeLow) && (previous != 0))
			this.activity.rootLayout.requestFocus();
	}
}
