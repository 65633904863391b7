/*
 * Robolectric tests of MoreActivity: the version label, the link buttons, back, and the update
 * check started from the version_update_layout row. AsyncTask background work runs inline when it
 * is started, so after a click only the main looper has to be idled for the result to arrive. A
 * StubServer answers the check, and each test's server is stopped in @After.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.pridelin.util.AppUpdateReceiver;
import com.pridelin.util.AppUpdateReceiverTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private MoreActivity activity;

    @Before
    public void start() {
        // the check's background work runs when it is started; its result comes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // server is null when no test started it, or when the test stopped it and cleared the
        // field itself.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * This performs a full check: click the row, run the posted result, then require the progress
     * dialog to be gone whatever the outcome.
     */
    private void checkForUpdate() {
        activity.findViewById(R.id.version_update_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.progressDialog.isShowing());
    }

    // J24: the version label, the links open the browser, back closes
    @Test
    public void showsTheVersionOpensTheLinksAndGoesBack() {
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.version_text_view)).getText().toString());
        int[] buttons = { R.id.home_page_button, R.id.app1_button, R.id.app2_button, R.id.app3_button };
        String[] urls = { "http://www.homepage.example", "http://app.appstore.example/view/4182.htm",
                "http://app.appstore.example/view/207.htm", "http://app.appstore.example/view/4445.htm" };
        // Buttons and URLs are paired by index, each click starting one VIEW intent.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(urls[i], browser.getDataString());
        }
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    // J22 from More: the checking dialog, then the update dialog; confirm starts the download
    @Test
    public void newerVersionOffersTheUpdateAndConfirmDownloadsIt() throws Exception {
        // The served APK is 3000 bytes, the same size checked on the downloaded file below.
        server = AppUpdateReceiverTest.serveUpdate(folder.newFile("new.apk"), 3000);
        activity.findViewById(R.id.version_update_layout).performClick();
        // The dialog is still up here because the result waits on the main looper until
        // checkForUpdate idles it.
        assertTrue(activity.progressDialog.isShowing());
        checkForUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This waits for the download before the file size is read.
        AppUpdateReceiverTest.awaitDownload();
        assertFalse(dialog.isShowing());
        // The download lands at updateFilePath plus ".apk".
        assertEquals(3000, new File(AppUpdateReceiver.updateFilePath(activity) + ".apk").length());
    }

    // J22 from More: latest version, failed check and no network each give their toast
    @Test
    public void upToDateFailedCheckAndNoNetworkGiveTheirToasts() throws Exception {
        // The server reports 1.0, the version the app reports, so the check ends in the "latest"
        // toast.
        server = StubServer.start("1.0", null);
        checkForUpdate();
        assertEquals(activity.getString(R.string.setting_update_latest), ShadowToast.getTextOfLatestToast());
        server.stop();
        // versions compare part by part as numbers: 1.9 is older than 1.10
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.10";
        server = StubServer.start("1.9", null);
        checkForUpdate();
        // A count of two means this check also ended in a toast and not in an update dialog.
        assertEquals(2, ShadowToast.shownToastCount());
        server.stop();
        // The field is cleared so @After skips it, and with no server listening the next check
        // fails.
        server = null;
        checkForUpdate();
        assertEquals(activity.getString(R.string.setting_update_failed), ShadowToast.getTextOfLatestToast());
        // With no active network, the check is expected to report no access, not a failure.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        checkForUpdate();
        assertEquals(activity.getString(R.string.network_no_access_tips), ShadowToast.getTextOfLatestToast());
    }
}
