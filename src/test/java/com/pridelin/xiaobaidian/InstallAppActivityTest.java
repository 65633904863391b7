/*
 * Checks that InstallAppActivity lists only archives on external storage that are not installed,
 * and that a tapped row opens the system installer. A small content provider registered under the
 * media authority answers the screen's queries. For each query it builds an in-memory SQLite table
 * from the paths the test has copied to storage, so the screen's own projection and selection run
 * as real SQL. Each test copies its files first, then starts the screen and waits until the
 * loading view is gone before reading the list.
 */
package com.pridelin.xiaobaidian;

import static com.pridelin.xiaobaidian.AddFavoriteActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallAppActivityTest {

    /** MediaStore's files table: the files the test puts on external storage, queried with SQL as a device does. */
    public static class MediaFiles extends ContentProvider {
        /**
         * Static, because Robolectric builds the provider itself; tests fill it through put, and
         * mountStorage empties it before each test.
         */
        static final List<File> files = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A new in-memory database for every query, so each result matches the file list as it
            // is at query time.
            SQLiteDatabase database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE files (_data TEXT)");
            for (File file : files) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                database.insert("files", null, values);
            }
            // The screen's projection, selection, arguments and order are used as given; there is
            // no grouping.
            Cursor cursor = database.query("files", projection, selection, selectionArgs, null, null, sortOrder);
            cursor.getCount(); // fills the cursor's window, so the database can close
            database.close();
            return cursor;
        }

        /**
         * The provider only answers queries; its other operations do nothing and report no rows
         * changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void mountStorage() {
        // Storage must report mounted before the screen starts, so the screen scans it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaFiles.files.clear();
        // MediaStore URIs use the media authority, so the screen's queries reach this provider.
        Robolectric.buildContentProvider(MediaFiles.class).create("media");
    }

    /** Copies an archive to external storage, where MediaStore lists it. */
    private static File put(InputStream content, String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates nested folders such as .Trash-0/files before the copy.
        file.getParentFile().mkdirs();
        // The caller's stream is closed once it has been copied.
        try (InputStream in = content) {
            Files.copy(in, file.toPath());
        }
        // Recorded only after the copy succeeds, so the provider lists only files that exist.
        MediaFiles.files.add(file);
        return file;
    }

    /** notes.apk, made by aapt: package org.example.notes, label Notes, version 3.1, not installed. */
    private static InputStream notesApk() {
        return InstallAppActivityTest.class.getResourceAsStream("notes.apk");
    }

    /**
     * setup() runs create, start and resume; the loading view turns GONE once the scan has
     * finished and the list is filled.
     */
    private static InstallAppActivity startScreen() throws Exception {
        InstallAppActivity screen = Robolectric.buildActivity(InstallAppActivity.class).setup().get();
        idleUntil(() -> screen.loadingView.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void j20ListsApksNotInstalledAndInstallOpensTheInstaller() throws Exception {
        File apk = put(notesApk(), "Download/notes.apk");
        // this app's own archive is installed; a text file is no archive
        put(new FileInputStream("target/resources.ap_"), "Download/xiaobaidian.apk");
        // Three files are copied in, but only notes.apk should be listed.
        put(new ByteArrayInputStream("notes".getBytes()), "Download/readme.txt");

        InstallAppActivity screen = startScreen();
        ListView list = screen.appList;
        // One row: the installed archive and the text file are both left out.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.install_app_name)).getText().toString());
        assertEquals("Version 3.1", ((TextView) row.findViewById(R.id.install_app_version)).getText().toString());
        row.findViewById(R.id.install_app_button).performClick();

        Intent installer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer gets the archive's file URI and the package archive MIME type.
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void apkInTheTrashIsLeftOutAndTheEmptyTextShows() throws Exception {
        // Under a trash folder the archive is skipped, so the list is empty and the screen shows
        // its empty view with the loading-failed text.
        put(notesApk(), ".Trash-0/files/notes.apk");

        InstallAppActivity screen = startScreen();
        assertEquals(0, screen.appList.getCount());
        TextView empty = (TextView) screen.findViewById(R.id.common_empty_view);
        assertTrue(empty.isShown());
        assertEquals(screen.getString(R.string.install_app_loading_failed), empty.getText().toString());
    }
}
