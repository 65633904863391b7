package com.baidu.searchsdk.ui;

import android.view.View;

import com.baidu.searchsdk.search.database.Suggestion;

/**
 * Handles taps on a suggestion's text: the tagged suggestion goes to the adapter callback.
 */
final class TextClickListener
  implements View.OnClickListener
{
  final SuggestionAdapter adapter;

  TextClickListener(SuggestionAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    Suggestion suggestion = (Suggestion)view.getTag();
    if ((suggestion != null) && (this.adapter.clickCallback != null))
      this.adapter.clickCallback.onSuggestionClick(suggestion);
  }
}
