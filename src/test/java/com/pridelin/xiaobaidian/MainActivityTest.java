/*
 * Robolectric tests of MainActivity's launcher screen: the buttons, the check boxes read from the
 * "setting" preferences, the float toggle, the setting rows, and the rate and share buttons.
 * Robolectric only queues the service starts the screen makes. runStartedServices replays them
 * into a single FloatViewService, and only after that are the overlay count and the notification
 * checked. Each test starts from settings reset by FloatViewServiceTest.resetAppSettings and with
 * no active network.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private SharedPreferences setting;
    /**
     * This is null until the first queued start, then it is reused for every later start. JUnit
     * builds a fresh test instance per test, so no service carries over between tests.
     */
    private ServiceController<FloatViewService> service;

    @Before
    public void setUp() {
        // This runs before anything reads preferences, so each test sees the same starting values
        // whatever an earlier test stored.
        FloatViewServiceTest.resetAppSettings();
        app = RuntimeEnvironment.getApplication();
        // This opens the same "setting" file (mode 0, private) the app uses, so tests can seed
        // keys and check stored values directly.
        setting = app.getSharedPreferences("setting", 0);
        // No network: the update check at launch belongs to another part and stays quiet.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private MainActivity launch() {
        // setup() runs create, start and resume, so any service start made during launch is
        // already queued when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Hands every service start the screen made to one FloatViewService, as the system would. */
    private void runStartedServices() {
        Intent intent;
        // The loop drains the queue until it is empty, including any start queued while an earlier
        // one was being handled.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                // The service is built from the first intent only. Each intent, this first one
                // included, is then delivered through startCommand.
                service = Robolectric.buildService(FloatViewService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    private int overlays() {
        // This counts the entries FloatViewServiceTest.overlays returns for the app, so 0 means
        // the icon is hidden and 1 means it is shown.
        return FloatViewServiceTest.overlays(app).size();
    }

    private boolean notificationShown() {
        return !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty();
    }

    // J1
    @Test
    public void launcherShowsSavedSettingsAndTheIconAtOnce() {
        // Only boot_complete is stored as false. The other keys keep their reset values, so
        // floatIconCheck and standCheck come up checked.
        setting.edit().putBoolean("boot_complete", false).commit();
        MainActivity activity = launch();

        for (int id : new int[] { R.id.floatToggleButton, R.id.rateButton, R.id.shareButton,
                R.id.feedbackButton, R.id.moreButton }) {
            assertTrue(((Button) activity.findViewById(id)).isShown());
        }
        // The label reads "close" while the icon is on, that is, while floatingWindow is true.
        assertEquals(app.getString(R.string.close), activity.floatToggleButton.getText().toString());
        assertTrue(activity.floatIconCheck.isChecked());
        assertFalse(activity.bootCheck.isChecked());
        assertTrue(activity.standCheck.isChecked());
        // Nothing runs in the service until this call, so the overlay and notification checks must
        // follow it.
        runStartedServices();
        assertEquals(1, overlays());
        assertTrue(notificationShown());
        // Showing the settings changed none of them.
        assertFalse(setting.getBoolean("boot_complete", true));
        assertTrue(setting.getBoolean("floatingWindow", true));
    }

    @Test
    public void launchWithTheIconOffLeavesItAndTheNotificationOff() {
        // Both the window flag and the icon flag are off, while stand_status keeps its reset
        // value.
        setting.edit().putBoolean("floatingWindow", false).putBoolean("float_icon_show", false).commit();
        MainActivity activity = launch();

        assertEquals(app.getString(R.string.open), activity.floatToggleButton.getText().toString());
        assertFalse(activity.floatIconCheck.isChecked());
        assertTrue(activity.standCheck.isChecked());
        runStartedServices();
        assertEquals(0, overlays());
        // No notification appears while the icon is off, even though standCheck is still checked.
        assertFalse(notificationShown());
    }

    // J2
    @Test
    public void floatButtonFlipsTheSettingRelabelsAndShowsOrHidesTheIcon() {
        MainActivity activity = launch();
        runStartedServices();

        // The first click hides the icon that launch showed.
        activity.floatToggleButton.performClick();
        assertEquals(app.getString(R.string.open), activity.floatToggleButton.getText().toString());
        assertFalse(AppSettings.getInstance(app).getFloatingWindow());
        // peek leaves the start in the queue, so the next runStartedServices still delivers the
        // hide action.
        assertEquals("com.pridelin.xiaobaidian.hidefloaticon", shadowOf(app).peekNextStartedService().getAction());
        runStartedServices();
        assertEquals(0, overlays());

        // The second click turns it back on, with the label returning to "close".
        activity.floatToggleButton.performClick();
        assertEquals(app.getString(R.string.close), activity.floatToggleButton.getText().toString());
        runStartedServices();
        assertEquals(1, overlays());
    }

    // J3
    @Test
    public void rowOrCheckboxTapFlipsItsSettingOnceAndKeepsIt() {
        MainActivity activity = launch();
        runStartedServices();

        // Tapping the row flips the same key as the box does. boot_complete starts true here, so
        // the row tap makes it false and the box tap makes it true again.
        activity.findViewById(R.id.bootRow).performClick();
        assertFalse(setting.getBoolean("boot_complete", true));
        activity.bootCheck.performClick();
        assertTrue(setting.getBoolean("boot_complete", false));

        // With stand_status off, the notification goes away once the service has handled the
        // change.
        activity.findViewById(R.id.standRow).performClick();
        assertFalse(setting.getBoolean("stand_status", true));
        runStartedServices();
        assertFalse(notificationShown());
        activity.standCheck.performClick();
        assertTrue(setting.getBoolean("stand_status", false));
        runStartedServices();
        assertTrue(notificationShown());

        // Turning the icon setting off also clears floatingWindow and relabels the toggle to
        // "open", without the toggle being touched.
        activity.findViewById(R.id.floatIconRow).performClick();
        assertFalse(setting.getBoolean("float_icon_show", true));
        assertFalse(AppSettings.getInstance(app).getFloatingWindow());
        assertEquals(app.getString(R.string.open), activity.floatToggleButton.getText().toString());
        runStartedServices();
        assertEquals(0, overlays());
        // stand_status was true after the earlier box tap, so this tap leaves it false for the
        // relaunch.
        activity.standCheck.performClick();

        // The next launch shows what was kept and changes nothing.
        MainActivity again = launch();
        // The new launch reads back the three values stored above. Its check states match them,
        // and the asserts after confirm the launch rewrote none of them.
        assertFalse(again.floatIconCheck.isChecked());
        assertTrue(again.bootCheck.isChecked());
        assertFalse(again.standCheck.isChecked());
        assertFalse(setting.getBoolean("float_icon_show", true));
        assertTrue(setting.getBoolean("boot_complete", false));
        assertFalse(setting.getBoolean("stand_status", true));
    }

    // J5
    @Test
    public void rateOpensTheMarketAndShareOpensAChooserOrSaysNothingCanShare() {
        MainActivity activity = launch();

        // This expects a VIEW intent for the market page of this package.
        activity.findViewById(R.id.rateButton).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://market.android.com/details?id=com.pridelin.xiaobaidian", rate.getDataString());

        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        // From here on, Robolectric throws ActivityNotFoundException for an activity intent that
        // nothing resolves. Nothing is registered for the chooser, so the second share is expected
        // to fail into the share_failed toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.shareButton).performClick();
        assertEquals(app.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }
}
