package com.pridelin.xiaobaidian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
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

		activity.loadingView.setVisibility(View.GONE);
		TextView localTextView = ((TextView) activity
				.findViewById(R.id.common_empty_view));
		localTextView.setText(R.string.install_app_loading_failed);
		activity.appList.setEmptyView(localTextView);
		this.activity.adapter.notifyDataSetChanged();
	}
}
