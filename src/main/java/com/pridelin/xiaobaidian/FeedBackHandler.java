/*
 * Shows the activity's progress dialog on message 0 and dismisses it on message 1.
 * SubmitFeedbackTask sends these before and after a submit; other codes are ignored.
 */
package com.pridelin.xiaobaidian;

import android.os.Handler;
import android.os.Message;

final class FeedBackHandler extends Handler
{
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 0:
			this.activity.progressDialog.show();
			break;
		case 1:
			this.activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
