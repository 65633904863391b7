/*
 * Builds search result URLs from a cached template, opens them in the browser and records queries
 * in web search history. The template is the current searchable type's search URL with a
 * placeholder appended. It is kept in a static cache that buildSearchUrl fills lazily, and
 * refreshSearchUrlCache expires it after five minutes and reloads it on a background task. search
 * and searchAndSaveHistory follow the same path: encode the word, swap it into the template, pack
 * the URL and word into a Bundle and pass it to SearchNavigator.openBrowser. They differ in when,
 * and on which thread, history is written.
 */
package com.baidu.searchsdk.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.sdk.common.log.Logger;
import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.search.database.HistoryControl;
import com.baidu.searchsdk.search.database.HistoryPreference;
import com.baidu.searchsdk.search.database.SearchCategoryControl;
import com.baidu.searchsdk.search.database.Suggestion;
import com.baidu.searchsdk.util.AsyncTaskAssistant;
import com.baidu.searchsdk.util.SearchUrlProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public final class SearchManager {
    private static final boolean DEBUG = SearchConfig.DEBUG;
    // Marker in the cached URL template that is replaced by the encoded query.
    private static final String KEYWORD_PLACEHOLDER = ("KWD" + System.currentTimeMillis());
    public static String SEARCH_URL_TEMPLATE = "http://m.baidu.com/s?from=%s&tn=hwsdk&word=";
    /**
     * Template lifetime in milliseconds, compared with System.currentTimeMillis differences;
     * 300000 ms is five minutes.
     */
    private static long TEMPLATE_CACHE_DURATION = 300000;
    /**
     * Shared static template; null means not loaded. Only loadSearchTemplate gives it a value, and
     * only refreshSearchUrlCache clears it.
     */
    private static String cachedUrlTemplate = null;
    public static String lastQuery = "";
    public static long lastSearchTime = 0;
    public static int searchCount = 0;
    /**
     * When the cache was last cleared; starting at 0 makes the first refreshSearchUrlCache call
     * clear and reload it.
     */
    private static long templateCacheTime = 0;

    public static String getDefaultCategory() {
        return "all";
    }

    public static String getSearchUrl(Context context, String word) throws UnsupportedEncodingException {
        return buildSearchUrl(context, word, null);
    }

    /**
     * Joins source name, intent data, intent action and intent query with "#", writing null parts
     * as empty; e.g. source "web", no data or action and query "cat" give "web###cat". Note data
     * comes before action. A null suggestion gives null.
     */
    public static String makeHistoryKey(Suggestion suggestion) {
        if (suggestion == null) {
            return null;
        }
        String sourceName = suggestion.getSourceName();
        String intentAction = suggestion.getIntentAction();
        String intentData = suggestion.getIntentDataString();
        String intentQuery = suggestion.getIntentQuery();
        StringBuilder historyKey = new StringBuilder(sourceName);
        historyKey.append("#");
        if (intentData != null) {
            historyKey.append(intentData);
        }
        historyKey.append("#");
        if (intentAction != null) {
            historyKey.append(intentAction);
        }
        historyKey.append("#");
        if (intentQuery != null) {
            historyKey.append(intentQuery);
        }
        return historyKey.toString();
    }

    public static void refreshSearchUrlCache(Context context) {
        long now = System.currentTimeMillis();
        // Expiry is checked only here, so a template loaded by buildSearchUrl stays cached until
        // this runs after the window; e.g. cleared at time t, a call at t+200000 keeps it, while a
        // call at t+300001 clears it and resets the clock.
        if (now - templateCacheTime > TEMPLATE_CACHE_DURATION) {
            cachedUrlTemplate = null;
            templateCacheTime = now;
        }
        // The reload is asynchronous, so a search made before it finishes loads the template
        // itself in buildSearchUrl. If loading yields nothing, the cache stays null and each call
        // schedules another load.
        if (cachedUrlTemplate == null) {
            AsyncTaskAssistant.execute(new SearchCategoryRunnable(context));
        }
    }

    public static void search(Context context, String word, HashMap extraCondition) {
        String url;
        try {
            url = buildSearchUrl(context, word, extraCondition);
            // Null means no template could be built; nothing opens and no history is written.
            if (url == null) {
                return;
            }
        } catch (Exception e) {
            // Encoding errors and other exceptions, such as the NullPointerException URLEncoder
            // throws for a null word, are logged and end the search without opening anything.
            Logger.error("SearchManager", e);
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("key_url", url);
        extras.putString("key_value", word);
        extras.putBoolean("is_default_search", true);
        extras.putBoolean("EXTRA_URL_NEW_WINDOW", false);
        SearchNavigator.openBrowser(context, extras);
        // History is written only for non-empty words, after the browser has been asked to open,
        // on a delayed background task.
        if (!TextUtils.isEmpty(word)) {
            AsyncTaskAssistant.executeDelayed(new SearchHistoryRunnable(word, context));
        }
        if (DEBUG && url != null) {
            Logger.debug("SearchManager", new StringBuilder("search url: QALog-").append(url).toString());
        }
    }

    public static void addWebSearchHistory(String word, Context context) {
        // Whitespace-only words such as "  " trim to empty and are skipped, and the history
        // preference can turn recording off.
        if (!TextUtils.isEmpty(word.trim())) {
            if (!HistoryPreference.isNoHistory(context)) {
                Suggestion suggestion = new Suggestion();
                suggestion.setText1(word);
                suggestion.setUserQuery(word);
                suggestion.setIntentQuery(word);
                suggestion.setSourceName("web");
                suggestion.setVersionCode("1");
                if (DEBUG) {
                    Logger.debug("SearchManager", new StringBuilder("add web search history, query: ").append(word).toString());
                }
                HistoryControl.getInstance(context).addSuggestion(suggestion);
            }
        }
    }

    public static void searchAndSaveHistory(Context context, String word, HashMap extra) {
        String url;
        // Unlike search, history is written on the calling thread and before the URL is built, so
        // it is recorded even when building then fails.
        if (!TextUtils.isEmpty(word)) {
            addWebSearchHistory(word, context);
        }
        try {
            url = buildSearchUrl(context, word, extra);
            if (url == null) {
                return;
            }
        } catch (Exception e) {
            Logger.error("SearchManager", e);
            return;
        }
        Bundle searchParam = new Bundle();
        searchParam.putString("key_url", url);
        searchParam.putString("key_value", word);
        searchParam.putBoolean("is_default_search", true);
        searchParam.putBoolean("EXTRA_URL_NEW_WINDOW", false);
        SearchNavigator.openBrowser(context, searchParam);
        if (DEBUG && url != null) {
            Logger.debug("SearchManager", "search url: QALog-" + url);
        }
    }

    static String loadSearchTemplate(Context context) {
        String searchUrl = SearchCategoryControl.SearchableType.fromContext(context).getSearchUrl();
        String template = null;
        if (!TextUtils.isEmpty(searchUrl)) {
            // The template is the search URL plus the placeholder, with "&amp;" unescaped.
            // The timestamp in the placeholder keeps it unlikely to occur in the URL text. An
            // empty search URL caches nothing and yields null.
            template = new StringBuilder(searchUrl).append(KEYWORD_PLACEHOLDER).toString().replace("&amp;", "&");
            SearchUrlProvider.getInstance(context);
            cachedUrlTemplate = template;
        }
        return template;
    }

    private static String buildSearchUrl(Context context, String word, HashMap extraCondition) throws UnsupportedEncodingException {
        // The word is UTF-8 form-encoded first, e.g. "a b&c" becomes "a+b%26c", so it can be put
        // into the template as is.
        String query = URLEncoder.encode(word, "UTF-8");
        String template = cachedUrlTemplate;
        // An empty cache is filled on the calling thread before the template is used.
        if (template == null || template.length() == 0) {
            template = loadSearchTemplate(context);
        }
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        // Example: a template ending "word=KWD123" with query "a+b" ends "word=a+b".
        String searchUrl = template.replace(KEYWORD_PLACEHOLDER, query);
        if (extraCondition != null) {
            TextUtils.isEmpty((String) extraCondition.get("csrc"));
        }
        if (DEBUG) {
            Logger.debug("SearchManager", new StringBuilder("url: ").append(searchUrl).toString());
        }
        return searchUrl;
    }
}
