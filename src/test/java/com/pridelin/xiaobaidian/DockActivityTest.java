/*
 * Runs DockActivity's panels and buttons under Robolectric: switching sections and back handling,
 * main-panel actions, favourite slots backed by FavoriteStore, tool buttons, the Wi-Fi toggle,
 * voice search and the search button. click() insists the view has a click listener and idles the
 * main looper so posted work is done before any check; back() sends only a back key down. Started
 * activities and services are taken from the shadows' queues. shadowApp.checkActivities(true)
 * makes startActivity throw when no activity resolves the intent, which either proves a target is
 * declared or forces the branch for a missing handler. The dock and FloatViewService talk through
 * intents the dock starts, which the tests pass on by hand.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridelin.xiaobaidian.recentsapp.RecentAppActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DockActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());

    private static void click(DockActivity dock, int id) {
        // performClick returns true only when an OnClickListener is set, so a button with no
        // handler fails here.
        assertTrue(dock.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    private static void back(DockActivity dock) {
        // The assertion requires the dock to consume the key instead of passing it on.
        assertTrue(dock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private static boolean shown(DockActivity dock, int id) {
        return dock.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int imageRes(DockActivity dock, int id) {
        // The shadow drawable remembers the resource id it was loaded from, which lets icons be
        // compared by id.
        return shadowOf(((ImageButton) dock.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(DockActivity dock, int id) {
        return ((Button) dock.findViewById(id)).getText().toString();
    }

    /** J17: the dock hides the floating icon while it is open and brings it back when it closes. */
    @Test
    public void j17_dockHidesFloatingIconAndRestoresIt() {
        // Proves the manifest lists the dock as a launcher entry of this app's own package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        assertTrue(app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                .anyMatch(info -> info.activityInfo.name.equals(DockActivity.class.getName())));
        ServiceController<FloatViewService> service = Robolectric.buildService(FloatViewService.class,
                new Intent("com.pridelin.xiaobaidian.showfloaticon")).create().startCommand(0, 1);
        assertNotNull(service.get().floatButton);

        ActivityController<DockActivity> dock = Robolectric.buildActivity(DockActivity.class).setup();
        // Opening the dock started a service intent, and handing it to the same service instance
        // (start id 2) removes the icon.
        service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 2);
        assertNull(service.get().floatButton);

        // Tearing the dock down starts another intent; replaying it with start id 3 brings the
        // icon back.
        dock.pause().stop().destroy();
        service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 3);
        assertNotNull(service.get().floatButton);
    }

    /** Sections: favourites and tools open and close; back returns to the main panel, then closes. */
    @Test
    public void sectionsOpenAndBackReturnsThenCloses() {
        DockActivity dock = Robolectric.buildActivity(DockActivity.class).setup().get();
        click(dock, R.id.appsButton);
        assertTrue(shown(dock, R.id.dockAppsPanel));
        assertFalse(shown(dock, R.id.dockMainPanel));
        click(dock, R.id.backButton);
        assertTrue(shown(dock, R.id.dockMainPanel));
        assertFalse(shown(dock, R.id.dockAppsPanel));

        click(dock, R.id.settingsButton);
        assertTrue(shown(dock, R.id.dockConfirmPanel));
        click(dock, R.id.closeButton);
        assertFalse(shown(dock, R.id.dockConfirmPanel));

        click(dock, R.id.settingsButton);
        back(dock);
        assertTrue(shown(dock, R.id.dockMainPanel));
        assertFalse(shown(dock, R.id.dockConfirmPanel));
        assertFalse(dock.isFinishing());
        back(dock);
        assertTrue(dock.isFinishing());

        DockActivity other = Robolectric.buildActivity(DockActivity.class).setup().get();
        // A tap on the panel background closes the dock.
        click(other, R.id.dockPanel);
        assertTrue(other.isFinishing());
    }

    /** Main panel: lock asks for the device admin, recents opens the app's own list, home closes. */
    @Test
    public void mainButtonsLockRecentsAndHome() {
        DockActivity dock = Robolectric.buildActivity(DockActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(dock);
        click(dock, R.id.lockButton);
        // With no device admin active in the test, lock asks for admin rights through
        // startActivityForResult.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
                shadow.getNextStartedActivityForResult().intent.getAction());
        click(dock, R.id.recentAppsButton);
        assertEquals(RecentAppActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        click(dock, R.id.homeButton);
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(dock.isFinishing());
    }

    /** Favourites: an empty slot opens the picker for result, a filled one starts its app, long press clears. */
    @Test
    public void favouriteSlotsPickStartAndClear() {
        ComponentName target = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        // slot 1's app is gone: it shows the default icon and the later slots are still drawn
        FavoriteStore.saveFavorite(1, app, "Gone", null, "com.example.gone", "com.example.gone.Main");
        ActivityController<DockActivity> controller = Robolectric.buildActivity(DockActivity.class).setup();
        DockActivity dock = controller.get();
        assertEquals(android.R.drawable.sym_def_app_icon, imageRes(dock, R.id.favoriteSlot1));
        click(dock, R.id.appsButton);
        click(dock, R.id.favoriteSlot3);
        // Slot 3 is empty, so the picker starts for a result with request code and "request" extra
        // both 3.
        ShadowActivity.IntentForResult picker = shadowOf(dock).getNextStartedActivityForResult();
        assertEquals(AddFavoriteActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(3, picker.requestCode);
        assertEquals(3, picker.intent.getIntExtra("request", 0));
        // Pausing while the picker is open is what happens in real use, and the dock must not
        // finish on it.
        controller.pause();
        assertFalse(dock.isFinishing());

        // The store is written as the picker would before RESULT_OK arrives, so the dock redraws
        // slot 3 from it and no longer shows the add image.
        FavoriteStore.saveFavorite(3, app, "Notes", null, target.getPackageName(), target.getClassName());
        shadowOf(dock).receiveResult(picker.intent, DockActivity.RESULT_OK, null);
        assertNotEquals(R.drawable.dock_add_large, imageRes(dock, R.id.favoriteSlot3));
        controller.resume();

        click(dock, R.id.favoriteSlot3);
        assertEquals(target, shadowOf(dock).getNextStartedActivity().getComponent());

        // The long press is consumed and empties slot 3 in the store and on screen.
        assertTrue(dock.findViewById(R.id.favoriteSlot3).performLongClick());
        assertFalse(FavoriteStore.isFavorite(3, app));
        assertEquals(R.drawable.dock_add_large, imageRes(dock, R.id.favoriteSlot3));
    }

    /** Tools: clean cache, install, uninstall, ringer, then free memory closes the dock. */
    @Test
    public void toolsCleanInstallUninstallRingerAndFreeMemory() {
        ActivityController<DockActivity> controller = Robolectric.buildActivity(DockActivity.class).setup();
        DockActivity dock = controller.get();
        ShadowActivity shadow = shadowOf(dock);
        click(dock, R.id.settingsButton);

        // Cleanup shows the loading panel, then after one second of main-looper time returns to
        // the tools panel with a toast starting "Cleaned ".
        click(dock, R.id.cleanupButton);
        assertTrue(shown(dock, R.id.dockLoadingPanel));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shown(dock, R.id.dockConfirmPanel));
        assertFalse(shown(dock, R.id.dockLoadingPanel));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cleaned "));

        // With checking on, the install and uninstall screens must be declared in the manifest or
        // the taps throw.
        shadowApp.checkActivities(true);
        click(dock, R.id.installButton);
        assertEquals(InstallAppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(dock, R.id.uninstallButton);
        assertEquals(UninstallAppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadowApp.checkActivities(false);
        // Leaving for its own screens must not finish the dock.
        controller.pause();
        assertFalse(dock.isFinishing());
        controller.resume();

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The label starts at ringer_on; the first tap makes the ringer silent and the label
        // ringer_off, the second sets it back to normal.
        assertEquals(dock.getString(R.string.dock_ringer_on), text(dock, R.id.ringerButton));
        click(dock, R.id.ringerButton);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(dock.getString(R.string.dock_ringer_off), text(dock, R.id.ringerButton));
        click(dock, R.id.ringerButton);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        click(dock, R.id.optimizeButton);
        // Optimizing shows its status text first, then after one second closes the dock with a
        // toast starting "Freed ".
        assertEquals(dock.getString(R.string.dock_optimizing_memory),
                ((TextView) dock.findViewById(R.id.dockStatusText)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dock.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Freed "));
    }

    /** Network toggle switches Wi-Fi, ignores taps while switching and works again after the change (D13). */
    @Test
    public void networkToggleWorksAgainAfterConnectivityChange() {
        DockActivity dock = Robolectric.buildActivity(DockActivity.class).setup().get();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi.setWifiEnabled(true);
        // With Wi-Fi on, the button offers close.
        assertEquals(dock.getString(R.string.close), text(dock, R.id.toggleButton));

        // The tap turns Wi-Fi off at once and shows the closing label until connectivity changes.
        click(dock, R.id.toggleButton);
        assertEquals(dock.getString(R.string.dock_is_closing_network), text(dock, R.id.toggleButton));
        assertFalse(wifi.isWifiEnabled());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // This tap comes while switching is in progress and must be ignored; had it acted, Wi-Fi
        // would be on again.
        click(dock, R.id.toggleButton);
        assertFalse(wifi.isWifiEnabled());

        // The connectivity broadcast ends the switching state, so the label becomes open and the
        // next tap turns Wi-Fi on.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(dock.getString(R.string.open), text(dock, R.id.toggleButton));
        click(dock, R.id.toggleButton);
        assertEquals(dock.getString(R.string.dock_is_opening_network), text(dock, R.id.toggleButton));
        assertTrue(wifi.isWifiEnabled());
    }

    /** Voice: starts the system web search and closes; with none, Go to market opens the market and closes. */
    @Test
    public void voiceSearchStartsRecognizerOrOffersMarket() {
        DockActivity dock = Robolectric.buildActivity(DockActivity.class).setup().get();
        // Checking is off by default, so the web search intent counts as started and the dock
        // closes.
        click(dock, R.id.voiceSearchButton);
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(dock).getNextStartedActivity().getAction());
        assertTrue(dock.isFinishing());

        DockActivity other = Robolectric.buildActivity(DockActivity.class).setup().get();
        // With checking on, nothing resolves ACTION_WEB_SEARCH, so the dock shows a dialog and
        // stays open.
        shadowApp.checkActivities(true);
        click(other, R.id.voiceSearchButton);
        shadowApp.checkActivities(false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(other.isFinishing());
        // The positive button starts a market: URI and then closes the dock.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market", shadowOf(other).getNextStartedActivity().getData().getScheme());
        assertTrue(other.isFinishing());
    }

    /** Search: the button styled by LogoButtonHelper opens the search SDK's host activity. */
    @Test
    public void searchButtonOpensSearchHost() {
        DockActivity dock = Robolectric.buildActivity(DockActivity.class).setup().get();
        // With checking on, the search host activity must be declared in the manifest for the tap
        // to succeed.
        shadowApp.checkActivities(true);
        click(dock, R.id.searchButton);
        assertEquals(com.baidu.searchsdk.MainActivity.class.getName(),
                shadowOf(dock).getNextStartedActivity().getComponent().getClassName());
    }
}
