/*
 * Turns a tap on the search button into a SearchBoxStateInfo for the layout's listener; with no
 * listener set, the tap is ignored.
 */
package com.baidu.searchsdk.ui;

import android.view.View;

final class SearchButtonClickListener
  implements View.OnClickListener
{
  final FloatSearchBoxLayout layout;

  SearchButtonClickListener(FloatSearchBoxLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view)
  {
    // The event carries the typed text and the button's current state.
    if (this.layout.listener != null)
    {
      SearchBoxStateInfo event = new SearchBoxStateInfo(this.layout.context);
      event.setQuery(this.layout.searchInput.getText().toString());
      // The state is read at the moment of the tap, so the listener acts on what the button showed
      // then.
      event.buttonState = this.layout.buttonState;
      this.layout.listener.onAction(event);
    }
  }
}
