/*
 * Checks what a package removal broadcast does to favourite slots. A plain removal clears every
 * slot holding the package, whatever its activity, and starts FloatViewService with the
 * update_favorites action. A removal marked EXTRA_REPLACING leaves every slot as it was and starts
 * no service. storeAndRemove seeds slots 2 and 5 with the mail package and slot 3 with the maps
 * package, then delivers the broadcast.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInstallBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void storeAndRemove(boolean replacing) {
        FavoriteStore.saveFavorite(2, app, null, null, "org.example.mail", "org.example.mail.Main");
        FavoriteStore.saveFavorite(3, app, null, null, "org.example.maps", "org.example.maps.Main");
        // A second slot for the same package with another activity shows that clearing goes by
        // package, not by activity.
        FavoriteStore.saveFavorite(5, app, null, null, "org.example.mail", "org.example.mail.Compose");
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.mail"))
                .putExtra(Intent.EXTRA_REPLACING, replacing);
        // Robolectric registers the manifest's receivers for their actions only (no package: data),
        // so the broadcast is handed to the receivers registered for the action, as the system does.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(
                new Intent(Intent.ACTION_PACKAGE_REMOVED))) {
            // onReceive runs synchronously here, so the assertions can follow without idling any
            // looper.
            receiver.onReceive(app, removed);
        }
    }

    @Test
    public void j19RemovedAppEmptiesItsSlotsAndThePanelFollows() {
        storeAndRemove(false);

        assertNull(FavoriteStore.getFavoritePackage(2, app));
        // Slots 2 and 5 both lose the mail package although their activities differ.
        assertNull(FavoriteStore.getFavoritePackage(5, app));
        // Slot 3 holds another package and must be left alone.
        assertEquals("org.example.maps", FavoriteStore.getFavoritePackage(3, app));
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(FloatViewService.class.getName(), refresh.getComponent().getClassName());
        assertEquals("com.pridelin.xiaobaidian.update_favorites", refresh.getAction());
    }

    @Test
    public void replacedAppKeepsItsSlots() {
        storeAndRemove(true);

        assertEquals("org.example.mail", FavoriteStore.getFavoritePackage(2, app));
        assertEquals("org.example.mail", FavoriteStore.getFavoritePackage(5, app));
        // A null result means no service was started at all.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
