package com.pridelin.xiaobaidian;

import android.view.View;
import android.widget.Toast;

import com.pridelin.util.SystemUtils;

final class ClearCacheDoneRunnable
	implements Runnable
{
	final DockActivity activity;
	/**
	 * Subtracted from available memory in MB, so it must be a memory reading in MB, not a time.
	 */
	final long startTime;

	ClearCacheDoneRunnable(DockActivity activity, long startTime)
	{
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public final void run()
	{
		// Background apps are killed before the second memory reading, so the difference includes
		// what they freed.
		SystemUtils.killBackgroundApps(this.activity.context);
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.finish();
		long l1 = SystemUtils.getAvailableMemoryMb(this.activity.context) - this.startTime;
		// Never report a negative amount
		if (l1 < 0L)
			l1 = 0L;
		Toast.makeText(this.activity.context, this.activity.getString(2131492985, new Object[]{Long.valueOf(l1)}), Toast.LENGTH_LONG).show();
	}
}
