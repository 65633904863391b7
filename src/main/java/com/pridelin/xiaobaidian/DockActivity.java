/*
 * Shows a full-screen dock with search, voice search, home, lock, recent apps, network and ringer
 * toggles, cache and memory cleanup, install and uninstall screens, and eight user-chosen app
 * shortcuts. onCreate finds every view, hides the floating icon through FloatViewService, draws
 * the shortcut icons, sets the ringer and network buttons and registers a connectivity receiver;
 * onDestroy undoes the icon, receiver and isActive steps. onClick and onKeyDown move between the
 * main panel and the apps or confirm panels by switching their visibility. Favorite slots are
 * numbered 1 to 8 and kept in FavoriteStore: a tap launches or adds, a long press clears, and the
 * icons are redrawn after each change and on each resume. The finishOnPause flag decides whether
 * leaving the screen closes the dock or keeps it alive for a result.
 */
package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchsdk.LogoButtonHelper;
import com.baidu.searchsdk.LogoSize;
import com.umeng.analytics.MobclickAgent;
import com.pridelin.util.DeviceUtil;
import com.pridelin.util.NetworkChecker;
import com.pridelin.util.SystemUtils;
import com.pridelin.xiaobaidian.lock.LockScreenHelper;
import com.pridelin.xiaobaidian.recentsapp.RecentAppActivity;
import com.pridelin.xiaobaidian.recentsapp.ServiceLocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DockActivity extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
    /**
     * Static flag that is set true as the last step of onCreate and false at the start of
     * onDestroy. It is shared by every instance, so it reflects whichever of those two calls ran
     * most recently.
     */
    public static boolean isActive = false;
    private Button uninstallButton;
    private Button installButton;
	/**
	 * Holds this activity itself. It is assigned first in onCreate, and every method here that
	 * passes it to FavoriteStore, AppSettings, NetworkChecker or a new Intent relies on that
	 * having happened.
	 */
	Context context;
	private RelativeLayout rootLayout;// 主视图（根视图）
	private ImageButton voiceSearchButton,// 语音搜索按钮
			appsButton,// app列表按钮
			settingsButton,// 设置按钮
			homeButton;// 主页按钮
	private View mainPanel;// 主面板
	private LinearLayout appsPanel;// 应用面板
	private ImageButton favoriteSlot1,// app1快捷方式
			favoriteSlot2,// app2快捷方式
			favoriteSlot3,// app3快捷方式
			favoriteSlot4,// app4快捷方式
			favoriteSlot5,// app5快捷方式
			favoriteSlot6,// app6快捷方式
			favoriteSlot7,// app7快捷方式
			favoriteSlot8,// app8快捷方式
			backButton,// 返回按钮
			searchButton,// 搜索按钮
			lockButton,// 锁屏按钮
			recentAppsButton;// 最近app列表按钮
	RelativeLayout confirmPanel;// 确认面板
	private Button cleanupButton,// 清除缓存按钮
			optimizeButton;// 优化内存按钮
	private ImageButton closeButton;
	/**
	 * While a toggle is in progress, its label is switched to a closing or opening message.
	 */
	Button toggleButton;// 网络开关按钮
	private Button ringerButton;// 铃声开关按钮
	private AudioManager audioManager;//掌管手机音频的类
	LinearLayout loadingLayout;// 正在加载面板
	private TextView statusText;// 状态文本标签
	private NetworkChangeReceiver connectivityReceiver;// 网络变化广播监听者对象
	private LogoButtonHelper baiduSearch;// 百度搜索
	/**
	 * Set true when a network toggle starts. Further toggle taps are ignored while it stays true,
	 * and no method in this class sets it back.
	 */
	boolean busy = false;
	/**
	 * When true, onPause finishes the dock. onResume sets it back to true each time. Clicks that
	 * open the install, uninstall or add-favorite screens clear it, so the dock survives in the
	 * background and can receive their return or result.
	 */
	private boolean finishOnPause = true;
	/**
	 * Copied from the first_run preference in onCreate. It is true only on the first launch,
	 * because that preference is written false immediately after it is read.
	 */
	private boolean firstRun = false;
	private String[] rollKeywords = { "rollen", "rollenholt", "rollenren", "roll", "read",
			"red", "rgb", "robody", "replay", "ready" };
    
    /**
     *更新快捷方式图标
     */
    void refreshShortcutIcons() {
        // Slots 1 to 8 are drawn the same way. A stored favorite shows the icon of its saved
        // package and launch activity, and an empty slot shows the dock_add_large image. This runs
        // from onCreate, onResume, onLongClick and after a successful result, so the icons follow
        // every FavoriteStore change made from this screen.
        PackageManager pm = context.getPackageManager();
        ComponentName cn;
        Drawable d;
        try {
            if (FavoriteStore.isFavorite(1,context)) {
                String pkgName = FavoriteStore.getFavoritePackage(1,context);
                String launchActivity = FavoriteStore.getLaunchActivity(1,context);
                cn = new ComponentName(pkgName, launchActivity);
                // getActivityIcon throws NameNotFoundException when the stored component no longer
                // exists; each slot's catch then shows the default app icon, and the next slots
                // are still drawn.
                d = pm.getActivityIcon(cn);
                favoriteSlot1.setImageDrawable(d);
            } else {
                favoriteSlot1.setImageResource(R.drawable.dock_add_large);
            }
        } catch (PackageManager.NameNotFoundException e) {
            favoriteSlot1.setImageDrawable(pm.getDefaultActivityIcon());
        }
        try {
            if (FavoriteStore.isFavorite(2,context)) {
                String pkgName = FavoriteStore.getFavoritePackage(2,context);
                String launchActivity = FavoriteStore.getLaunchActivity(2,context);
                cn = new ComponentName(pkgName, launchActivity);
                d = pm.getActivityIcon(cn);
                favoriteSlot2.setImageDrawable(d);
            } else {
                favoriteSlot2.setImageResource(R.drawable.dock_add_large);
            }
        } catch (PackageManager.NameNotFoundException e) {
            favoriteSlot2.setImageDrawable(pm.getDefaultActivityIcon());
        }
        try {
            if (FavoriteStore.isFavorite(3,context)) {
                String pkgName = FavoriteStore.getFavoritePackage(3,context);
                String launchActivity = FavoriteStore.getLaunchActivity(3,context);
                cn = new ComponentName(pkgName, launchActivity);
                d = pm.getActivityIcon(cn);
                favoriteSlot3.setImageDrawable(d);
            } else {
                favoriteSlot3.setImageResource(R.drawable.dock_add_large);
            }
        } catch (PackageManager.NameNotFoundException e) {
            favoriteSlot3.setImageDrawable(pm.getDefaultActivityIcon());
        }
        try {
            if (FavoriteStore.isFavorite(4,context)) {
                String pkgName = FavoriteStore.getFavoritePackage(4,context);
                String launchActivity = FavoriteStore.getLaunchActivity(4,context);
                cn = new ComponentName(pkgName, launchActivity);
                d = pm.getActivityIcon(cn);
                favoriteSlot4.setImageDrawable(d);
            } else {
                favoriteSlot4.setImageResource(R.drawable.dock_add_large);
            }
        } catch (PackageManager.NameNotFoundException e) {
            favoriteSlot4.setImageDrawable(pm.getDefaultActivityIcon());
        }
        try {
            if (FavoriteStore.isFavorite(5,context)) {
                String pkgName = FavoriteStore.getFavoritePackage(5,context);
                String launchActivity = FavoriteStore.getLaunchActivity(5,context);
                cn = new ComponentName(pkgName, launchActivity);
                d = pm.getActivityIcon(cn);
                favoriteSlot5.setImageDrawable(d);
            } else {
                favoriteSlot5.setImageResource(R.drawable.dock_add_large);
            }
        } catch (PackageManager.NameNotFoundException e) {
            favoriteSlot5.setImageDrawable(pm.getDefaultActivityIcon());
        }
        try {
            if (FavoriteStore.isFavorite(6,context)) {
                String pkgName = FavoriteStore.getFavoritePackage(6,context);
                String launchActivity = FavoriteStore.getLaunchActivity(6,context);
                cn = new ComponentName(pkgName, launchActivity);
                d = pm.getActivityIcon(cn);
                favoriteSlot6.setImageDrawable(d);
            } else {
                favoriteSlot6.setImageResource(R.drawable.dock_add_large);
            }
        } catch (PackageManager.NameNotFoundException e) {
            favoriteSlot6.setImageDrawable(pm.getDefaultActivityIcon());
        }
        try {
            if (FavoriteStore.isFavorite(7,context)) {
                String pkgName = FavoriteStore.getFavoritePackage(7,context);
                String launchActivity = FavoriteStore.getLaunchActivity(7,context);
                cn = new ComponentName(pkgName, launchActivity);
                d = pm.getActivityIcon(cn);
                favoriteSlot7.setImageDrawable(d);
            } else {
                favoriteSlot7.setImageResource(R.drawable.dock_add_large);
            }
        } catch (PackageManager.NameNotFoundException e) {
            favoriteSlot7.setImageDrawable(pm.getDefaultActivityIcon());
        }
        try {
            if (FavoriteStore.isFavorite(8,context)) {
                String pkgName = FavoriteStore.getFavoritePackage(8,context);
                String launchActivity = FavoriteStore.getLaunchActivity(8,context);
                cn = new ComponentName(pkgName, launchActivity);
                d = pm.getActivityIcon(cn);
                favoriteSlot8.setImageDrawable(d);
            } else {
                favoriteSlot8.setImageResource(R.drawable.dock_add_large);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only slot 8 prints the stack trace before it falls back; the other seven fall back
            // without logging.
            e.printStackTrace();
            favoriteSlot8.setImageDrawable(pm.getDefaultActivityIcon());
        }
    }
    /**
     * 通过压点启动快捷方式
     * @param idx
     */
    private void launchShortcut(int idx) {
        // A null package means the slot holds nothing, and the tap then does nothing. Otherwise
        // the exact stored component is tried first, in a new task.
        String pkgName = FavoriteStore.getFavoritePackage(idx,this);
        String launchActivity = FavoriteStore.getLaunchActivity(idx,this);
        Intent intent;
        if (pkgName != null) {
            //启动父应用
            ComponentName cn = new ComponentName(pkgName,launchActivity);
            intent = new Intent();
            //在新任务中启动目标Activity，必要时重置目标任务
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.setComponent(cn);
            try {
                startActivity(intent);
            } catch(Exception e) {
                //启动目标应用
                PackageManager pm = this.getPackageManager();
                // If starting the stored component throws (for example, because that activity no
                // longer exists), the package's launcher intent is used instead.
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, and any exception from this second start is ignored.
                intent = pm.getLaunchIntentForPackage(pkgName); 
                try {
                    startActivity(intent);
                } catch(Exception ex) {}
            }
        }
    }
    private void updateRingerButton() {
        // Only the silent and normal modes change the button. In vibrate mode, the icon and label
        // keep whatever they last showed. This needs audioManager to be set, which onCreate does
        // before its first call.
        switch (audioManager.getRingerMode()) {
        case AudioManager.RINGER_MODE_SILENT:
            ringerButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.ringer_off), null, null);
            ringerButton.setText(R.string.dock_ringer_off);
            break;
        case AudioManager.RINGER_MODE_NORMAL:
            ringerButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.ringer_on), null, null);
            ringerButton.setText(R.string.dock_ringer_on);
            break;
        }
    }
	
    /**
     * 接收返回的Result，更新快捷方式图标
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, which is the slot number, is not checked, so any successful add
        // redraws all eight slots. A cancelled result skips this, but onResume redraws afterwards
        // anyway.
        if(resultCode == RESULT_OK) {
            refreshShortcutIcons();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        //根据View获取Id,再由Id匹配处理
        switch(v.getId()) {
            // rootLayout is the dockPanel view, so only taps that reach the background outside any
            // button land here and close the dock.
            case R.id.dockPanel://点击任意区域
                finish();
                break;
            case R.id.backButton://点击返回按钮
                mainPanel.setVisibility(View.VISIBLE);
                appsPanel.setVisibility(View.GONE);
                break;
            case R.id.settingsButton://点击设置按钮
                //确认面板可见
                mainPanel.setVisibility(View.GONE);
                confirmPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.closeButton://点击关闭按钮，返回主面板
                mainPanel.setVisibility(View.VISIBLE);
                confirmPanel.setVisibility(View.GONE);
                break;
            case R.id.voiceSearchButton://语音搜索(语音对应的intent由系统查找处理器)
                // finish runs only after the start succeeds. If no app handles web voice search,
                // the dock stays open and shows a prompt whose buttons are handled by dialog
                // listener classes that are given this activity.
                try {
                    Intent i = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(i);
                    finish();
                } catch(ActivityNotFoundException ex) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.dialog_title_prompt)
                        .setMessage(R.string.dialog_voice_search_not_exist)
                        .setNegativeButton(R.string.dialog_button_later,
                                            new DockDismissDialogListener(this))
                        .setPositiveButton(R.string.dialog_button_go_to_market,
                                            new ExitDialogListener(this)).create().show();
                }
                break;
            case R.id.appsButton:
                //应用面板区可见
                mainPanel.setVisibility(View.GONE);
                appsPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.toggleButton://切换网络按钮
                // The busy guard keeps a second tap from starting another toggle. The label shows
                // the direction of the change, and setNetworkEnabled receives the opposite of the
                // current availability. For example, with data available, isNetworkAvailable
                // returns true, the label reads closing, and setNetworkEnabled(context, false) is
                // called.
                if (!busy) {
                    busy = true;
                    
                    if (NetworkChecker.isNetworkAvailable(context)) {
                        toggleButton.setText(R.string.dock_is_closing_network);
                    } else {
                        toggleButton.setText(R.string.dock_is_opening_network);
                    }
                    
                    NetworkChecker.setNetworkEnabled(
                                    context,
                                    NetworkChecker.isNetworkAvailable(context) ? false : true);
                }
                break;
            case R.id.lockButton:
                LockScreenHelper.lockScreen(context);
                break;
            case R.id.homeButton:
                // This is a standard home intent that brings up the home screen app in its own
                // task; the dock then finishes.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.recentAppsButton:
                // Leaving for a recents screen lets onPause close the dock.
                finishOnPause = true;
                // System recents are opened through reflection on the status bar service binder.
                // A failed or denied toggleRecentApps call is only printed; the dock then stays open.
                if(DeviceUtil.supportsSystemRecentApps()) {
                    Object statusbarservice = ServiceLocator.getService("statusbar", "com.android.internal.statusbar.IStatusBarService$Stub");
                    Method method_toggleRecentApps = null;
                    try {
                        // A SecurityException or NoSuchMethodException from this lookup is wrapped
                        // and rethrown unchecked out of onClick, whereas failures of the invoke
                        // below are only printed.
                        method_toggleRecentApps = statusbarservice.getClass().getMethod("toggleRecentApps");
                    } catch (SecurityException e1) {
                        throw new RuntimeException(e1);
                    } catch (NoSuchMethodException e1) {
                        throw new RuntimeException(e1);
                    }
                    
                    try {
                        method_toggleRecentApps.invoke(statusbarservice);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On devices without system recents support, the in-app RecentAppActivity is
                    // opened instead.
                    Intent recentAppIntent = new Intent(context,RecentAppActivity.class); 
                    startActivity(recentAppIntent);
                }
                break;
            case R.id.installButton:
                // The install screen opens over the dock without finishing it, and onResume turns
                // the flag back on when the user returns.
                finishOnPause = false;
                startActivity(new Intent(context, InstallAppActivity.class));
                break;
            case R.id.uninstallButton:
                // Same as install: the dock stays alive under the uninstall screen until it is
                // resumed.
                finishOnPause = false;
                startActivity(new Intent(context, UninstallAppActivity.class));
                break;
            case R.id.cleanupButton:
                // The confirm panel is hidden and the loading panel is shown with the clearing
                // message. ClearAppCacheRunnable is then posted to the button's UI-thread queue
                // and runs 1000 ms later, after the loading panel has been drawn.
                statusText.setText(R.string.dock_clearing_cache);
                confirmPanel.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                cleanupButton.postDelayed(new ClearAppCacheRunnable(this), 1000);
                break;
            case R.id.optimizeButton:
                // Free memory in MB is read now, before the delay, and is passed with this
                // activity to ClearCacheDoneRunnable, which runs 1000 ms later on the UI thread.
                long availMem = SystemUtils.getAvailableMemoryMb(context);
                statusText.setText(R.string.dock_optimizing_memory);
                confirmPanel.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                optimizeButton.postDelayed(new ClearCacheDoneRunnable(this,availMem), 1000);
                break;
            case R.id.ringerButton:
                // Any mode other than silent, including vibrate, goes to silent; only silent goes
                // to normal. The button is then refreshed from the new mode.
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
                updateRingerButton();
                break;
            case R.id.favoriteSlot1:
                // For slot 1, a filled slot launches its app. An empty slot opens
                // AddFavoriteActivity with 1 as both the request extra and the request code, and
                // clears finishOnPause so the dock is still alive to receive the result.
                if (FavoriteStore.isFavorite(1,context)) {
                    launchShortcut(1);
                } else {
                    finishOnPause = false;
                    Intent i = new Intent(context,AddFavoriteActivity.class);
                    i.putExtra("request", 1);
                    startActivityForResult(i,1);
                }
                break;
            case R.id.favoriteSlot2:
                if (FavoriteStore.isFavorite(2,context)) {
                    launchShortcut(2);
                } else {
                    finishOnPause = false;
                    Intent i = new Intent(context,AddFavoriteActivity.class);
                    i.putExtra("request", 2);
                    startActivityForResult(i,2);
                }
                break;
            case R.id.favoriteSlot3:
                if (FavoriteStore.isFavorite(3,context)) {
                    launchShortcut(3);
                } else {
                    finishOnPause = false;
                    Intent i = new Intent(context,AddFavoriteActivity.class);
                    i.putExtra("request", 3);
                    startActivityForResult(i,3);
                }
                break;
            case R.id.favoriteSlot4:
                if (FavoriteStore.isFavorite(4,context)) {
                    launchShortcut(4);
                } else {
                    finishOnPause = false;
                    Intent i = new Intent(context,AddFavoriteActivity.class);
                    i.putExtra("request", 4);
                    startActivityForResult(i,4);
                }
                break;
            case R.id.favoriteSlot5:
                if (FavoriteStore.isFavorite(5,context)) {
                    launchShortcut(5);
                } else {
                    finishOnPause = false;
                    Intent i = new Intent(context,AddFavoriteActivity.class);
                    i.putExtra("request", 5);
                    startActivityForResult(i,5);
                }
                break;
            case R.id.favoriteSlot6:
                if (FavoriteStore.isFavorite(6,context)) {
                    launchShortcut(6);
                } else {
                    finishOnPause = false;
                    Intent i = new Intent(context,AddFavoriteActivity.class);
                    startActivityForResult(i,6);
                }
                break;
            case R.id.favoriteSlot7:
                if (FavoriteStore.isFavorite(7,context)) {
                    launchShortcut(7);
                } else {
                    finishOnPause = false;
                    Intent i = new Intent(context,AddFavoriteActivity.class);
                    i.putExtra("request", 7);
                    startActivityForResult(i,7);
                }
                break;
            case R.id.favoriteSlot8:
                if (FavoriteStore.isFavorite(8,context)) {
                    launchShortcut(8);
                } else {
                    finishOnPause = false;
                    Intent i = new Intent(context,AddFavoriteActivity.class);
                    i.putExtra("request", 8);
                    startActivityForResult(i,8);
                }
                break;
        }
    }
    
    int resultCodeLow = 100;
    int resultCodeHigh = 200;
    /**
     * Created during field initialisation, before onCreate runs, and given this activity.
     */
    Handler handler = new ClearCacheResultHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be the first assignment, because refreshShortcutIcons, AppSettings, the
        // receiver and the click handlers below all read context.
        context = this;
        setContentView(R.layout.dock);
        // first_run defaults to true when absent and is immediately rewritten as false with
        // commit, which writes synchronously. This makes firstRun true only for the first onCreate
        // after the preference file is created.
        SharedPreferences prefs = this.getSharedPreferences("pridelin_xiaobandian", Context.MODE_PRIVATE);
        boolean first_run  = prefs.getBoolean("first_run", true);
        prefs.edit().putBoolean("first_run", false).commit();
        this.firstRun = first_run;
        baiduSearch = new LogoButtonHelper(this);
        //根据Id对各变量视图初始化设置
        rootLayout = (RelativeLayout) findViewById(R.id.dockPanel);
        voiceSearchButton = (ImageButton) findViewById(R.id.voiceSearchButton);
        appsButton = (ImageButton) findViewById(R.id.appsButton);
        settingsButton = (ImageButton) findViewById(R.id.settingsButton);
        homeButton = (ImageButton) findViewById(R.id.homeButton);
        mainPanel = findViewById(R.id.dockMainPanel);
        appsPanel = (LinearLayout) findViewById(R.id.dockAppsPanel);
        favoriteSlot1 = (ImageButton) findViewById(R.id.favoriteSlot1);
        favoriteSlot2 = (ImageButton) findViewById(R.id.favoriteSlot2);
        favoriteSlot3 = (ImageButton) findViewById(R.id.favoriteSlot3);
        favoriteSlot4 = (ImageButton) findViewById(R.id.favoriteSlot4);
        favoriteSlot5 = (ImageButton) findViewById(R.id.favoriteSlot5);
        favoriteSlot6 = (ImageButton) findViewById(R.id.favoriteSlot6);
        favoriteSlot7 = (ImageButton) findViewById(R.id.favoriteSlot7);
        favoriteSlot8 = (ImageButton) findViewById(R.id.favoriteSlot8);
        backButton = (ImageButton) findViewById(R.id.backButton);
        lockButton = (ImageButton) findViewById(R.id.lockButton);
        recentAppsButton = (ImageButton) findViewById(R.id.recentAppsButton);
        searchButton = (ImageButton) findViewById(R.id.searchButton);
        // The search SDK helper styles the search button with its 48-size logo, and the button's
        // background is then replaced with the app's own selector.
        baiduSearch.applyLogoStyle(searchButton, LogoSize.SIZE_48);
        searchButton.setBackgroundResource(
                R.drawable.bg_baidu_search_selector);
        confirmPanel = (RelativeLayout) findViewById(R.id.dockConfirmPanel);
        cleanupButton = (Button) findViewById(R.id.cleanupButton);
        optimizeButton = (Button) findViewById(R.id.optimizeButton);
        uninstallButton = (Button) findViewById(R.id.uninstallButton);
        installButton = (Button) findViewById(R.id.installButton);
        closeButton = (ImageButton) findViewById(R.id.closeButton);
        toggleButton = (Button) findViewById(R.id.toggleButton);
        ringerButton = (Button) findViewById(R.id.ringerButton);
        loadingLayout = (LinearLayout) findViewById(R.id.dockLoadingPanel);
        statusText = (TextView) findViewById(R.id.dockStatusText);
        //隐藏悬浮图标
        AppSettings.getInstance(context).setFloatingWindow(false);
        // The hide action reaches FloatViewService as a start command; onDestroy sends the
        // matching show action.
        Intent hideintent = new Intent(context, FloatViewService.class);
        hideintent.setAction("com.pridelin.xiaobaidian.hidefloaticon");
        startService(hideintent);
        
        // This needs all eight slot views, which were found above.
        refreshShortcutIcons();
        
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);//通过类名对类对象的获取
        // This runs only after audioManager is assigned on the line above, because
        // updateRingerButton reads the ringer mode from it.
        updateRingerButton();
        //SDK版本低于9时为切换网络按钮换个图片
        if (SystemUtils.getSdkVersion()<Build.VERSION_CODES.GINGERBREAD) {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.dock_icon_network_toggle_4gs,0,0);
        }
        //更新网络状态
        toggleButton.postDelayed(new RefreshNetworkStatusRunnable(this), 0);
        
        // The receiver is registered here and unregistered in onDestroy. The null check there
        // skips unregistering when onCreate stopped before this point.
        IntentFilter filter = new IntentFilter(); 
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new NetworkChangeReceiver(this);
        registerReceiver(connectivityReceiver, filter);
        
        //点击事件
        rootLayout.setOnClickListener(this);
        voiceSearchButton.setOnClickListener(this);
        appsButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        favoriteSlot1.setOnClickListener(this);
        favoriteSlot2.setOnClickListener(this);
        favoriteSlot3.setOnClickListener(this);
        favoriteSlot4.setOnClickListener(this);
        favoriteSlot5.setOnClickListener(this);
        favoriteSlot6.setOnClickListener(this);
        favoriteSlot7.setOnClickListener(this);
        favoriteSlot8.setOnClickListener(this);
        backButton.setOnClickListener(this);
        recentAppsButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        //长点击事件
        favoriteSlot1.setOnLongClickListener(this);
        favoriteSlot2.setOnLongClickListener(this);
        favoriteSlot3.setOnLongClickListener(this);
        favoriteSlot4.setOnLongClickListener(this);
        favoriteSlot5.setOnLongClickListener(this);
        favoriteSlot6.setOnLongClickListener(this);
        favoriteSlot7.setOnLongClickListener(this);
        favoriteSlot8.setOnLongClickListener(this);
        cleanupButton.setOnClickListener(this);
        optimizeButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        ringerButton.setOnClickListener(this);
        // This is set only after every view and listener is in place.
        isActive = true;
    }
    
    @Override
    protected void onDestroy() {
        // Undoes onCreate: clears isActive, unregisters the connectivity receiver, turns the
        // floating-window setting back on, and sends the show action to FloatViewService.
        super.onDestroy();
        isActive = false;
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        //后退设为显示图标
        AppSettings.getInstance(context).setFloatingWindow(true);
        Intent showIntent = new Intent(context, FloatViewService.class);
        showIntent.setAction("com.pridelin.xiaobaidian.showfloaticon");
        startService(showIntent);
    }
    /**
     * 按键响应：back/home----对应界面全屏界面的返回处理。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK and HOME never reach the superclass. From the main panel they finish the dock, and
        // from the apps or confirm panel they return to the main panel and hide both sub-panels.
        // Every other key goes to Activity.onKeyDown.
        boolean handled = false;//未处理
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                if (mainPanel.getVisibility()==View.VISIBLE) {//主界面处理方式(finish())
                    finish();
                } else {//其他界面处理方式(返回主界面)
                    mainPanel.setVisibility(View.VISIBLE);
                    appsPanel.setVisibility(View.GONE);
                    confirmPanel.setVisibility(View.GONE);
                }
                handled = true;
                break;
        }
        if (!handled) {//未处理，执行父类函数
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    /**
     * 长按事件处理
     */
    @Override
    public boolean onLongClick(View v) {
        // Clears the pressed slot's favorite and then redraws all icons. Returning true consumes
        // the long press, so the slot's click handler does not also launch or add.
        switch (v.getId()) {
            case R.id.favoriteSlot1:
                FavoriteStore.clearFavorite(1, context);
                break;
            case R.id.favoriteSlot2:
                FavoriteStore.clearFavorite(2, context);
                break;
            case R.id.favoriteSlot3:
                FavoriteStore.clearFavorite(3, context);
                break;
            case R.id.favoriteSlot4:
                FavoriteStore.clearFavorite(4, context);
                break;
            case R.id.favoriteSlot5:
                FavoriteStore.clearFavorite(5, context);
                break;
            case R.id.favoriteSlot6:
                FavoriteStore.clearFavorite(6, context);
                break;
            case R.id.favoriteSlot7:
                FavoriteStore.clearFavorite(7, context);
                break;
            case R.id.favoriteSlot8:
                FavoriteStore.clearFavorite(8, context);
                break;
        }
        refreshShortcutIcons();
        return true;
    }
    /**
     * 当finishOnPause为true时，此Activity进入后台即finish
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The analytics agent is told about the pause before the dock may finish.
        MobclickAgent.onPause(this);
        // This is true except right after a click that opened a screen the dock must outlive.
        if (finishOnPause) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset on every return, so a later plain exit closes the dock again. Icons
        // are redrawn because favorites may have changed while another screen was on top.
        finishOnPause = true;
        refreshShortcutIcons();
        MobclickAgent.onResume(this);
    }
	
	
}
