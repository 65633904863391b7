/*
 * Closes the feedback screen by finishing FeedBackActivity on any click of the view it is set on.
 */
package com.pridelin.xiaobaidian;

import android.view.View;

final class FeedBackCloseClickListener
	implements View.OnClickListener
{
	final FeedBackActivity activity;

	FeedBackCloseClickListener(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.finish();
	}
}
