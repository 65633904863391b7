package com.baidu.searchsdk.browser.explore;

import android.content.Intent;

/**
 * A task started for an activity result, finished when the result comes back.
 */
public interface ExploreTask {
  boolean isFinished();

  void handleResult(int resultCode, Intent data);
}
