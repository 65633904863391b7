/*
 * Checks the boot path: with "boot_complete" on and "float_service_alive" true in the "setting"
 * preferences, a BOOT_COMPLETED broadcast starts FloatViewService, and starting that service with
 * the same intent puts exactly one overlay on screen. With "boot_complete" off, no service is
 * started.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent boot(boolean startOnBoot) {
        // The icon was showing when the phone went off.
        app.getSharedPreferences("setting", 0).edit().putBoolean("boot_complete", startOnBoot)
                .putBoolean("float_service_alive", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered to the manifest receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the receiver started nothing.
        return shadowOf(app).getNextStartedService();
    }

    // J4
    @Test
    public void bootStartsTheServiceWhichRestoresTheIcon() {
        Intent start = boot(true);
        assertEquals(FloatViewService.class.getName(), start.getComponent().getClassName());
        // Runs onStartCommand with the boot intent itself; overlays() from FloatViewServiceTest
        // returns the windows the service added.
        Robolectric.buildService(FloatViewService.class, start).create().startCommand(0, 0);
        assertEquals(1, FloatViewServiceTest.overlays(app).size());
    }

    @Test
    public void bootWithTheSettingOffStartsNothing() {
        assertNull(boot(false));
    }
}
