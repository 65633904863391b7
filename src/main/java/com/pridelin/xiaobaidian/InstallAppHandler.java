/*
 * Ends the install list's loading state on any message. It hides the loading view and sets the
 * failure text on the empty view, which the list shows only while it has no items, then refreshes
 * the adapter.
 */
package com.pridelin.xiaobaidian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

final class InstallAppHandler extends Handler {
	final InstallAppActivity activity;

	InstallAppHandler(InstallAppActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {

		activity.loadingView.setVisibility(View.GONE);
		TextView emptyView = ((TextView) activity
				.findViewById(R.id.common_empty_view));
		emptyView.setText(R.string.install_app_loading_failed);
		activity.appList.setEmptyView(emptyView);
		this.activity.adapter.notifyDataSetChanged();
	}
}
