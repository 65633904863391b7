package com.baidu.searchsdk.browser.explore;

import android.webkit.WebView;
import android.widget.ZoomButtonsController;

/**
 * State of the custom text selection that WebViews below API 11 need. On the levels this app runs
 * on (14 and up) the WebView selects text with its own UI and zooms with built-in controls, so
 * there is no custom selection to report or reset.
 */
public final class SelectionHelper {
	public SelectionHelper(WebView webView) {
	}

	public ZoomButtonsController getZoomButtonsController() {
		return null;
	}

	public boolean isWordSelected() {
		return false;
	}

	public boolean isRangeSelected() {
		return false;
	}

	public boolean isRangeComplete() {
		return false;
	}

	public String getSelectedText() {
		return null;
	}

	public void cancelSelection() {
	}

	public void resetWordSelection() {
	}

	public void resetRangeSelection() {
	}

	public void finishSelection() {
	}
}
