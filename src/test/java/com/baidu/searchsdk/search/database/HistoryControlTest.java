/*
 * Records searches in SearchBox.db through SearchFrameDriver.addHistory, then reads them back with
 * the driver's history helper and with HistoryControl directly. The age helper shifts
 * clicklog.hit_time back by whole days, so tests can give searches chosen ages without waiting,
 * and count reads a table's row count. The tests check newest-first order and prefix filtering,
 * that a repeated query is one row, that clicks older than thirty days stop being listed, and that
 * clear empties clicklog, shortcuts and sourcetotals.
 */
package com.baidu.searchsdk.search.database;

import static com.baidu.searchsdk.SearchFrameDriver.history;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.searchsdk.SearchFrameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Search history in SearchBox.db, written as searches record it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryControlTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private HistoryControl control;

    @Before
    public void setUp() throws Exception {
        SearchFrameDriver.startProcess(app);
        control = HistoryControl.getInstance(app);
    }

    /** Moves a search's clicks back in time, as if made that many days ago. */
    private void age(String query, long days) {
        // hit_time is in milliseconds, so aging by 29 days subtracts 29 × 86400000 = 2505600000.
        control.helper.getWritableDatabase().execSQL("UPDATE clicklog SET hit_time = hit_time - ? WHERE query = ?",
                new Object[] { days * DAY, query });
    }

    private long count(String table) {
        // The table name is concatenated because SQL placeholders cannot stand for table names.
        // The callers here pass only fixed names.
        try (Cursor cursor = control.helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void newestFirstOverAMonthAndByPrefix() throws Exception {
        SearchFrameDriver.addHistory(app, "apple", "banana", "apricot", "cherry");
        age("apple", 29);
        age("banana", 26);
        age("cherry", 1);
        // The ages are apricot 0 days, cherry 1, banana 26 and apple 29. All are within thirty
        // days, so all four are listed, newest first.
        assertEquals(Arrays.asList("apricot", "cherry", "banana", "apple"), history(app, ""));
        // The prefix "ap" keeps apricot and apple, in the same newest-first order.
        assertEquals(Arrays.asList("apricot", "apple"), history(app, "ap"));
        assertEquals(4, ShortcutListParser.fromCursor(control.queryHistory("", null)).size());
    }

    @Test
    public void repeatedSearchIsOneRowAndClicksExpireAfterThirtyDays() throws Exception {
        SearchFrameDriver.addHistory(app, "apple", "apple");
        assertEquals(Arrays.asList("apple"), history(app, ""));
        // At 31 days apple's click is past the thirty-day window, so after kiwi is added, kiwi is
        // the only row listed.
        age("apple", 31);
        SearchFrameDriver.addHistory(app, "kiwi");
        assertEquals(Arrays.asList("kiwi"), history(app, ""));
    }

    @Test
    public void clearEmptiesClicksShortcutsAndTotals() throws Exception {
        SearchFrameDriver.addHistory(app, "apple", "kiwi");
        // Two distinct queries give two clicklog rows and two shortcuts rows, but only one
        // sourcetotals row.
        assertEquals(Arrays.asList(2L, 2L, 1L), Arrays.asList(count("clicklog"), count("shortcuts"), count("sourcetotals")));
        control.clear();
        // An empty addHistory adds no rows, so the counts after it reflect clear alone.
        SearchFrameDriver.addHistory(app);
        assertEquals(Arrays.asList(0L, 0L, 0L), Arrays.asList(count("clicklog"), count("shortcuts"), count("sourcetotals")));
    }
}
