/*
 * Sends a user's feedback text to a fixed HTTP endpoint and reports whether the server accepted
 * it. sendFeedback builds an Apache HttpClient with 6-second connect and read timeouts and checks
 * the active network through ConnectivityManager. When the APN name contains "wap" it routes
 * through a fixed proxy, then posts a JSON body and reads the reply as text. All network I/O runs
 * synchronously on the calling thread.
 */
package com.pridelin.xiaobaidian.feedback;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackSubmitter {
	public static String feedbackUrl = "http://feedback.example/index.php/index/index";
	/**
	 * Returns true only when the server answers HTTP 200 and the body, with its lines joined, is
	 * exactly "1"; every other status, body or caught exception yields false.
	 */
	public static Boolean sendFeedback(Activity act, String words) {
		Boolean ret = false;
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 6000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 6000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		// doNet only decides whether the APN is inspected below; the request itself is attempted
		// either way.
		Boolean doNet = true;
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || (!info.isAvailable())) {
			doNet = false;
		}
		//wap需要以下步骤, 增加代理主机
		Boolean isWap = false;
		if (doNet) {
			String currentAPN = info.getExtraInfo();
			if (currentAPN != null) {
				// Example: an APN string "Net.WAP" lowercases to "net.wap" and counts as WAP,
				// while null extra info leaves isWap false.
				isWap = currentAPN.toLowerCase(Locale.ENGLISH).contains("wap");
			}
		}
		if (isWap && "10.0.0.172".trim().length() > 0) {
            HttpHost proxy = new HttpHost("10.0.0.172", 80);
            // The proxy is set on this client's parameters, so it applies to the single POST this
            // client makes.
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		HttpPost httpPost = new HttpPost(feedbackUrl);
		try {
			// Body shape: {"datas":{"id":"17","intro":words,"model":device model,"system":OS
			// release}}, sent as a UTF-8 string entity.
			JSONObject datas = new JSONObject();
			datas.put("id", "17");
			datas.put("intro", words);
			datas.put("model", android.os.Build.MODEL);
			datas.put("system", android.os.Build.VERSION.RELEASE);
			JSONObject jo = new JSONObject();
			jo.put("datas", datas);
			StringEntity se = new StringEntity(jo.toString(), HTTP.UTF_8);
			httpPost.setEntity(se);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader buffer = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line = buffer.readLine();
				// readLine strips line terminators, so a reply of "1" followed by a newline still
				// compares equal to "1".
				while (line != null) {
					builder.append(line);
					line = buffer.readLine();
				}
				buffer.close();
				String backStr = builder.toString();
				Log.e("star", backStr);
				if ("1".equals(backStr)) {
					ret = true;
					Log.e("star", "success");
				} else {
					ret = false;
					Log.e("star", "failed");
				}
			} else {
				ret = false;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			ret = false;
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		} catch (JSONException e) {
			e.printStackTrace();
			ret = false;
		} catch (Exception ex) {
			Log.e("urlget", ex.toString());
			ret = false;
		} finally {
			// Runs after success and after every caught failure, releasing the client's
			// connections; the client is not used again after this.
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}
}
