/*
 * Wraps one app entry from a web suggestion response as a Suggestion. The constructor copies type,
 * title, description and the optional param array from the JSON object, then sets the user query
 * and the source name. getParam reads values from that param array and keeps them per key in
 * cache. checkInstalled uses getParam("package_name") to find the app through PackageManager and,
 * when it is found, sets the app's icon as the second icon.
 */
package com.baidu.searchsdk.search.database;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.searchsdk.search.SearchManager;

public final class AppEntry extends Suggestion {
    public String defaultValue = "";
    public HashMap<String, String> cache = new HashMap<>();
    public JSONArray params;

    public AppEntry(JSONObject entry) throws JSONException {
        int type = entry.getInt("type");
        String word = entry.getString("word");
        setWebSuggestionType(type);
        if (entry.has("title")) {
            setText1(entry.getString("title"));
        }
        if (entry.has("description")) {
            setText2(entry.getString("description"));
        }

        if (entry.has("param")) {
            params = entry.getJSONArray("param");
        }

        // An empty word falls back to the last query; otherwise the title set above becomes the
        // user query, which is why this step comes after setText1.
        if (TextUtils.isEmpty(word)) {
            setUserQuery(SearchManager.lastQuery);
        } else {
            setUserQuery(getText1());
        }
        setSourceName("web");
    }

    /**
     * Check whether the app of this entry is installed and, if so, use its icon.
     * 
     * @param context
     *            The Context in which to check the installation.
     * @return Whether the app is installed.
     */
    public final boolean checkInstalled(Context context) {
        String packageName = getParam("package_name");
        boolean isInstalled = false;
        // An empty package name skips the lookup and gives false; getApplicationInfo throws
        // NameNotFoundException for a package that is not installed, which also ends in false.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                if (appInfo != null) {
                    Drawable icon = pm.getDrawable(packageName, appInfo.icon, appInfo);
                    setIcon2Drawable(icon);
                    isInstalled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return isInstalled;
    }

    /**
     * Get the value from cached {@link #params}.
     * 
     * @param key
     *            The key for the value to get.
     * @return The value.
     */
    public final String getParam(String key) {
        String value = "";
        // Misses are cached too: a key absent from every param object is stored with its empty
        // default, so later calls skip the scan.
        if (cache.containsKey(key)) {
            value = cache.get(key);
        } else {
            try {
                // The first object in params holding the key wins, e.g. [{"a":"1"},{"a":"2"}]
                // gives "1"; a null params array leaves the value at its default.
                for (int i = 0; params != null && i < params.length(); i++) {
                    if (params.getJSONObject(i).has(key)) {
                        value = params.getJSONObject(i).getString(key);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            cache.put(key, value);
        }
        return value;
    }

}
