/*
 * Starts MainActivity through SearchFrameDriver and drives the search frame shown over the light
 * browser: opening it, typing, choosing rows and pressing its buttons. Rows are awaited by their
 * text, where "-" is a separator and "[clear]" is the clear-history row. Results are checked by
 * polling history until the searched word appears, then checking that the frame is back in BROWSER
 * mode with the search URL loaded. The suggestion server runs once for the class, and each test
 * starts a fresh activity.
 */
package com.baidu.searchsdk.search.frame;

import static com.baidu.searchsdk.SearchFrameDriver.history;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.SearchFrameDriver;
import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.ui.FloatSearchBoxLayout;
import com.baidu.searchsdk.widget.SearchPageType;
import com.pridelin.xiaobaidian.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The search frame as MainFragment shows it over the light browser, with SearchBox.db and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSearchFrameTest {

    @ClassRule
    public static final ExternalResource SERVER = SearchFrameDriver.server();

    private final Application app = RuntimeEnvironment.getApplication();
    private SearchFrameDriver frame;

    @Before
    public void setUp() throws Exception {
        frame = SearchFrameDriver.start(MainActivity.class);
    }

    private void awaitResults(String word) throws InterruptedException {
        // The test waits on the word being recorded in history; once it is there, the frame must
        // already show the browser page.
        assertTrue(SearchFrameDriver.waitFor(() -> history(app, word).contains(word)));
        assertEquals(SearchPageType.BROWSER, frame.mode());
        // The URL is the template plus the word with spaces turned into "+", so "weather today"
        // loads the template followed by weather+today.
        assertEquals(SearchManager.SEARCH_URL_TEMPLATE + word.replace(' ', '+'), frame.loadedUrl());
    }

    @Test // J36, and the frame pauses with its host
    public void searchBoxOpensFrameWithKeyboardAndHistoryNewestFirst() throws Exception {
        SearchFrameDriver.addHistory(app, "news", "weather");
        frame.openFrame();
        // History is listed newest first with the clear row last, and opening the frame also shows
        // the soft keyboard.
        frame.awaitRows("weather", "news", "[clear]");
        assertEquals(SearchPageType.SEARCHFRAME, frame.mode());
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // Pausing the host activity hides the keyboard.
        frame.controller.pause();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test // J37: server words below the history that follows the typed prefix
    public void typingListsServerWordsUnderMatchingHistory() throws Exception {
        SearchFrameDriver.addHistory(app, "news", "weather");
        frame.openFrame();
        frame.awaitRows("weather", "news", "[clear]");
        frame.type("wea");
        // Typing "wea" lists the matching history above a separator, then the server words;
        // "weather" appears in both parts.
        frame.awaitRows("weather", "-", "weather", "weather today", "weather tomorrow");
        frame.type("new");
        // Typing again replaces the list: the "news" history matches "new", while "weather" drops
        // out.
        frame.awaitRows("news", "-", "news", "news today");
    }

    @Test // J38: a server word or a history row loads its results and is recorded
    public void choosingSuggestionOrHistorySearchesIt() throws Exception {
        SearchFrameDriver.addHistory(app, "maps");
        frame.openFrame();
        frame.type("new");
        frame.awaitRows("news", "news today");
        frame.row("news today").findViewById(R.id.suggstion_item_texts).performClick();
        awaitResults("news today");

        frame.openFrame();
        // Empty text brings back the full history, with the newly searched "news today" first.
        frame.type("");
        frame.awaitRows("news today", "maps", "[clear]");
        frame.row("maps").findViewById(R.id.suggstion_item_texts).performClick();
        // Choosing a history row records it again, which moves "maps" to the front.
        assertTrue(SearchFrameDriver.waitFor(() -> history(app, "").equals(Arrays.asList("maps", "news today"))));
        awaitResults("maps");
    }

    @Test // J38: GO and the keyboard's search key search the typed text
    public void goButtonAndSearchKeySearchTypedText() throws Exception {
        frame.openFrame();
        frame.type("weather today");
        TextView action = frame.activity.findViewById(R.id.float_search_or_cancel);
        // Plain words give the action button the "Search" label, while an address gives it
        // "Visit".
        assertEquals("Search", action.getText().toString());
        action.performClick();
        awaitResults("weather today");

        frame.openFrame();
        frame.type("music");
        // IME_ACTION_SEARCH from the keyboard searches the typed text just as the button does.
        frame.input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitResults("music");
    }

    @Test // Back in the search box cancels once per press
    public void backInTheBoxCancelsOncePerPress() {
        frame.openFrame();
        int[] cancels = { 0 };
        ((FloatSearchBoxLayout) frame.activity.findViewById(R.id.float_MainRoot)).setChangeListener(() -> ++cancels[0] > 0);
        frame.input().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame.input().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, cancels[0]);
    }

    @Test // J39
    public void visitOpensTypedAddress() throws Exception {
        frame.openFrame();
        frame.type("www.example.com/page");
        TextView action = frame.activity.findViewById(R.id.float_search_or_cancel);
        assertEquals("Visit", action.getText().toString());
        action.performClick();
        assertEquals(SearchPageType.BROWSER, frame.mode());
        assertEquals("http://www.example.com/page", frame.loadedUrl());
    }

    @Test // J40
    public void clearHistoryConfirmsThenEmptiesIt() throws Exception {
        SearchFrameDriver.addHistory(app, "news", "maps");
        frame.openFrame();
        frame.awaitRows("maps", "news", "[clear]");

        frame.row("[clear]").findViewById(R.id.suggestion_clear_history).performClick();
        // Nothing is deleted until the dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();

        assertTrue(SearchFrameDriver.waitFor(() -> history(app, "").isEmpty()));
        frame.awaitRows("[clear]");
        // With the history empty, the clear row stays but its button is disabled.
        assertFalse(frame.row("[clear]").findViewById(R.id.suggestion_clear_history).isEnabled());
    }

    @Test // the "+" of a row puts its text into the box, which then lists that text's suggestions
    public void plusFillsTheBox() throws Exception {
        frame.openFrame();
        frame.type("wea");
        frame.awaitRows("weather", "weather today", "weather tomorrow");
        // icon2 is the row's "+". It fills the box without searching, so the mode stays
        // SEARCHFRAME.
        frame.row("weather today").findViewById(R.id.suggestion_item_icon2).performClick();
        assertEquals("weather today", frame.input().getText().toString());
        frame.awaitRows("weather today");
        assertEquals(SearchPageType.SEARCHFRAME, frame.mode());
    }
}
