package com.baidu.searchsdk.widget;

/**
 * Thrown when no activity can be started for a link.
 */
public class ActivityNotStartedException extends RuntimeException {

    public ActivityNotStartedException(String url) {
        super(url);
    }
}
