package com.baidu.searchsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.widget.SearchPageType;
import com.baidu.searchsdk.search.database.HistoryControl;
import com.baidu.searchsdk.search.database.SearchDatabase;
import com.baidu.searchsdk.search.database.ShortcutListParser;
import com.baidu.searchsdk.search.database.Suggestion;
import com.pridelin.xiaobaidian.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test support for the search frame. Robolectric runs all tests in one JVM where a phone starts a new
 * process, so startProcess drops the SDK's per-process caches (settings, history database, URL
 * template, task handler) and points the suggestion URL preference at the stand-in server. The rest
 * works the frame as a user does: type, read the rows, tap them.
 */
public final class SearchFrameDriver {

    public final ActivityController<? extends Activity> controller;
    public final Activity activity;

    public SearchFrameDriver(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the activity, MainActivity (the light browser) or SearchActivity, in a fresh process. */
    public static SearchFrameDriver start(Class<? extends Activity> type) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        startProcess(context);
        return new SearchFrameDriver(Robolectric.buildActivity(type, new Intent(context, type)).setup());
    }

    /** The stand-in server for a test class's tests (a @ClassRule). */
    public static ExternalResource server() {
        return new ExternalResource() {
            private StubServer server;

            @Override
            protected void before() throws Exception {
                server = StubServer.start("1.0", null);
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    public static void startProcess(Context context) throws Exception {
        for (String name : new String[] { "search.database.SearchSettings.instance", "search.database.HistoryControl.instance",
                "search.database.DbOpenHelper.instance", "search.SearchManager.cachedUrlTemplate",
                "util.AsyncTaskAssistant.handler" }) {
            int dot = name.lastIndexOf('.');
            Field field = Class.forName("com.baidu.searchsdk." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        context.getSharedPreferences("SEARCH_SHARED_PREFERENCE", 0).edit()
                .putString("WEBSEARCH_SUG_KEY", "http://127.0.0.1/sug?query=").commit();
    }

    /** Runs the main looper, its clock advancing, until done holds; worker threads run meanwhile. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return done.getAsBoolean();
    }

    /** Searches recorded in SearchBox.db, in the order the frame lists them. */
    public static List<String> history(Context context, String prefix) {
        List<String> words = new ArrayList<>();
        List<Suggestion> rows = ShortcutListParser.fromCursor(HistoryControl.getInstance(context).queryHistory(prefix, "all"));
        for (int i = 0; rows != null && i < rows.size(); i++) {
            words.add(rows.get(i).getUserQuery());
        }
        return words;
    }

    /** Records searches as the browser does, oldest first, each at its own millisecond, and waits for the writes. */
    public static void addHistory(Context context, String... words) throws Exception {
        for (String word : words) {
            long now = System.currentTimeMillis();
            while (System.currentTimeMillis() == now) {
                Thread.onSpinWait();
            }
            SearchManager.addWebSearchHistory(word, context);
        }
        Field writer = SearchDatabase.class.getDeclaredField("executor");
        writer.setAccessible(true);
        ((ExecutorService) writer.get(HistoryControl.getInstance(context))).submit(() -> { }).get();
    }

    /** A tap on the search box: in the light browser it opens the search frame. */
    public void openFrame() {
        input().performClick();
    }

    public SearchPageType mode() {
        return ((MainFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("Main")).getCurrentMode();
    }

    public EditText input() {
        return activity.findViewById(R.id.SearchTextInput);
    }

    public void type(String text) {
        input().setText(text);
    }

    /** Waits for the list to show these rows: titles, "-" for a gap, "[clear]" for the clear-history row. */
    public void awaitRows(String... expected) throws InterruptedException {
        waitFor(() -> rows().equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), rows());
    }

    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListView list = activity.findViewById(R.id.search_suggestion_list);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            int type = adapter.getItemViewType(i);
            rows.add(type == 6 ? "[clear]" : type == 5 ? "-"
                    : ((TextView) adapter.getView(i, null, list).findViewById(R.id.suggestion_item_title)).getText().toString());
        }
        return rows;
    }

    /** The row as the list binds it, at its place in rows(). */
    public View row(String title) {
        ListView list = activity.findViewById(R.id.search_suggestion_list);
        return list.getAdapter().getView(rows().indexOf(title), null, list);
    }

    public String loadedUrl() {
        WebView webView = find(activity.getWindow().getDecorView());
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
