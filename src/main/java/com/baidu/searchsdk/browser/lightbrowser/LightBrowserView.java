/*
 * Wraps a LightBrowserWebView in a FrameLayout and overlays either a loading view or an
 * error/empty view on top of it. Each overlay is inflated on first use and reused after that.
 * notifyPageLoaded and sendErrorMessage post messages to a LightBrowserViewHandler, and
 * notifyPageLoaded also forwards the URL to the UrlChangeListener. The loading flag is raised
 * whenever a load, reload or history move starts.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.web.ResourceUtil;

/**
 * WebView在使用中有系统空白 loading view 和系统空白 error view，无法和自己的搜索或者
 * discovery 环境统一<br>
 * 本view用于添加到webview最外层，在webview正常显示前显示loading，无法加载时显示错误空白view
 */
public class LightBrowserView extends FrameLayout {
	LightBrowserWebView webView;
	WebViewClient webViewClient;
	WebChromeClient webChromeClient;
	private UrlChangeListener listener;
	View loadingView;
	View emptyView;
	private int loadingLayoutRes;
	int emptyLayoutRes;
	String url = "";
	boolean loading = false;
	/**
	 * When set, the empty view is added with these params instead of this view's own layout
	 * params.
	 */
	ViewGroup.LayoutParams wrapperParams = null;
	private android.widget.FrameLayout.LayoutParams loadingParams = null;
	private View.OnClickListener clickListener;
	/**
	 * Public, so code outside this class can post to the same handler that receives the
	 * page-loaded and error messages.
	 */
	public Handler handler = new LightBrowserViewHandler(this);
	static final boolean debug = SearchConfig.DEBUG;

	public LightBrowserView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		init(context);
	}

	public LightBrowserView(Context context, AttributeSet attributeset, int defStyle) {
		super(context, attributeset, defStyle);
		init(context);
	}

	public LightBrowserView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The wrapper layout is inflated and attached first, so the web view added afterwards sits
	 * above the wrapper's children in drawing order.
	 */
	private void init(Context context) {
		emptyLayoutRes = ResourceUtil.getResourceId(context, "layout",
				"searchsdk_discovery_empty_view_layout");
		loadingLayoutRes = ResourceUtil.getResourceId(context, "layout",
				"searchsdk_novel_loading_layout");
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(ResourceUtil.getResourceId(context, "layout",
				"searchsdk_light_browser_wrapper_view"), this, true);

		webView = new LightBrowserWebView(getContext());
		addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (webView != null) {
			webView.installViewClient(new LightBrowserViewClient(this));
			webView.installChromeClient(new LightBrowserViewChromeClient(this));
		}
	}

	/** errorCode 为 0 时移除错误空白view，否则隐藏loading并显示错误空白view */
	void toggleEmptyView(int errorCode) {
		if (errorCode == 0) {
			removeEmptyView();
		} else {
			hideLoadingView();
			if (emptyView == null) {
				emptyView = ((LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(emptyLayoutRes, null);
				View reloadButton = emptyView.findViewById(ResourceUtil.getResourceId(
						getContext(), "id", "empty_btn_reload"));
				if (reloadButton != null) {
					bindClickListener(reloadButton);
				} else {
					bindClickListener(emptyView);
				}
			}
			// Detaches the view from any earlier parent first; adding a child that already has a
			// parent throws IllegalStateException.
			ViewGroup viewgroup = (ViewGroup) emptyView.getParent();
			if (viewgroup != null) {
				viewgroup.removeView(emptyView);
			}
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			ViewGroup.LayoutParams params = wrapperParams != null ? wrapperParams
					: layoutParams;
			addView(emptyView, params);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public final void notifyPageLoaded(String url) {
		// The message is only queued, so when this runs on the handler's thread, the listener
		// below is called before the handler processes message 1.
		handler.sendEmptyMessage(1);
		if (listener != null)
			listener.onUrlChanged(url);
	}

	public final void sendErrorMessage() {
		// what = 2, arg1 = -6, arg2 = 0; the numbers must match what LightBrowserViewHandler
		// checks.
		Message message = Message.obtain(handler, 2, -6,
				0);
		handler.sendMessage(message);
	}

	private void bindClickListener(View view) {
		// A preset clickListener takes precedence; otherwise a ClickDismissListener bound to this
		// view is used.
		if (view != null) {
			if (clickListener != null) {
				view.setOnClickListener(clickListener);
			} else {
				view.setOnClickListener(new ClickDismissListener(this));
			}
		}
	}

	public final void loadUrl(String url) {
		// A null or empty URL is ignored and leaves the loading flag unchanged.
		if (!TextUtils.isEmpty(url)) {
			loading = true;
			webView.loadUrl(url);
		}
	}

	/**
	 * Shows the given HTML as the page at url.
	 */
	public final void loadData(String url, String content) {
		loading = true;
		// The URL serves as both the base URL for relative links and the history URL; unlike
		// loadUrl, there is no empty check.
		webView.loadDataWithBaseURL(url, content, "text/html", "utf-8", url);
	}

	public final void reload() {
		webView.reload();
		loading = true;
	}

	public final void stopLoading() {
		webView.stopLoading();
	}

	public final void setWebViewClient(WebViewClient webviewclient) {
		webViewClient = webviewclient;
	}

	public final void setWebChromeClient(WebChromeClient webchromeclient) {
		webChromeClient = webchromeclient;
	}

	public final void goBack() {
		// loading is raised only when a history move actually happens; the same applies to
		// goForward.
		if (webView.canGoBack()) {
			webView.goBack();
			loading = true;
		}
	}

	public final void hideLoadingView() {
		// Only hides the view; it stays attached so showLoadingView can make it visible again
		// without inflating it.
		if (loadingView != null) {
			loadingView.setVisibility(GONE);
		}
	}

	final void removeEmptyView() {
		if (emptyView != null) {
			ViewGroup viewgroup = (ViewGroup) emptyView.getParent();
			if (viewgroup != null) {
				viewgroup.removeView(emptyView);
			}
		}
	}

	public final void goForward() {
		if (webView.canGoForward()) {
			webView.goForward();
			loading = true;
		}
	}

	public final void setListener(UrlChangeListener urlChangeListener) {
		listener = urlChangeListener;
	}

	public final LightBrowserWebView getWebView() {
		return webView;
	}

	public final void resumeWebView() {
		if (webView != null) {
			webView.onResume();
		}
	}

	public final void pauseWebView() {
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false when there is no web view, which lets the caller handle BACK itself.
		return webView != null && webView.onKeyDown(keyCode, event);
	}

	/** 当有加载的时候就等加载后再处理显示的其他情况 */
	public final void showLoadingView() {
		// Removing the empty view first keeps the two overlays from showing at the same time.
		removeEmptyView();
		if (loadingView == null) {
			LayoutInflater layoutinflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadingView = layoutinflater.inflate(loadingLayoutRes, null);
			ViewGroup viewgroup = (ViewGroup) loadingView.getParent();
			if (viewgroup != null) {
				viewgroup.removeView(loadingView);
			}
			android.widget.FrameLayout.LayoutParams layoutparams;
			if (loadingParams != null) {
				layoutparams = loadingParams;
			} else {
				// By default the loading view is wrap_content and centered.
				// It is inflated once, and later calls only make it visible.
				layoutparams = new android.widget.FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutparams.gravity = Gravity.CENTER;
			}
			addView(loadingView, layoutparams);
		}
		if (debug)
			Log.d("LightBrowserView", "showLoadingPage");
		// Runs on every call, so a loading view hidden earlier becomes visible again.
		loadingView.setVisibility(View.VISIBLE);
	}
}
