/*
 * Runs a search box made of a text input, a clear icon and one action button, and keeps the
 * button's label and visibility in step with what is typed. onFinishInflate must run before any
 * method that touches the child views, because it finds them by resource name and attaches their
 * listeners. The typed text is copied into a SearchBoxStateInfo owned by this view. setStateInfo
 * can overwrite that state, and submitSearch reads it to build the intent it hands to the main
 * fragment. The interactive flag decides whether the button is hidden or labelled from the text.
 */
package com.baidu.searchsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.MainFragment;
import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.search.SearchActivity;
import com.baidu.searchsdk.util.Utils;

public class FloatSearchBoxLayout extends RelativeLayout {
    private static final boolean DEBUG = SearchConfig.DEBUG;
    EditText searchInput = null;
    private RelativeLayout searchPanel = null;
    ImageView clearButton = null;
    private TextView actionButton = null;
    Context context = null;
    SearchBoxListener listener;
    SearchStateListener changeListener;
    /**
     * While true, updateButtonState always hides the action button. setInteractive(false) switches
     * to labels chosen from the text and makes the input focusable.
     */
    boolean interactive = true;
    /**
     * Once disableAutoUpdate clears this, setStateInfo still copies incoming state but no longer
     * rewrites the input text or the button. Nothing sets it back to true.
     */
    private boolean autoUpdate = true;
    /**
     * Created by each constructor and filled in place by copyFrom, so the object a caller passes
     * to setStateInfo is never kept itself.
     */
    private SearchBoxStateInfo stateInfo;
    SearchButtonState buttonState = SearchButtonState.SEARCH_CANCEL;

    public FloatSearchBoxLayout(Context context) {
        super(context);
        this.context = context;
        stateInfo = new SearchBoxStateInfo(context);
    }

