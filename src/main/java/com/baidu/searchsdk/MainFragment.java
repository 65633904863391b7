/*
 * Hosts the SDK's main screen in one content frame and switches it between a light browser view
 * and a search frame. currentMode records which one is showing, and previousMode records what was
 * showing before the search frame opened; lifecycle callbacks, key events and activity results go
 * to whichever mode is current. onCreate reads the first line of the asset from.conf into
 * SearchConfig.from and the search URL template, inflates the root layout and opens the home page
 * in the browser. The browser view and its BrowserIntentHandler are created once and reused, while
 * each showSearchFrame call builds a new search frame that showBrowser drops again.
 */
package com.baidu.searchsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchsdk.browser.BrowserIntentHandler;
import com.baidu.searchsdk.browser.lightbrowser.LightBrowserFrameWorkView;
import com.baidu.searchsdk.search.SearchActivity;
import com.baidu.searchsdk.search.SearchActivityView;
import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.search.frame.BaseSearchFrame;
import com.baidu.searchsdk.search.frame.FragmentSearchFrame;
import com.baidu.searchsdk.ui.SearchBoxStateInfo;
import com.baidu.searchsdk.util.AsyncTaskAssistant;
import com.baidu.searchsdk.util.ResourceLoader;
import com.baidu.searchsdk.util.Utils;
import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.widget.SearchPageType;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainFragment extends BaseFragment {

    /**
     * Fixed when the class loads, from SearchConfig.debug; later changes to that flag do not
     * affect it.
     */
    private static final boolean DEBUG;

    private BaseSearchFrame searchFrame;
    private View searchView;
    private FrameLayout contentFrame;
    private BrowserIntentHandler browserLauncher;
    /**
     * Registered on the child fragment manager in onCreate and removed in onDestroy.
     */
    private OnBackStackChangedListener backStackListener = new BackStackListener(this);
    /**
     * A single instance lets reloadBrowser remove an earlier pending post before posting again.
     */
    private Runnable refreshRunnable = new RefreshRunnable(this);

    private SearchPageType currentMode = SearchPageType.NONE;
    private SearchPageType previousMode = SearchPageType.NONE;

    private View rootView;

    /**
     * Package-private so RefreshRunnable can read it; null until showBrowser first runs.
     */
    LightBrowserFrameWorkView browserView;

    private boolean stateFlag;

    static {
        DEBUG = SearchConfig.debug & true;
    }

    /**
     * Acts only when Utils.getLaunchType classifies the intent as a browser launch; the handler is
     * then created if needed, but only a non-null intent is passed to it.
     */
    public final void handleBrowserIntent(Intent argIntent) {
        if (Utils.getLaunchType(argIntent) == SearchPageType.BROWSER) {
            if (browserLauncher == null) {
                browserLauncher = new BrowserIntentHandler(this);
            }

            if (argIntent != null) {
                browserLauncher.handleIntent(argIntent);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AsyncTaskAssistant.init();
        try {
            // A missing asset or read error is printed and leaves SearchConfig.from and the URL
            // template unchanged.
            final InputStreamReader is = new InputStreamReader(getResources().getAssets().open("from.conf"));
            String fromString;
            try {
                fromString = new BufferedReader(is).readLine();
            } finally {
                is.close();
            }
            // An empty asset makes readLine return null, so from becomes from_null.
            SearchConfig.from = (fromString == null ? "from_null" : fromString);
            // The static template is replaced by its formatted result, so a second onCreate in the
            // same process formats the already filled string.
            SearchManager.SEARCH_URL_TEMPLATE = String.format(
                    SearchManager.SEARCH_URL_TEMPLATE,
                    SearchConfig.from);

            if (DEBUG) {
                Log.i("MainFragment", "SearchManager.SEARCH_URL_DEFAULT: "
                        + SearchManager.SEARCH_URL_TEMPLATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inflated here rather than in onCreateView and kept in rootView, so views can be attached
        // to contentFrame during onCreate, before the fragment has a view.
        rootView = getLayoutInflater(bundle).inflate(
                ResourceUtil.getResourceId(getActivity(),"layout", "searchsdk_main_fragment"),
                null);

        contentFrame = (FrameLayout)rootView.findViewById(
                ResourceUtil.getResourceId(getActivity(),"id", "main_fragment_content"));

        if (contentFrame != null) {
            contentFrame.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        }

        Intent activityInvoke = getActivity().getIntent();
        SearchPageType appLaunchType = SearchPageType.BROWSER;

        if (bundle != null) {
            // Defaults to 0, which makes delta the whole current clock value and fails the window
            // check for any ordinary delay.
            long lastStateSaveTime = bundle.getLong("maint_state_save_time", 0);
            // Minutes within which saved state is honoured; the preference btoh_min replaces the
            // default of 60.
            int backToHomeDelay = 60;

            try {
                final Context context = getActivity().getApplicationContext();
                final String defVal = String.valueOf(60);
                final SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                final String delayValue = prefer.getString("btoh_min", defVal);
                // If parseInt throws, the assignment never happens and the delay stays 60.
                backToHomeDelay = Integer.parseInt(delayValue);
            } catch (NumberFormatException nfe) {
                // A non-numeric preference throws in debug builds and is only logged otherwise.
                RuntimeException re = new RuntimeException("RESTORE_HOME set by server is not a number");
                if (DEBUG) {
                    throw re;
                } else {
                    Log.e("MainFragment", re.toString());
                }
            }

            // Only restore the saved state if it was saved within the allowed number of minutes
            long delta = System.currentTimeMillis() - lastStateSaveTime;
            // With 60 minutes the window is 3,600,000 ms. The long multiplication keeps large minute
            // values from overflowing int. delta > 0 rejects save times that lie in the future.
            if (delta < backToHomeDelay * DateUtils.MINUTE_IN_MILLIS && delta > 0) {
                boolean lastTypeIsBrowser = bundle.getBoolean("maint_state_is_browser", false);
                // Creates the browser handler ahead of time; showBrowser later reuses it rather
                // than building another.
                if (bundle.getBoolean("maint_state_has_browser", false)
                        && browserLauncher == null) {
                    browserLauncher = new BrowserIntentHandler(this);
                }
                if (lastTypeIsBrowser) {
                    appLaunchType = SearchPageType.BROWSER;
                }
            }
        }

        switch (appLaunchType) {
        case BROWSER:
            // loadHomePage runs showBrowser first, so browserView exists and currentMode is
            // BROWSER before the launch intent is handled.
            loadHomePage();
            handleBrowserIntent(activityInvoke);
            break;
        case SEARCHFRAME:
            showSearchFrame(activityInvoke);
            break;
        default:
            break;
        }

        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated in onCreate; it is detached from any earlier parent, since a
        // view can have only one parent and adding it to the new container would otherwise throw.
        View result = getView();
        if (result == null) {
            result = rootView;
            final ViewGroup parent = (ViewGroup)result.getParent();
            if (parent != null) {
                parent.removeView(result);
            }
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void setSearchState(SearchBoxStateInfo argSearchBoxStateInfo) {
        // Requires browserView, which exists only after showBrowser has run.
        browserView.setSearchBoxState(argSearchBoxStateInfo);
    }

    @Override
    public void onDestroy() {
        // The handler exists only if the browser was shown or restored state asked for it.
        if (browserLauncher != null) {
            browserLauncher.release();
        }
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (DEBUG) {
            Log.i("MainFragment", "MainFragment onPause");
        }
        // Pauses only the current mode's view; the other one was already paused when the mode
        // switched.
        switch (currentMode) {
            case BROWSER:
                if (browserView != null) {
                    browserView.pause();
                }
                break;
            case SEARCHFRAME:
                if (searchFrame != null) {
                    searchFrame.onPause();
                }
                break;
            default:
                break;
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentMode == SearchPageType.BROWSER) {
            // browserLauncher is non-null here because showBrowser creates it before any switch to
            // BROWSER mode.
            browserLauncher.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity argActivity) {
        super.onAttach(argActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) {
            Log.i("MainFragment", "MainFragment onResume");
        }
        switch (currentMode) {
            case BROWSER:
                // No null check is needed because BROWSER mode is set only by showBrowser, after
                // browserView exists.
                browserView.resume();
                break;
            case SEARCHFRAME:
                if (searchFrame != null) {
                    searchFrame.onResume();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds fragView to contentFrame at the given index, filling the frame; -1 appends it on top
     * and 0 puts it beneath the other children. A view already in contentFrame is left where it
     * is.
     */
    private void attachView(View fragView, int position) {
        final ViewGroup parent = (ViewGroup)fragView.getParent();
        if (parent != contentFrame) {
            if (parent != null) {
                // A view can have only one parent, so it must leave its old one before addView.
                parent.removeView(fragView);
            }
            contentFrame.addView(fragView, position,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        }
    }

    /**
     * Shows the browser view, building it, its close listener and its link handler on first use,
     * then resumes it and puts currentMode on BROWSER.
     */
    @SuppressWarnings("deprecation")
    private void showBrowser() {
        if (browserView == null) {
            ResourceLoader.getInstance(getActivity()).load();
            browserView = new LightBrowserFrameWorkView(getActivity(), this);
            browserView.setListener(new CloseListener(this));
            // The browser handler copies the links that the view is long pressed on.
            if (browserLauncher == null) {
                browserLauncher = new BrowserIntentHandler(this);
            }
            browserView.setLinkHandler(browserLauncher.getLinkHandler());
        }

        browserView.setVisibility(View.VISIBLE);
        // Appending puts the browser above any search view still in the frame until that view is
        // removed below.
        attachView(browserView, -1);
        browserView.resume();

        // Leaving the search frame pauses it, detaches its view and drops both references, so the
        // next showSearchFrame builds a fresh frame.
        if (currentMode == SearchPageType.SEARCHFRAME && currentMode == SearchPageType.SEARCHFRAME) {
            searchFrame.onPause();
            if (searchView != null) {
                if (searchView.getParent() == contentFrame) {
                    contentFrame.removeView(searchView);
                }
            }
            searchFrame = null;
            searchView = null;
        }
        currentMode = SearchPageType.BROWSER;
    }

    /**
     * Does nothing when the search frame is already current or the fragment has no activity.
     */
    public final void showSearchFrame(Intent argIntent) {
        if (currentMode != SearchPageType.SEARCHFRAME) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // A new frame carrying the given intent is built on every call.
                searchFrame = new FragmentSearchFrame(activity, this, argIntent);
                searchView = searchFrame.createContentView(
                        LayoutInflater.from(activity), contentFrame, null);
                if (searchView instanceof SearchActivityView) {
                    ((SearchActivityView)searchView).setKeyHandler(searchFrame);
                }

                // Index 0 places the search view beneath the browser view until the browser is
                // detached below.
                attachView(searchView, 0);

                searchFrame.ensureInitialized();
                searchFrame.onResume();
                searchFrame.postShowKeyboard();

                // Keeps what was showing before, e.g. BROWSER when opened from the browser, or
                // NONE if nothing was shown yet; restorePreviousMode uses it to go back.
                previousMode = currentMode;
                if (currentMode == SearchPageType.BROWSER && browserView != null) {
                    browserView.setVisibility(View.GONE);
                    browserView.pause();
                }
                currentMode = SearchPageType.SEARCHFRAME;

                // With currentMode now SEARCHFRAME, the browser view leaves the frame but stays in
                // browserView, paused, for showBrowser to reattach.
                if (currentMode != SearchPageType.BROWSER) {
                    if (browserView != null) {
                        if (browserView.getParent() == contentFrame) {
                            contentFrame.removeView(browserView);
                        }
                    }
                }
                if (currentMode != SearchPageType.SEARCHFRAME) {
                    if (searchView != null) {
                        if (searchView.getParent() == contentFrame) {
                            contentFrame.removeView(searchView);
                        }
                    }
                }
            }
        }
    }

    public final boolean isBrowserShown() {
        return currentMode == SearchPageType.BROWSER;
    }

    public final boolean isHomeShown() {
        return currentMode == SearchPageType.HOME;
    }

    public final SearchPageType getCurrentMode() {
        return currentMode;
    }

    public final SearchPageType getPreviousMode() {
        return previousMode;
    }

    /**
     * Acts only when another mode is current: it switches back to the browser and queues
     * refreshRunnable, first removing any earlier pending post so at most one stays queued.
     */
    public final void reloadBrowser() {

        if (currentMode != SearchPageType.BROWSER) {
            this.showBrowser();
            if (browserView != null) {
                browserView.removeCallbacks(refreshRunnable);
                browserView.post(refreshRunnable);
            }
        }
    }

    public final void loadUrl(String argUrl) {
        // Like loadData below, this requires showBrowser to have created browserView.
        browserView.loadUrl(argUrl);
    }

    public final void loadData(String argUrl, String argContent) {
        browserView.loadData(argUrl, argContent);
    }

    /**
     * Shows the browser and loads the home URL built from SearchConfig.from, a fixed tn value and
     * the display width, e.g. from=abc on a 1080-pixel-wide screen gives the query
     * from=abc&tn=hwsdk&width=1080.
     */
    public final void loadHomePage() {
        showBrowser();

        final String from = SearchConfig.from;
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final String homeUrl = "http://hwsdk.search.example/?from=" + from + "&tn="+"hwsdk"+"&width=" + metrics.widthPixels;
        if (DEBUG) {
            Log.i("MainFragment", homeUrl);
        }
        browserView.loadUrl(homeUrl);
    }

    /**
     * Acts only while the search frame is current: it returns to the browser if that was shown
     * before and finishes the activity if nothing was; any other previous mode leaves the screen
     * as it is. previousMode is reset to NONE in every case.
     */
    public final void restorePreviousMode() {
        final SearchPageType lastMode = previousMode;
        if (currentMode == SearchPageType.SEARCHFRAME) {
            if (lastMode == SearchPageType.BROWSER) {
                this.showBrowser();
            } else if (lastMode == SearchPageType.NONE) {
                getActivity().finish();
            }
        }
        previousMode = SearchPageType.NONE;
    }

    public final boolean isBackStackEmpty() {
        // True when the child fragment manager holds no back-stack entries.
        return getChildFragmentManager().getBackStackEntryCount() <= 0;
    }

    /**
     * The search key opens a new search frame and still reports the key as unhandled. Any other
     * key goes to the current mode's view, and true is returned only if that view consumed it.
     */
    @Override
    public final boolean handleKey(int argKeyCode, KeyEvent argKeyEvent) {
        if (argKeyCode == KeyEvent.KEYCODE_SEARCH) {
            final Intent queryIntent = new Intent();
            queryIntent.setClass(activity, SearchActivity.class);
            // The uptime at the key press travels with the intent.
            queryIntent.putExtra("extra_invoke_uptime", SystemClock.uptimeMillis());

            // The host activity must be a MainActivity, or this cast throws.
            final FragmentManager fm = ((MainActivity)activity).getSupportFragmentManager();
            // The fragment tagged Main may be another instance than this one; nothing happens if
            // none is found.
            final MainFragment fragment = (MainFragment)fm.findFragmentByTag("Main");
            if (fragment != null) {
                fragment.showSearchFrame(queryIntent);
            }
        } else {
            switch (currentMode) {
                case BROWSER:
                    if (browserView != null) {
                        if (browserView.onKeyDown(argKeyCode, argKeyEvent)) {
                            return true;
                        }
                    }
                    break;
                case SEARCHFRAME:
                    if (searchView != null) {
                        if (searchView.onKeyDown(argKeyCode, argKeyEvent)) {
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

}
