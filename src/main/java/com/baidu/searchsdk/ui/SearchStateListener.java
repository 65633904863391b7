package com.baidu.searchsdk.ui;

/**
 * Told when the search box is cancelled with the Back key.
 */
public interface SearchStateListener {
    boolean onCancel();
}
