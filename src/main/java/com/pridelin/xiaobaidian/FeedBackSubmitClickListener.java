/*
 * Starts a SubmitFeedbackTask with the typed text unless one is already running, as tracked by the
 * activity's submitting flag.
 */
package com.pridelin.xiaobaidian;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class FeedBackSubmitClickListener
	implements View.OnClickListener
{
	final FeedBackActivity activity;

	FeedBackSubmitClickListener(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// SubmitFeedbackTask clears submitting when it finishes, so taps in the meantime do
		// nothing.
		if (!this.activity.submitting)
		{
			FeedBackActivity.hideSoftInput(this.activity, this.activity.feedbackInput);
			String feedback = this.activity.feedbackInput.getText().toString();
			// Empty input only shows a toast and leaves submitting false, so the user can retry.
			if (TextUtils.isEmpty(feedback))
			{
				Toast.makeText(this.activity, this.activity.getString(2131493044), Toast.LENGTH_SHORT).show();
			}
			else
			{
				this.activity.submitting = true;
				SubmitFeedbackTask submitTask = new SubmitFeedbackTask(this.activity);
				// executeOnExecutor exists only from API 11; older versions fall back to execute.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { feedback });
				else
					submitTask.execute(new String[] { feedback });
			}
		}
	}
}
