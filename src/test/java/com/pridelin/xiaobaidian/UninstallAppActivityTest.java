/*
 * A Robolectric test of UninstallAppActivity. It installs a user app and a system app through
 * AddFavoriteActivityTest.install, waits for the list adapter, and checks the one row and its
 * delete request. It then pauses and resumes the activity to see the list refresh before and after
 * the package is removed.
 */
package com.pridelin.xiaobaidian;

import static com.pridelin.xiaobaidian.AddFavoriteActivityTest.idleUntil;
import static com.pridelin.xiaobaidian.AddFavoriteActivityTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UninstallAppActivityTest {

    @Test
    public void j21ListsUserAppsAndDropsTheRowOnceItsAppIsGone() throws Exception {
        // Flag 0 installs a user app, and FLAG_SYSTEM installs one the list must leave out.
        install("org.example.notes", "Notes", 0);
        install("org.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        ActivityController<UninstallAppActivity> controller = Robolectric.buildActivity(UninstallAppActivity.class).setup();
        UninstallAppActivity screen = controller.get();
        // The adapter is set later than setup, so the test idles until it exists before reading
        // rows.
        idleUntil(() -> screen.listView.getAdapter() != null);

        // neither the system app nor this app itself
        ListView list = screen.listView;
        assertTrue(list.isShown());
        // One row: the system app and the app under test are both left out.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Version 2.0", ((TextView) row.findViewById(R.id.version)).getText().toString());
        // The row's button asks the system to remove the package by a package: URI.
        row.findViewById(R.id.button).performClick();
        Intent delete = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:org.example.notes", delete.getDataString());

        // uninstall cancelled: the row stays; uninstalled: it goes, and the empty text shows
        controller.pause().resume();
        assertEquals(1, list.getCount());
        // Once the package is removed, the next resume drops the row and the empty text takes its
        // place.
        shadowOf(screen.getPackageManager()).removePackage("org.example.notes");
        controller.pause().resume();
        assertEquals(0, list.getCount());
        TextView empty = (TextView) screen.findViewById(R.id.common_empty_view);
        assertTrue(empty.isShown());
        assertEquals(screen.getString(R.string.uninstall_app2_no_content), empty.getText().toString());
    }
}
