/*
 * Robolectric tests that start LockScreenActivity and check the keyguard lock state and whether
 * the activity finishes. The two tests differ only in whether the shadow DevicePolicyManager has
 * the app's admin component active before create(). With the admin active, the screen is expected
 * to lock. Without it, no lock happens and the add-admin request is expected instead.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pridelin.xiaobaidian.lock.AdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same component is made active in the first test and compared against the request's admin
     * extra in the second, so both tests tie to AdminReceiver.
     */
    private final ComponentName admin = new ComponentName(app, AdminReceiver.class);

    /**
     * A lock done through the device admin is expected to show up here, so this reads the keyguard
     * instead of watching the policy manager.
     */
    private boolean locked() {
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    // J9
    @Test
    public void locksThroughTheDeviceAdminAndCloses() {
        // This must come before create(), because create() alone is expected to lock and finish
        // without any further lifecycle step.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).create().get();
        assertTrue(locked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheAdminAsksToEnableIt() {
        // No admin is set in this test, so the admin component is not active when onCreate runs.
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).create().get();
        assertFalse(locked());
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertTrue(activity.isFinishing());
    }
}
