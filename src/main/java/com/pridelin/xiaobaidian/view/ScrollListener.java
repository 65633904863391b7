package com.pridelin.xiaobaidian.view;

public interface ScrollListener {
    /**
     * Called with the new and the previous height.
     */
    void onResized(int height, int oldHeight);
}
