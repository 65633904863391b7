/*
 * Fetches the update XML on a background thread and parses it into the owning UpdateChecker, then
 * on the UI thread compares the remote version with the installed one and calls the owner's
 * listener. An exception during fetch or parse, or an owner still without a version name, ends in
 * onCheckFailed; otherwise onCheckResult gets 0 when the remote version is not newer, 1 when it is
 * newer, and 2 when it is newer and the Update flag is set.
 */
package com.pridelin.util;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

final class VersionCheckTask extends AsyncTask<String, Void, Integer> {
	private final int connectTimeout = 5000;
	private final int readTimeout = 5000;
	final UpdateChecker owner;

	VersionCheckTask(UpdateChecker checker) {
		this.owner = checker;
	}

	private Integer fetchVersionXml(String... url) {
		UpdateXmlHandler handler = new UpdateXmlHandler(this.owner);
		try {
			URL xmlUrl = new URL(url[0]);
			HttpURLConnection conn = (HttpURLConnection) xmlUrl.openConnection();
			conn.setConnectTimeout(this.connectTimeout);
			conn.setReadTimeout(this.readTimeout);
			InputStream inputStream = conn.getInputStream();
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			parser.parse(inputStream, handler);
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a connect or read timeout after 5000 ms, maps to result 0.
			return Integer.valueOf(0);
		}

		return Integer.valueOf(this.owner.versionName == null ? 0 : 1);
	}

	// dotted versions, part by part: numbers by value, so 1.10 is newer than 1.9
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// A missing part counts as 0, so 1.0 equals 1; a part with non-digits is compared as
			// text, so 1.0b is newer than 1.0a.
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			int c = p.matches("\\d+") && q.matches("\\d+") ? Long.valueOf(p).compareTo(Long.valueOf(q)) : p.compareTo(q);
			if (c != 0)
				return c;
		}
		return 0;
	}

	@Override
	protected final Integer doInBackground(String... url) {
		return fetchVersionXml(url);
	}

	@Override
	protected final void onPostExecute(Integer result) {
		switch (result) {
		case 1:
			// Used when the package manager cannot find this app.
			String versionName = "1.0";
			try {
				versionName = this.owner.context.getPackageManager()
						.getPackageInfo(this.owner.context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			int comparison = compareVersions(this.owner.versionName, versionName);
			int updateFlag;
			if (comparison > 0) {
				if (this.owner.updateFlag)
					updateFlag = 2;
				else
					updateFlag = 1;
			} else {
				updateFlag = 0;
			}

			this.owner.listener.onCheckResult(updateFlag);
			break;
		case 0:
			this.owner.listener.onCheckFailed();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
