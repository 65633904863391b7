/*
 * Keeps a small draggable button floating over other apps and, when it is tapped, swaps it for a
 * full-screen panel of tools and eight favorite-app slots. createFloatViews adds the button to the
 * WindowManager and builds the panel once. expandPanel removes the button and adds the panel.
 * collapsePanel removes the panel and calls createFloatViews to add a fresh button. The expanded
 * flag, floatButton and panelRoot are the shared state that keeps these window add and remove
 * calls paired. onStartCommand actions show or hide the button and the ongoing notification, and
 * refresh or open the favorites; click, touch and connectivity handling is passed to helper
 * classes that receive this service.
 */
package com.pridelin.xiaobaidian;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchsdk.LogoButtonHelper;
import com.pridelin.util.DeviceUtil;
import com.pridelin.util.NetworkChecker;
import com.pridelin.util.SettingPrefs;
import com.pridelin.xiaobaidian.recentsapp.ServiceLocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FloatViewService extends Service {

	/**
	 * Registered in onCreate for connectivity and Wi-Fi state broadcasts and unregistered in
	 * onDestroy.
	 */
	private ConnectivityReceiver networkReceiver;	

	/**
	 * Inflated once in createFloatViews and reused on every expand; it is attached to the window
	 * only while expanded is true.
	 */
	private View panelRoot;

	/**
	 * All eight are routed to panelClickListener; the eighth is looked up by the
	 * back_relativelayout id, not by a toolbarButton id.
	 */
	private ImageButton toolbarButton1;
	private ImageButton toolbarButton2;
	private ImageButton toolbarButton3;
	private ImageButton toolbarButton4;
	private ImageButton toolbarButton5;
	private ImageButton toolbarButton6;
	private ImageButton toolbarButton7;
	private ImageButton toolbarButton8;

	/**
	 * Slots 1 to 8 of FavoriteStore, drawn by refreshFavoriteIcons; taps and long presses go to
	 * separate listeners.
	 */
	private ImageButton favoriteIcon1;
	private ImageButton favoriteIcon2;
	private ImageButton favoriteIcon3;
	private ImageButton favoriteIcon4;
	private ImageButton favoriteIcon5;
	private ImageButton favoriteIcon6;
	private ImageButton favoriteIcon7;
	private ImageButton favoriteIcon8;

	private ImageButton sideButtonIcon;

	Button sideButton2;

	private Button sideButton1;
	private Button sideButton3;
	private Button sideButton4;
	Button toggleButton;
	/**
	 * Null until createFloatViews runs and again after hideFloatIcon; while the panel is expanded
	 * it still points at the button that was removed from the window.
	 */
	Button floatButton;
	Button ringerButton;
	WindowManager windowManager = null;
	/**
	 * Layout of the small button; x and y start from the saved dock position and are rewritten by
	 * onConfigurationChanged.
	 */
	WindowManager.LayoutParams floatParams = null;
	private WindowManager.LayoutParams expandedParams = null;
	/**
	 * True while panelRoot, not the button, is in the window; expandPanel and collapsePanel do
	 * nothing when it already has the value they would set.
	 */
	private boolean expanded = false;
	int screenWidth;
	LinearLayout loadingLayout;
	Context appContext;
	TextView statusText;
	AudioManager audioManager;
	/**
	 * switchingNetwork is cleared each time the panel is first built.
	 */
	boolean switchingNetwork = false;
	boolean clearingCache = false;

	private LogoButtonHelper searchPanel;

	View menuPanel;
	View shortcutPanel;
	View moreView;

	public FloatViewService() {

	}

	private final int maxItems = 12;
	/**
	 * Notification
	 */
	NotificationManager notificationManager;
	/**
	 * Every startForeground call here uses this one id, so showing the notification again replaces
	 * it instead of adding a second one.
	 */
	int notificationId = 3533;
	Notification notification;

	/**
	 * Handles taps on the floating button; panelClickListener below also receives taps on
	 * panelRoot itself.
	 */
	private View.OnClickListener menuClickListener = new DebounceClickListener(this);

	private View.OnClickListener panelClickListener = new FloatMenuClickListener(this);

	View.OnLongClickListener longClickListener = new FloatMenuLongClickListener(this);

	Handler handler = new ClearCacheHandler(this);

	/*
	 * 通过反射调用状态栏服务，切换最近任务列表
	 */
	static void toggleRecentApps() {
		// Finds the status bar service through reflection and calls its no-argument
		// toggleRecentApps. A lookup failure is rethrown unchecked; callers check
		// DeviceUtil.supportsSystemRecentApps first. A failed or denied call is only printed.
		Object statusBarService = ServiceLocator.getService("statusbar",
				"com.android.internal.statusbar.IStatusBarService$Stub");
		Method method;
		try {
			method = statusBarService.getClass().getMethod("toggleRecentApps",
					(Class<?>[]) null);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
		try {
			method.invoke(statusBarService, (Object[]) null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show Notification
	 */
	private void showForegroundNotification(Context context, int id,
			String contentTitle, String contentText) {
		// Builds an ongoing minimum-priority notification whose tap opens MainActivity in a new or
		// reset task. The small icon depends on DeviceUtil.isNotificationSupported.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(
						DeviceUtil.isNotificationSupported() ? R.drawable.ic_launcher_notification
								: R.drawable.ic_launcher)
				.setPriority(Notification.PRIORITY_MIN)
				.setWhen(java.lang.System.currentTimeMillis())
				.setContentTitle(contentTitle).setContentText(contentText)
				.setOngoing(true);
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		builder.setContentIntent(pendingIntent);

		notification = builder.build();
		// Puts the service in the foreground with this notification; onStartCommand's cancel
		// action undoes it with stopForeground.
		startForeground(id, notification);
	}

	/*
	 * 打开指定位置的收藏应用，未设置时打开添加收藏界面
	 */
	static void openFavorite(FloatViewService service, int index) {
		// Slots are numbered 1 to 8, as in refreshFavoriteIcons. Both branches collapse the panel
		// first so the full-screen overlay no longer covers the activity being opened.
		if (FavoriteStore.isFavorite(index, service)) {
			service.collapsePanel();
			String packageName = FavoriteStore.getFavoritePackage(index, service);
			String activityClass = FavoriteStore.getLaunchActivity(index, service);
			// With no stored package nothing is launched, but the panel has already been
			// collapsed.
			if (packageName != null) {
				ComponentName component = new ComponentName(packageName,
						activityClass);
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setComponent(component);
				try {
					// If the saved component can't be started, the app's launcher intent is tried
					// instead; a failure there is swallowed, so a removed app simply does nothing.
					service.startActivity(intent);
				} catch (Exception e) {
					// 指定的 Activity 无法启动时，改用应用的启动入口
					Intent launchIntent = service.getPackageManager()
							.getLaunchIntentForPackage(packageName);
					try {
						service.startActivity(launchIntent);
					} catch (Exception e1) {
					}
				}
			}
		} else {
			service.collapsePanel();
			// Avoids stacking a second AddFavoriteActivity when one is already showing.
			if (!AddFavoriteActivity.isActive) {
				Intent intent = new Intent(service, AddFavoriteActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intent);
			}
		}
	}

	/*
	 * 显示小袖珍图标
	 */
	private void showFloatIcon() {
		// Builds only when no button exists, so repeated show actions don't add a second window.
		// The foreground notification is shown only if the stand-status setting is on.
		if (floatButton == null) {
			if (SettingPrefs.isStandStatus(this)) {
				showForegroundNotification(
						this,
						notificationId,
						getResources().getString(R.string.app_name),
						getResources().getString(
								R.string.notification_already_stand_status));
			}
			createFloatViews();
		}
	}

	/*
	 * 隐藏小袖珍图标
	 */
	private void hideFloatIcon() {
		// The null check makes hiding safe to repeat. Clearing the field lets showFloatIcon build
		// the button again. An open panel is closed first, which puts the button back.
		collapsePanel();
		if (floatButton != null) {
			windowManager.removeView(floatButton);
			floatButton = null;
		}
	}

	private void createFloatViews() {
		// Called on first show and again by every collapsePanel: each call makes and adds a new
		// Button. The panel block below runs only once, because panelRoot stays non-null
		// afterwards.
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// 创建小袖珍图标
		floatParams = new WindowManager.LayoutParams();
		// A phone-type overlay draws above other apps; NOT_FOCUSABLE with NOT_TOUCH_MODAL lets
		// keys and touches outside the button reach the app underneath.
		floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		floatParams.format = PixelFormat.RGBA_8888;
		floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Restored from the saved dock position; with CENTER_VERTICAL|LEFT gravity, x is measured
		// from the left edge and y from the vertical middle, so y = 0 puts the button halfway down
		// the left side.
		floatParams.x = AppSettings.getInstance(getBaseContext()).getDockX();
		floatParams.y = AppSettings.getInstance(getBaseContext()).getDockY();
		floatParams.width = getResources().getDimensionPixelSize(R.dimen.l4_size);
		// Square button, one dimension resource on each side.
		floatParams.height = floatParams.width;
		floatButton = new Button(this);
		floatButton.bringToFront();
		floatButton.setBackgroundResource(R.drawable.service_logo);
		floatButton.setOnClickListener(menuClickListener);
		floatButton.setOnTouchListener(new FloatViewTouchListener(this));
		floatParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		windowManager.addView(floatButton, floatParams);

		if (panelRoot == null) {
			searchPanel = new LogoButtonHelper(FloatViewService.this);

			final LayoutInflater inflater = LayoutInflater.from(FloatViewService.this);

			// Inflated with no parent because the view becomes a window root of its own when
			// expandPanel adds it.
			panelRoot = inflater.inflate(R.layout.panel, null).findViewById(
					R.id.base_view);
			menuPanel = panelRoot.findViewById(R.id.menu_panel);
			shortcutPanel = panelRoot.findViewById(R.id.shortcut_panel);
			moreView = panelRoot.findViewById(R.id.more);

			toolbarButton1 = (ImageButton) panelRoot
					.findViewById(R.id.toolbarButton1);
			toolbarButton2 = (ImageButton) panelRoot
					.findViewById(R.id.toolbarButton2);
			toolbarButton3 = (ImageButton) panelRoot
					.findViewById(R.id.toolbarButton3);
			toolbarButton4 = (ImageButton) panelRoot
					.findViewById(R.id.toolbarButton4);
			toolbarButton5 = (ImageButton) panelRoot
					.findViewById(R.id.toolbarButton5);
			toolbarButton6 = (ImageButton) panelRoot
					.findViewById(R.id.toolbarButton6);
			toolbarButton7 = (ImageButton) panelRoot
					.findViewById(R.id.toolbarButton7);
			toolbarButton8 = (ImageButton) panelRoot
					.findViewById(R.id.back_relativelayout);

			favoriteIcon1 = (ImageButton) panelRoot
					.findViewById(R.id.favoriteIcon1);
			favoriteIcon2 = (ImageButton) panelRoot
					.findViewById(R.id.favoriteIcon2);
			favoriteIcon3 = (ImageButton) panelRoot
					.findViewById(R.id.favoriteIcon3);
			favoriteIcon4 = (ImageButton) panelRoot
					.findViewById(R.id.favoriteIcon4);
			favoriteIcon5 = (ImageButton) panelRoot
					.findViewById(R.id.favoriteIcon5);
			favoriteIcon6 = (ImageButton) panelRoot
					.findViewById(R.id.favoriteIcon6);
			favoriteIcon7 = (ImageButton) panelRoot
					.findViewById(R.id.favoriteIcon7);
			favoriteIcon8 = (ImageButton) panelRoot
					.findViewById(R.id.favoriteIcon8);

			refreshFavoriteIcons();

			sideButton1 = (Button) panelRoot.findViewById(R.id.sideButton1);
			sideButton2 = (Button) panelRoot.findViewById(R.id.sideButton2);
			sideButton3 = (Button) panelRoot.findViewById(R.id.sideButton3);
			sideButton4 = (Button) panelRoot.findViewById(R.id.sideButton4);

			sideButtonIcon = (ImageButton) panelRoot
					.findViewById(R.id.sideButtonIcon);

			toggleButton = (Button) panelRoot.findViewById(R.id.toggleButton);
			ringerButton = (Button) panelRoot.findViewById(R.id.ringerButton);

			loadingLayout = (LinearLayout) panelRoot
					.findViewById(R.id.bottomBar);
			statusText = (TextView) panelRoot.findViewById(R.id.tips);
			panelRoot.setOnClickListener(panelClickListener);
			toolbarButton1.setOnClickListener(panelClickListener);
			toolbarButton2.setOnClickListener(panelClickListener);
			toolbarButton3.setOnClickListener(panelClickListener);
			toolbarButton4.setOnClickListener(panelClickListener);
			toolbarButton5.setOnClickListener(panelClickListener);
			toolbarButton6.setOnClickListener(panelClickListener);
			toolbarButton7.setOnClickListener(panelClickListener);
			toolbarButton8.setOnClickListener(panelClickListener);
			favoriteIcon1.setOnClickListener(panelClickListener);
			favoriteIcon2.setOnClickListener(panelClickListener);
			favoriteIcon3.setOnClickListener(panelClickListener);
			favoriteIcon4.setOnClickListener(panelClickListener);
			favoriteIcon5.setOnClickListener(panelClickListener);
			favoriteIcon6.setOnClickListener(panelClickListener);
			favoriteIcon7.setOnClickListener(panelClickListener);
			favoriteIcon8.setOnClickListener(panelClickListener);
			favoriteIcon1.setOnLongClickListener(longClickListener);
			favoriteIcon2.setOnLongClickListener(longClickListener);
			favoriteIcon3.setOnLongClickListener(longClickListener);
			favoriteIcon4.setOnLongClickListener(longClickListener);
			favoriteIcon5.setOnLongClickListener(longClickListener);
			favoriteIcon6.setOnLongClickListener(longClickListener);
			favoriteIcon7.setOnLongClickListener(longClickListener);
			favoriteIcon8.setOnLongClickListener(longClickListener);
			sideButton1.setOnClickListener(panelClickListener);
			sideButton2.setOnClickListener(panelClickListener);
			sideButton3.setOnClickListener(panelClickListener);
			sideButton4.setOnClickListener(panelClickListener);
			sideButtonIcon.setOnClickListener(panelClickListener);

			toggleButton.setOnClickListener(panelClickListener);
			ringerButton.setOnClickListener(panelClickListener);

			// audioManager and ringerButton must both be set before updateRingerButton, which
			// reads them.
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			updateRingerButton(this);

			refreshFavoriteIcons();

			// The label names the action a tap would take: "turn off" while Wi-Fi is on, "turn on"
			// otherwise.
			NetworkChecker checker = new NetworkChecker(appContext);
			if (checker.isWifiEnabled(appContext)) {
				toggleButton.setText(R.string.turn_off_wifi);
			} else {
				toggleButton.setText(R.string.turn_on_wifi);
			}
			switchingNetwork = false;
		}
	}

	final void expandPanel() {
		// The early return stops a second call from removing the button twice; new full-screen
		// params are built on each expand.
		if (expanded) {
			return;
		}

		expanded = true;
		expandedParams = new WindowManager.LayoutParams();
		expandedParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		expandedParams.format = PixelFormat.RGBA_8888;
		expandedParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		expandedParams.width = WindowManager.LayoutParams.FILL_PARENT;
		expandedParams.height = WindowManager.LayoutParams.FILL_PARENT;
		expandedParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

		// 显示展开VIEW
		windowManager.removeView(floatButton);
		windowManager.addView(panelRoot, expandedParams);
		// Each expand resets to the main menu page; callers such as the show_favorites action
		// switch pages after this returns.
		menuPanel.setVisibility(View.VISIBLE);
		moreView.setVisibility(View.GONE);
		shortcutPanel.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	final void collapsePanel() {

		// Doing nothing when not expanded lets openFavorite and hideFloatIcon call this
		// unconditionally. The button comes back through createFloatViews, so it reappears at the
		// saved dock position.
		if (expanded) {
			expanded = false;
			windowManager.removeView(panelRoot);
			// 隐藏展开VIEW,显示小袖珍图标
			createFloatViews();
		}
	}

	/*
	 * 刷新 FloatMenu 上的八个收藏图标
	 */
	final void refreshFavoriteIcons() {
		// This needs the panel to have been built by createFloatViews, because the icon fields are
		// null before that. Unset slots show plus_off. A slot whose app is gone
		// (NameNotFoundException) shows the default app icon, and the later slots are still drawn.
		PackageManager pm = getPackageManager();
		Drawable d;
		String packageName;
		String activityClass;
		try {
			// Slot 1 checks with this while the other slots use appContext; onCreate sets
			// appContext to this, so both are the same context.
			if (FavoriteStore.isFavorite(1, this)) {
				packageName = FavoriteStore.getFavoritePackage(1, appContext);
				activityClass = FavoriteStore.getLaunchActivity(1, appContext);
				// getActivityIcon throws NameNotFoundException when the component no longer
				// exists, which sends this slot to the catch below.
				d = pm.getActivityIcon(new ComponentName(packageName,
						activityClass));
				favoriteIcon1.setImageDrawable(d);
			} else {
				favoriteIcon1.setImageResource(R.drawable.plus_off);
			}
		} catch (PackageManager.NameNotFoundException e) {
			favoriteIcon1.setImageDrawable(pm.getDefaultActivityIcon());
		}
		try {
			if (FavoriteStore.isFavorite(2, appContext)) {
				packageName = FavoriteStore.getFavoritePackage(2, appContext);
				activityClass = FavoriteStore.getLaunchActivity(2, appContext);
				d = pm.getActivityIcon(new ComponentName(packageName,
						activityClass));
				favoriteIcon2.setImageDrawable(d);
			} else {
				favoriteIcon2.setImageResource(R.drawable.plus_off);
			}
		} catch (PackageManager.NameNotFoundException e) {
			favoriteIcon2.setImageDrawable(pm.getDefaultActivityIcon());
		}
		try {
			if (FavoriteStore.isFavorite(3, appContext)) {
				packageName = FavoriteStore.getFavoritePackage(3, appContext);
				activityClass = FavoriteStore.getLaunchActivity(3, appContext);
				d = pm.getActivityIcon(new ComponentName(packageName,
						activityClass));
				favoriteIcon3.setImageDrawable(d);
			} else {
				favoriteIcon3.setImageResource(R.drawable.plus_off);
			}
		} catch (PackageManager.NameNotFoundException e) {
			favoriteIcon3.setImageDrawable(pm.getDefaultActivityIcon());
		}
		try {
			if (FavoriteStore.isFavorite(4, appContext)) {
				packageName = FavoriteStore.getFavoritePackage(4, appContext);
				activityClass = FavoriteStore.getLaunchActivity(4, appContext);
				d = pm.getActivityIcon(new ComponentName(packageName,
						activityClass));
				favoriteIcon4.setImageDrawable(d);
			} else {
				favoriteIcon4.setImageResource(R.drawable.plus_off);
			}
		} catch (PackageManager.NameNotFoundException e) {
			favoriteIcon4.setImageDrawable(pm.getDefaultActivityIcon());
		}
		try {
			if (FavoriteStore.isFavorite(5, appContext)) {
				packageName = FavoriteStore.getFavoritePackage(5, appContext);
				activityClass = FavoriteStore.getLaunchActivity(5, appContext);
				d = pm.getActivityIcon(new ComponentName(packageName,
						activityClass));
				favoriteIcon5.setImageDrawable(d);
			} else {
				favoriteIcon5.setImageResource(R.drawable.plus_off);
			}
		} catch (PackageManager.NameNotFoundException e) {
			favoriteIcon5.setImageDrawable(pm.getDefaultActivityIcon());
		}
		try {
			if (FavoriteStore.isFavorite(6, appContext)) {
				packageName = FavoriteStore.getFavoritePackage(6, appContext);
				activityClass = FavoriteStore.getLaunchActivity(6, appContext);
				d = pm.getActivityIcon(new ComponentName(packageName,
						activityClass));
				favoriteIcon6.setImageDrawable(d);
			} else {
				favoriteIcon6.setImageResource(R.drawable.plus_off);
			}
		} catch (PackageManager.NameNotFoundException e) {
			favoriteIcon6.setImageDrawable(pm.getDefaultActivityIcon());
		}
		try {
			if (FavoriteStore.isFavorite(7, appContext)) {
				packageName = FavoriteStore.getFavoritePackage(7, appContext);
				activityClass = FavoriteStore.getLaunchActivity(7, appContext);
				d = pm.getActivityIcon(new ComponentName(packageName,
						activityClass));
				favoriteIcon7.setImageDrawable(d);
			} else {
				favoriteIcon7.setImageResource(R.drawable.plus_off);
			}
		} catch (PackageManager.NameNotFoundException e) {
			favoriteIcon7.setImageDrawable(pm.getDefaultActivityIcon());
		}
		try {
			if (FavoriteStore.isFavorite(8, appContext)) {
				packageName = FavoriteStore.getFavoritePackage(8, appContext);
				activityClass = FavoriteStore.getLaunchActivity(8, appContext);
				d = pm.getActivityIcon(new ComponentName(packageName,
						activityClass));
				favoriteIcon8.setImageDrawable(d);
			} else {
				favoriteIcon8.setImageResource(R.drawable.plus_off);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			favoriteIcon8.setImageDrawable(pm.getDefaultActivityIcon());
		}

	}

	/*
	 * 根据当前铃声模式更新按钮图标和文字
	 */
	static void updateRingerButton(FloatViewService service) {
		// Only silent and normal are drawn; vibrate or any other mode leaves the button as it was.
		// This needs the fields set by createFloatViews.
		switch (service.audioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			service.ringerButton.setCompoundDrawablesWithIntrinsicBounds(null,
					service.getResources().getDrawable(R.drawable.ringer_silent),
					null, null);
			service.ringerButton.setText(R.string.ringer_silent);
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			service.ringerButton.setCompoundDrawablesWithIntrinsicBounds(null,
					service.getResources().getDrawable(R.drawable.ringer_normal),
					null, null);
			service.ringerButton.setText(R.string.ringer_normal);
			break;
		default:
			break;
		}
	}

	/*
	 * 将收藏项前移到空出的位置
	 */
	static void compactFavorites(FloatViewService service) {
		// One pass over slots 2 to 8, where a slot counts as empty when its launch activity is
		// null; a set slot moves back one place when the slot before it is empty. Example: slots 1
		// and 2 empty and slot 3 set. Slot 3 moves to 2 and slot 1 stays empty, so a gap wider
		// than one needs further calls.
		for (int i = 0; i < 8; i++) {
			int index = i + 1;
			if (FavoriteStore.getLaunchActivity(index, service.appContext) != null
					&& index > 1
					&& FavoriteStore.getLaunchActivity(index - 1,
							service.appContext) == null) {
				FavoriteStore.saveFavorite(index - 1, service.appContext, "",
						"", FavoriteStore.getFavoritePackage(index,
								service.appContext),
						FavoriteStore.getLaunchActivity(index,
								service.appContext));
				FavoriteStore.clearFavorite(index, service.appContext);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Does nothing once hideFloatIcon has nulled the button. On rotation the button snaps to
		// the nearer side edge. Example: width 1080, button 120, midpoint (1080-120)/2 = 480. x =
		// 500 becomes 960, while x = 300 becomes 0.
		if (floatParams != null && floatButton != null) {
			screenWidth = ((WindowManager) getBaseContext().getSystemService(
					WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			if (floatParams.x > (screenWidth - floatParams.width) / 2) {
				floatParams.x = screenWidth - floatParams.width;
			} else {
				floatParams.x = 0;
			}

			// When expanded, only the panel is re-laid out; the new x takes effect when collapse
			// rebuilds the button from the dock position saved just below.
			if (expanded) {

				if (panelRoot != null) {
					windowManager.updateViewLayout(panelRoot, expandedParams);
				}

			} else {
				if (floatButton != null) {
					windowManager.updateViewLayout(floatButton, floatParams);
				}
			}
			AppSettings.getInstance(getBaseContext()).setDockPosition(
					floatParams.x, floatParams.y);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before showFloatIcon, since createFloatViews and refreshFavoriteIcons read
		// appContext.
		appContext = this;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Context context = getBaseContext();

		screenWidth = ((WindowManager) context
				.getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		/*
		 * 初始化创建小精灵图标
		 */
		boolean isAlive = getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(
				"float_service_alive", false);
		if (isAlive && SettingPrefs.isFloatIconShow(this)) {
			showFloatIcon();
		}
		/*
		 * 网络状态变化接收器
		 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		// Registered whether or not the button is shown, matching the unconditional unregister in
		// onDestroy.
		networkReceiver = new ConnectivityReceiver(this);
		// 注册网络状态变化接收器
		registerReceiver(networkReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// The alive flag is cleared so a later onCreate won't restore the button; exceptions from
		// hiding are swallowed so super.onDestroy still runs.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		try {
			SettingPrefs.setFloatServiceAlive(this, false);
			hideFloatIcon();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no action, so it goes straight to the default handling.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent.getAction();
		// Show and hide save the alive flag first, so onCreate after a restart matches the last
		// request.
		if ("com.pridelin.xiaobaidian.hidefloaticon".equals(action)) {
			SettingPrefs.setFloatServiceAlive(this, false);
			hideFloatIcon();

		} else if ("com.pridelin.xiaobaidian.showfloaticon".equals(action)) {
			SettingPrefs.setFloatServiceAlive(this, true);
			showFloatIcon();
		} else if ("com.pridelin.xiaobaidian.cancelnotifyaticon".equals(action)) {
			// Leaves the foreground state and removes its notification; the floating button is
			// untouched.
			stopForeground(true);
			
		} else if ("com.pridelin.xiaobaidian.shownotifyaticon".equals(action)) {

			if (DeviceUtil.isNotificationSupported()) {
				showForegroundNotification(
						this,
						notificationId,
						getResources().getString(R.string.app_name),
						getResources().getString(
								R.string.notification_already_stand_status));
			}
		} else if ("com.pridelin.xiaobaidian.update_favorites".equals(action) && panelRoot != null) {

			refreshFavoriteIcons();

		} else if ("com.pridelin.xiaobaidian.show_favorites".equals(action) && floatButton != null) {

			if (!expanded) {
				expandPanel();
				menuPanel.setVisibility(View.GONE);
				shortcutPanel.setVisibility(View.VISIBLE);
				refreshFavoriteIcons();
			}

		}

		return super.onStartCommand(intent, flags, startId);
	}

}
