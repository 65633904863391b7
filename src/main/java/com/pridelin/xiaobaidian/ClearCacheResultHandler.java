/*
 * On any message, reads the static ClearAppCache.totalSize and clamps a negative value to zero. It
 * then restores the confirm panel and toasts the size as formatted by convertStorage.
 */
package com.pridelin.xiaobaidian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pridelin.library.clearcache.ClearAppCache;

final class ClearCacheResultHandler extends Handler
{
	final DockActivity activity;

	ClearCacheResultHandler(DockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// The message content is never read; the size comes from the shared static field.
		long cacheSize = ClearAppCache.totalSize;
		if (cacheSize < 0L)
			cacheSize = 0L;
		// Shows the confirm panel again and hides the loading view.
		this.activity.confirmPanel.setVisibility(View.VISIBLE);
		this.activity.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(this.activity.context, this.activity.getString(2131492987, new Object[]{ClearAppCache.convertStorage(cacheSize)}), Toast.LENGTH_LONG).show();
		super.handleMessage(message);
	}
}
