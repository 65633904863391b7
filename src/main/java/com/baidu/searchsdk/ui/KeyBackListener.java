package com.baidu.searchsdk.ui;

import android.view.KeyEvent;
import android.view.View;

final class KeyBackListener
  implements View.OnKeyListener
{
  final FloatSearchBoxLayout layout;

  KeyBackListener(FloatSearchBoxLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // BACK is consumed only when the layout is not interactive and a listener is set; the
    // listener hears the release, once per press.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (!this.layout.interactive) && (this.layout.changeListener != null))
    {
      if (event.getAction() == KeyEvent.ACTION_UP)
        this.layout.changeListener.onCancel();
      return true;
    }
    return false;
  }
}
