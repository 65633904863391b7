package com.baidu.searchsdk.browser;

import android.content.Context;
import android.util.Log;

import com.baidu.searchsdk.util.Utils;
import com.baidu.searchsdk.web.SearchHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;

/**
 * 使用HttpClient发送url请求
 *
 */
final class UrlPingTask implements Runnable {
  final Context context;
  final String url;

  /**
   * 构造函数
   * @param context 应用环境
   * @param url 请求的url
   */
  UrlPingTask(Context context, String url) {
    this.context = context;
    this.url = url;
  }

  @Override
  public final void run() {
    // The status code is used only for the debug log.
    int returnCode = 0;
    SearchHttpClient httpClient = Utils.createHttpClient(context);
    // Any failure, including a malformed URL rejected by the HttpGet constructor, is swallowed;
    // the finally block releases the client on every path.
    try {
      HttpGet request = new HttpGet(url);
      HttpResponse response = httpClient.execute(request);

      StatusLine state = response.getStatusLine();
      returnCode = state.getStatusCode();
      if (BrowserIntentHandler.DEBUG) Log.i("Browser", "returnCode: " + returnCode);
    } catch (Exception e) {
      if (BrowserIntentHandler.DEBUG) e.printStackTrace();
    } finally {
      try {
        httpClient.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
