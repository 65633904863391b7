package com.baidu.searchsdk.util;

/**
 * The work handed to a RunnableAsyncTask.
 */
final class TaskParams {
	Runnable runnable;
}
