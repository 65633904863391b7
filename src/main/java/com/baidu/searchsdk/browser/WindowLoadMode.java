package com.baidu.searchsdk.browser;

/**
 * Ways a URL load can be placed relative to the current window.
 */
public enum WindowLoadMode {
  /** Loads a URL in the current tab */
  LOAD_IN_CURRENT_WINDOW,
  /** Replaces the URL of the current tab */
  REPLACE_CURRENT_WINDOW,
  /** Loads a URL in a new tab */
  LOAD_IN_NEW_WINDOW,
  /** Loads a javascript: URL in the current tab */
  LOAD_JAVASCRIPT
}
