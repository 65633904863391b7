/*
 * Empties the search box when its clear button is tapped: clears the editable text in place, or
 * sets empty text when there is none, hides the button, records the last search time and reopens
 * the soft keyboard.
 */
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
    if (this.layout.searchInput.getEditableText() != null)
      this.layout.searchInput.getEditableText().clear();
    else
      this.layout.searchInput.setText("");
    // INVISIBLE keeps the button's layout space.
    this.layout.clearButton.setVisibility(View.INVISIBLE);
    SearchManager.lastSearchTime = System.currentTimeMillis();
    Utils.showSoftInput(this.layout.context, this.layout.searchInput);
  }
}
