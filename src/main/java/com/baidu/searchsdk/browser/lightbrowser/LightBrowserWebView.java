/*
 * WebView subclass, usable only inside an Activity, that adds long-press text selection with a
 * floating copy menu, fullscreen video, JavaScript dialogs and download confirmation. setup runs
 * from every constructor and installs LightBrowserWebViewClient, LightBrowserWebChromeClient and
 * DownloadStartListener; those wrapper clients then call any clients given to installViewClient
 * and installChromeClient. The chrome client fills the fullscreen fields (customView,
 * customViewContainer, customViewCallback and savedOrientation), and hideCustomView clears them. A
 * touch passes through the gesture detector first, then the selection logic, which stores drag
 * points on selectPopView and positions it, and finally the base WebView.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.browser.explore.BdExplorePopView;
import com.baidu.searchsdk.browser.explore.PromptDialogHelper;
import com.baidu.searchsdk.browser.explore.SelectionHelper;
import com.baidu.searchsdk.browser.explore.TextSelectionCallback;
import com.baidu.searchsdk.util.ClipboardHelper;
import com.baidu.searchsdk.util.ConnectionUtils;
import com.baidu.searchsdk.util.UrlUtils;
import com.baidu.searchsdk.util.Utils;
import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.widget.SecureWebView;

public class LightBrowserWebView extends SecureWebView implements
		TextSelectionCallback {
	/**
	 * Set by installViewClient and called by LightBrowserWebViewClient after its own handling;
	 * null means no forwarding.
	 */
	WebViewClient userWebViewClient;
	/**
	 * Set by installChromeClient; LightBrowserWebChromeClient forwards progress and titles to it
	 * when it is non-null.
	 */
	WebChromeClient userChromeClient;
	/**
	 * Gets each touch first in onTouchEvent; if it consumes the event, the selection and WebView
	 * handling are skipped.
	 */
	private GestureDetector gestureDetector;
	private SelectionHelper selectionHelper;
	/**
	 * Assigned only when built-in zoom is not supported; setup then hides and disables its
	 * controls.
	 */
	private ZoomButtonsController zoomController = null;
	/**
	 * Floating copy menu added as a child at (0, 0) in setup; onTouchEvent keeps the selection's
	 * start and end points on it and moves it.
	 */
	private BdExplorePopView selectPopView;
	/** 全屏View容器(Android中的全屏View显示由容器提供) */
	protected FrameLayout customViewContainer;
	/** 全屏播放，加载中View. */
	View videoLoadingView;
	/** 全屏显示的视频播放器View. */
	View customView;
	/**
	 * Set together with customView in onShowCustomView. hideCustomView calls it once when leaving
	 * fullscreen.
	 */
	WebChromeClient.CustomViewCallback customViewCallback;
	/** 全屏显示之前的Activity旋转模式. */
	int savedOrientation;
	/** 剪贴板操作对象 */
	private ClipboardHelper clipboardHelper;
	/** JS对话框帮助类定义 */
	PromptDialogHelper promptHandler;
	/**
	 * The browser handler's clipboard handler. A long press on a link asks for the link with its
	 * message 103, which then carries the address under "url".
	 */
	Handler linkHandler;
	/** 全屏容器界面的LayoutParams定义 */
	protected static final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
	/** 下载部分处理类 */
	private DownloadListener downloadListener = new DownloadStartListener(this);
	/**
	 * Gates the debug logging used across this package.
	 */
	static final boolean debugEnabled = SearchConfig.DEBUG;
	/**
	 * The Activity checked in setup, used for storage directories, the activity manager and
	 * openUrl.
	 */
	Context context;

	public LightBrowserWebView(Context context) {
		super(context);
		setup(context);
	}

	public LightBrowserWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public LightBrowserWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	/**
	 * FLAG_FULLSCREEN is the mask, so only that bit changes: enabled sets it, disabled clears it,
	 * and other window flags stay as they are.
	 */
	static void setFullscreen(Activity activity, boolean enabled) {
		activity.getWindow().setFlags(
				enabled ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@SuppressWarnings("deprecation")
	private void setup(Context context) {
		// Every constructor goes through here, so a non-Activity context fails at construction
		// with a RuntimeException before any other setup.
		if (!(context instanceof Activity)) {
			throw new RuntimeException(
					"SimpleBrowserWebView'Context must be instanceOf Activity");
		}
		this.context = context;
		gestureDetector = new GestureDetector(context,
				new LightBrowserGestureListener(this));

		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		selectionHelper = new SelectionHelper(this);
		// Platforms with built-in zoom use it with the on-screen buttons turned off; on the others
		// the selection helper's zoom controller is fetched and suppressed below.
		if (ConnectionUtils.isBuiltInZoomSupported()) {
			getSettings().setBuiltInZoomControls(true);
			getSettings().setDisplayZoomControls(false);
		} else {
			zoomController = selectionHelper.getZoomButtonsController();
		}
		if (zoomController != null) {
			zoomController.setOnZoomListener(null);
			zoomController.setVisible(false);
			zoomController.getZoomControls().setVisibility(View.GONE);
			zoomController.getZoomControls().setEnabled(false);
		}

		setLongClickable(true);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		selectPopView = (BdExplorePopView) inflater
				.inflate(ResourceUtil.getResourceId(context, "layout",
						"searchsdk_browser_copy_search_view"), null);
		// The separator and the search button are hidden, so the menu offers no search action.
		selectPopView
				.findViewById(
						ResourceUtil.getResourceId(context, "id", "select_separator_one"))
				.setVisibility(View.GONE);
		selectPopView.findViewById(
				ResourceUtil.getResourceId(context, "id", "btn_wv_search")).setVisibility(
				View.GONE);
		// Starts at (0, 0) and INVISIBLE; onTouchEvent later sets its x and y and makes it
		// visible.
		AbsoluteLayout.LayoutParams layoutParam = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		addView(selectPopView, layoutParam);
		selectPopView.setVisibility(View.INVISIBLE);
		selectPopView.setSelectionCallback(this);

		clipboardHelper = ClipboardHelper.getInstance(getContext());

		promptHandler = new PromptDialogHelper(context);
		// Callers' own clients are passed to installViewClient and installChromeClient and called
		// from these wrappers.
		setWebViewClient(new LightBrowserWebViewClient(this));
		setWebChromeClient(new LightBrowserWebChromeClient(this));
		setDownloadListener(downloadListener);
		WebSettings settings = getSettings();
		settings.setLightTouchEnabled(false); // 标注为不在高亮显示可点击部分
		settings.setNeedInitialFocus(false); // 打开此项,有时在WebView加载后(尤其是在flash网页中),加载完毕会自动显示软键盘
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportMultipleWindows(false);
		settings.setGeolocationEnabled(true);
		settings.setDatabaseEnabled(true); // 开启默认数据库存储
		settings.setDomStorageEnabled(true); // 开启夹在本地存储支持
		settings.setAppCacheEnabled(true);
		// getDir creates each directory if it is missing and keeps it in app-private storage.
		String databasePath = this.context.getDir("databases", Context.MODE_PRIVATE).getPath();
		String geoDBPath = this.context.getDir("geolocation", Context.MODE_PRIVATE).getPath();
		String appCachePath = this.context.getDir("appcache", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationDatabasePath(geoDBPath);
		settings.setDatabasePath(databasePath);
		settings.setAppCachePath(appCachePath);
		// check memory size
		ActivityManager manager = (ActivityManager) this.context
				.getSystemService(Activity.ACTIVITY_SERVICE);
		// getMemoryClass is in megabytes: a 16 MB heap loads with no cache, while a 24 MB heap
		// uses the normal cache mode.
		if (manager.getMemoryClass() > 16) {
			if (LightBrowserWebView.debugEnabled) {
				Log.i("LightBrowserWebView",
						"settings.setCacheMode(WebSettings.LOAD_DEFAULT)");
			}
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			if (LightBrowserWebView.debugEnabled) {
				Log.i("LightBrowserWebView",
						"settings.setCacheMode(WebSettings.LOAD_NO_CACHE)");
			}
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		settings.getUserAgentString();
		// Errors and exceptions from setting the plugin state are printed and ignored, so setup
		// still finishes where that setting is unavailable.
		try {
			settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utils.invokeMethod(WebSettings.class, "setSendEngineUsageInfoEnabled",
				new Class<?>[] { boolean.class }, new Object[] { false });
	}

	/** 通过ACTION_VIEW Intent打开指定链接 */
	static void openUrl(LightBrowserWebView view, String url) {
		// Hands the URL to whatever Activity handles ACTION_VIEW, started from the stored Activity
		// context.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		view.context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base WebView gets the key first. Back is handled here only when the base did not
		// consume it: one press leaves fullscreen, then clears a selection, then goes back in
		// history.
		if (!(super.onKeyDown(keyCode, event))) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (customView != null) {
					hideCustomView();
					return true;
				}
				if (isSelectionActive()) {
					resetSelection();
					return true;
				}
				if (canGoBack()) {
					goBack();
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Selection counts as active while the menu is VISIBLE or the helper reports a word or range
	 * selection; a GONE or INVISIBLE menu counts as hidden.
	 */
	final boolean isSelectionActive() {
		boolean isPopViewShow = selectPopView != null
				&& selectPopView.getVisibility() == View.VISIBLE;
		boolean wordSel = selectionHelper.isWordSelected();
		boolean rangeSel = selectionHelper.isRangeSelected();
		return isPopViewShow || wordSel || rangeSel;
	}

	private void hideSelectPopView() {
		if (selectPopView != null) {
			selectPopView.setVisibility(View.GONE);
		}
	}

	public final void showSelectionTip() {
		Toast.makeText(getContext(), ResourceUtil.getResourceId(getContext(),
				"string", "text_selection_tip"), Toast.LENGTH_LONG).show();
	}

	public final void installChromeClient(WebChromeClient chromeClient) {
		this.userChromeClient = chromeClient;
	}

	public final void installViewClient(WebViewClient viewClient) {
		this.userWebViewClient = viewClient;
	}

	@Override
	public final void copySelectedText(String selection) {
		// A null or empty selection is not copied and shows no toast, but the selection is still
		// reset.
		if (!TextUtils.isEmpty(selection)) {
			clipboardHelper.copyText(selection);
			Toast toast = Toast.makeText(getContext(), ResourceUtil.getResourceId(
					getContext(), "string", "text_selection_ok_tip"), 3000);
			toast.show();
		}
		resetSelection();
	}

	public final void hideCustomView() {
		// Does nothing unless a custom view is showing and the context is an Activity.
		if (customView == null) {
			return;
		}
		Context context = getContext();
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		if (activity == null) {
			return;
		}
		// The fullscreen flag is cleared and the container removed before the fields are nulled.
		// After that, the page's callback is told, and the orientation saved on entry is restored.
		setFullscreen(activity, false);
		FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
		decor.removeView(customViewContainer);
		customViewContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
		activity.setRequestedOrientation(savedOrientation);
	}

	public final void resetSelection() {
		hideSelectPopView();
		// With system text selection, the helper's own state is left alone; only the menu is
		// hidden and the view redrawn.
		if (!ConnectionUtils.isSystemTextSelection()) {
			selectionHelper.cancelSelection();
			selectionHelper.resetWordSelection();
			selectionHelper.resetRangeSelection();
		}
		invalidate();
	}

	@Override
	public void goBack() {
		super.goBack();
	}

	@Override
	public void goBackOrForward(int steps) {
		super.goBackOrForward(steps);
	}

	@Override
	public void goForward() {
		super.goForward();
	}

	@Override
	public void onPause() {
		// Leaves fullscreen before pausing, so the window flags and orientation are restored
		// whenever the browser is paused.
		hideCustomView();
		super.onPause();
	}

	/**
	 * 上下滚动一个像素并重绘，以刷新WebView的显示
	 */
	@Override
	public void onResume() {
		super.onResume();
		boolean hasRefresh = false;
		// Only with system text selection: scrolls down one pixel, and scrolls back only if
		// scrollY actually changed, so a page already at its end is not moved up.
		if (ConnectionUtils.isSystemTextSelection()) {
			int height = getScrollY();
			scrollBy(0, 1);
			invalidate();
			hasRefresh = (height != getScrollY());
			if (hasRefresh) {
				height = getScrollY();
				scrollBy(0, -1);
				invalidate();
				height = getScrollY();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isFocused()) {
			requestFocus();
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		if (handled) {
			return handled;
		}
		// 多指触摸时取消文本选择
		if (event.getPointerCount() > 1) {
			selectionHelper.cancelSelection();
		} else {
			// 长按选中状态下，处理悬浮窗展示和event的回调
			boolean wordSelected = selectionHelper.isWordSelected();
			boolean txtSelected = selectionHelper.isRangeSelected();

			int actionType = event.getAction();
			// 第一根手指按下：记录初始点
			if (actionType == MotionEvent.ACTION_DOWN && (wordSelected || txtSelected)) {
				if (selectPopView != null) {
					int screenX = (int) event.getX();
					int screenY = (int) event.getY();
					// 确认手势是起始点还是终点
					boolean isPosOk = false;
					// Empty menu text means no selection has been finished yet, so the down point
					// is taken as the start; once text is stored, a down point is not recorded
					// here.
					String msg = selectPopView.getSelectedText();
					if (msg == null || msg.length() == 0) {
						isPosOk = true;
					} else {
						isPosOk = false;
					}
					if (isPosOk) {
						selectPopView.setStartX(screenX);
						selectPopView.setStartY(screenY);
					}
				}
			}
			// 记录终点信息
			if (actionType == MotionEvent.ACTION_UP && (wordSelected || txtSelected)) {
				if (selectPopView != null) {
					int screenX = (int) event.getX();
					int screenY = (int) event.getY();
					// 确认手势是起始点还是终点
					boolean isPosOk = false;
					String msg = selectPopView.getSelectedText();
					if (msg == null || msg.length() == 0) {
						isPosOk = true;
					} else {
						isPosOk = false;
					}
					if (isPosOk) {
						selectPopView.setEndX(screenX);
						selectPopView.setEndY(screenY);
					} else {
						// 根据抬起位置更新距离较近的一端
						int offsetX = (selectPopView.getStartX() + selectPopView.getEndX()) / 2;
						// offsetX is the midpoint of the stored x values: with start 100 and end
						// 300 it is 200, so lifting at 250 moves the end and lifting at 150 moves
						// the start.
						if (screenX > offsetX) {
							selectPopView.setEndX(screenX);
							selectPopView.setEndY(screenY);
						} else {
							selectPopView.setStartX(screenX);
							selectPopView.setStartY(screenY);
						}
					}
				}

				// The menu is placed only for the helper's own selection, and only when a word is
				// selected or a range is still open. Since && binds before ||, a complete range
				// with no word selected returns false without reaching the base WebView.
				if (!ConnectionUtils.isSystemTextSelection()) {
					wordSelected = selectionHelper.isWordSelected();
					txtSelected = selectionHelper.isRangeSelected();
					boolean isIntegrityRangeSelect = selectionHelper.isRangeComplete();
					if (wordSelected || txtSelected && !isIntegrityRangeSelect) {
						String selectedMsg = selectionHelper.getSelectedText();
						// A null selection is stored on the menu as an empty string.
						if (selectedMsg == null) {
							selectedMsg = "";
						}
						// (x, y)坐标把系统坐标转换为web的坐标来计算web中的坐标值，才能在webview上展示文案
						// X从左至右增大，Y由上至下增大
						int screenX1 = selectPopView.getStartX();
						int screenX2 = selectPopView.getEndX();
						int screenY1 = selectPopView.getStartY();
						int screenY2 = selectPopView.getEndY();
						int baseScreenX = getScrollX();
						int baseScreenY = getScrollY();
						// After these swaps, screenX1 and screenY1 hold the larger values, so
						// screenY2 is the top of the selection and screenY1 its bottom.
						if (screenX1 <= screenX2) {
							int temp = screenX1;
							screenX1 = screenX2;
							screenX2 = temp;
						}
						if (screenY1 <= screenY2) {
							int temp = screenY1;
							screenY1 = screenY2;
							screenY2 = temp;
						}
						// 求出划线的中间值
						int sumScreenX = (screenX1 + screenX2);
						// 菜单view实际宽高和显示的左顶点上坐标
						int subViewWidth = selectPopView.getMeasuredWidth();
						int subViewHeight = selectPopView.getMeasuredHeight();
						// sumScreenX holds the sum of both x values, so halving (sum - width)
						// centres the menu. For example, with x 100 and 300 and width 80,
						// (400-80)/2 = 160, so the menu spans 160..240 around 200.
						int subViewScreenX = (sumScreenX - subViewWidth) / 2;
						int subViewScreenY = 0;
						// 屏幕宽度
						int screenWidth = getWidth();
						int screenHeight = getHeight();
						// 菜单左右边界限定，只允许提示框和文案在屏幕内可见
						if (subViewScreenX + subViewWidth > screenWidth) {
							subViewScreenX = screenWidth - subViewWidth;
						}
						if (subViewScreenX < 0) {
							subViewScreenX = 0;
						}
						// 菜单顶端上下边界限定，只允许提示框和文案在屏幕内可见
						int menuMargin = UrlUtils
								.toPixels(getContext());
						// 优先显示在选区上方，超出顶部则显示在下方
						subViewScreenY = screenY2 - menuMargin
								- subViewHeight;
						// Example: top 50, margin 10 and height 60 give -20, so the menu moves
						// below the selection to screenY1 plus the margin and uses the up-pointing
						// background.
						if (subViewScreenY < 0) {
							selectPopView
									.setBackgroundResource(ResourceUtil
											.getResourceId(getContext(),
													"drawable",
													"searchsdk_browser_select_menu_up_bg"));
							// 菜单显示在下方，向上箭头
							subViewScreenY = screenY1 + menuMargin;
						} else {
							// 菜单显示在上方，向下箭头
							selectPopView
									.setBackgroundResource(ResourceUtil
											.getResourceId(getContext(),
													"drawable",
													"searchsdk_browser_select_menu_down_bg"));
						}
						if (subViewScreenY + menuMargin + subViewHeight > screenHeight) {
							// 超出底部时重新计算位置
							subViewScreenY = screenY1 - screenY2 - menuMargin
									- subViewHeight;
						}
						// 参数值进行累加，然后直接赋值
						selectPopView.setPositionX(subViewScreenX + baseScreenX);
						selectPopView.setPositionY(subViewScreenY + baseScreenY);
						if (selectPopView != null) {
							selectPopView.setVisibility(View.VISIBLE);
							int absTransX = selectPopView.getPositionX();
							int absTransY = selectPopView.getPositionY();
							ViewGroup.LayoutParams layoutParams = selectPopView
									.getLayoutParams();
							// With AbsoluteLayout params, the new x and y take effect on the next
							// layout pass; any other params get an immediate layout at the current
							// size.
							if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
								AbsoluteLayout.LayoutParams absParams = (AbsoluteLayout.LayoutParams) layoutParams;
								absParams.x = absTransX;
								absParams.y = absTransY;
								selectPopView.requestLayout();
							} else {
								selectPopView.layout(absTransX, absTransY,
										absTransX + selectPopView.getWidth(),
										absTransY + selectPopView.getHeight());
							}
						}
						// 重置
						selectionHelper.finishSelection();
						// Storing the text makes later down and up events move the nearer end
						// instead of recording a new start point.
						selectPopView.setSelectedText(selectedMsg);
						return true;
					}
					return false;
				}
			}
			// 释放隐藏消息菜单
			if (actionType == MotionEvent.ACTION_MOVE
					&& (wordSelected || txtSelected)) {
				// Dragging with a selection hides the menu until the next up event places it
				// again.
				hideSelectPopView();
			}
		}
		// Exceptions from the base handler are swallowed and printed only when PRINT_EXCEPTIONS is
		// set, and the event is then reported as unhandled.
		handled = false;
		try {
			handled = super.onTouchEvent(event);
		} catch (Exception e) {
			if (SearchConfig.PRINT_EXCEPTIONS) {
				e.printStackTrace();
			}
		}
		return handled;
	}

	@Override
	public void reload() {
		super.reload();
	}
}
