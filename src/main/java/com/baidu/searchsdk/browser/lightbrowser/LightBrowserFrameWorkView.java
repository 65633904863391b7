/*
 * Builds a light browser screen. It inflates a frame layout into this RelativeLayout, puts a
 * LightBrowserView inside its webview_content container, wires the toolbar buttons to one shared
 * NavigationClickListener, and adds two shadow ImageViews. It registers itself as the browser
 * view's UrlChangeListener, so each reported URL updates the search box query and the local search
 * history. Two fields are shared state: progress, written by setProgress and read by
 * updateNavigationButtons, and needClearHistory, raised by onHomeClicked and consumed by
 * onUrlChanged. Key presses go to the web view first and only then to the dismiss listener.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchsdk.MainFragment;
import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.ui.FloatSearchBoxLayout;
import com.baidu.searchsdk.ui.SearchBoxStateInfo;
import com.baidu.searchsdk.util.AsyncTaskAssistant;
import com.baidu.searchsdk.util.OnTaskListener;
import com.baidu.searchsdk.util.ResourceLoader;
import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.widget.LoadingView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LightBrowserFrameWorkView extends RelativeLayout implements
		UrlChangeListener {
	protected BrowserDismissListener backListener;
	LightBrowserView browserView;
	Context context;
	/**
	 * Raised by onHomeClicked and reset by the next onUrlChanged, which clears the WebView history
	 * at that moment, so canGoBack turns false once the home page has loaded.
	 */
	boolean needClearHistory = false;
	MainFragment mainFragment;
	private RelativeLayout toolbar;
	ImageButton homeButton;
	ImageButton backButton;
	ImageButton forwardButton;
	ImageButton refreshButton;
	ImageButton cancelButton;
	private ImageButton closeButton;
	private ImageView floatShadow;
	private ImageView toolbarShadow;
	private int toolbarShadowHeight;
	private int floatShadowHeight;
	private FrameLayout webviewContent;
	/**
	 * Last load progress stored by setProgress; updateNavigationButtons treats any value strictly
	 * between 0 and 100 as a load in progress.
	 */
	int progress;
	private ViewGroup frameView;
	private FloatSearchBoxLayout searchBox;
	private LoadingView loadingView;
	/**
	 * Static, so it is shared by every instance: the AsyncTaskAssistant init and the resource load
	 * in onFinishInflate run at most once while this class stays loaded.
	 */
	private static boolean initialized = false;
	private ArrayList<OnTaskListener> pendingTasks;
	private static final boolean debug = SearchConfig.DEBUG;

	public LightBrowserFrameWorkView(Context context, MainFragment fragment) {
		super(context);
		this.mainFragment = fragment;
		initView(context);
	}

	public LightBrowserFrameWorkView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		initView(context);
	}

	public LightBrowserFrameWorkView(Context context, AttributeSet attributeset,
			int defStyle) {
		super(context, attributeset, defStyle);
		initView(context);
	}

	/**
	 * frameView must be added before the findViewById lookups, because webviewContent, toolbar and
	 * searchBox are found by searching this view's own children. Passing this as the root with
	 * attachToRoot false only supplies layout params; the addView call then attaches the view.
	 */
	private void initView(Context context) {
		this.context = context;
		frameView = (ViewGroup) LayoutInflater.from(context).inflate(
				ResourceUtil
						.getResourceId(context, "layout",
								"searchsdk_light_browser_frame_view"), this,
				false);
		addView(frameView);
		webviewContent = (FrameLayout) findViewById(ResourceUtil.getResourceId(this.context,
				"id", "webview_content"));
		/* browserView start */
		browserView = new LightBrowserView(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		webviewContent.addView(browserView, lp);
		// Makes this view receive onUrlChanged whenever LightBrowserView.notifyPageLoaded runs.
		browserView.setListener(this);
		/* browserView end */
		/* 浏览器工具条 */
		toolbar = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this.context,
				"id", "light_browser_new_bar"));
		backButton = (ImageButton) toolbar.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "browser_back"));
		forwardButton = (ImageButton) toolbar.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "browser_forward"));
		homeButton = (ImageButton) toolbar.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "browser_home"));
		refreshButton = (ImageButton) toolbar.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "browser_refresh"));
		cancelButton = (ImageButton) toolbar.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "browser_cancel"));
		closeButton = (ImageButton) toolbar.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "browser_close"));
		// One listener instance serves all six buttons and holds a reference to this view.
		NavigationClickListener navigationClickListener = new NavigationClickListener(
				this);
		homeButton.setOnClickListener(navigationClickListener);
		backButton.setOnClickListener(navigationClickListener);
		forwardButton.setOnClickListener(navigationClickListener);
		refreshButton.setOnClickListener(navigationClickListener);
		cancelButton.setOnClickListener(navigationClickListener);
		closeButton.setOnClickListener(navigationClickListener);
		/* 搜索控制框绘制 */
		searchBox = (FloatSearchBoxLayout) findViewById(ResourceUtil.getResourceId(
				this.context, "id", "float_MainRoot"));
		searchBox.setInteractive(true);
		searchBox.findViewById(ResourceUtil.getResourceId(this.context, "id", "logo"))
				.setVisibility(View.VISIBLE);
		/* 浮动搜索框下方阴影 */
		floatShadow = new ImageView(this.context);
		floatShadow.setBackgroundResource(ResourceUtil.getResourceId(this.context,
				"drawable", "searchsdk_float_shadow"));
		floatShadowHeight = this.context
				.getResources()
				.getDimensionPixelSize(
						ResourceUtil.getResourceId(this.context, "dimen",
								"browser_float_searchbox_shadow"));
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, floatShadowHeight);
		// Children added later draw on top, so this shadow is drawn over frameView.
		addView(floatShadow, layoutParam);
		floatShadow.setVisibility(View.VISIBLE);
		/* 底部工具条上方阴影 */
		toolbarShadow = new ImageView(this.context);
		toolbarShadow.setBackgroundResource(ResourceUtil.getResourceId(this.context,
				"drawable", "searchsdk_browser_toolbar_shadow"));
		toolbarShadowHeight = this.context
				.getResources()
				.getDimensionPixelSize(
						ResourceUtil.getResourceId(this.context, "dimen",
								"browser_float_toolbar_shadow"));
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				toolbarShadowHeight);
		addView(toolbarShadow, lp1);
		toolbarShadow.setVisibility(View.VISIBLE);

		// 添加对WebView的client监听
		if (browserView != null) {
			// LightBrowserView.setWebViewClient and setWebChromeClient only store these clients in
			// fields; they receive this view so they can drive setProgress and
			// updateNavigationButtons.
			browserView.setWebViewClient(new PageLoadClient(this));
			browserView.setWebChromeClient(new ProgressChromeClient(this));
		}
	}

	/** 根据加载进度和历史记录更新工具条按钮状态 */
	void updateNavigationButtons() {
		if (browserView != null) {
			if (refreshButton != null && cancelButton != null) {
				if (progress > 0 && progress < 100) {
					refreshButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.VISIBLE);
				} else {
					refreshButton.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.GONE);
				}
			}
			boolean canGoBack = browserView.getWebView().canGoBack();
			boolean canGoForward = browserView.getWebView().canGoForward();
			boolean refreshShown = refreshButton.getVisibility() == View.VISIBLE;
			if (backButton != null) {
				backButton.setFocusable(canGoBack);
				backButton.setEnabled(canGoBack);
			}
			if (forwardButton != null) {
				forwardButton.setEnabled(canGoForward);
				forwardButton.setFocusable(canGoForward);
			}
			if (homeButton != null) {
				homeButton.setFocusable(refreshShown && canGoBack);
				homeButton.setEnabled(refreshShown && canGoBack);
			}
		}
	}

	/**
	 * Only raises the flag; the history is cleared later, in onUrlChanged, after the home page
	 * reports its URL.
	 */
	final void onHomeClicked() {
		needClearHistory = true;
	}

	public final void setListener(BrowserDismissListener browserDismissListener) {
		backListener = browserDismissListener;
	}

	public final void setLinkHandler(Handler handler) {
		// Writes straight into the web view's field; browserView is always created in initView, so
		// it is non-null here.
		browserView.webView.linkHandler = handler;
	}

	public final void loadUrl(String url) {
		if (browserView != null) {
			browserView.loadUrl(url);
		}
	}

	public final void loadData(String url, String content) {
		if (browserView != null) {
			browserView.loadData(url, content);
		}
	}

	/**
	 * Only stores the value; call updateNavigationButtons afterwards for the toolbar to reflect
	 * it.
	 */
	protected final void setProgress(int newProgress) {
		progress = newProgress;
	}

	public final void setSearchBoxState(SearchBoxStateInfo searchboxstateinfo) {
		searchBox.setStateInfo(searchboxstateinfo);
	}

	/**
	 * Also drops any loading view, so a paused screen does not keep it.
	 */
	public final void pause() {
		if (browserView != null) {
			browserView.pauseWebView();
		}
		removeLoadingView();
	}

	public final void resume() {
		if (browserView != null) {
			browserView.resumeWebView();
			// Re-shows the search box logo if it is GONE, matching the VISIBLE state set in
			// initView.
			View view = searchBox.findViewById(ResourceUtil.getResourceId(context, "id",
					"logo"));
			if (view.getVisibility() == View.GONE) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onUrlChanged(String newUrl) {
		try {
			String wordStr = "";
			Pattern pattern = Pattern.compile("word=([^&]*)");
			Matcher matcher = pattern.matcher(newUrl);
			if (matcher.find()) {
				wordStr = matcher.group(1);
			}
			// URLDecoder also turns '+' into a space. UTF-8 is always supported by Java, so the
			// catch below exists only for the checked exception.
			wordStr = URLDecoder.decode(wordStr, "utf-8");

			searchBox.setQuery(wordStr);
			if (TextUtils.isEmpty(wordStr) == false) {
				// 添加到本地搜索历史
				SearchManager.addWebSearchHistory(wordStr, context);
			}
			// 清理搜索历史
			if (needClearHistory) {
				// Runs after the query update, so the home page's word is still recorded before
				// the back list is cleared.
				browserView.getWebView().clearHistory();
				needClearHistory = false;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing the reference makes further calls no-ops until a new loading view is set.
	 */
	public final void removeLoadingView() {
		if (loadingView != null) {
			webviewContent.removeView(loadingView);
			if (pendingTasks != null) {
				pendingTasks.toArray(new OnTaskListener[pendingTasks.size()]);
			}
			loadingView = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!initialized) {
			AsyncTaskAssistant.init();
			ResourceLoader.getInstance(context).load();
			initialized = true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (browserView == null || !browserView.onKeyDown(keyCode, event)) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (backListener != null) {
					backListener.onDismiss();
				}
			} else {
				handled = false;
			}
		}

		return handled;
	}
}
