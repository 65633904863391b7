/*
 * Turns one shortcut entry from a web suggestion response into a Suggestion and decides whether it
 * should be shown on this device. The constructor copies type, query word, title, description,
 * icon and the optional param array. checkAvailable then branches on the suggestion type, asking
 * PackageManager either for activities that can place a call or for an installed package. getParam
 * and getIntParam read the param array and share one per-key cache of string values.
 */
package com.baidu.searchsdk.search.database;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.searchsdk.search.SearchManager;

public final class ShortcutEntry extends Suggestion {
    public HashMap<String, String> cache = new HashMap<>();
    public JSONArray params;

    public ShortcutEntry(JSONObject entry) throws JSONException {
        int type = entry.getInt("type");
        String word = entry.getString("word");
        setWebSuggestionType(type);
        // Unlike AppEntry, a non-empty word itself becomes the user query; only an empty word
        // falls back to the last query.
        if (TextUtils.isEmpty(word)) {
            setUserQuery(SearchManager.lastQuery);
        } else {
            setUserQuery(word);
        }
        
        if (entry.has("title")) {
            setText1(entry.getString("title"));
        }
        if (entry.has("description")) {
            setText2(entry.getString("description"));
        }
        if (entry.has("icon")) {
            setIcon1(entry.getString("icon"));
        }
        if (entry.has("param")) {
            params = entry.getJSONArray("param");
        }
        setSourceName("web");
    }

    /**
     * Check whether the shortcut is available at current state.
     * 
     * @param context The Context in which to check the shortcut availability.
     * @return Whether the shortcut should be shown.
     */
    public final boolean checkAvailable(Context context) {
        // Types other than the two handled below are always available.
        boolean isInstalled = true;
        // emergency call shortcut: needs an activity that can place the call
        if (getWebSuggestionType() == 1015) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:110"));
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(callIntent, 0);

            // prefer a system app, else fall back to the first one
            int index = 0;
            // The loop stops at the first activity whose app carries FLAG_SYSTEM, e.g. [non-system
            // A, system B] picks B; with no system app, index reaches the list size and is reset
            // to 0.
            for (; index < activities.size(); index++) {
                if ((activities.get(index).activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    break;
                }
            }
            if (index >= activities.size()) {
                index = 0;
            }
            Drawable icon = null;
            // An empty result list leaves icon null, so the shortcut is reported as unavailable.
            if (activities.size() > 0) {

                String packageName = activities.get(index).activityInfo.packageName;
                ApplicationInfo app = activities.get(index).activityInfo.applicationInfo;
                int resourceId = activities.get(index).activityInfo.icon;

                // The activity's own icon is used when it has one; a resource id of zero means it
                // has none, so the application icon is used instead.
                icon = pm.getDrawable(packageName,
                        resourceId != 0 ? resourceId : activities.get(index).activityInfo.applicationInfo.icon, app);
            }

            if (icon != null) {
                setIcon2Drawable(icon);
            } else {
                isInstalled = false;
            }
        } else if (getWebSuggestionType() == 1003) {
            // download shortcut: hidden once the package is installed
            PackageManager pm = context.getPackageManager();
            String packageName = getParam("package_name");
            
            // Starts false, so an empty package name or a failed lookup counts as not installed;
            // getPackageInfo throws for missing packages, and the catch absorbs that.
            isInstalled = false;
            try {
                if (!TextUtils.isEmpty(packageName)) {
                    PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
                    if (pInfo != null) {
                        isInstalled = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // The result is inverted: the shortcut is available only while the package is not
            // installed.
            if (isInstalled) {
                isInstalled = false;
            } else {
                isInstalled = true;
            }
        }
        return isInstalled;
    }
    /**
     * Get the value from cached {@link #params}.
     * 
     * @param key The key for the value to get.
     * @return The value.
     */
    public final String getParam(String key) {
        String value = "";
        // A key missing from every param object is cached with its empty default, so later lookups
        // skip the scan.
        if (cache.containsKey(key)) {
            value = cache.get(key);
        } else {
            try {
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

    /**
     * Get the value from cached {@link #params}.
     * 
     * @param key The key for the value to get.
     * @return The value.
     */
    public final int getIntParam(String key) {
        int value = 0;
        // The cache is shared with getParam, so a miss that getParam cached as an empty string
        // makes Integer.valueOf throw here, and the method returns 0.
        if (cache.containsKey(key)) {
            try {
                value = Integer.valueOf(cache.get(key));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int i = 0; params != null && i < params.length(); i++) {
                    if (params.getJSONObject(i).has(key)) {
                        // The first param object holding the key wins. Whatever the outcome, the
                        // value is cached in its string form, so after a miss getParam(key)
                        // returns "0" rather than an empty string.
                        value = params.getJSONObject(i).getInt(key);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cache.put(key, String.valueOf(value));
        }
        return value;
    }
}
