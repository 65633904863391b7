package com.pridelin.xiaobaidian.view;

public interface ScrollListener {
    /**
     * Called with the scroll change along x and along y.
     */
    void onScrolled(int dx, int dy);
}
