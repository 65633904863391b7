/*
 * Finishes a memory clean that FloatMenuClickListener started. It kills background apps, hides the
 * loading view, collapses the panel and toasts the MB gained since memoryBefore was read.
 */
package com.pridelin.xiaobaidian;

import android.view.View;
import android.widget.Toast;

import com.pridelin.util.SystemUtils;

final class DelayedCleanToastRunnable
	implements Runnable
{
	final FloatMenuClickListener parent;
	final long memoryBefore;

	DelayedCleanToastRunnable(FloatMenuClickListener parent, long memoryBefore)
	{
		this.parent = parent;
		this.memoryBefore = memoryBefore;
	}

	@Override
	public final void run()
	{
		SystemUtils.killBackgroundApps(this.parent.service.appContext);
		this.parent.service.loadingLayout.setVisibility(View.GONE);
		this.parent.service.collapsePanel();
		// Example: 300 MB free before and 420 MB now gives 120; a drop gives 0.
		long freedMemory = SystemUtils.getAvailableMemoryMb(this.parent.service.appContext) - this.memoryBefore;
		// Never report a negative amount
		if (freedMemory < 0L)
			freedMemory = 0L;
		Toast.makeText(this.parent.service.appContext, this.parent.service.getString(2131492985, new Object[]{Long.valueOf(freedMemory)}), Toast.LENGTH_LONG).show();
	}
}
