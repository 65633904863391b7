/*
 * Drives a search screen inside a host activity: it builds the search box, feeds queries into a
 * SearchSuggestionable model, and shows the model's suggestions and stored history through a
 * SuggestionAdapter. It turns a submitted query or a clicked suggestion into a search, URL open,
 * phone call or app launch. createContentView must run first, because it creates the handler,
 * adapter, model and input field that the other methods use. The list and history parts are built
 * once by lazyInit, either 1500 ms later or when the input method reports the keyboard shown.
 * createActionHandler is called while this class's fields are initialized, before a subclass
 * constructor body runs.
 */
package com.baidu.searchsdk.search.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.search.SearchActivityView;
import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.search.SearchNavigator;
import com.baidu.searchsdk.search.SearchSuggestionable;
import com.baidu.searchsdk.search.database.AppEntry;
import com.baidu.searchsdk.search.database.HistoryControl;
import com.baidu.searchsdk.search.database.HistoryPreference;
import com.baidu.searchsdk.search.database.NamedSuggestion;
import com.baidu.searchsdk.search.database.SearchCategoryControl;
import com.baidu.searchsdk.search.database.ShortcutEntry;
import com.baidu.searchsdk.search.database.ShortcutListParser;
import com.baidu.searchsdk.search.database.Suggestion;
import com.baidu.searchsdk.ui.DefaultDataLoader;
import com.baidu.searchsdk.ui.FloatSearchBoxLayout;
import com.baidu.searchsdk.ui.SearchBoxListener;
import com.baidu.searchsdk.ui.SearchStateListener;
import com.baidu.searchsdk.ui.SuggestionAdapter;
import com.baidu.searchsdk.ui.SuggestionCallback;
import com.baidu.searchsdk.ui.SuggestionType;
import com.baidu.searchsdk.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 抽象搜索框
 */
public abstract class BaseSearchFrame extends ActivityFrame implements SuggestionCallback {

    /**
     * Gates the log lines and the uptime capture used for the startup timing logs.
     */
    static final boolean DEBUG = SearchConfig.DEBUG;
    /**
     * Always false because of the "& false", so method tracing stays off even when DEBUG is on.
     */
    static final boolean TRACE = SearchConfig.DEBUG & false;

    Animation searchAnimation = null;

    private View rootView;

    /**
     * Set only when DEBUG is on; InvokeResultReceiver subtracts it from the current uptime to log
     * initialization time.
     */
    long startUptime;

    private Runnable pendingRunnable = null;

    // old query
    String previousQuery = "";

    public FloatSearchBoxLayout searchBoxLayout = null;
    private PopupWindow menuPopup = null;
    /**
     * Handler
     */
    protected Handler handler;

    /**
     * 是否历史记录已经装载.
     */
    boolean historyInitialized = false;

    /**
     * 联想
     */
    private final Runnable suggestionRunnable = new CurrentQueryVisitRunnable(this);

    /**
     * 查询更新
     */
    final Runnable queryRunnable = new SearchUpdateRunnable(this);

    /**
     * Becomes true only as the last step of lazyInit; until then startSuggestionTask does nothing
     * and lazyInit will still inflate the list views.
     */
    boolean viewInitialized = false;

    private String extraParam1 = null;

    private String extraParam2 = null;

    private String extraParam3 = null;

    /**
     * EditText
     */
    protected EditText searchInput;

    /**
     * createContentView posts this 1500 ms out as a fallback; InvokeResultReceiver removes it once
     * the keyboard is shown and initializes directly.
     */
    Runnable initViewRunnable = new InitViewRunnable(this);

    /**
     * The history thread for the most recent text; a new request interrupts it before replacing
     * it, and clearSuggestionTask drops the reference.
     */
    HistoryUpdateThread suggestionTask;

    private SearchActivityView searchActivityView;

    /**
     * 延迟运行的初始化历史记录
     */
    Runnable suggestionUpdateRunnable = new SuggestionUpdateRunnable(this);


