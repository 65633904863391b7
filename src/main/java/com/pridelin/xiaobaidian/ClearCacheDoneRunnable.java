package com.pridelin.xiaobaidian;

import android.view.View;
import android.widget.Toast;

import com.pridelin.util.SystemUtils;

final class ClearCacheDoneRunnable
	implements Runnable
{
	final DockActivity activity;
	/**
	 * Available memory in MB before optimizing; it is subtracted from the later reading.
	 */
	final long memoryBefore;

	ClearCacheDoneRunnable(DockActivity activity, long memoryBefore)
	{
		this.activity = activity;
		this.memoryBefore = memoryBefore;
	}

	@Override
	public final void run()
	{
		// Background apps are killed before the second memory reading, so the difference includes
		// what they freed.
		SystemUtils.killBackgroundApps(this.activity.context);
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.finish();
		long freedMemory = SystemUtils.getAvailableMemoryMb(this.activity.context) - this.memoryBefore;
		// Never report a negative amount
		if (freedMemory < 0L)
			freedMemory = 0L;
		Toast.makeText(this.activity.context, this.activity.getString(2131492985, new Object[]{Long.valueOf(freedMemory)}), Toast.LENGTH_LONG).show();
	}
}
