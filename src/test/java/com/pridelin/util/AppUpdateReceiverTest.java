package com.pridelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateReceiverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the stand-in with version 9.9 and an update file of the given size, with no earlier download left. */
    public static StubServer serveUpdate(File apk, int size) throws IOException {
        Files.write(apk.toPath(), new byte[size]);
        new File(AppUpdateReceiver.updateFilePath(RuntimeEnvironment.getApplication()) + ".apk").delete();
        return StubServer.start("9.9", apk);
    }

    /** The package manager reports the app signed with key a1 and the downloaded file with the given key. */
    public static void signUpdate(String key) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.getInternalMutablePackageInfo("com.pridelin.xiaobaidian").signatures =
                new Signature[] { new Signature("a1") };
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[] { new Signature(key) };
        packageManager.setPackageArchiveInfo(AppUpdateReceiver.updateFilePath(RuntimeEnvironment.getApplication()) + ".apk", archive);
    }

    /** Delivers the pending broadcasts, then handles the download's reports as they come; gives the layouts shown. */
    public static List<Integer> awaitDownload() throws InterruptedException {
        List<Integer> layouts = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Notification shown = notification();
        // the thread posts its last message before it ends, so it is checked before the looper
        while (downloading() || !looper.isIdle()) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
                if (notification() != shown) {
                    shown = notification();
                    layouts.add(shown.contentView.getLayoutId());
                }
            }
        }
        return layouts;
    }

    private static boolean downloading() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof UpdateDownloadThread) {
                return true;
            }
        }
        return false;
    }

    private static Notification notification() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12456);
    }

    // J22: progress (the file is big enough to be seen arriving), then done; the installer only for a file signed like the app
    @Test
    public void downloadShowsProgressThenDoneAndOffersTheInstallerOnlyForAFileSignedLikeTheApp() throws Exception {
        server = serveUpdate(folder.newFile("new.apk"), 120000);
        signUpdate("a1");
        AppUpdateReceiver.sendUpgradeBroadcast(app, "http://setup.app-update.example/new.apk");
        List<Integer> layouts = awaitDownload();
        assertEquals(Integer.valueOf(2130903050), layouts.get(0));
        Notification done = notification();
        assertEquals(2130903049, done.contentView.getLayoutId());
        assertEquals(2130837577, done.icon);
        assertEquals(app.getString(2131493013), ShadowToast.getTextOfLatestToast());
        File apk = new File(app.getFilesDir(), "update.apk"); // in the app's own folder, not shared storage
        assertEquals(120000, apk.length());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // tapping the done notification offers the installer again, not for a file signed otherwise
        shadowOf(app).clearNextStartedActivities();
        signUpdate("b2");
        done.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // J22 error: an answer without content, then no server; the error notification's tap retries
    @Test
    public void failedDownloadShowsTheErrorNotificationWhoseTapRetries() throws Exception {
        server = serveUpdate(folder.newFile("empty.apk"), 0);
        String url = "http://setup.app-update.example/empty.apk";
        AppUpdateReceiver.sendUpgradeBroadcast(app, url);
        assertEquals(Arrays.asList(2130903049), awaitDownload());
        Notification error = notification();
        assertEquals(2130837576, error.icon);
        assertEquals(app.getString(2131493014), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppUpdateReceiver.updateFilePath(app) + ".apk").exists());

        server.stop();
        server = null;
        assertEquals(url, shadowOf(error.contentIntent).getSavedIntent().getStringExtra("download_url"));
        error.contentIntent.send();
        assertEquals(Arrays.asList(2130903049), awaitDownload());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
