/*
 * Builds the app list for AddFavoriteActivity off the UI thread. doInBackground asks
 * PackageManager for every MAIN/LAUNCHER activity and marks those that match a stored favorite in
 * itemsByIndex. It then sorts the list with the activity's order comparator. On the UI thread,
 * onPostExecute wraps the list in a new AddFavoriteAdapter and sets it on favoriteList.
 */
package com.pridelin.xiaobaidian;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LoadLaunchableAppsTask extends AsyncTask
{
	final AddFavoriteActivity activity;

	LoadLaunchableAppsTask(AddFavoriteActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Lists every activity answering MAIN/LAUNCHER with its activity class, package and version
	 * names.
	 */
	private List loadLaunchableApps(Context context)
	{
		ArrayList apps = new ArrayList();
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(launcherIntent, 0);
		try
		{
			int count = resolveInfos.size();
			for (int i = 0; i < count; i++)
			{
				ResolveInfo resolveInfo = resolveInfos.get(i);
				FavoriteItem item = new FavoriteItem(this.activity);
				item.activityName = resolveInfo.activityInfo.name;
				item.title = resolveInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
				item.packageName = resolveInfo.activityInfo.packageName;
				item.icon = resolveInfo.activityInfo.loadIcon(packageManager);
				item.versionName = packageManager.getPackageInfo(item.packageName, 0).versionName;
				// -1 is the order every non-favorite keeps; only a match below overwrites it.
				item.order = -1;
				apps.add(item);
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return apps;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		Context context = this.activity.context;
		List apps = loadLaunchableApps(context);
		int count = apps.size();
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				FavoriteItem app = (FavoriteItem)apps.get(i);
				// Mark apps already stored in one of the 8 favorite slots
				for (int k = 0; k < 8; k++)
				{
					FavoriteItem favorite = (FavoriteItem)this.activity.itemsByIndex.get(k);
					if ((favorite != null) && (app.activityName.equals(favorite.activityName)) && (app.packageName.equals(favorite.packageName)))
					{
						app.favorite = true;
						// The slot index k is added to the current time, so favorites marked
						// within the same millisecond still differ by their slot index.
						app.order = (int)(System.currentTimeMillis() + k);
						break;
					}
				}
			}
			Collections.sort(apps, this.activity.order);
		}
		else
		{
			// An empty result becomes null, which onPostExecute treats as nothing to show, leaving
			// any earlier adapter in place.
			apps = null;
		}
		return apps;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		List apps = (List)result;
		super.onPostExecute(apps);
		if ((apps != null) && (apps.size() > 0))
		{
			this.activity.adapter = new AddFavoriteAdapter(this.activity, apps);
			this.activity.favoriteList.setAdapter(this.activity.adapter);
		}
	}
}
