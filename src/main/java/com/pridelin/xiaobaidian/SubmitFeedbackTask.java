/*
 * Sends feedback through FeedbackSubmitter on a worker thread. Handler messages 0 and 1 before and
 * after the send show and dismiss the progress dialog. On success it toasts and finishes the
 * activity; on failure it only toasts. Either way, submitting is reset so another submit can
 * start.
 */
package com.pridelin.xiaobaidian;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pridelin.xiaobaidian.feedback.FeedbackSubmitter;

final class SubmitFeedbackTask extends AsyncTask
{
	final FeedBackActivity activity;

	SubmitFeedbackTask(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		String feedback = ((String[])params)[0];
		// params holds the single string passed in by FeedBackSubmitClickListener.
		return FeedbackSubmitter.sendFeedback(this.activity.activity, feedback);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean success = (Boolean)result;
		super.onPostExecute(success);
		this.activity.handler.sendEmptyMessage(1);
		if (success.booleanValue())
		{
			Toast.makeText(this.activity.activity, this.activity.getString(2131493041), Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
		else
		{
			Toast.makeText(this.activity.activity, this.activity.getString(2131493042), Toast.LENGTH_SHORT).show();
		}
		this.activity.submitting = false;
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.activity.handler.sendEmptyMessage(0);
	}
}
