/*
 * Runs on its own thread. It waits one second, then points the static ClearAppCache.handler at the
 * service's handler and queries and clears app caches.
 */
package com.pridelin.xiaobaidian;

import com.pridelin.library.clearcache.ClearAppCache;

final class DelayedClearCacheRunnable
	implements Runnable
{
	final FloatMenuClickListener parent;

	DelayedClearCacheRunnable(FloatMenuClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(1000L);
		}
		catch (InterruptedException e)
		{
			// An interrupt only ends the wait early; the clearing still runs.
			e.printStackTrace();
		}
		ClearAppCache.handler = this.parent.service.handler;
		ClearAppCache.queryTotalCache(this.parent.service.appContext);
		ClearAppCache.clearCache(this.parent.service.appContext);
	}
}
