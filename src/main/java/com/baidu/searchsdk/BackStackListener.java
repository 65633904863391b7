/*
 * Registered in MainFragment.onCreate on the child fragment manager, this listener calls
 * isBackStackEmpty on that fragment at each back-stack change.
 */
package com.baidu.searchsdk;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

/**
 * the back stack listener.
 */
final class BackStackListener implements OnBackStackChangedListener {

    final MainFragment fragment;

    BackStackListener(MainFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public final void onBackStackChanged() {
        fragment.isBackStackEmpty();
    }
}
