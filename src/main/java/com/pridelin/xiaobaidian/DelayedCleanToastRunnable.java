package com.pridelin.xiaobaidian;

import android.view.View;
import android.widget.Toast;

import com.pridelin.util.SystemUtils;

final class DelayedCleanToastRunnable
	implements Runnable
{
	final FloatMenuClickListener parent;
	/**
	 * Available memory in MB before cleaning; the toast reports the increase, e.g. 300 before and
	 * 420 after shows 120.
	 */
	final long startTime;

	DelayedCleanToastRunnable(FloatMenuClickListener parent, long startTime)
	{
		this.parent = parent;
		this.startTime = startTime;
	}

	@Override
	public final void run()
	{
		// Background apps are killed before the second reading so the memory they free counts.
		SystemUtils.killBackgroundApps(this.parent.service.appContext);
		this.parent.service.loadingLayout.setVisibility(View.GONE);
		this.parent.service.collapsePanel();
		long l1 = SystemUtils.getAvailableMemoryMb(this.parent.service.appContext) - this.startTime;
		// Never report a negative amount
		if (l1 < 0L)
			l1 = 0L;
		Toast.makeText(this.parent.service.appContext, this.parent.service.getString(2131492985, new Object[]{Long.valueOf(l1)}), Toast.LENGTH_LONG).show();
	}
}