    /**
     * 联想结果适配器.
     */
    protected SuggestionAdapter suggestionAdapter;

    /**
     * 搜索控制
     */
    protected SearchSuggestionable searchModel;

    /**
     * 浮动式搜索框返回点击处理
     */
    final SearchBoxListener actionHandler = createActionHandler();

    // Float search box action
    private final SearchStateListener cancelListener = new SearchCancelListener(this);

    // 搜索联想的包装
    private FrameCallback suggestionListener;

    /**
     * 清空历史记录点击监听
     */
    private final View.OnClickListener clearHistoryListener = new ClearHistoryClickListener(this);

    /**
     * 搜索框回车监听.
     */
    private final TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    /**
     * 已经显示联想的标识.
     */
    boolean hasSuggestionShown;

    public BaseSearchFrame(Activity activity) {
        super(activity);
    }

    /**
     * Static entry point for helper runnables; when the model exists it records the text in
     * SearchManager.lastQuery and hands it to the model, otherwise it does nothing.
     */
    static void updateSuggestions(BaseSearchFrame frame, String query) {
        if (DEBUG) {
            Log.d("SearchActivity", "updateSuggestions : " + query);
        }
        if (frame.searchModel != null) {
            SearchManager.lastQuery = query;
            frame.searchModel.setQuery(query);
        }
    }

    /**
     * Lets SearchUpdateRunnable reach the private startSuggestionTask.
     */
    static void requestSuggestionTask(BaseSearchFrame frame, String query, String category) {
        frame.startSuggestionTask(query, category);
    }

    /**
     * Does nothing before lazyInit has finished. When no history is stored it clears the history
     * section, using the current query field rather than the text argument, and then starts a
     * HistoryUpdateThread for the given text and category.
     */
    private void startSuggestionTask(String text, String category) {
        if (viewInitialized) {
            if (HistoryPreference.isNoHistory(activity)) {
                if (!historyInitialized) {
                    // Runs only on the first no-history pass, because historyInitialized is set
                    // right after.
                    checkSearchTip();
                    historyInitialized = true;
                }
                suggestionAdapter.updateItems(null, SuggestionType.HISTORY, query);
            }
            // The thread for the previous text is interrupted before the new one starts, so at
            // most one reference is kept in suggestionTask.
            if (suggestionTask != null) {
                suggestionTask.interrupt();
            }
            (suggestionTask = new HistoryUpdateThread(this, text, category)).start();
        }
    }

