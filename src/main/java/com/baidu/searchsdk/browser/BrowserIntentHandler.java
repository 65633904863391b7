package com.baidu.searchsdk.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.baidu.searchsdk.MainFragment;
import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.browser.explore.ExploreTask;
import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.search.SearchNavigator;
import com.baidu.searchsdk.ui.SearchBoxStateInfo;
import com.baidu.searchsdk.util.SearchUrlProvider;
import com.baidu.searchsdk.util.UrlUtils;
import com.baidu.searchsdk.util.Utils;
import com.baidu.searchsdk.widget.SearchPageType;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Delegate that handles all the actions that come from an intent
 *
 */
public final class BrowserIntentHandler {

  /**
   * Debug switch, also read by UrlPingTask to decide whether it logs.
   */
  static final boolean DEBUG = SearchConfig.DEBUG;

  /**
   * Receives copy-link messages; it is exposed through getLinkHandler and processed by
   * ClipboardHandler.
   */
  private Handler handler;
  /**
   * Package-private so that ClipboardHandler can look up its toast string resource with it.
   */
  Context appContext;
  private MainFragment fragment;
  private ExploreTask explorer;

  private boolean pending = false;

  /**
   * The single pending file-chooser callback; it is answered once, with the picked URI in
   * onActivityResult or with null in release, and then cleared so it is never invoked twice.
   */
  private ValueCallback fileCallback;

  /**
   * Constructor
   */
  public BrowserIntentHandler(MainFragment fragment) {
    this.handler = new ClipboardHandler(this);

    // The fragment must be attached here, because a detached fragment returns a null activity and
    // the next lines would throw.
    final Activity activity = fragment.getActivity();
    this.fragment = fragment;
    this.appContext = activity.getApplicationContext();
  }

