/*
 * Points the static ClearAppCache.handler at the activity's handler, then queries the total cache
 * size and clears it. Both calls run on whatever thread runs this.
 */
package com.pridelin.xiaobaidian;

import com.pridelin.library.clearcache.ClearAppCache;

final class ClearAppCacheRunnable
	implements Runnable
{
	final DockActivity activity;

	ClearAppCacheRunnable(DockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		ClearAppCache.handler = this.activity.handler;
		ClearAppCache.queryTotalCache(this.activity.context);
		ClearAppCache.clearCache(this.activity.context);
	}
}
