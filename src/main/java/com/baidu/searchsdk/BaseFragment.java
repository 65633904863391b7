package com.baidu.searchsdk;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * Base of the SDK's fragments: keeps the host activity and lets the host pass key presses on.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Activity argActivity) {
        super.onAttach(argActivity);
        activity = argActivity;
    }

    public boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }
}