  /**
   * Returns the search URL for a non-empty query, or null when the query is empty or building it
   * throws; on success it also removes the "search_source" extra from the activity's intent.
   */
  private static String buildSearchUrl(Activity activity, String query) {
    String searchUrl = null;

    if (!TextUtils.isEmpty(query)) {

      try {
        String source = activity.getIntent().getStringExtra("search_source");

        searchUrl = SearchManager.getSearchUrl(activity, query);
        activity.getIntent().removeExtra("search_source");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return searchUrl;
  }

  public static boolean handleSchemeUrl(Context context, String url) {
    boolean handled = false;
    if (url.startsWith("search://") || url.startsWith("addwidget://")) {
      String text;
      HashMap<String, String> params = null;
      try {
        int keywordStart = url.lastIndexOf("/") + 1;
        int queryStart = url.indexOf('?');
        String keyword = "";
        if (queryStart == -1) {
          keyword = url.substring(keywordStart);
        } else {
          keyword = url.substring(keywordStart, queryStart);
          String paramStr = url.substring(queryStart + 1);
          if (!TextUtils.isEmpty(paramStr)) {
            String[] param = paramStr.split("&");
            if (param != null && param.length > 0) {
              for (int j = 0; j < param.length; j++) {
                String[] tmp = param[j].split("=");
                // Only exact key=value pairs are kept; a value containing another '=' splits into
                // three parts and is dropped, and a repeated key overwrites the earlier one.
                // params stays null when no pair qualifies.
                if (tmp != null && tmp.length == 2) {
                  if (params == null) {
                    params = new HashMap<String, String>();
                  }
                  params.put(tmp[0], tmp[1]);
                }
              }
            }
          }
        }
        text = URLDecoder.decode(keyword, "UTF-8");
      } catch (Exception e) {
        return true;
      }
      // An empty keyword starts no search, but the URL still counts as handled.
      if (text != null && !TextUtils.isEmpty(text)) {

        SearchManager.searchAndSaveHistory(context, text, params);
      }

      handled = true;
    } else if (url.startsWith("bds://")) {
      Uri uri = Uri.parse(url);
      String host = uri.getHost();
      if ("openurl".equals(host)) {
        String weburl = UrlUtils.getQueryParameter(url, "weburl");
        if (!TextUtils.isEmpty(weburl)) {
          weburl = URLDecoder.decode(weburl);
        }

        String nativeurl = UrlUtils.getQueryParameter(url, "nativeurl");
        if (!TextUtils.isEmpty(nativeurl)) {
          nativeurl = URLDecoder.decode(nativeurl);
        }

        String tjurl = UrlUtils.getQueryParameter(url, "tjurl");
        if (!TextUtils.isEmpty(tjurl)) {
          tjurl = URLDecoder.decode(tjurl);
        }

        if (DEBUG) {
          Log.i("Browser", "weburl : " + weburl);
          Log.i("Browser", "nativeurl : " + nativeurl);
          Log.i("Browser", "tjurl : " + tjurl);
        }

        Intent intent = null;
        if (!TextUtils.isEmpty(nativeurl)) {
          try {
            // nativeurl is parsed as an intent: URI; clearing component and selector and adding
            // BROWSABLE leaves only implicit matching among browsable activities. A parse error
            // leaves intent null, which sends control to the weburl fallback.
            intent = Intent.parseUri(nativeurl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
          } catch (URISyntaxException e) {
            e.printStackTrace();
          }
        }

        boolean isValidIntent = false;
        if (intent != null) {
          String targetPackage = intent.getPackage();
          if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            // Version gate: with a target package and a positive "minversion" extra, the installed
            // versionCode must be at least that value, so minversion 100 against versionCode 90
            // rejects the intent. If the package info cannot be read, the intent is still
            // accepted.
            int minversion = intent.getIntExtra("minversion", -1);
            if (targetPackage != null && minversion > 0) {
              PackageInfo packageInfo = null;
              try {
                packageInfo = context.getPackageManager().getPackageInfo(targetPackage, 0);
              } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
              }
              if (packageInfo == null || packageInfo.versionCode >= minversion) {
                isValidIntent = true;
              }
            } else {
              isValidIntent = true;
            }
          }
        }

        if (isValidIntent) {
          context.startActivity(intent);
          // After the native target opens, tjurl, if present, replaces weburl as the URL pinged on
          // a background thread; nothing is opened in the browser.
          if (!TextUtils.isEmpty(tjurl)) {
            weburl = tjurl;
          }

          if (!TextUtils.isEmpty(weburl)) {
            UrlPingTask urlPingTask = new UrlPingTask(context, weburl);
            Thread pingthread = new Thread(urlPingTask, "browser-bds://openurl.tjurl");
            pingthread.start();
          }
        } else if (weburl != null) {
          Bundle bundle = new Bundle();
          bundle.putString("key_url", weburl);
          bundle.putBoolean("EXTRA_URL_NEW_WINDOW", true);
          SearchNavigator.openBrowser(context, bundle);
        }

        handled = true;
      }
    } else if (url.contains("/appsearch/highdownload")) {
      try {
        // The package is forced and the explicit component and selector are stripped, so only that
        // package's browsable activities can receive it. Every failure falls through to the final
        // false.
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

        intent.setPackage("com.baidu.appsearch");
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
          try {
            context.startActivity(intent);
            return true;
          } catch (ActivityNotFoundException e) {
          } catch (SecurityException e) {
          }
        }
      } catch (URISyntaxException e1) {
      }
    }

    return handled;
  }

  /**
   * Destroys all the resources that have been used.
   */
  @SuppressWarnings("deprecation")
  public final void release() {
    // The pending file chooser is answered with null so the page waiting on it gets a "nothing
    // chosen" result.
    if (this.fileCallback != null) {
      this.fileCallback.onReceiveValue(null);
      this.fileCallback = null;
    }

    // A still-running explore task is cancelled with RESULT_CANCELED; a finished one is left as it
    // is.
    if (this.explorer != null && !this.explorer.isFinished()) {
      this.explorer.handleResult(Activity.RESULT_CANCELED, null);
      this.explorer = null;
    }
  }

