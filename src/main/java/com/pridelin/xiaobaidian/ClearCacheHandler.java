package com.pridelin.xiaobaidian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pridelin.library.clearcache.ClearAppCache;

/**
 * 
 * 清除缓存异步消息处理
 */
final class ClearCacheHandler extends Handler {
	ClearCacheHandler(FloatViewService service) {
		this.service = service;
	}

	final FloatViewService service;

	/**
	 * Any message ends the clear-cache flow: the more view returns, the loading bar hides, the panel
	 * collapses and the freed size is toasted.
	 */
	@Override
	public final void handleMessage(Message msg) {
		// A negative total is clamped to 0 before formatting.
		long cacheSize = ClearAppCache.totalSize;
		if (cacheSize < 0)
			cacheSize = 0;
		service.moreView.setVisibility(View.VISIBLE);
		service.loadingLayout.setVisibility(View.GONE);
		service.collapsePanel();
		Toast.makeText(service.appContext, service.getString(
				R.string.bookmark_popup_clear_phone_garbage,
				new Object[] { ClearAppCache.convertStorage(cacheSize) }),
				Toast.LENGTH_LONG).show();
		service.clearingCache = false;
		super.handleMessage(msg);
	}
}
