/*
 * Sets up the SDK's context and layout, adds the fragment once, and looks it up by its tag
 * whenever a key press or a new intent arrives.
 */
package com.baidu.searchsdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.baidu.searchsdk.web.ResourceUtil;

/**
 * Host of the search SDK: shows MainFragment, tagged "Main", and passes key presses and new intents
 * to it.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout and fragment are created.
        SearchConfig.setAppContext(this);
        setContentView(ResourceUtil.getResourceId(this, "layout", "searchsdk_activity_main"));
        // After a recreation the fragment manager restores the fragment under the same tag, so
        // adding it again would give two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceUtil.getResourceId(this, "id", "main_fragment"), new MainFragment(), "Main")
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Null if the add has not been committed yet; the cast requires the "Main" fragment to be
        // a BaseFragment.
        final BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("Main");
        // The fragment gets the first chance at the key; only when it declines does the activity's
        // default handling run.
        if (fragment != null && fragment.handleKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tagged fragment must be a MainFragment here; without one the intent is dropped.
        final MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("Main");
        if (fragment != null) {
            fragment.handleBrowserIntent(intent);
        }
    }
}