    /**
     * 标记第一个网络联想
     */
    static void markFirstWebSuggestion(List list) {
        // Marks only the first element whose source name is "web" and leaves the rest untouched;
        // for [history, web, web] only the second element is marked. A null list is ignored, and
        // every element is cast to Suggestion.
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Suggestion suggestion = (Suggestion) list.get(i);
                if (suggestion.getSourceName().equals("web")) {
                    suggestion.markClickLongestChoose();
                    return;
                }
            }
        }
    }

    /**
     * Reuses this frame for a new launch. It ignores intents reopened from the recents list,
     * refills the input, replaces the model, rewires the adapter and starts history and suggestion
     * work for the new query.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从最近列表打开时不处理
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
        }
        // Replaces the activity's intent, so later reads of the launch intent see this one.
        activity.setIntent(intent);
        final String query = getQueryFromIntent(intent);
        Utils.setEditTextContent(searchInput, query);
        if (searchModel != null) {
            // 立刻取消旧的查询
            searchModel.cancelQuery();
        }
        // Assigned directly rather than through setQuery, so previousQuery stays as it was and
        // onUserAction is not triggered.
        this.query = query;
        // A fresh model per intent; resetting both flags means the "ss" value from putSearchParams
        // covers only this launch.
        searchModel = new SearchSuggestionable(getApplication());
        hasSuggestionShown = false;
        hasWebItems = false;
        if (searchModel != null) {
            // suggestionListener is still null if lazyInit has not run yet, so the model gets no
            // listener in that case.
            suggestionAdapter.updateItems(searchModel.getSuggestions(), SuggestionType.NORMAL, this.query);
            searchModel.setListener(suggestionListener);
            checkWebItems();
        }
        suggestionAdapter.setSearchableType(searchableType);
        suggestionAdapter.setKeyword(this.query);
        suggestionAdapter.setDataLoader(new DefaultDataLoader());
        // Is a no-op when lazyInit has not finished.
        startSuggestionTask(this.query, SearchManager.getDefaultCategory());
        // Only a non-empty query fetches suggestions at once; any pending suggestionRunnable is
        // removed first so just one run is queued.
        if (!TextUtils.isEmpty(this.query)) {
            handler.removeCallbacks(suggestionRunnable);
            handler.post(suggestionRunnable);
        }
        getApplication();
    }

    /**
     * Read from the activity in createContentView and read again in lazyInit.
     */
    SearchCategoryControl.SearchableType searchableType;

    /**
     * hideOverlay makes it invisible when present.
     */
    View overlayView;

    /**
     * Current input text; setQuery and onNewIntent write it, and putSearchParams,
     * startSuggestionTask and lazyInit read it.
     */
    protected String query;

    /**
     * Reads "key_value" for the dedicated search action and "extra_key_query" for any other
     * action. The result is never null: for a matching action without "key_value" it returns "".
     */
    private static String getQueryFromIntent(Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.equals(action, "com.baidu.searchbox.action.BAIDU_SEARCH")) {
            String query = intent.getStringExtra("key_value");
            return query != null ? query : "";
        }
        if (intent != null) {
            String query = intent.getStringExtra("extra_key_query");
            if (query != null) {
                return query;
            }
        }
        return "";
    }

    /**
     * Called from HistoryUpdateThread to forget the finished thread; it always returns null.
     */
    static HistoryUpdateThread clearSuggestionTask(BaseSearchFrame frame) {
        frame.suggestionTask = null;
        return null;
    }

    /**
     * Sets hasWebItems once any model suggestion reports isShown. The flag then stays set until
     * onNewIntent or createContentView resets it. Callers must ensure searchModel is not null.
     */
    final void checkWebItems() {
        if (!hasWebItems) {
            final List<Suggestion> sugs = searchModel.getSuggestions();
            if (sugs != null) {
                for (Suggestion sug : sugs) {
                    if (sug.isShown()) {
                        hasWebItems = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 延迟初始化
     */
    final void postDelayedUpdate() {
        // A new runnable is posted on each call without removing earlier ones, so two calls within
        // 100 ms run it twice.
        Runnable textRunnable = new SearchTextRunnable(this);
        handler.postDelayed(textRunnable, 100);
    }

    /**
     * Static setter for helper classes; it always returns true.
     */
    static boolean markHistoryInitialized(BaseSearchFrame frame) {
        frame.historyInitialized = true;
        return true;
    }

    /**
     * 检查是否没有存储记录
     */
    final void checkSearchTip() {
        if (!HistoryPreference.isNoHistory(getApplication())) {
        }
    }

    /**
     * INVISIBLE hides the overlay but keeps its layout space; a null overlay is skipped.
     */
    static void hideOverlay(BaseSearchFrame frame) {
        if (frame.overlayView != null) {
            frame.overlayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 在查询结束和查询文本改变之后联想更新
     */
    final void postSuggestionUpdate() {
        // Removing before posting debounces both runnables: three calls 40 ms apart leave one run
        // of each, 100 ms after the last call.
        handler.removeCallbacks(suggestionRunnable);
        handler.postDelayed(suggestionRunnable, 100L);
        handler.removeCallbacks(queryRunnable);
        handler.postDelayed(queryRunnable, 100L);
    }

    /**
     * 创建视图
     *
     * @param inflater           {@link android.view.LayoutInflater}
     * @param container          View实例被attach的容器
     * @param savedInstanceState Saved start-up state
     * @return Content view
     */
    public final View createContentView(final LayoutInflater inflater, final ViewGroup container,
                                        final Bundle savedInstanceState) {
        // The steps run in a fixed order: handler, inflated views, box listeners, text watcher,
        // adapter, model, initial text, then the delayed lazyInit.
        if (DEBUG) {
            startUptime = SystemClock.uptimeMillis();
        }
        if (TRACE) {
            Debug.startMethodTracing("Search");
        }
        // Every later post, including the adapter's handler, depends on this handler. It is bound
        // to the looper of the thread calling this method.
        handler = new FrameHandler(this);
        getLaunchIntent();
        // The root is inflated with attachToRoot false; the caller adds the returned view.
        rootView = inflater.inflate(ResourceUtil.getResourceId(activity, "layout", "searchsdk_search"), container,
                false);
        searchActivityView = (SearchActivityView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id",
                "search_root_id"));
        searchBoxLayout = (FloatSearchBoxLayout) rootView.findViewById(ResourceUtil.getResourceId(activity, "id",
                "float_MainRoot"));
        searchBoxLayout.setInteractive(false);
        searchBoxLayout.disableAutoUpdate();
        searchBoxLayout.setListener(actionHandler);
        searchBoxLayout.setChangeListener(cancelListener);

        searchBoxLayout.setEditorActionListener(editorActionListener);
        searchBoxLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "logo")).setVisibility(View.VISIBLE);
        searchInput = (EditText) searchBoxLayout.findViewById(ResourceUtil.getResourceId(activity, "id",
                "SearchTextInput"));
        // The watcher is attached before setText below, so the initial intent query also passes
        // through it.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.requestFocus();

        searchBoxLayout.updateButtonState();
        suggestionAdapter = new SuggestionAdapter(activity, inflater);
        suggestionAdapter.setHandler(handler);
        searchableType = SearchCategoryControl.SearchableType.fromContext(activity);

        // The model is created here, but its listener is attached only in lazyInit.
        searchModel = new SearchSuggestionable(activity);
        hasSuggestionShown = false;
        hasWebItems = false;
        // The intent query is applied only on a fresh start, not when restoring saved state.
        if (savedInstanceState == null) {
            String query = getQueryFromIntent(getLaunchIntent());
            if (query == null) {
                query = "";
            }
            searchInput.setText(query);
            // Places the cursor after the prefilled text.
            searchInput.setSelection(searchInput.getText().length());
        }
        // Fallback initialization if the keyboard-shown callback has not done it first.
        handler.postDelayed(initViewRunnable, 1500);
        return rootView;
    }

    /**
     * Called at the end of doSearch and after every handled suggestion click.
     */
    public abstract void afterSearch();

    /**
     * A "web" suggestion is dispatched by its web type. Types 1002/1003 open the decoded
     * "item_click" URL, 1015 places a call, and 10000–19999 launch an app from an intent URI; any
     * other type runs a search. Other sources only hide the keyboard. The search branch reaches
     * afterSearch inside doSearch and again at the end here.
     */
    @Override
    public final void onSuggestionClick(final Suggestion suggestion) {
        if (suggestion == null) {
            return;
        }
        Utils.hideSoftInput(activity, searchInput);
        if (suggestion != null) {
            if (suggestion.getSourceName() != null && suggestion.getSourceName().equals("web")) {
                if (searchModel != null) {
                    SuggestionAdapter.onUserAction();
                    if (1002 == suggestion.getWebSuggestionType()
                            || 1003 == suggestion.getWebSuggestionType()) {
                        if (!TextUtils.isEmpty(suggestion.getUserQuery())) {
                            SearchManager.addWebSearchHistory(suggestion.getUserQuery(), getApplication());
                        }
                        // Relies on suggestions of these types being ShortcutEntry instances.
                        ShortcutEntry shortcut = (ShortcutEntry) suggestion;
                        String url = URLDecoder.decode(shortcut.getParam("item_click"));
                        if (url != null && url.length() != 0) {
                            // The decoded URL is passed as both arguments.
                            SearchNavigator.openUrl(activity, url, url);
                        }
                    } else if (1015 == suggestion.getWebSuggestionType()) {
                        if (!TextUtils.isEmpty(suggestion.getUserQuery())) {
                            SearchManager.addWebSearchHistory(suggestion.getUserQuery(), getApplication());
                        }
                        ShortcutEntry shortcut = (ShortcutEntry) suggestion;
                        String number = shortcut.getParam("phone_number");
                        // An invalid number returns early, so afterSearch is skipped for this
                        // click.
                        if (!Utils.isPhoneNumber(number)) {
                            return;
                        }
                        Uri uri = Uri.parse("tel:" + number);
                        // ACTION_CALL places the call directly, which on Android requires the
                        // CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        Utils.startActivitySafely(activity, intent);
                    } else if (10000 <= suggestion.getWebSuggestionType()
                            && 19999 >= suggestion.getWebSuggestionType()) {
                        // 启动应用
                        if (!TextUtils.isEmpty(suggestion.getUserQuery())) {
                            SearchManager.addWebSearchHistory(suggestion.getUserQuery(), getApplication());
                        }
                        AppEntry appEntry = (AppEntry) suggestion;
                        String click = appEntry.getParam("item_click");
                        if (!TextUtils.isEmpty(click)) {
                            try {
                                // The selector is cleared and the grant-read/write URI flags are
                                // masked off, so the parsed intent cannot carry this app's URI
                                // grants. canLaunch then restricts the target.
                                Intent target = Intent.parseUri(click, 0);
                                target.setSelector(null);
                                target.setFlags(target.getFlags()
                                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                                if (canLaunch(target)) {
                                    activity.startActivity(target);
                                }
                            } catch (URISyntaxException e) {
                                // A malformed intent URI is only logged; the click still ends in
                                // afterSearch.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // 搜索
                        HashMap<String, String> params = new HashMap<String, String>();
                        // Adds the "ss" and "rq" entries, then an "sa" position: a history item at
                        // index 0 gives "kh_1", and a shown suggestion at index 4 gives "ks_5". A
                        // negative index, meaning not found, adds nothing.
                        putSearchParams(params);
                        // 试图存储一些参数
                        int position;
                        if (suggestion != null) {
                            if (suggestion.isHistory()) {
                                position = suggestionAdapter.getHistoryIndex(suggestion);
                                if (position >= 0) {
                                    params.put("sa", "kh_" + (position + 1));
                                }
                            } else {
                                position = suggestionAdapter.getShownIndex(suggestion);
                                if (position >= 0) {
                                    params.put("sa", "ks_" + (position + 1));
                                }
                            }
                        }
                        // Searches with the user's query, not the suggestion's display text.
                        doSearch(suggestion.getUserQuery(), params);
                    }
                }
            } else if (suggestion.getSourceName() != null && !suggestion.getSourceName().equals("web")) {
                // Non-web sources do no navigation here.
                SuggestionAdapter.onUserAction();
                Utils.hideSoftInput(activity, searchInput);
            }
            afterSearch();
        }
    }

    /**
     * Resolves the best matching activity with no flags. It returns false when nothing resolves,
     * and true only if that activity is exported or belongs to this app's own package.
     */
    private boolean canLaunch(final Intent intent) {
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return false;
        }
        return info.activityInfo.exported
                || activity.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Silently skips the runnable when no activity is attached.
     */
    protected final void runOnUi(final Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Null becomes "". onUserAction fires only on the step from empty to non-empty: "" to "a"
     * fires it, but "a" to "ab" and "ab" to "" do not.
     */
    protected final void setQuery(final String query) {
        final String q = query != null ? query : "";
        previousQuery = this.query;
        this.query = q;
        if (TextUtils.isEmpty(previousQuery) && !TextUtils.isEmpty(q)) {
            SuggestionAdapter.onUserAction();
        }
        if (suggestionAdapter != null) {
            suggestionAdapter.setKeyword(q);
        }
    }

    protected final void doSearch(final String query, final HashMap<String, String> params) {
        // An empty query returns before searching, so afterSearch is not called either.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        List<String> topParam = new ArrayList<String>();
        if (extraParam1 != null) {
            topParam.add(extraParam1);
        }
        if (extraParam2 != null) {
            topParam.add(extraParam2);
        }
        if (extraParam3 != null) {
            topParam.add(extraParam3);
        }
        // The search uses only the caller's params map.
        SearchManager.search(activity, query, params);
        afterSearch();
    }

    /**
     * 置入搜索参数
     *
     * @param out 参数位置
     */
    protected final void putSearchParams(final HashMap<String, String> out) {
        // 如果前面出现了搜索建议，则提供默认标识
        if (hasSuggestionShown || hasWebItems) {
            String param = (hasWebItems ? "1" : "0") + (hasSuggestionShown ? "1" : "0");
            out.put("ss", param);
        }
        if (!TextUtils.isEmpty(query)) {
            try {
                String tempQuery = query;
                if (tempQuery != null) {
                    if (tempQuery.length() > 128) {
                        tempQuery = tempQuery.substring(0, 128);
                    }
                }
                out.put("rq", URLEncoder.encode(tempQuery, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Java requires every runtime to support UTF-8, so this path only logs.
                e.printStackTrace();
            }
        }
    }

    /**
     * 延迟视图初始化
     */
    protected void lazyInit() {
        // One-time setup, guarded by viewInitialized. It is reached from InitViewRunnable,
        // InvokeResultReceiver or ensureInitialized, and it needs the views from
        // createContentView.
        if (!viewInitialized) {
            LayoutInflater inflater = LayoutInflater.from(activity);

            // Both layouts attach directly into searchActivityView.
            inflater.inflate(ResourceUtil.getResourceId(activity, "layout", "searchsdk_search_list_view"),
                    searchActivityView, true);
            inflater.inflate(ResourceUtil.getResourceId(activity, "layout", "searchsdk_search_private_view"),
                    searchActivityView, true);
            searchableType = SearchCategoryControl.SearchableType.fromContext(activity);
            suggestionAdapter.setSearchableType(searchableType);
            suggestionAdapter.setDataLoader(new DefaultDataLoader());
            suggestionAdapter.setCallback(this);
            suggestionAdapter.setClearHistoryListener(clearHistoryListener);
            suggestionAdapter.setMoreClickListener(new EmptyClickListener(this));
            if (searchModel != null) {
                suggestionAdapter.updateItems(searchModel.getSuggestions(), SuggestionType.NORMAL, query);
                checkWebItems();
            }
            // Created only here, which is why onNewIntent before lazyInit attaches a null
            // listener.
            suggestionListener = new FrameCallback(this);
            if (searchModel != null) {
                searchModel.setListener(suggestionListener);
            }
            suggestionList = (ListView) rootView.findViewById(ResourceUtil.getResourceId(activity,
                    "id", "search_suggestion_list"));
            View empty = rootView.findViewById(ResourceUtil.getResourceId(activity, "id",
                    "empty_view"));
            suggestionList.setEmptyView(empty);
            suggestionList.setAdapter(suggestionAdapter);
            suggestionList.setItemsCanFocus(true);
            suggestionList.setDivider(null);
            suggestionList.setOnScrollListener(new SearchListScrollListener(this));

            // 联想历史记录工作
            searchDatabase = HistoryControl.getInstance(activity);
            // Searches内容不为空, 则视作重新进入, 出现搜索建议
            if (!TextUtils.isEmpty(query)) {
                // A non-empty query at this point counts as re-entry: history and suggestions are
                // enabled and a debounced update is scheduled. The update runs after 100 ms, by
                // which time viewInitialized is true.
                searchModel.enableHistory();
                searchModel.enableSuggestions();
                postSuggestionUpdate();
            }
            activity.getApplicationContext();
            getLaunchIntent();
            SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            long time = preferences.getLong("tip_time", 0L);
            long now = System.currentTimeMillis();
            // "tip_time" is rewritten to now only when more than one day has passed since it was
            // stored and there is no history. With the default 0, the first pass with no history
            // writes it.
            if (now - time - DateUtils.DAY_IN_MILLIS > 0L) {
                if (HistoryPreference.isNoHistory(activity)) {
                    preferences.edit().putLong("tip_time", now).commit();
                }
            }
            // Set last, so a startSuggestionTask call made during this setup would still be
            // ignored.
            viewInitialized = true;
        }
    }

    @Override
    public final void onSuggestionFill(final Suggestion suggestion) {
        // A NamedSuggestion opens its display text as a URL; any other suggestion copies text1
        // into the input and moves the cursor to its end.
        if (suggestion != null) {
            if (suggestion instanceof NamedSuggestion) {
                final NamedSuggestion named = (NamedSuggestion) suggestion;
                SearchNavigator.openUrl(activity, named.getDisplayText(), named.getDisplayText());
            } else {
                Utils.setEditTextContent(searchInput, suggestion.getText1());
                searchInput.setSelection(suggestion.getText1().length());
            }
        }
    }

    /**
     * SearchBox callback
     *
     * @return listener
     */
    public abstract SearchBoxListener createActionHandler();

    /**
     * The keyboard request runs on the handler, so createContentView must already have run.
     */
    public final void postShowKeyboard() {
        ShowKeyboardRunnable showKeyboardRunnable = new ShowKeyboardRunnable(this);
        handler.post(showKeyboardRunnable);
    }

    /**
     * @return 是否继续搜索.
     */
    public abstract boolean canSearch();

    /**
     * 资源加载
     */
    @Override
    public final void onResume() {
        super.onResume();
        searchActivityView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "search_bg_normal_color"));
        suggestionAdapter.loadResources();
        getLaunchIntent();
        searchBoxLayout.refresh();
        searchInput.setSelection(searchInput.getText().length());
        // Any open popup is dismissed and the menu flag cleared when the screen returns.
        if (popupWindow != null) {
        	popupWindow.dismiss();
        	menuShowing = false;
        }
        // 重新初始化历史记录
        if (viewInitialized && !historyInitialized) {
        	// If the list exists but history was never loaded, the shortcut cache is cleared and a
        	// refresh is posted 100 ms later.
        	ShortcutListParser.clearAll();
        	postDelayedUpdate();
        }
    }

    /**
     * Empty and final, so no start work happens at this level.
     */
    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {
        super.onStop();
        // Dismisses the popup and clears menuShowing, as onResume does.
        if (popupWindow != null) {
        	popupWindow.dismiss();
        	menuShowing = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The pending model query is cancelled and the keyboard hidden whenever the screen pauses.
        if (searchModel != null) {
            // 立刻取消旧的查询
            searchModel.cancelQuery();
        }
        Utils.hideSoftInput(activity, searchInput);
    }

    /**
     * Public way to force lazyInit; repeat calls do nothing once viewInitialized is set.
     */
    public final void ensureInitialized() {
        lazyInit();
    }

    protected final String getQuery() {
        return query;
    }

    /**
     * Set by checkWebItems; reset only in onNewIntent and createContentView.
     */
    private boolean hasWebItems;

    public final boolean isMenuShowing() {
        return menuShowing;
    }

    private ListView suggestionList;
    HistoryControl searchDatabase;
    private PopupWindow popupWindow;

    /**
     * Reported by isMenuShowing; cleared in onResume and onStop.
     */
    private boolean menuShowing;

    protected final Application getApplication() {
        // Returns null when no activity is attached.
        return activity != null ? activity.getApplication() : null;
    }

    protected final Context getContext() {
        return activity;
    }

}
