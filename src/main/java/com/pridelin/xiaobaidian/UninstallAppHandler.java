/*
 * On the load-complete message it sets the empty text and attaches a new UninstallAppAdapter to
 * the list. It then hides the progress and loading views and shows the list container.
 */
package com.pridelin.xiaobaidian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

final class UninstallAppHandler extends Handler {
	final UninstallAppActivity activity;

	UninstallAppHandler(UninstallAppActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		TextView emptyView = ((TextView) activity
				.findViewById(R.id.common_empty_view));
		emptyView.setText(R.string.uninstall_app2_no_content);
		activity.listView.setEmptyView(emptyView);
		activity.listView.setAdapter(new UninstallAppAdapter(activity));
		activity.progressLayout.setVisibility(View.GONE);
		activity.findViewById(R.id.loading).setVisibility(View.GONE);
		activity.findViewById(R.id.common_list_container).setVisibility(View.VISIBLE);
	}
}
