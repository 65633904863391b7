/*
 * Submits the search box's query on a tap, but only while the layout is in its interactive state.
 */
package com.baidu.searchsdk.ui;

import android.view.View;

final class ExpandClickListener
  implements View.OnClickListener
{
  final FloatSearchBoxLayout layout;

  ExpandClickListener(FloatSearchBoxLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.layout.interactive)
      this.layout.submitSearch();
  }
}
