/*
 * Lists installed non-system apps and opens the system uninstall screen for the one tapped.
 * onCreate shows the loading views and starts AppLoadThread, which fills appItems through
 * loadInstalledApps. UninstallAppHandler then attaches the adapter and shows the list. The tapped
 * row's index is kept so that onResume can drop that entry once its package is gone.
 */
package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UninstallAppActivity extends Activity implements OnClickListener {
	Context context;

	private View loadingView;

	private View listContainer;

	private View backButton;

	private TextView titleView;

	ListView listView;

	LinearLayout progressLayout;

	/**
	 * 已安装的非系统程序集合
	 */
	ArrayList appItems;

	// 程序卸载之后，需要更新界面;
	private int selectedIndex = -1;

	/**
	 * Created along with the activity; AppLoadThread sends its completion message here.
	 */
	Handler handler = new UninstallAppHandler(this);

	/**
	 * 读取已安装的非系统程序（不含本程序）
	 */
	static ArrayList loadInstalledApps(UninstallAppActivity activity,
			Context context) {
		// Builds one UninstallAppInfo for each package kept, loading its label and icon through
		// the package manager, in the order getInstalledPackages returns them.
		ArrayList list = new ArrayList();
		List<PackageInfo> installedPackages = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); i++) {
			PackageInfo info = installedPackages.get(i);
			// System apps are skipped. Packages with no versionName and this app itself are also
			// left out.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& info.versionName != null
					&& !info.packageName.equals("com.pridelin.xiaobaidian")) {
				UninstallAppInfo appInfo = new UninstallAppInfo(activity);
				appInfo.label = info.applicationInfo.loadLabel(
						context.getPackageManager()).toString();
				appInfo.packageName = info.packageName;
				appInfo.version = info.versionName;
				appInfo.versionCode = info.versionCode;
				appInfo.icon = info.applicationInfo.loadIcon(context
						.getPackageManager());
				list.add(appInfo);
			}
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.uninstall_app_layout);
		backButton = findViewById(R.id.back_button);

		listView = (ListView) findViewById(R.id.uninstall_list);
		titleView = (TextView) findViewById(R.id.uninstall_title);
		progressLayout = (LinearLayout) findViewById(R.id.uninstall_progress_layout);

		// 显示loading进度，隐藏content列表
		loadingView = findViewById(R.id.loading);
		listContainer = findViewById(R.id.common_list_container);
		// Loading shows and the list stays hidden until UninstallAppHandler swaps them.
		loadingView.setVisibility(View.VISIBLE);
		listContainer.setVisibility(View.GONE);

		titleView.setText(R.string.uninstall_app2_title);
		progressLayout.setVisibility(View.VISIBLE);
		TextView progressText = (TextView) findViewById(R.id.uninstall_progress_desc);
		progressText.setText(R.string.uninstall_app2_reading_loading);
		// Loading runs on its own thread, and appItems stays null until the thread finishes.
		new AppLoadThread(this).start();

		backButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.button:
			// Row buttons carry their list index as the tag, and it is kept so that onResume can
			// check that package after the uninstall screen returns.
			selectedIndex = (Integer) v.getTag();
			Uri packageUri = Uri
					.parse("package:"
							+ ((UninstallAppInfo) appItems.get(selectedIndex)).packageName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageUri);
			startActivity(uninstallIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// appItems is null until AppLoadThread finishes, so a resume before then skips the check.
		if (appItems != null) {
			// The bounds check also covers -1, the value held before any uninstall is started.
			if (selectedIndex >= 0 && selectedIndex < appItems.size()) {
				try {
					// 判断包是否存在，不存在移除
					getPackageManager().getPackageInfo(
							((UninstallAppInfo) appItems.get(selectedIndex)).packageName,
							0);
				} catch (NameNotFoundException e) {
					// A failed lookup means the package is no longer installed, so its row is
					// removed and the list is refreshed.
					appItems.remove(selectedIndex);
					BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
