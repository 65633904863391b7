/*
 * Suggestion variant whose isLocal always returns false.
 */
package com.baidu.searchsdk.search.database;

public final class DisabledEntry extends Suggestion {
    @Override
    public final boolean isLocal() {
        return false;
    }
}
