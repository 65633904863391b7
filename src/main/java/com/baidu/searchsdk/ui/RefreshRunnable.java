package com.baidu.searchsdk.ui;

import java.util.List;

/**
 * Replaces the adapter's rows with the loaded list on the UI thread.
 */
final class RefreshRunnable
  implements Runnable
{
  final SuggestionAdapter adapter;
  private final List list;

  RefreshRunnable(SuggestionAdapter adapter, List list)
  {
    this.adapter = adapter;
    this.list = list;
  }

  @Override
  public final void run()
  {
    this.adapter.items.clear();
    this.adapter.items.addAll(this.list);
    this.adapter.notifyDataSetChanged();
  }
}
