/*
 * Robolectric tests of the update check MainActivity starts in onCreate. The AsyncTask executor
 * only collects the background work into checks. launch() moves the activity to the wanted state
 * first, then runs the held work and idles the main looper so the result is delivered. A test can
 * therefore choose whether the window has focus when the answer arrives.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.pridelin.util.AppUpdateReceiverTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCallbackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The executor set in holdTheChecks fills this list, and launch() empties it.
     */
    private final List<Runnable> checks = new ArrayList<>();
    private StubServer server;

    @Before
    public void holdTheChecks() {
        // Background work is stored, not run, so the activity reaches its state before the check
        // answers.
        ShadowPausedAsyncTask.overrideExecutor(checks::add);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts MainActivity (shown: its window gets focus), then lets the update check started in onCreate answer. */
    private void launch(boolean shown) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        if (shown) {
            // visible() and windowFocusChanged(true) give the window focus. With shown false, only
            // create() has run when the answer comes.
            controller.start().resume().visible().windowFocusChanged(true);
        }
        for (Runnable check : checks) {
            check.run();
        }
        // The list is cleared so a later launch in the same test does not run earlier checks
        // again.
        checks.clear();
        ShadowLooper.idleMainLooper();
    }

    // J22 at launch: newer version -> dialog -> confirm -> download -> installer
    @Test
    public void newerVersionAtLaunchOffersTheUpdateAndConfirmDownloadsIt() throws Exception {
        server = AppUpdateReceiverTest.serveUpdate(folder.newFile("new.apk"), 3000);
        AppUpdateReceiverTest.signUpdate("a1");
        launch(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppUpdateReceiverTest.awaitDownload();
        assertFalse(dialog.isShowing());
        // The installer is started from the application context, so it is read from the
        // application's queue, not the activity's.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    // J22 at launch: up to date, a failed check, or a newer version while the window lacks focus show nothing
    @Test
    public void nothingShowsAtLaunchWhenUpToDateFailedOrOutOfFocus() throws Exception {
        // Three launches run in one test: up to date (1.0), no server (the check fails), and a
        // newer version (9.9) without focus. The final asserts cover all three at once.
        server = StubServer.start("1.0", null);
        launch(true);
        server.stop();
        launch(true);
        server = StubServer.start("9.9", null);
        launch(false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
