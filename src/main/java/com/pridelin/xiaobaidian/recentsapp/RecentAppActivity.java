/*
 * Shows recently used apps in a four-column grid and launches the one the user taps. onCreate
 * reads recent tasks from ActivityManager and drops the default home app. It resolves each
 * remaining task to a ResolveInfo and appends it to recentApps, the same list RecentAppAdapter
 * reads for display. onItemClick indexes that list by grid position, starts the chosen activity
 * and closes this screen; the close button only closes it.
 */
package com.pridelin.xiaobaidian.recentsapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.pridelin.xiaobaidian.R;

import java.util.ArrayList;
import java.util.List;

public class RecentAppActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private List recentApps;
	private RecentAppAdapter adapter;
	private Button closeButton;
	private GridView gridView;
	/**
	 * Package-private because RecentAppAdapter reads it to load icons and labels; it is set in
	 * onCreate before the list is filled.
	 */
	PackageManager packageManager = null;
	int maxTasks = 16; // 取任务数上限

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recent_app_activity);
        recentApps = new ArrayList();

        closeButton = (Button) findViewById(R.id.close_button);
        gridView = (GridView) findViewById(R.id.grid_view);

        adapter = new RecentAppAdapter(this, this, recentApps);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(4);

        gridView.setOnItemClickListener(this);

        closeButton.setOnClickListener(this);

		packageManager = getPackageManager();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RecentTaskInfo> rt = am.getRecentTasks(maxTasks, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
		Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ActivityInfo ri = homeIntent.resolveActivityInfo(packageManager, 0); // 获取默认Home应用程序的信息
		// 遍历任务列表，加到recentApps中..
		// 注意：List<RecentTaskInfo> rt;可能会包含最近运行过的Home应用程序，需要剔除
		int total = rt.size();
		// At most nine tasks are examined, and the home skip and failed resolutions come out of
		// those nine. Example: 16 tasks returned with home at index 2 means indices 0 to 8 are
		// checked and at most 8 apps are shown.
		if (total > 9) {
			total = 9;
		}
		for (int i = 0; i < total; i++) {
			ActivityManager.RecentTaskInfo rti = rt.get(i);
			Intent intent = new Intent(rti.baseIntent);
			// A non-null origActivity replaces the base intent's component before the home
			// comparison and the resolution.
			if(rti.origActivity != null) {
				intent.setComponent(rti.origActivity);
			}
			if (ri != null && ri.packageName.equals(intent.getComponent().getPackageName()) && ri.name.equals(intent.getComponent().getClassName())) {
				continue;
			}
			// The adjusted flags only affect this resolution intent; onItemClick later launches
			// from a fresh intent holding just the component.
			int launchFlags = intent.getFlags();
			launchFlags &= ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
			launchFlags |= Intent.FLAG_ACTIVITY_NEW_TASK;
			intent.setFlags(launchFlags);
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
			if (resolveInfo != null) {
				recentApps.add(resolveInfo);
			}
		}
        adapter.notifyDataSetChanged();
	}

	@Override
    public void onClick(View view) {
    	this.finish();
    }

	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ResolveInfo app = (ResolveInfo) recentApps.get(position);
        String packageName = app.activityInfo.packageName;
        String className = app.activityInfo.name;
        Drawable drawable = app.loadIcon(packageManager);
        ComponentName componentName = new ComponentName(packageName, className);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startActivity(intent);
        this.finish();
    }

}
