/*
 * Runs Runnables off the caller's thread. execute hands them to AsyncTask's serial executor,
 * executeDelayed posts them to a Handler for 100 ms and then makes the same hand-off, and
 * executeAsync starts a RunnableAsyncTask. init must run first, on a thread with a Looper, because
 * executeDelayed throws without the Handler.
 */
package com.baidu.searchsdk.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AsyncTaskAssistant {

	private final static Executor serialExecutor = AsyncTask.SERIAL_EXECUTOR;
	/**
	 * Starts as AsyncTask's serial executor, so tasks run one at a time in submission order.
	 */
	private static volatile Executor executor = serialExecutor;
	private static Handler handler;

	public static void init() {
		if(handler==null){
			handler = new Handler();
		}
	}
	
	public static void execute(Runnable runnable){
		executor.execute(runnable);
	}
	
	public static void executeDelayed(Runnable runnable){
		if(handler==null){
			throw new RuntimeException("Please call AsyncTaskAssistant.init() on application ui thread before execute post delay tasks.");
		}
		PostDelayedRunnable postDelayedRunnable=new PostDelayedRunnable(runnable);
		handler.postDelayed(postDelayedRunnable, 100);
		
	}

	public static void executeAsync(Runnable runnable) {
		TaskParams params = new TaskParams();
		params.runnable = runnable;

		// From Honeycomb on, tasks use AsyncTask's thread pool and may run in parallel.
		if (ConnectionUtils.hasHoneycomb()) {
			new RunnableAsyncTask().executeOnExecutor(RunnableAsyncTask.THREAD_POOL_EXECUTOR,
					params);
		} else {
			// Looper.prepare throws if the thread already has a Looper, hence the guard.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			new RunnableAsyncTask().execute(params);
		}
	}
}
