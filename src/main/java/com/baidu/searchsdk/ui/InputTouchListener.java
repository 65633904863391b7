package com.baidu.searchsdk.ui;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener
  implements View.OnTouchListener
{
  final FloatSearchBoxLayout layout;

  InputTouchListener(FloatSearchBoxLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Not consumed: the tap goes on to the click listener, or focuses the input.
    return false;
  }
}