    public FloatSearchBoxLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        stateInfo = new SearchBoxStateInfo(context);
    }

    public FloatSearchBoxLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        stateInfo = new SearchBoxStateInfo(context);
    }

    /**
     * Records the state and maps it to the button. SEARCH_APP and SEARCH_HIDE both remove it with
     * GONE, and the other four show it with a string looked up by resource name. The button is
     * re-enabled on every call, whatever the state.
     */
    private void applyButtonState(SearchButtonState buttonState) {
        this.buttonState = buttonState;
        actionButton.setEnabled(true);
        switch (buttonState) {
            case SEARCH_APP:
                this.actionButton.setVisibility(View.GONE);
                return;
            case SEARCH_GO:
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setText(ResourceUtil.getResourceId(context, "string", "search_go"));
                return;
            case SEARCH_CANCEL:
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setText(ResourceUtil.getResourceId(context, "string", "search_cancel"));
                return;
            case SEARCH_HIDE:
                this.actionButton.setVisibility(View.GONE);
                return;
            case SEARCH_VISIT:
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setText(ResourceUtil.getResourceId(context, "string", "search_visit"));
                return;
            case ABOUT_SETTINGS:
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setText(ResourceUtil.getResourceId(context, "string", "about_head_about"));
                return;
            default:
                return;
        }
    }

    /**
     * Stores the input's current text as stateInfo's raw query. getQuery still returns the first
     * entry of a queries array when one is present.
     */
    private void saveInputText() {
        stateInfo.setQuery(searchInput.getText().toString());
    }

    public final void disableAutoUpdate() {
        autoUpdate = false;
    }

    public final void setEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        searchInput.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Copies the given state, where null leaves it unchanged. Unless auto update was disabled, it
     * then puts the raw query into the input and recomputes the button.
     */
    public final void setStateInfo(SearchBoxStateInfo searchBoxStateInfo) {
        stateInfo.copyFrom(searchBoxStateInfo);
        if (autoUpdate) {
            searchInput.setText(stateInfo.getRawQuery());
            updateButtonState();
        }
    }

    public final void setListener(SearchBoxListener searchBoxListener) {
        listener = searchBoxListener;
    }

    public final void setChangeListener(SearchStateListener searchStateListener) {
        changeListener = searchStateListener;
    }

    /**
     * Stores the input's resulting text rather than the argument. The button is not recomputed
     * here, so call refresh if it should follow the new text.
     */
    public final void setQuery(String query) {
        Utils.setEditTextContent(searchInput, query);
        saveInputText();
    }

    /**
     * Only a switch to false has a side effect: it makes the input focusable, undoing
     * onFinishInflate. Neither branch recomputes the button, so call refresh afterwards.
     */
    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;

        if (interactive) {
            return;
        }

        this.searchInput.setFocusable(true);
        this.searchInput.setFocusableInTouchMode(true);
    }

    public final void refresh() {
        updateButtonState();
    }


    /**
     * Saves the input first so the intent carries the current text. The query sent is
     * stateInfo.getQuery(), so a stored queries array takes precedence over the typed text, and
     * the uptime extra records SystemClock.uptimeMillis() at the moment of the call.
     */
    public final void submitSearch() {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        saveInputText();
        intent.putExtra("extra_key_query", stateInfo.getQuery());
        intent.putExtra("extra_invoke_uptime", SystemClock.uptimeMillis());
        // The context must be a MainActivity or this cast throws ClassCastException. If no
        // fragment has the tag Main, no search frame is shown.
        MainFragment mainFragment = (MainFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("Main");
        if (mainFragment != null) mainFragment.showSearchFrame(intent);

    }

    public final void showClearButton() {
        // The check skips redundant visibility changes.
        if (clearButton.getVisibility() != View.VISIBLE) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does not shift
     * when it toggles.
     */
    public final void hideClearButton() {
        if (clearButton.getVisibility() == View.VISIBLE) {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateButtonState() {
        if (interactive) {
            applyButtonState(SearchButtonState.SEARCH_APP);
            return;
        }
        String text = this.searchInput.getText().toString();
        SearchButtonState searchButtonState = SearchButtonState.SEARCH_CANCEL;
        if (TextUtils.isEmpty(text)) {
            searchButtonState = SearchButtonState.SEARCH_CANCEL;
        } else {
            // Normalization and trimming affect only these comparisons; the input's own text is
            // left as typed.
            String normalized = Utils.normalizeUrl(text).trim();
            if (TextUtils.equals(normalized, "about://settings")) {
                // The settings entry is only offered with development settings on or in debug builds
                if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("development_settings", false) || DEBUG) {
                    searchButtonState = SearchButtonState.ABOUT_SETTINGS;
                } else {
                    searchButtonState = SearchButtonState.SEARCH_GO;
                }
            } else if (Utils.matchesPattern(normalized)) {
                searchButtonState = SearchButtonState.SEARCH_VISIT;
            } else {
                searchButtonState = SearchButtonState.SEARCH_GO;
            }
        }
        applyButtonState(searchButtonState);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are found by resource name at runtime. The input, clear icon and action button get
        // listeners at once, so a missing id fails here with a NullPointerException.
        this.searchInput = (EditText) findViewById(
                ResourceUtil.getResourceId(context, "id", "SearchTextInput"));
        this.clearButton = (ImageView) findViewById(
                ResourceUtil.getResourceId(context, "id", "float_clear_content"));
        this.actionButton = (TextView) findViewById(
                ResourceUtil.getResourceId(context, "id", "float_search_or_cancel"));
        this.searchInput.setOnKeyListener(new KeyBackListener(this));
        this.clearButton.setOnClickListener(new ClearTextListener(this));
        this.actionButton.setOnClickListener(new SearchButtonClickListener(this));
        this.searchPanel = (RelativeLayout) findViewById(
                ResourceUtil.getResourceId(context, "id", "float_SearchPanel"));

        // The input starts unfocusable, so a touch cannot give it focus by itself and the touch
        // and click listeners below handle it instead.
        this.searchInput.setFocusable(false);
        this.searchInput.setFocusableInTouchMode(false);

        this.searchInput.setOnTouchListener(new InputTouchListener(this));
        this.searchInput.setOnClickListener(new ExpandClickListener(this));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
