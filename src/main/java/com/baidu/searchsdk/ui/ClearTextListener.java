package com.baidu.searchsdk.ui;

import android.view.View;

import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.util.Utils;

final class ClearTextListener
  implements View.OnClickListener
{
  final FloatSearchBoxLayout layout;

  ClearTextListener(FloatSearchBoxLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view)
  {
    // The Editable is cleared in place when present, with setText as the fallback.
    if (this.layout.searchInput.getEditableText() != null)
      this.layout.searchInput.getEditableText().clear();
    else
      this.layout.searchInput.setText("");
    // 4 is INVISIBLE, so the button keeps its layout space.
    this.layout.clearButton.setVisibility(4);
    SearchManager.lastSearchTime = System.currentTimeMillis();
    Utils.showSoftInput(this.layout.context, this.layout.searchInput);
  }
}
