/*
 * Posted by createContentView with a 1500 ms delay; it runs the frame's one-time lazyInit.
 */
package com.baidu.searchsdk.search.frame;

final class InitViewRunnable implements Runnable {

    final BaseSearchFrame owner;

    InitViewRunnable(final BaseSearchFrame frame) {
        this.owner = frame;
    }

    @Override
    public final void run() {
        this.owner.lazyInit();
    }

}
