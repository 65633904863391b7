/*
 * Worker thread that fetches suggestions for one URL and fills its owner's shared list. It appends
 * the common parameters, runs a GET with circular redirects allowed, then checks whether it is
 * still the owner's current task. A superseded worker returns without touching the list, while the
 * current one clears it and parses the body only for status 200 when not interrupted. In every
 * case the finally block resets the owner and releases the client, and only the current task
 * notifies refresh and completion.
 */
package com.baidu.searchsdk.search;

import android.util.Log;

import com.baidu.searchsdk.util.SearchUrlProvider;
import com.baidu.searchsdk.web.SearchHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

final class SuggestQueryThread extends Thread {
    final SuggestSearchable owner;
    private CharSequence url;

    public SuggestQueryThread(SuggestSearchable owner, CharSequence url) {
        this.owner = owner;
        setName("WebSearchable-QueryWorker");
        this.url = url;
    }

    @Override
    public final void run() {
        SearchHttpClient httpClient = new SearchHttpClient(this.owner.context);
        try {
            HttpGet httpGet = new HttpGet(SearchUrlProvider.getInstance(this.owner.context).appendCommonParams(this.url.toString()));
            httpClient.getParams().setParameter("http.protocol.allow-circular-redirects", true);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // A superseded worker leaves the shared list to the newer one.
            if (!this.owner.isCurrentTask(this)) {
                return;
            }
            this.owner.suggestions.clear();
            // A non-200 status leaves the just-cleared list empty.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                if (!isInterrupted()) {
                    this.owner.parseSuggestionStream(httpResponse.getEntity().getContent());
                }
            } else if (SuggestSearchable.debug) {
                Log.d("SugSupportedSearchable", "request failed  " + String.valueOf(httpResponse.getStatusLine()));
            }
        } catch (Exception e) {
            if (this.owner.isCurrentTask(this)) {
                this.owner.suggestions.clear();
            }
            e.printStackTrace();
            Log.w("SugSupportedSearchable", e);
        } finally {
            this.owner.onReset();
            if (this.owner.isCurrentTask(this)) {
                this.owner.notifyRefresh();
                this.owner.onQueryFinished();
            }
            httpClient.release();
        }
    }
}
