/*
 * Drives the search frame of MainActivity against the class's suggestion server and checks what
 * each card row and app row does when chosen. The choose helper opens the frame, types a query,
 * waits for the given rows and clicks the last one. It returns the next intent the activity
 * started, or null when none was started. The package manager setup decides the outcomes: a dialer
 * resolving ACTION_CALL, an installed notes app, and later that app's main activity, first
 * unexported and then exported. The second test checks that a reused row view shows its new title,
 * and that the "+" of an app to install asks in a dialog once and then starts a view of its
 * download URL.
 */
package com.baidu.searchsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.SearchFrameDriver;
import com.pridelin.xiaobaidian.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** The rows of cards and apps that the stand-in server answers (stubs/server/cards.json), as the frame lists them. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAdapterTest {

    @ClassRule
    public static final ExternalResource SERVER = SearchFrameDriver.server();

    private final Application app = RuntimeEnvironment.getApplication();
    private SearchFrameDriver frame;

    @Before
    public void setUp() throws Exception {
        frame = SearchFrameDriver.start(MainActivity.class);
    }

    private Intent choose(String query, String... rows) throws Exception {
        frame.openFrame();
        frame.type(query);
        frame.awaitRows(rows);
        // Only the last expected row is clicked, so callers list that row last; the earlier rows
        // just make sure the list has settled.
        frame.row(rows[rows.length - 1]).findViewById(R.id.suggstion_item_texts).performClick();
        return shadowOf(frame.activity).getNextStartedActivity();
    }

    @Test // J41: the phone card calls its number, the link card opens its page, the app card starts the app
    public void cardsCallOpenAndStart() throws Exception {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.applicationInfo = new ApplicationInfo();
        dialer.activityInfo.icon = 1;
        // Registers a dialer for a call intent, with an icon drawable that can be loaded, so the
        // phone card has an activity that answers calls.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:110")), dialer);
        packages.addDrawableResolution("com.example.dialer", 1, new ColorDrawable());
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        packages.installPackage(notes);

        // The taxi card calls the number from its own data (tel:95128), not the tel:110 used to
        // register the dialer.
        Intent call = choose("tax", "95128 Taxi");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95128", call.getDataString());

        choose("map", "maps", "City map");
        // The link card loads its page in the browser rather than starting an activity.
        assertEquals("http://127.0.0.1/maps?q=city", frame.loadedUrl());

        // the app card starts nothing while no activity of the app, or no exported one, answers it
        assertNull(choose("note", "Notes"));
        ActivityInfo main = new ActivityInfo();
        main.packageName = notes.packageName;
        main.name = "com.example.notes.NotesActivity";
        packages.addOrUpdateActivity(main);
        packages.addIntentFilterForActivity(new ComponentName(main.packageName, main.name), new IntentFilter(Intent.ACTION_MAIN));
        // An activity with a MAIN filter that is not exported still starts nothing.
        assertNull(choose("note", "Notes"));
        main.exported = true;
        packages.addOrUpdateActivity(main);
        Intent start = choose("note", "Notes");
        // Once exported, that activity is started by an explicit component.
        assertEquals("com.example.notes/.NotesActivity", start.getComponent().flattenToShortString());
        // History holds three rows after five choices, so choosing the notes card three times adds
        // no more than one row.
        assertTrue(SearchFrameDriver.waitFor(() -> SearchFrameDriver.history(app, "").size() == 3));
    }

    @Test // J41: "+" on an app to install asks once, then hands its download to the system
    public void plusOnAppToInstallAsksOnceThenDownloads() throws Exception {
        frame.openFrame();
        frame.type("music");
        frame.awaitRows("music", "music player");
        // a row view handed back for reuse shows the new row's own title
        ListView list = frame.activity.findViewById(R.id.search_suggestion_list);
        // getView is given the "music" row's view to reuse for position 1, and the title must come
        // from position 1, "music player".
        TextView title = list.getAdapter().getView(1, frame.row("music"), list).findViewById(R.id.suggestion_item_title);
        assertEquals("music player", title.getText().toString());

        frame.row("music player").findViewById(R.id.suggestion_item_icon2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.app_auto_download_dialog_text)).getText().toString().contains("\"music player\""));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled after confirming, so the work queued by the click has run before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1/apps/music.apk", shadowOf(frame.activity).getNextStartedActivity().getDataString());

        frame.row("music player").findViewById(R.id.suggestion_item_icon2).performClick();
        // A second "+" shows no new dialog, since the latest is still the first one, and goes
        // straight to an ACTION_VIEW of the APK URL.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        Intent download = shadowOf(frame.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/apps/music.apk", download.getDataString());
    }
}
