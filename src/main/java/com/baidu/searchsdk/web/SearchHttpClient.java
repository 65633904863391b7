/*
 * HTTP client type over BaseHttpClient; Utils.createHttpClient sets its timeouts.
 */
package com.baidu.searchsdk.web;

import android.content.Context;

import com.baidu.library.common.http.BaseHttpClient;

public final class SearchHttpClient extends BaseHttpClient{
	public SearchHttpClient(Context context){
		super(context);
	}
}
