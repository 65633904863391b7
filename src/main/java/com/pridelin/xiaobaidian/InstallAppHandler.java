package com.pridelin.xiaobaidian;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class InstallAppHandler extends Handler {
	final InstallAppActivity activity;

	InstallAppHandler(InstallAppActivity paramInstallAppActivity) {
		this.activity = paramInstallAppActivity;
	}

	/**
	 * Runs when a scan ends. The failure text appears only if the list is empty, because it is set
	 * as the empty view.
	 */
	public final void handleMessage(Message paramMessage) {

		// 8 is View.GONE.
		activity.loadingView.setVisibility(8);
		TextView localTextView = ((TextView) activity
				.findViewById(R.id.common_empty_view));
		localTextView.setText(R.string.install_app_loading_failed);
		activity.appList.setEmptyView(localTextView);
		this.activity.adapter.notifyDataSetChanged();
	}
}
