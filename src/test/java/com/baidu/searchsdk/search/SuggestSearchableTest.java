/*
 * Feeds JSON answers straight into WebSuggestionProvider.parseSuggestionStream and checks the
 * suggestions it keeps, flattened by parse into type:class:text1:userQuery strings. Plain answers
 * carry an s array of words. Typed answers carry a data array of items whose type picks the row
 * class; app cards are kept or dropped according to whether their package is installed. The later
 * tests check that error answers, non-JSON bodies and items without a word empty or cut the list.
 * They also check that a replaced query worker or a dropped stream leaves the previous rows in
 * place. All answers go into the one provider, whose getSuggestions is read after every call.
 */
package com.baidu.searchsdk.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.baidu.searchsdk.SearchFrameDriver;
import com.baidu.searchsdk.search.database.AppSearchItem;
import com.baidu.searchsdk.search.database.Suggestion;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The two answer shapes of the suggestion server, as the web suggestion provider reads them. */
@RunWith(RobolectricTestRunner.class)
public class SuggestSearchableTest {

    @ClassRule
    public static final ExternalResource SERVER = SearchFrameDriver.server();

    private final WebSuggestionProvider provider = new WebSuggestionProvider(RuntimeEnvironment.getApplication());

    /** Each row as type:class:text1:userQuery. */
    private List<String> parse(String answer) {
        // The list is read right after parsing, so an answer that replaces nothing, such as an
        // empty body or a failed read, shows the previous rows.
        provider.parseSuggestionStream(new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8)));
        List<String> rows = new ArrayList<>();
        for (Object item : provider.getSuggestions()) {
            Suggestion s = (Suggestion) item;
            rows.add(s.getWebSuggestionType() + ":" + s.getClass().getSimpleName() + ":" + s.getText1() + ":" + s.getUserQuery());
        }
        return rows;
    }

    @Test
    public void plainListWordsCarryTheirQuery() {
        // In the plain shape each word becomes a type-0 Suggestion whose text and user query are
        // both the word itself.
        assertEquals(Arrays.asList("0:Suggestion:news:news", "0:Suggestion:news today:news today"),
                parse("{\"s\":[\"news\",\"news today\"]}"));
    }

    @Test
    public void typedListKeepsWordsCardsAndOnlyAppsThatFit() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.notes";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Installs com.example.notes in the package manager shadow, so cards naming it count as
        // installed and cards naming com.example.other do not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        String app = "\"packagename\":\"p\",\"versionname\":\"2.1\",\"versioncode\":\"21\",\"downloadurl\":\"u\",\"icon\":\"\","
                + "\"signmd5\":\"\",\"statisticid\":\"\",\"size\":2048,\"downloadnum\":\"9\"";
        // Of the ten items: type 7 is listed as type 0 ("b"); the empty word is dropped; type 2
        // becomes an AppSearchItem; 1002 becomes a ShortcutEntry titled Map with word d as its
        // query. The 1003 card for the installed app is dropped, while the one for the missing app
        // stays. 1015 is dropped. 10001 for the installed package stays as an AppEntry showing its
        // title, and 10002 for a missing package is dropped.
        assertEquals(Arrays.asList("0:Suggestion:a:a", "0:Suggestion:b:b", "2:AppSearchItem:c:c", "1002:ShortcutEntry:Map:d",
                "1003:ShortcutEntry:Get:f", "10001:AppEntry:Notes:Notes"),
                parse("{\"type\":\"sug\",\"errno\":\"\",\"msg\":\"\",\"data\":[{\"type\":0,\"word\":\"a\"},{\"type\":7,\"word\":\"b\"},"
                        + "{\"type\":0,\"word\":\"\"},{\"type\":2,\"word\":\"c\"," + app + "},"
                        + "{\"type\":1002,\"word\":\"d\",\"title\":\"Map\",\"param\":[]},"
                        + "{\"type\":1003,\"word\":\"e\",\"title\":\"Got\",\"param\":[{\"package_name\":\"com.example.notes\"}]},"
                        + "{\"type\":1003,\"word\":\"f\",\"title\":\"Get\",\"param\":[{\"package_name\":\"com.example.other\"}]},"
                        + "{\"type\":1015,\"word\":\"g\",\"title\":\"Call\",\"param\":[{\"phone_number\":\"95128\"}]},"
                        + "{\"type\":10001,\"word\":\"h\",\"title\":\"Notes\",\"param\":[{\"package_name\":\"com.example.notes\"}]},"
                        + "{\"type\":10002,\"word\":\"i\",\"title\":\"Other\",\"param\":[{\"package_name\":\"com.example.other\"}]}]}"));
        AppSearchItem item = (AppSearchItem) provider.getSuggestions().get(2);
        assertEquals("u", item.downloadUrl);
        // The second line is built from versionname, size and downloadnum: a size of 2048 bytes
        // shows as 2KB, and the fields are separated by four spaces.
        assertEquals("v2.1    2KB    9 downloads", item.getText2());
    }

    @Test
    public void errorAnswersAndBadItemsListNoMoreThanWasRead() {
        // A non-empty errno discards the data array, so nothing is listed.
        assertEquals(Arrays.asList(), parse("{\"type\":\"sug\",\"errno\":\"1\",\"msg\":\"busy\",\"data\":[{\"type\":0,\"word\":\"a\"}]}"));
        // An item without a word stops the read there: "a" before it is kept, and "b" after it is
        // not.
        assertEquals(Arrays.asList("0:Suggestion:a:a"),
                parse("{\"type\":\"sug\",\"errno\":\"\",\"msg\":\"\",\"data\":[{\"type\":0,\"word\":\"a\"},{\"type\":0},{\"type\":0,\"word\":\"b\"}]}"));
        // A body that is not JSON lists nothing.
        assertEquals(Arrays.asList(), parse("<html>busy</html>"));
        // cards without a param array: the app card's package is unknown, the download card is offered
        assertEquals(Arrays.asList("1003:ShortcutEntry:Get:e"), parse("{\"type\":\"sug\",\"errno\":\"\",\"msg\":\"\",\"data\":["
                + "{\"type\":10001,\"word\":\"h\",\"title\":\"Notes\"},{\"type\":1003,\"word\":\"e\",\"title\":\"Get\"}]}"));
    }

    @Test // typing on: the answer of a worker a newer query replaced leaves the newer words listed
    public void replacedWorkerKeepsTheNewerWords() {
        parse("{\"s\":[\"news\"]}");
        // run() is called on the test thread rather than start(). Afterwards the rows are still
        // the earlier "news", so neither that worker's answer nor the empty parse replaced them.
        new SuggestQueryThread(provider, "http://127.0.0.1/sug?query=weather").run();
        assertEquals(Arrays.asList("0:Suggestion:news:news"), parse(""));
    }

    // a connection dropped while reading ends the read and keeps the last words
    @Test
    public void droppedAnswerKeepsTheLastWords() throws Exception {
        parse("{\"s\":[\"news\"]}");
        Thread reader = new Thread(() -> provider.parseSuggestionStream(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection dropped");
            }
        }));
        // Making the thread a daemon and bounding the join keeps a read that never ends from
        // hanging the test run; such a read fails the isAlive check after 20 seconds instead.
        reader.setDaemon(true);
        reader.start();
        reader.join(20000);
        assertFalse(reader.isAlive());
        // The earlier single "news" row survives the failed read.
        assertEquals(1, provider.getSuggestions().size());
    }
}
