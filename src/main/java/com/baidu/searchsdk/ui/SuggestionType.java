package com.baidu.searchsdk.ui;

/**
 * Selects which group updateItems replaces.
 */
public enum SuggestionType
{
  HISTORY, NORMAL
}
