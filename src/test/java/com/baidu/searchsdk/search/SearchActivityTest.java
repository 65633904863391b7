/*
 * Starts SearchActivity on its own through SearchFrameDriver, with the driver's suggestion server
 * running for the whole class, and checks that it shows the search page. Choosing a suggestion
 * starts the browser action with the search URL in key_url, finishes the search activity and
 * records the word in history. A second intent delivered to the singleTop activity puts its
 * extra_key_query into the input box and lists that query's suggestions.
 */
package com.baidu.searchsdk.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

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

import java.util.Collections;

/** SearchActivity started on its own, in a fresh process. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @ClassRule
    public static final ExternalResource SERVER = SearchFrameDriver.server();

    private final Application app = RuntimeEnvironment.getApplication();
    private SearchFrameDriver frame;

    @Before
    public void setUp() throws Exception {
        frame = SearchFrameDriver.start(SearchActivity.class);
    }

    @Test // J42: the same search page; its search opens the host's browser
    public void showsSearchPageAndItsSearchOpensTheBrowser() throws Exception {
        assertTrue(frame.activity.findViewById(R.id.search_root_id) instanceof SearchActivityView);
        // With an empty history the list holds only the clear row.
        frame.awaitRows("[clear]");
        frame.type("new");
        frame.awaitRows("news", "news today");
        frame.row("news").findViewById(R.id.suggstion_item_texts).performClick();

        Intent browser = shadowOf(frame.activity).getNextStartedActivity();
        assertEquals("com.baidu.searchbox.action.BROWSER", browser.getAction());
        assertTrue(browser.getStringExtra("key_url").endsWith("&word=news"));
        // The browser action resolves to MainActivity through the manifest, so the search leaves
        // this activity for the host's browser.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(browser, 0).activityInfo.name);
        assertTrue(frame.activity.isFinishing());
        // The check polls with waitFor, since the history row may appear after the click returns,
        // and it requires the history to equal exactly [news].
        assertTrue(SearchFrameDriver.waitFor(() -> SearchFrameDriver.history(app, "").equals(Collections.singletonList("news"))));
    }

    @Test // a second start reaches the running activity (singleTop) and puts its query into the box
    public void newIntentPutsItsQueryInTheBox() throws Exception {
        ActivityInfo info = app.getPackageManager().getActivityInfo(frame.activity.getComponentName(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // newIntent reaches the existing activity instead of creating a new one, which is why the
        // launch mode is checked first.
        frame.controller.newIntent(new Intent(app, SearchActivity.class).putExtra("extra_key_query", "weather t"));
        assertEquals("weather t", frame.input().getText().toString());
        frame.awaitRows("weather today", "weather tomorrow");
    }
}
