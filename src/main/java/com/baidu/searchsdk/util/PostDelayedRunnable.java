/*
 * Deferred step of executeDelayed: when the Handler fires, it resubmits the wrapped task to
 * AsyncTaskAssistant's serial executor.
 */
package com.baidu.searchsdk.util;

final class PostDelayedRunnable implements Runnable {
	final Runnable runnable;

	PostDelayedRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run() {
		AsyncTaskAssistant.execute(runnable);
	}
}
