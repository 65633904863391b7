/*
 * Small URL helpers: a host comparison and a hand-written query-string lookup that returns raw,
 * undecoded values.
 */
package com.baidu.searchsdk.util;

import android.content.Context;
import android.net.Uri;

public final class UrlUtils {
	public static int toPixels(Context context) {
		return Math.round(0.0f * Utils.getScreenDensity(context));
	}

	public static boolean isSameHost(String url, String host) {
		// Comparison ignores case, and a null url, null host or URL without a host gives false.
		return url != null && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}
	/**
	 * queryString and parameter must be non-null. The first matching key wins, a key without '='
	 * yields "", and a missing key yields null.
	 */
	public static String getQueryParameter(String queryString,
                                           String parameter){
        final int length = queryString.length();
        int currentPos;
        int nextAmp;
        int paramEnd;
        int nextEq;
        int paraStart;
        // With no '?', indexOf gives -1, so the scan starts at 0 and the whole string is treated
        // as the query.
        currentPos = queryString.indexOf("?") + 1;
        String value = null;
        while(true) {
            nextAmp = queryString.indexOf('&', currentPos);
            if (nextAmp != -1) {
                paramEnd = nextAmp;
            } else {
                paramEnd = length;
            }

            nextEq = queryString.indexOf('=', currentPos);
            // An '=' beyond the current '&' belongs to a later pair, so the key is taken to end at
            // the segment end.
            if (nextEq > paramEnd || nextEq == -1) {
                nextEq = paramEnd;
            }

            // Worked case: "a?x=1&y=2" looking for "y": the first segment's key "x" fails, the
            // scan moves to 6, nextEq is 7, and the value is substring(8, 9) = "2".
            if (nextEq - currentPos == parameter.length()
                    && queryString.regionMatches(currentPos, parameter, 0, parameter.length())) {
                if (nextEq == paramEnd) {
                    paraStart = nextEq;
                } else {
                    paraStart = nextEq + 1;
                }

                value = queryString.substring(paraStart, paramEnd);
                break;
            }

            if (nextAmp == -1) {
                break;
            }
            currentPos = nextAmp + 1;
        }
        return value;
    }
}
