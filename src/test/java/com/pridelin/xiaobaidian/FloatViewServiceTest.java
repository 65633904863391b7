/*
 * Drives FloatViewService under Robolectric by sending it intent actions and tapping its overlay
 * views, then checks which windows are attached, which screens start, what is stored and which
 * toasts show. Each test begins with a freshly created service, the settings singleton cleared and
 * the picker flag reset. Actions such as showfloaticon all go through one controller, so within a
 * test the same service keeps its state from send to send. Helpers open the panel and idle the
 * main looper before tapping, and they find overlays by their TYPE_PHONE window type.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatViewServiceTest {

    private Application app;
    /**
     * Holds the service's lifecycle; startCommand and destroy both go through it, so every action
     * a test sends reaches the same instance.
     */
    private ServiceController<FloatViewService> controller;
    private FloatViewService service;

    /** AppSettings is a process-wide singleton that would keep an earlier test's values. */
    static void resetAppSettings() {
        try {
            // The field is static, so set(null, null) clears it with no receiver object.
            Field instance = AppSettings.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once, so earlier settings are never
            // kept without notice.
            throw new AssertionError(e);
        }
    }

    /** The overlay windows (the button or the panel) that are attached now. */
    static List<View> overlays(Context context) {
        List<View> overlays = new ArrayList<View>();
        // The shadow lists every view attached through this context's window manager; only views
        // whose params carry TYPE_PHONE are kept.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    @Before
    public void setUp() {
        // Cleared before the service is built, so whatever the service reads while it is created
        // cannot come from an earlier test.
        resetAppSettings();
        AddFavoriteActivity.isActive = false; // a static of the process: a picker left open by another test class
        app = RuntimeEnvironment.getApplication();
        // Only onCreate runs here; no command has been sent, so no icon is attached until a test
        // sends showfloaticon.
        controller = Robolectric.buildService(FloatViewService.class).create();
        service = controller.get();
    }

    private void send(String action) {
        // Each action is prefixed with the package name; startCommand passes flags 0 and start id
        // 0 to the same service every time.
        controller.withIntent(new Intent(app, FloatViewService.class).setAction("com.pridelin.xiaobaidian." + action))
                .startCommand(0, 0);
    }

    private View panel() {
        // menuPanel lives inside the panel window, so its root view is the view attached to the
        // window manager, the one expanded() looks for.
        return service.menuPanel.getRootView();
    }

    /** Opens the panel and lets its window be laid out, as it is before a user taps it. */
    private void expand() {
        // Opens the panel directly rather than through the float button, then runs the main
        // looper's pending work.
        service.expandPanel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean expanded() {
        // True only while the panel's root is among the attached TYPE_PHONE overlays.
        return overlays(app).contains(panel());
    }

    private void tap(int id) {
        panel().findViewById(id).performClick();
    }

    private ImageButton slot(int id) {
        return (ImageButton) panel().findViewById(id);
    }

    /** Taps a panel button that starts a screen: it starts it in a new task and closes the panel. */
    private Intent tapStarts(int id) {
        // The icon is shown again on every call, so one test can call this several times in a row.
        send("showfloaticon");
        expand();
        tap(id);
        assertFalse(expanded());
        // Takes the oldest activity the app started; it must carry NEW_TASK, because a service has
        // no task to start an activity in.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0, event time now, meta state 0; the event goes back to the pool after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private Drawable install(ComponentName component) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        // The colour comes from the component's hash only to make a separate drawable per
        // component; the tests compare icons with assertSame, so identity matters, not colour.
        Drawable icon = new ColorDrawable(component.hashCode());
        shadowOf(app.getPackageManager()).addActivityIcon(component, icon);
        return icon;
    }

    private static int resourceOf(Drawable drawable) {
        // Returns the resource id a drawable was loaded from, so placeholders can be checked
        // against ids such as R.drawable.plus_off.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // J6
    @Test
    public void dragSnapsToTheNearerEdgeAndTapOpensThePanelThatItsBackgroundCloses() {
        send("showfloaticon");
        Button button = service.floatButton;
        assertEquals(Arrays.asList(button), overlays(app));

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // The move goes 190 right and 30 down from the touch down at (10, 10); the button settles
        // at the right edge, and its y is stored as 30.
        touch(button, MotionEvent.ACTION_MOVE, 200, 40);
        touch(button, MotionEvent.ACTION_UP, 200, 40);
        int edge = service.screenWidth - service.floatParams.width;
        assertEquals(edge, service.floatParams.x);
        SharedPreferences setting = app.getSharedPreferences("setting", 0);
        assertEquals(edge, setting.getInt("dock_x", -1));
        assertEquals(30, setting.getInt("dock_y", -1));
        assertFalse(expanded());

        // Down and up at the same point count as a tap, not a drag, so the panel opens.
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(Arrays.asList(panel()), overlays(app));
        assertEquals(View.VISIBLE, service.menuPanel.getVisibility());
        assertEquals(View.GONE, service.shortcutPanel.getVisibility());
        assertEquals(View.GONE, service.moreView.getVisibility());

        // A click on the panel's background removes the panel and attaches the button again at the
        // x it snapped to.
        panel().performClick();
        assertEquals(Arrays.asList(service.floatButton), overlays(app));
        assertEquals(edge, service.floatParams.x);
    }

    @Test
    public void aTapClicksTheButtonOnce() {
        send("showfloaticon");
        // A one-element array, because the lambda can only capture an effectively final local.
        int[] clicks = new int[1];
        service.floatButton.setOnClickListener(v -> clicks[0]++);
        touch(service.floatButton, MotionEvent.ACTION_DOWN, 5, 5);
        touch(service.floatButton, MotionEvent.ACTION_UP, 5, 5);
        // The click may be posted rather than run inside the touch; idling lets it happen before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        assertFalse(service.floatButton.isPressed());
    }

    @Test
    public void hidingTheIconWhileThePanelIsOpenRemovesBoth() {
        send("showfloaticon");
        expand();
        // Hiding the icon while the panel is open must detach both windows.
        send("hidefloaticon");
        assertTrue(overlays(app).isEmpty());
        send("showfloaticon");
        assertEquals(Arrays.asList(service.floatButton), overlays(app));
        expand();
        // Destroying the service also detaches an open panel.
        controller.destroy();
        assertTrue(overlays(app).isEmpty());
    }

    // J7
    @Test
    public void voiceSearchStartsWebSearchOrOffersTheMarket() {
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, tapStarts(R.id.toolbarButton1).getAction());

        // With this on, Robolectric's startActivity throws for intents nothing resolves, so the
        // web search fails and the service shows the market dialog.
        shadowOf(app).checkActivities(true);
        expand();
        tap(R.id.toolbarButton1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog uses the overlay window type, so it can show from a service.
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, dialog.getWindow().getAttributes().type);
        // Turned off again so the market intent from the positive button can start even though no
        // activity resolves it.
        shadowOf(app).checkActivities(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        assertFalse(expanded());
    }

    // J8
    @Test
    public void searchOpensTheSearchHost() {
        assertEquals(com.baidu.searchsdk.MainActivity.class.getName(),
                tapStarts(R.id.toolbarButton2).getComponent().getClassName());
    }

    // J9
    @Test
    public void lockStartsTheLockScreenInAClearedTask() {
        Intent lock = tapStarts(R.id.toolbarButton3);
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    // J10
    @Test
    public void homeGoesHome() {
        assertTrue(tapStarts(R.id.toolbarButton4).hasCategory(Intent.CATEGORY_HOME));
    }

    // J11
    @Test
    public void recentsOpenTheAppsOwnListWhereTheSystemCallIsMissing() {
        assertEquals(com.pridelin.xiaobaidian.recentsapp.RecentAppActivity.class.getName(),
                tapStarts(R.id.toolbarButton5).getComponent().getClassName());
    }

    // J12
    @Test
    public void favouriteSlotsShowStartAddAndClear() {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        Drawable notesIcon = install(notes);
        Drawable mailIcon = install(mail);
        // Slots 1 and 2 are filled; slot 3 stays empty and shows the plus_off placeholder.
        FavoriteStore.saveFavorite(1, app, "Notes", "", notes.getPackageName(), notes.getClassName());
        FavoriteStore.saveFavorite(2, app, "Mail", "", mail.getPackageName(), mail.getClassName());
        send("showfloaticon");
        expand();

        // This button swaps the menu for the favourites panel; the back area swaps them back.
        tap(R.id.toolbarButton6);
        assertEquals(View.GONE, service.menuPanel.getVisibility());
        assertEquals(View.VISIBLE, service.shortcutPanel.getVisibility());
        assertSame(notesIcon, slot(R.id.favoriteIcon1).getDrawable());
        assertSame(mailIcon, slot(R.id.favoriteIcon2).getDrawable());
        assertEquals(R.drawable.plus_off, resourceOf(slot(R.id.favoriteIcon3).getDrawable()));
        tap(R.id.back_relativelayout);
        assertEquals(View.VISIBLE, service.menuPanel.getVisibility());
        assertEquals(View.GONE, service.shortcutPanel.getVisibility());

        assertEquals(notes, tapStarts(R.id.favoriteIcon1).getComponent());
        // An empty slot starts the picker rather than an app.
        assertEquals(AddFavoriteActivity.class.getName(), tapStarts(R.id.favoriteIcon3).getComponent().getClassName());

        // tapStarts closed the panel, so it is opened again before the long click.
        expand();
        // A long click clears slot 1, and the later favourite moves up: slot 1 now holds Mail and
        // slot 2 is empty.
        slot(R.id.favoriteIcon1).performLongClick();
        assertEquals(mail.getPackageName(), FavoriteStore.getFavoritePackage(1, app));
        assertFalse(FavoriteStore.isFavorite(2, app));
        assertSame(mailIcon, slot(R.id.favoriteIcon1).getDrawable());
        assertEquals(R.drawable.plus_off, resourceOf(slot(R.id.favoriteIcon2).getDrawable()));
    }

    // J13
    @Test
    public void cleanCacheShowsTheLoadingBarThenToastsTheFreedSize() throws Exception {
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        PackageStats stats = new PackageStats(self.packageName);
        // The platform counts 12 KB of every app's cache as not freeable.
        stats.cacheSize = 5 * 1024 * 1024 + 12 * 1024;
        shadowOf(app.getPackageManager()).addPackage(self, stats);
        send("showfloaticon");
        expand();
        tap(R.id.toolbarButton7);
        // The more view holds the side buttons and toggles used by the tests below.
        assertEquals(View.VISIBLE, service.moreView.getVisibility());

        tap(R.id.sideButton1);
        assertEquals(View.GONE, service.moreView.getVisibility());
        assertEquals(View.VISIBLE, service.loadingLayout.getVisibility());
        assertEquals(app.getString(R.string.clearing_cache), service.statusText.getText().toString());
        // The clean-up runs on its own thread after a second.
        AddFavoriteActivityTest.idleUntil(() -> !service.clearingCache);
        assertFalse(service.clearingCache);
        assertFalse(expanded());
        assertEquals(View.GONE, service.loadingLayout.getVisibility());
        assertEquals(app.getString(R.string.clear_cache_info, "5.0 MB"), toast());
    }

    // J14
    @Test
    public void freeMemoryKillsBackgroundAppsAndToastsTheMegabytesGained() {
        ShadowActivityManager activityManager = shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 4321, new String[] { "com.example.game" });
        // A cached process counts as background, so the memory clean-up kills it.
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        activityManager.setProcesses(Arrays.asList(game));
        activityManager.setMemoryInfo(memory(300));
        send("showfloaticon");
        expand();
        tap(R.id.toolbarButton7);

        tap(R.id.sideButton2);
        assertEquals(View.VISIBLE, service.loadingLayout.getVisibility());
        assertEquals(app.getString(R.string.clearing_memory), service.statusText.getText().toString());
        // Available memory goes from 300 to 420 MB while the clean-up waits, so the toast reports
        // 420 − 300 = 120.
        activityManager.setMemoryInfo(memory(420));
        // Moves the main looper on by one second so the delayed kill and the second measurement
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The shadow records the last package passed to killBackgroundProcesses.
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        assertFalse(expanded());
        assertEquals(app.getString(R.string.clear_memory_info, 120L), toast());
    }

    private static ActivityManager.MemoryInfo memory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Megabytes to bytes: 300 gives 314572800.
        info.availMem = megabytes * 1024 * 1024;
        return info;
    }

    // J15
    @Test
    public void networkToggleSwitchesWifiAndTheLabelFollowsTheBroadcast() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on before the icon is shown, so the label starts as turn_off_wifi.
        wifi.setWifiEnabled(true);
        send("showfloaticon");
        assertEquals(app.getString(R.string.turn_off_wifi), service.toggleButton.getText().toString());
        expand();
        tap(R.id.toolbarButton7);

        tap(R.id.toggleButton);
        assertFalse(wifi.isWifiEnabled());
        // The label says the radio is closing until a connectivity broadcast arrives.
        assertEquals(app.getString(R.string.closeing), service.toggleButton.getText().toString());
        // A null active network means no connection; the broadcast is delivered once the main
        // looper idles, and the label then shows offline mode.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.bookmark_popup_offline_mode), service.toggleButton.getText().toString());

        // A second tap turns Wi-Fi on again, and the label says it is opening.
        tap(R.id.toggleButton);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(app.getString(R.string.opening), service.toggleButton.getText().toString());
    }

    // J15
    @Test
    public void ringerToggleSwitchesSilentAndNormalAndTheButtonFollows() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        send("showfloaticon");
        assertEquals(app.getString(R.string.ringer_silent), service.ringerButton.getText().toString());
        expand();
        tap(R.id.toolbarButton7);

        // The ringer toggles silent to normal and back; its label and top drawable change with it.
        tap(R.id.ringerButton);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(app.getString(R.string.ringer_normal), service.ringerButton.getText().toString());
        // Index 1 of the compound drawables is the top one.
        assertEquals(R.drawable.ringer_normal, resourceOf(service.ringerButton.getCompoundDrawables()[1]));
        tap(R.id.ringerButton);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.ringer_silent, resourceOf(service.ringerButton.getCompoundDrawables()[1]));
    }

    // J16
    @Test
    public void installAndUninstallOpenTheirScreens() {
        assertEquals(InstallAppActivity.class.getName(), tapStarts(R.id.sideButton4).getComponent().getClassName());
        assertEquals(UninstallAppActivity.class.getName(), tapStarts(R.id.sideButton3).getComponent().getClassName());
    }

    // J16
    @Test
    public void favouritesActionsRefreshTheSlotsAndOpenTheFavourites() {
        send("showfloaticon");
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        Drawable notesIcon = install(notes);
        // The favourite is saved after the icon is shown, so the slot shows it only after
        // update_favorites.
        FavoriteStore.saveFavorite(1, app, "Notes", "", notes.getPackageName(), notes.getClassName());

        send("update_favorites");
        assertSame(notesIcon, slot(R.id.favoriteIcon1).getDrawable());
        // This action opens the panel straight onto the favourites, not the menu.
        send("show_favorites");
        assertTrue(expanded());
        assertEquals(View.GONE, service.menuPanel.getVisibility());
        assertEquals(View.VISIBLE, service.shortcutPanel.getVisibility());
    }

    @Test
    public void favouritesActionsLeaveAServiceWithoutIconAlone() {
        // With no icon shown, neither favourites action attaches a window.
        send("update_favorites");
        send("show_favorites");
        assertTrue(overlays(app).isEmpty());
        send("showfloaticon");
        // After the icon is hidden, show_favorites must still attach nothing.
        send("hidefloaticon");
        send("show_favorites");
        assertTrue(overlays(app).isEmpty());
    }
}
