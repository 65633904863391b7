/*
 * Static helpers for screen metrics, URL strings, launch intents, stream reading, the soft
 * keyboard, activity launching and reflection. Two density sources coexist: initDensity copies an
 * Activity's metrics into density and densityDpi, while getScreen* methods read a DisplayMetrics
 * cached on first use by ensureDisplayMetrics. The URL helpers work on plain strings and do not
 * parse with Uri except for encoding.
 */
package com.baidu.searchsdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.sdk.common.log.Logger;
import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.web.SearchHttpClient;
import com.baidu.searchsdk.widget.SearchPageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class Utils {
	/**
	 * Filled once by ensureDisplayMetrics, from whichever context the first caller supplies, and
	 * then reused.
	 */
	private static DisplayMetrics displayMetrics;
	private static final boolean debug = true & SearchConfig.DEBUG;
	/**
	 * Defaults used by getDensity until initDensity overwrites them.
	 */
	private static int densityDpi = 240;
	private static float density = 1.5f;
	/**
	 * Optional "+digits" prefix, optional parenthesised area code, then a body that starts and
	 * ends with a digit and is at least four characters long, e.g. "+86 (10) 1234-5678".
	 */
	public static final Pattern phonePattern = Pattern
			.compile("(\\+[0-9]+[\\- \\.]*)?"
					+ "(\\([0-9]+\\)[\\- \\.]*)?"
					+ "([0-9][0-9\\- \\.][0-9\\- \\.]+[0-9])");
	private static SimpleDateFormat dateFormat = null;
	private static SimpleDateFormat dateFormatAlt = null;
	/**
	 * Case-insensitive; \1 makes the closing quote match the opening one, and group 2
	 * holds the file name.
	 */
	private static final Pattern contentDispositionPattern = Pattern
			.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
					Pattern.CASE_INSENSITIVE);

	/**
	 * Returns the value set by initDensity, 1.5 before that, not the cached DisplayMetrics used by
	 * getScreenDensity.
	 */
	public static float getDensity(){
		return density;
	}
	/**
	 * Maps one hex character to 0..15, e.g. 'b' or 'B' to 11, and anything else to -1.
	 */
	private static int hexDigitValue(char c) {
		if (('0' <= c) && (c <= '9')) {
			return c - '0';
		} else if (('a' <= c) && (c <= 'f')) {
			return 10 + (c - 'a');
		} else if (('A' <= c) && (c <= 'F')) {
			return 10 + (c - 'A');
		} else {
			return -1;// Error
		}
	}

	public static SearchHttpClient createHttpClient(Context context) {
		SearchHttpClient client = new SearchHttpClient(context);
		HttpParams params = client.getParams();
		// Connect timeout 30 s and socket read timeout 50 s, both in milliseconds.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 50000);
		return client;
	}

	public static SearchPageType getLaunchType(Intent intent) {
		SearchPageType result;
		// A null intent, a relaunch from recent tasks, an empty action, MAIN and any unlisted
		// action all give NONE.
		if (intent == null) {
			result = SearchPageType.NONE;
		} else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
				== Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
			// launched from recent tasks
			result = SearchPageType.NONE;
		} else {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				result = SearchPageType.NONE;
			} else if ("com.baidu.searchbox.action.HOME".equals(action)) {
				// The HOME action becomes TAB only when extra_target_tab is non-empty.
				if (!TextUtils.isEmpty(intent.getStringExtra("extra_target_tab"))) {
					result = SearchPageType.TAB;
				} else {
					result = SearchPageType.HOME;
				}
			} else if (Intent.ACTION_MAIN.equals(action)) {
				result = SearchPageType.NONE;
			} else if (Intent.ACTION_SEARCH.equals(action)
					|| Intent.ACTION_WEB_SEARCH.equals(action)
					|| "com.baidu.searchbox.action.BROWSER".equals(action)
					|| "com.baidu.searchbox.action.SEARCH".equals(action)
					|| "com.baidu.searchbox.action.VOICE_SEARCH_RESULTS".equals(action)
					|| "com.baidu.searchbox.action.VIEW".equals(action)
					|| Intent.ACTION_VIEW.equals(action)) {
				result = SearchPageType.BROWSER;
			} else {
				result = SearchPageType.NONE;
			}
		}
		return result;
	}

	/**
	 * Below 1024 the raw count gets "B". Otherwise at most two decimals are kept with trailing
	 * zeros dropped, e.g. 1536 gives "1.5KB", 1024 gives "1KB", and 1048575 rounds up to "1024KB".
	 */
	public static String formatSize(long sizeInBytes) {
		String formatted;
		if (sizeInBytes < 1024L) {
			formatted = sizeInBytes + "B";
		} else {
			String unit;
			Float result;
			if (sizeInBytes < 1048576L) {
				unit = "KB";
				result = sizeInBytes / 1024f;
			} else if (sizeInBytes < 1073741824L) {
				unit = "MB";
				result = sizeInBytes / (1048576f);
			} else {
				unit = "GB";
				result = sizeInBytes / (1073741824f);
			}
			DecimalFormat myFormat = new DecimalFormat("####.##");
			formatted = myFormat.format(result) + unit;
		}
        return formatted;
	}

	/**
	 * Given an InputStream, return a byte[] containing its contents.
	 * 
	 * @param input
	 */
	private static byte[] readStreamBytes(InputStream input) {
		// Null input or a read error returns null; the input stream is never closed here.
		if (input != null) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Reads in 1 KB chunks until read returns -1.
			byte[] buffer = new byte[1024];
			int numRead = 0;
			while (true) {
				try {
					numRead = input.read(buffer, 0, buffer.length);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				if (numRead == -1) {
					break;
				}
				output.write(buffer, 0, numRead);
			}
			byte[] byteArray = output.toByteArray();
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return byteArray;
		}
		return null;
	}

	/**
	 * 读取输入流并以默认编码转换为字符串返回
	 * 
	 * @param inputStream
	 *            输入流
	 * @return 返回对应的字符串
	 */
	public static String readStreamAsString(InputStream inputStream) {
		byte[] streamContentBytes = readStreamBytes(inputStream);
		if (streamContentBytes != null) {
			// Uses the platform default charset.
			String streamContent = new String(streamContentBytes);

			// remove BOM if it exists
			if (streamContent.startsWith("\uFEFF")) {
				streamContent = streamContent.substring(1);
			}
			return streamContent;
		}
		return null;
	}

	public static void initDensity(Context context) {
		DisplayMetrics m = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(m);
		densityDpi = m.densityDpi;
		density = m.density;
	}

	/**
	 * Full-string match against primaryPattern, then fallbackPattern only if that fails.
	 */
	public static boolean matchesPattern(String text) {
		Matcher m0 = MatchPatterns.primaryPattern.matcher(text);
        if (m0.matches()) {
            return true;
        } else {
            return MatchPatterns.fallbackPattern.matcher(text).matches();
        }
	}

	public static int getScreenWidth(Context context) {
		ensureDisplayMetrics(context);
		return displayMetrics.widthPixels;
	}

	/**
	 * Only the part after the first '?' is changed. Each pair with a non-empty name and no '%'
	 * gets its value passed through Uri.encode, e.g. "a?q=b c&r=x=y" becomes "a?q=b%20c&r=x%3Dy".
	 * Pairs containing '%' are copied as they are.
	 */
	public static String encodeQueryParams(String url) {
		int index = url.indexOf("?");
		if (index != -1 && index + 1 <= url.length()) {
			String prefix = url.substring(0, index + 1);
			String query = url.substring(index + 1);

			// "a?" comes back unchanged as "a?".
			if (TextUtils.isEmpty(query)) {
				return prefix;
			} else {
				StringBuffer encoded = new StringBuffer(query.length() * 2);
				// String.split drops trailing empty items, so a trailing '&' is not kept.
				String[] params = query.split("&");
				int count = params.length;
				for (int i = 0; i < count; i++) {
					String item = params[i];
					int equalPos = item.indexOf("=");
					if (equalPos > 0 && item.indexOf("%") < 0) {
						String value = item.substring(equalPos + 1);
						encoded.append(item.substring(0, equalPos));
						encoded.append('=');
						encoded.append(Uri.encode(value));
					} else {
						encoded.append(item);
					}
					if (i < (count - 1)) {
						encoded.append('&');
					}
				}
				return prefix + encoded.toString().trim();
			}
		}
		return url;
	}

	/**
	 * Input without '%' is returned as is, and '+' is never turned into a space.
	 */
	public static String decodeWithCharset(String s, String charset) throws UnsupportedEncodingException {
		if (s.indexOf('%') == -1) {
			return s;
		}

		StringBuilder result = new StringBuilder(s.length());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length();) {
			char c = s.charAt(i);
			if (c == '%') {
				// Adjacent %XX triplets are gathered into one byte buffer and decoded together, so
				// a multi-byte character split across several triplets is rebuilt whole.
				do {
					// A '%' with fewer than two characters after it, e.g. "a%4", throws
					// IllegalArgumentException.
					if (i + 2 >= s.length()) {
						throw new IllegalArgumentException("Incomplete % sequence at: " + i);
					}
					int d1 = hexDigitValue(s.charAt(i + 1));
					int d2 = hexDigitValue(s.charAt(i + 2));
					if (d1 == -1 || d2 == -1) {
						throw new IllegalArgumentException("Invalid % sequence " + s.substring(i, i + 3) + " at " + i);
					}
					out.write((byte) ((d1 << 4) + d2));
					i += 3;
				} while (i < s.length() && s.charAt(i) == '%');
				result.append(new String(out.toByteArray(), charset));
				// Cleared so the next run of triplets starts empty.
				out.reset();
			} else {
				result.append(c);
				++i;
			}
		}
		return result.toString();
	}

	public static int getScreenHeight(Context context) {
		ensureDisplayMetrics(context);
		return displayMetrics.heightPixels;
	}

	public static boolean isDisabled() {
		return false;
	}

    /**
     * Checks whether an active network is available.
     * 
     * @param context used context
     * @return Returns true if a network connection is available.
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or missing ConnectivityManager counts as no network.
        NetworkInfo info;
        if (context == null) {
            info = null;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                info = null;
            } else {
                info = cm.getActiveNetworkInfo();
            }
        }
        // Uses isAvailable on the active network. The result is logged only when debug is set.
        if (info != null && info.isAvailable()) {
            if (debug) Logger.debug("Utility", "isNetworkConnected, rtn: true");
            return true;
        } else {
            if (debug) Logger.debug("Utility", "isNetworkConnected, rtn: false");
            return false;
        }
    }

	public static float getScreenDensity(Context context) {
		ensureDisplayMetrics(context);
		return displayMetrics.density;
	}

	public static int getDensityDpi(Context context) {
		ensureDisplayMetrics(context);
		return displayMetrics.densityDpi;
	}

	private static void ensureDisplayMetrics(Context context) {
		if (displayMetrics == null) {
			Context appContext = SearchConfig.getAppContext();
			// The application context from SearchConfig is preferred, and the argument is used
			// only when that is null.
			displayMetrics = (appContext != null ? appContext : context).getResources().getDisplayMetrics();
		}
	}

	/**
	 * Returns false for a null context or view or a missing InputMethodManager, else the manager's
	 * result.
	 */
	public static boolean showSoftInput(Context context, View view) {
		boolean result = false;
        
		if (context != null && view != null) {
			InputMethodManager im = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
			if (im != null) {
				result = im.showSoftInput(view, 0);
			}
		}
        
		return result;
	}
    
    public static boolean hideSoftInput(Context context, View view) {
    	boolean result = false;
        
		if (context != null && view != null) {
			InputMethodManager im = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
			if (im != null) {
				// Hides by the view's window token with flags 0.
				result = im.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}

        return result;
    }
    
	/**
	 * An empty url is returned unchanged. The value is appended without encoding, and an existing
	 * "?name=" or "&name=" leaves the url as it is rather than replacing the value.
	 */
	public static String appendQueryParam(String url, String name, String value) {
		String resultUrl = url;
		if (!TextUtils.isEmpty(url)) {
			final String nameEquals = name + "=";
			int queryIndex = url.indexOf("?");
			if (queryIndex < 0) {
				int fragmentPos = url.indexOf("#");
				String capture = null;
				StringBuilder sb;
				// No query: "?name=value" goes before any fragment, e.g. "h/p#top" with a=1 gives
				// "h/p?a=1#top".
				if (fragmentPos < 0) {
					sb = new StringBuilder(url);
				} else {
					capture = url.substring(fragmentPos);
					sb = new StringBuilder(url.substring(0, fragmentPos));
				}
				sb.append("?").append(nameEquals).append(value);
				if (capture != null) {
					sb.append(capture);
				}
				resultUrl = sb.toString();
			} else {
				if (url.indexOf("&" + nameEquals, queryIndex) < 0
						&& url.indexOf("?" + nameEquals, queryIndex) < 0) {
					int fragmentPos = url.indexOf("#");
					String capture = null;
					StringBuilder sb;
					if (fragmentPos < 0) {
						sb = new StringBuilder(url);
					} else {
						capture = url.substring(fragmentPos);
						url = url.substring(0, fragmentPos);
						sb = new StringBuilder(url);
					}
					// Avoids a doubled separator when the url already ends in '&' or '?', e.g.
					// "h?x=1#f" gives "h?x=1&a=1#f".
					if (!url.endsWith("&") && !url.endsWith("?")) {
						sb.append("&");
					}
					sb.append(nameEquals).append(value);
					if (capture != null) {
						sb.append(capture);
					}
					resultUrl = sb.toString();
				}
			}
		}
		return resultUrl;
	}

	public static void setEditTextContent(EditText ed, String content) {
		if (ed != null && ed.getEditableText() != null) {
			// Replaces the whole text inside the existing Editable. A null EditText or Editable
			// does nothing.
			ed.getEditableText().replace(0, ed.getText().length(), content);
		}
	}

    public static void startActivitySafely(Activity activity, Intent intent) {
		// Mutates the caller's intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity,
					ResourceUtil.getResourceId(activity.getApplicationContext(), "string", "activity_not_found"),
					Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(activity,
					ResourceUtil.getResourceId(activity.getApplicationContext(), "string", "activity_not_found"),
					Toast.LENGTH_SHORT).show();
			if (!SearchConfig.LOG_ENABLED) {
				return;
			}
			Logger.error("Utility", "Launcher does not have the permission to launch " + intent
					+ ". Make sure to create a MAIN intent-filter for the corresponding activity "
					+ "or use the exported attribute for this activity.",
					e);
		}
    }

	/**
	 * Returns true only when startActivity did not throw. Any exception shows the toast and gives
	 * false, and the flag is added to the caller's intent.
	 */
	public static boolean tryStartActivity(Context context, Intent intent) {
        boolean activityFound = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
			context.startActivity(intent);
			activityFound = true;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, ResourceUtil.getResourceId(context, "string", "activity_not_found"),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(context, ResourceUtil.getResourceId(context, "string", "activity_not_found"),
					Toast.LENGTH_SHORT).show();
		}
        return activityFound;
    }

	/**
	 * Invokes a declared method by reflection, on a class for static methods or on an instance.
	 */
	public static boolean invokeMethod(Object target, String methodName, Class[] paramTypes, Object[] args) {
		boolean success = false;
		try {
			// getDeclaredMethod looks only at that class, not its superclasses. A null target
			// throws inside the try and yields false, and the method's return value is discarded.
			Method method = (target instanceof Class ? (Class) target : target.getClass())
					.getDeclaredMethod(methodName, paramTypes);
			method.setAccessible(true);
			method.invoke(target, args);
			success = true;
			if (SearchConfig.LOG_ENABLED) {
				Logger.debug("Utility", "Method \"" + methodName + "\" invoked success!");
			}
		} catch (Exception e) {
			if (SearchConfig.LOG_ENABLED) {
				Logger.debug("Utility", "Method \"" + methodName + "\" invoked failed: " + e.getMessage());
			}
		}
		return success;
	}

    public static String ensureHttpPrefix(final String url) {
    	final String stripedUrl;
        if (TextUtils.isEmpty(url)) {
			stripedUrl = null;
        } else {
        	if (!url.startsWith("http://") && !url.startsWith("https://") ) { 
        		stripedUrl  = "http://" + url;
    		} else {
    			stripedUrl = url;
    		}
        }
        return stripedUrl;
    }

	/**
	 * Null gives "".
	 */
	public static String normalizeUrl(final String url) {
		if (url != null) {
        	String newUrl = url;
        	int colon = newUrl.indexOf(':');
            boolean allLower = true;
            // The scheme is lowercased only if every character before the first ':' is a letter
            // and at least one is uppercase, e.g. "HTTP:/host" becomes "http:/host".
            for (int index = 0; index < colon; index++) {
                char ch = newUrl.charAt(index);
                if (!Character.isLetter(ch)) {
                    break;
                }
                allLower &= Character.isLowerCase(ch);
                if (index == colon - 1 && !allLower) {
                    newUrl = newUrl.substring(0, colon).toLowerCase() +
                        newUrl.substring(colon);
                }
            }
            if (newUrl.startsWith("http://")
                    || newUrl.startsWith("https://")) {
            	return newUrl;
            }
            if (newUrl.startsWith("http:")
                    || newUrl.startsWith("https:")) {
                if (newUrl.startsWith("http:/")
                        || newUrl.startsWith("https:/")) {
                	newUrl = newUrl.replaceFirst("/", "//");
                } else {
                	newUrl = newUrl.replaceFirst(":", "://");
                }
            }
            return newUrl;
        }
        return "";
	}
	
	public static boolean isVideoMimeType(String contentDisposition, String mimeType) {
		if (mimeType != null && mimeType.startsWith("video/")) {
			if (contentDisposition == null
					|| !contentDisposition.regionMatches(true, 0, "attachment", 0, 10)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The text is trimmed and must match phonePattern in full. Null, empty or whitespace-only
	 * input gives false.
	 */
	public static boolean isPhoneNumber(String phone) {
		if (!TextUtils.isEmpty(phone)){
			String p = phone.trim();
			if (p.length() != 0) {
				return phonePattern.matcher(p).matches();
			}
		}
		return false;
	}
}
