package com.baidu.searchsdk.util;

import android.os.AsyncTask;

/**
 * Runs the runnable of its first TaskParams in the background.
 */
final class RunnableAsyncTask extends AsyncTask<TaskParams, Void, Void> {
	@Override
	protected Void doInBackground(TaskParams... params) {
		params[0].runnable.run();
		return null;
	}
}