  /**
   * Reads the query and action and rewrites the intent in place: consumed extras are removed, and
   * for view and search actions the URL to load is stored as "key_url" for handleIntent. Returns
   * null when neither a query nor voice suggestions were found.
   */
  private SearchBoxStateInfo buildStateFromIntent(Intent intent) {
    SearchBoxStateInfo stateInfo = null;

    String query = intent.getStringExtra("key_value");
    if (!TextUtils.isEmpty(query)) {
      try {
        // If decoding fails, the raw query is kept.
        query = Utils.decodeWithCharset(query, "UTF-8");
      } catch (Exception e) {
        if (DEBUG) Log.w("Browser", "[" + query + "] can not decoded!!");
      }
      intent.removeExtra("key_value");
    }

    String action = intent.getAction();

    if (DEBUG) Log.d("Browser", "initFromIntent, action: " + action);
    String voiceResults[] = null;
    if (TextUtils.equals("com.baidu.searchbox.action.BROWSER", action)) {
      voiceResults = intent.getStringArrayExtra("key_voice_suggestions");

      // The first voice suggestion replaces any query taken from "key_value".
      if (voiceResults != null && voiceResults.length > 0) {
        query = voiceResults[0];
        intent.removeExtra("key_voice_suggestions");
      }
    } else if (TextUtils.equals("com.baidu.searchbox.action.VIEW", action)) {
      String uri = intent.getDataString();
      boolean addParam = intent.getBooleanExtra("add_common_param", false);
      // When "add_common_param" is true, common parameters are appended to the data URI before it
      // is stored.
      if (addParam) {
        intent.putExtra("key_url", SearchUrlProvider
            .getInstance(fragment.getActivity()).appendCommonParams(uri));
      } else {
        intent.putExtra("key_url", uri);
      }
    } else if (TextUtils.equals("com.baidu.searchbox.action.VOICE_SEARCH_RESULTS", action) ||
        TextUtils.equals("com.baidu.searchbox.action.SEARCH", action)) {
      if (TextUtils.equals("com.baidu.searchbox.action.VOICE_SEARCH_RESULTS", action)) {
        voiceResults = intent.getStringArrayExtra("key_voice_suggestions");

        if (voiceResults != null && voiceResults.length > 0) {
          query = voiceResults[0];
        }
      }
      String uri = buildSearchUrl(fragment.getActivity(), query);
      intent.putExtra("key_url", uri);
      if (!TextUtils.isEmpty(query)) {
        SearchManager.addWebSearchHistory(query, fragment.getActivity());
      }
      // Clearing the action means that handling the same intent again matches no branch here, so
      // the search URL and the history entry are not produced twice.
      intent.setAction("");
    } else if (TextUtils.equals(Intent.ACTION_VIEW, action)) {
      intent.putExtra("key_url", intent.getDataString());
    }

    // A non-empty "key_user_input" overrides every query derived above.
    String userInput = intent.getStringExtra("key_user_input");
    if (!TextUtils.isEmpty(userInput)) {
      query = userInput;
    }

    // A non-null but empty voice array still yields a state, whose query may then be null.
    if (query != null || voiceResults != null) {
      stateInfo = new SearchBoxStateInfo(fragment.getActivity());
      stateInfo.setQuery(query);
    }

    return stateInfo;
  }

  public final Activity getActivity() {
    return fragment.getActivity();
  }

  public final Handler getLinkHandler() {
    return handler;
  }

  /**
   * Request code 1 belongs to the file chooser, codes 2 and 4 to the explore task, and all other
   * codes are ignored.
   */
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
    case 1:
      // Chose a file from the file picker.
      if (fileCallback != null) {
        Uri data = null;
        // A cancelled result or a missing intent delivers null, telling the callback that no file
        // was chosen.
        if (intent != null && resultCode == Activity.RESULT_OK) {
          data = intent.getData();
        }
        fileCallback.onReceiveValue(data);
        fileCallback = null;
      }
      break;

