/*
 * Stand-in for the HTTP client of the search SDK's outside HTTP library, which is not served
 * anywhere: a plain Apache DefaultHttpClient whose release() shuts its connections down.
 */
package com.baidu.library.common.http;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

public class BaseHttpClient extends DefaultHttpClient {

    public BaseHttpClient(Context context) {
        super();
    }

    public void release() {
        getConnectionManager().shutdown();
    }
}
