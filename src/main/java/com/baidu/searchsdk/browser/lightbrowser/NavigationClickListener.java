/*
 * Handles clicks on the browser toolbar. Each click on an enabled view is matched against the
 * home, back, forward, refresh, cancel and close ids, which are looked up by name on every click.
 * Home loads the home page through the main fragment and then notifies the frame. Back, forward,
 * refresh and cancel act on the current browser view and do nothing while it is null. Close
 * finishes the hosting activity, so the frame's context must be a MainActivity.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.view.View;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.web.ResourceUtil;

final class NavigationClickListener implements View.OnClickListener {
    final LightBrowserFrameWorkView frameView;

    NavigationClickListener(LightBrowserFrameWorkView lightBrowserFrameWorkView) {
        this.frameView = lightBrowserFrameWorkView;
    }

    @Override
    public final void onClick(View view) {
        if (view.isEnabled()) {
            int id = view.getId();
            // A view whose id matches none of the six names is ignored.
            if (ResourceUtil.getResourceId(this.frameView.context, "id", "browser_home") == id) {
                this.frameView.mainFragment.loadHomePage();
                this.frameView.onHomeClicked();
            } else if (ResourceUtil.getResourceId(this.frameView.context, "id", "browser_back") == id) {
                if (this.frameView.browserView != null) {
                    this.frameView.browserView.goBack();
                }
            } else if (ResourceUtil.getResourceId(this.frameView.context, "id", "browser_forward") == id) {
                if (this.frameView.browserView != null) {
                    this.frameView.browserView.goForward();
                }
            } else if (ResourceUtil.getResourceId(this.frameView.context, "id", "browser_refresh") == id) {
                if (this.frameView.browserView != null) {
                    this.frameView.browserView.reload();
                }
            } else if (ResourceUtil.getResourceId(this.frameView.context, "id", "browser_cancel") == id) {
                if (this.frameView.browserView != null) {
                    this.frameView.browserView.stopLoading();
                }
            } else if (ResourceUtil.getResourceId(this.frameView.context, "id", "browser_close") == id) {
                ((MainActivity) this.frameView.getContext()).finish();
            }
        }
    }
}
