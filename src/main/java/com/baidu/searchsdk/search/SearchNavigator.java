/*
 * Opens URLs in the embedded browser or through a scheme handler. openBrowser first offers a
 * non-empty URL to BrowserIntentHandler. If it declines, or the URL is empty, the extras go into a
 * browser action Intent restricted to the app key's package. A MainActivity context sends that
 * Intent to its "Main" fragment, and any other context starts it as an activity.
 */
package com.baidu.searchsdk.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.MainFragment;
import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.browser.BrowserIntentHandler;

public final class SearchNavigator {
    private static final boolean DEBUG = SearchConfig.DEBUG;

    /**
     * Appends the text after the last "/" to SEARCH_URL_TEMPLATE; "a/b/c" adds "c", and a value
     * with no "/" is appended whole, since lastIndexOf's -1 plus 1 is 0.
     */
    public static String buildUrlFromPath(String from) {
        return SearchManager.SEARCH_URL_TEMPLATE + from.substring(from.lastIndexOf("/") + 1);
    }

    public static void openBrowser(Context context, Bundle extras) {
        String url = extras.getString("key_url");
        if (TextUtils.isEmpty(url) || !BrowserIntentHandler.handleSchemeUrl(context, url)) {
            Intent intent = new Intent("com.baidu.searchbox.action.BROWSER");
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.setPackage(SearchConfig.getAppKey());
            // Inside MainActivity no activity is started, and without a "Main" fragment the intent
            // is dropped.
            if (context instanceof MainActivity) {
                MainFragment mainFragment = (MainFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("Main");
                if (mainFragment != null) {
                    mainFragment.handleBrowserIntent(intent);
                    return;
                }
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * Carries the user's typed text under key_user_input rather than key_value and sets no
     * default-search flag.
     */
    public static void openUrl(Context context, String url, String userInput) {
        Bundle extras = new Bundle();
        extras.putString("key_url", url);
        extras.putString("key_user_input", userInput);
        extras.putBoolean("EXTRA_URL_NEW_WINDOW", false);
        openBrowser(context, extras);
    }
}