    case 2:
    case 4:
      if (explorer != null) {
        explorer.handleResult(resultCode, intent);
      }
      break;

    default:
      break;
    }
  }

  /**
   * Extracts relevant information from the intent, shows the browser if it is not shown yet and
   * loads the url it carries, or the local data content at its url.
   * @param intent The intent that contains the action and data.
   */
  public final void handleIntent(Intent intent) {
    // An intent relaunched from recent tasks has its "GridViewScrolledDown" extra reset to false.
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
      intent.putExtra("GridViewScrolledDown", false);
    }
    // This must run before "key_url" is read, since it writes that extra for view and search
    // actions.
    SearchBoxStateInfo stateInfo = buildStateFromIntent(intent);

    String extraValue = intent.getStringExtra("key_url");
    boolean fromHome = intent.getBooleanExtra("EXTRA_URL_FROM_HOME", false);
    boolean newWindow = intent.getBooleanExtra("EXTRA_URL_NEW_WINDOW", false);
    boolean localData = intent.getBooleanExtra("EXTRA_URL_LOCAL_DATA", false);
    // Local-data extras are removed as soon as they are read, so handling the intent again loads
    // the URL instead.
    intent.removeExtra("EXTRA_URL_LOCAL_DATA");
    String localDataContent = intent.getStringExtra("EXTRA_URL_LOCAL_DATA_CONTENT");
    intent.removeExtra("EXTRA_URL_LOCAL_DATA_CONTENT");

    String localDataUrl = intent.getStringExtra("EXTRA_URL_LOCAL_DATA_URL");
    intent.removeExtra("EXTRA_URL_LOCAL_DATA_URL");

    LoadRequest request;
    // Window mode example: fromHome with newWindow gives LOAD_IN_NEW_WINDOW, and fromHome alone
    // gives REPLACE_CURRENT_WINDOW. With neither flag, the home screen hidden and SEARCHFRAME
    // entered from BROWSER, the result is LOAD_IN_CURRENT_WINDOW.
    if (fromHome) {
      request = new LoadRequest(extraValue, newWindow ? WindowLoadMode.LOAD_IN_NEW_WINDOW
          : WindowLoadMode.REPLACE_CURRENT_WINDOW);
    } else if (newWindow) {
      request = new LoadRequest(extraValue, WindowLoadMode.LOAD_IN_NEW_WINDOW);
    } else {
      boolean replaceWindow = fragment.isHomeShown() ||
          (fragment.getCurrentMode() == SearchPageType.SEARCHFRAME && fragment
              .getPreviousMode() != SearchPageType.BROWSER);
      request = new LoadRequest(extraValue, replaceWindow ? WindowLoadMode.REPLACE_CURRENT_WINDOW
          : WindowLoadMode.LOAD_IN_CURRENT_WINDOW);
    }

    request.setLocalData(localData);
    request.setLocalDataContent(localDataContent);
    request.setLocalDataUrl(localDataUrl);
    request.setStateInfo(stateInfo);

    // The request is marked finished when the intent carries user-typed input.
    if (!TextUtils.isEmpty(intent.getStringExtra("key_user_input"))) {
      request.markFinished();
    }
    // "key_url" is removed so that handling the same intent again does not reload the URL.
    intent.removeExtra("key_url");

    // The browser is brought up first so that the load below goes into a visible browser.
    if (!fragment.isBrowserShown()) {
      fragment.reloadBrowser();
    }
    if (localData) {
      fragment.loadData(localDataUrl, localDataContent);
    } else {
      fragment.loadUrl(extraValue);
    }
    // stateInfo may be null here when the intent carried no query.
    fragment.setSearchState(stateInfo);
  }
}
