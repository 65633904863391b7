package com.baidu.searchsdk.ui;

/**
 * Selects which group setSuggestions replaces.
 */
public enum SuggestionType
{
  HISTORY, NORMAL
}
