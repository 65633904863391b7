/*
 * A mutable value object filled by BrowserIntentHandler.handleIntent; the URL and window mode are
 * fixed by the constructor, and everything else is set afterwards through setters.
 */
package com.baidu.searchsdk.browser;

import com.baidu.searchsdk.ui.SearchBoxStateInfo;

/**
 * Holds a URL, how it should be loaded, optional local data and the search box state.
 *
 */
public final class LoadRequest {

  private WindowLoadMode mode;
  private SearchBoxStateInfo stateInfo;
  private boolean finished;

  /**
   * When true, localDataUrl and localDataContent describe the data to load instead of url.
   */
  private boolean localData;
  private String localDataContent;
  private String url;
  private String localDataUrl;

  /**
   * Constructor
   */
  public LoadRequest(String url, WindowLoadMode mode) {
    this.url = url;
    this.mode = mode;
  }

  /**
   * A one-way flag with no way to clear it; handleIntent sets it when the intent carries user
   * input.
   */
  public final void markFinished() {
    this.finished = true;
  }

  public final void setStateInfo(SearchBoxStateInfo stateInfo) {
    this.stateInfo = stateInfo;
  }

  public final void setLocalDataContent(String localDataContent) {
    this.localDataContent = localDataContent;
  }

  public final void setLocalData(boolean localData) {
    this.localData = localData;
  }

  public final void setLocalDataUrl(String localDataUrl) {
    this.localDataUrl = localDataUrl;
  }
}
