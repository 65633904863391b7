/*
 * Expands the service panel on click but ignores clicks 500 ms or less after the last accepted
 * one. The first click always passes, since lastClickTime starts at zero.
 */
package com.pridelin.xiaobaidian;

import android.view.View;

final class DebounceClickListener
	implements View.OnClickListener
{
	final FloatViewService service;
	long lastClickTime;

	DebounceClickListener(FloatViewService service)
	{
		this.service = service;
		this.lastClickTime = 0L;
	}

	@Override
	public final void onClick(View view)
	{
		long now = System.currentTimeMillis();
		// Ignore clicks within 500 ms of the previous one
		if (now - this.lastClickTime > 500L)
		{
			// Only accepted clicks move the window: clicks at 1000 and 1400 ms expand once, and a
			// click at 1501 expands again.
			this.lastClickTime = now;
			this.service.expandPanel();
		}
	}
}
