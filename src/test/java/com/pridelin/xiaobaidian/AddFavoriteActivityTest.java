/*
 * Tests the favourite-app picker: which launcher apps it lists, how taps assign and remove
 * numbered slots, what Save writes to FavoriteStore, and that Back and Done write nothing. Helpers
 * register fake packages with a launcher activity in the shadow package manager, seed slots, start
 * the picker and wait until its background load has set the adapter. Rows are read through the
 * adapter's getView, as in "App1 1" for App1 in slot 1. Slot n holding app number k means the
 * package org.example.appk and the activity org.example.appk.Main, which lets storeSlot and
 * assertSlot work from numbers alone. Every way of closing must start FloatViewService with an
 * action telling it which favourites view to show.
 */
package com.pridelin.xiaobaidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridelin.xiaobaidian.view.CustomEdgeEffectListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddFavoriteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a package in the package manager's shadow; the uninstall screen's tests use it too. */
    static void install(String packageName, String label, int flags) {
        // Version 2.0 is what a row shows as "Version 2.0"; flags go straight into
        // ApplicationInfo.flags so callers can mark packages as they need (0 here).
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Idles the main looper until the screen's background loading has handed its result over. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times, sleeping 10 ms per round (about 10 seconds in all), and idles
        // the main looper each round so a result posted from a background thread is delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A package appears in launcher queries only with both a registered activity and a
     * MAIN/LAUNCHER filter on it; its label is App<number>, which the rows show.
     */
    private static void installLauncherApp(int number) {
        String packageName = "org.example.app" + number;
        install(packageName, "App" + number, 0);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private void storeSlot(int slot, int number) {
        FavoriteStore.saveFavorite(slot, app, null, null, "org.example.app" + number, "org.example.app" + number + ".Main");
    }

    private void assertSlot(int slot, Integer number) {
        // A null number means the slot is empty, so both the package and the activity must read
        // null.
        assertEquals(number == null ? null : "org.example.app" + number, FavoriteStore.getFavoritePackage(slot, app));
        assertEquals(number == null ? null : "org.example.app" + number + ".Main", FavoriteStore.getLaunchActivity(slot, app));
    }

    private static AddFavoriteActivity startPicker(Intent intent) throws InterruptedException {
        AddFavoriteActivity picker = Robolectric.buildActivity(AddFavoriteActivity.class, intent).setup().get();
        idleUntil(() -> picker.adapter != null);
        return picker;
    }

    /** The row's title, then its index or "-" when it shows none. */
    private static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row on each call, so the text
        // reflects the current picks.
        View row = list.getAdapter().getView(position, null, list);
        TextView index = (TextView) row.findViewById(R.id.text);
        return ((TextView) row.findViewById(R.id.title)).getText() + " "
                + (index.getVisibility() == View.VISIBLE ? index.getText() : "-");
    }

    private static int positionOf(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            // The trailing space keeps a title from matching a longer one, such as "App1" matching
            // "App10 -".
            if (row(list, i).startsWith(title + " ")) {
                return i;
            }
        }
        // Fails with the missing title as the message rather than returning a position that does
        // not exist.
        throw new AssertionError(title);
    }

    private static void tap(ListView list, String title) {
        int position = positionOf(list, title);
        // The position doubles as the item id and goes to the list's OnItemClickListener as a real
        // tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void assertRefreshed(String action) {
        // getNextStartedService removes the intent from the shadow's queue, so each call checks
        // the next service start.
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(FloatViewService.class.getName(), refresh.getComponent().getClassName());
        assertEquals(action, refresh.getAction());
    }

    @Test
    public void j18PickerFromThePanelListsAppsAndSavesTheChosenOnes() throws Exception {
        for (int i = 0; i < 3; i++) {
            installLauncherApp(i);
        }
        storeSlot(1, 1);

        AddFavoriteActivity picker = startPicker(
                new Intent(app, AddFavoriteActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ListView list = (ListView) picker.findViewById(R.id.favorite_list);
        assertTrue(list instanceof CustomEdgeEffectListView);
        // three apps and this app's own two launcher entries, the stored favourite first
        assertEquals(5, list.getCount());
        assertEquals("App1 1", row(list, 0));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Version 2.0", ((TextView) first.findViewById(R.id.version)).getText().toString());
        // The index TextView uses the picker's own typeface object, not a copy.
        assertSame(picker.typeface, ((TextView) first.findViewById(R.id.text)).getTypeface());

        tap(list, "App0");
        // The next free slot is 2, and the newly picked App0 moves up to row 1, just after App1.
        assertEquals("App0 2", row(list, 1));
        picker.findViewById(R.id.save_button).performClick();

        assertSlot(1, 1);
        // Save keeps the old pick in slot 1 and writes App0 to slot 2; slot 3 stays empty.
        assertSlot(2, 0);
        assertSlot(3, null);
        assertRefreshed("com.pridelin.xiaobaidian.update_favorites");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void pickerFromTheDockHoldsEightAndUnpicksOnTap() throws Exception {
        // Nine apps with slots 1 to 8 holding App0 to App7 fill every slot of the dock's picker.
        for (int i = 0; i < 9; i++) {
            installLauncherApp(i);
        }
        for (int slot = 1; slot <= 8; slot++) {
            storeSlot(slot, slot - 1);
        }

        AddFavoriteActivity picker = startPicker(
                new Intent(app, AddFavoriteActivity.class).putExtra("request", 3));
        ListView list = (ListView) picker.findViewById(R.id.favorite_list);
        for (int i = 0; i < 8; i++) {
            assertEquals("App" + i + " " + (i + 1), row(list, i));
        }
        // With all eight slots taken, the tap only shows a toast and App8 stays without a number.
        tap(list, "App8");
        assertEquals("\u5df2\u65e0\u66f4\u591a\u4f4d\u7f6e", ShadowToast.getTextOfLatestToast());
        assertEquals("App8 -", row(list, positionOf(list, "App8")));

        tap(list, "App0");
        // Unpicking App0 moves the others up a number, so App1 now holds 1.
        assertEquals("App1 1", row(list, 0));
        picker.findViewById(R.id.save_button).performClick();

        for (int slot = 1; slot <= 7; slot++) {
            // After Save, slot k holds App k for k = 1 to 7, and slot 8 is empty.
            assertSlot(slot, slot);
        }
        assertSlot(8, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void backAndDoneCloseWithoutSaving() throws Exception {
        installLauncherApp(0);
        installLauncherApp(1);
        for (int button : new int[] { R.id.back, R.id.finish }) {
            // Slot 1 is reset on each pass so both buttons start from the same stored state.
            storeSlot(1, 0);
            ActivityController<AddFavoriteActivity> controller = Robolectric.buildActivity(
                    AddFavoriteActivity.class, new Intent(app, AddFavoriteActivity.class)).setup();
            AddFavoriteActivity picker = controller.get();
            idleUntil(() -> picker.adapter != null);
            // Picking App1 would take slot 2, yet closing must leave slot 2 empty.
            tap((ListView) picker.findViewById(R.id.favorite_list), "App1");
            picker.findViewById(button).performClick();

            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
            assertSlot(1, 0);
            assertSlot(2, null);
            // The service start is checked only after pause, stop and destroy have run, so it may
            // come from any of those steps.
            controller.pause().stop().destroy();
            // closing opens the panel on its favourites
            assertRefreshed("com.pridelin.xiaobaidian.show_favorites");
        }
    }

    @Test
    public void picksKeepTheirOrderWhenTheMillisecondsWrapTheInt() throws Exception {
        AddFavoriteActivity picker = startPicker(new Intent(app, AddFavoriteActivity.class));
        // Builds items directly so the comparator can be tested on chosen order values without
        // real picks.
        FavoriteItem earlier = new FavoriteItem(picker);
        FavoriteItem later = new FavoriteItem(picker);
        earlier.favorite = later.favorite = true;
        // order holds (int) System.currentTimeMillis(): one millisecond later it wraps to MIN_VALUE
        earlier.order = Integer.MAX_VALUE;
        // Listing later first means a passing sort must move earlier ahead; comparing the raw ints
        // alone would keep later first, since MIN_VALUE is below MAX_VALUE.
        later.order = Integer.MIN_VALUE;
        List<FavoriteItem> items = new ArrayList<FavoriteItem>(Arrays.asList(later, earlier));
        Collections.sort(items, picker.order);
        assertSame(earlier, items.get(0));
    }
}
