/*
 * Stores each favorite slot in its own private SharedPreferences file named "item" plus the index,
 * so slot 3 lives in "item3". saveFavorite writes the flag and four strings with a blocking
 * commit. clearFavorite empties the file, so isFavorite turns false. The getters return null for a
 * slot that was never saved.
 */
package com.pridelin.xiaobaidian;

import android.content.Context;
import android.content.SharedPreferences;

public final class FavoriteStore
{
	public static void clearFavorite(int index, Context context)
	{
		context.getSharedPreferences("item" + index, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static String getFavoritePackage(int index, Context context)
	{
		return context.getSharedPreferences("item" + index, Context.MODE_PRIVATE).getString("url", null);
	}

	public static String getLaunchActivity(int index, Context context)
	{
		return context.getSharedPreferences("item" + index, Context.MODE_PRIVATE).getString("activity", null);
	}

	public static boolean isFavorite(int index, Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("item" + index, Context.MODE_PRIVATE);
		return preferences.getBoolean("is_favorite", false);
	}

	public static void saveFavorite(int index, Context context, String title, String icon, String packageName, String activity)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("item" + index, Context.MODE_PRIVATE).edit();
		editor.putBoolean("is_favorite", true);
		editor.putString("title", title);
		editor.putString("icon", icon);
		// The package name is kept under the key "url", which getFavoritePackage reads.
		editor.putString("url", packageName);
		editor.putString("activity", activity);
		editor.commit();
	}
}
