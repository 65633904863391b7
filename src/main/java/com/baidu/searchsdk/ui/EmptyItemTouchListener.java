package com.baidu.searchsdk.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows touches on the gap rows between suggestion groups.
 */
final class EmptyItemTouchListener
  implements View.OnTouchListener
{
  final SuggestionAdapter adapter;

  EmptyItemTouchListener(SuggestionAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
