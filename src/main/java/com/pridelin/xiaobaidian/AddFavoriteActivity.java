/*
 * Lets the user pick up to eight apps as favorites. onCreate loads saved slots 1 to 8 from
 * FavoriteStore into itemsByIndex and starts a LoadLaunchableAppsTask; taps toggle an item's
 * favorite flag and resort the list; saving rewrites every slot from the list by position, then
 * sends FloatViewService the update action. onDestroy sends the show action, and isActive is set
 * while the screen exists.
 */
package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.pridelin.util.DeviceUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AddFavoriteActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Context context;
	ListView favoriteList;
	List items;
	/**
	 * Starts at the count of filled saved slots; onItemClick adds no favorite once it reaches 8.
	 */
	int selectedCount = 0;
	AddFavoriteAdapter adapter;
	/**
	 * Keyed by zero-based slot index, so slot 1 is key 0.
	 */
	HashMap itemsByIndex;
	HashMap selectedItems;
	static FavoriteItem cachedItem;
	Comparator order;
	Typeface typeface;

	private String[] defaultNames;
	private String[] names;

	public static boolean isActive = false;

	private View emptyView;
	private View contentView;
	private View cancelButton;
	private View saveButton;
	private TextView doneButton;

	private int requestType = -1;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		
		case R.id.save_button:
			{
				for (int i = 0; i < 8; i++) {
					// Each slot is cleared first, so a slot whose list item is not a favorite ends
					// up empty.
					FavoriteStore.clearFavorite(i + 1, context);
	
					// Slot i+1 takes the item at list position i; a position past the end of the
					// list, or a list not yet loaded, leaves the slot empty.
					FavoriteItem fav = items != null && i < items.size() ? (FavoriteItem) items.get(i) : null;
					if (fav != null && fav.favorite) {
						FavoriteStore.saveFavorite(i + 1, context, null, null, fav.packageName, fav.activityName);
					} 
				}
				Intent intent = new Intent(AddFavoriteActivity.this,
						FloatViewService.class);
				// The service gets the update action only after all eight slots are written.
				intent.setAction("com.pridelin.xiaobaidian.update_favorites");
				startService(intent);
				setResult(RESULT_OK);
			}
			// falls through to finish
			
		case R.id.finish:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActive = true;

		context = this;

		setContentView(R.layout.activity_add_favorite);
		
		// Defaults to -1 when the starting intent has no request extra.
		requestType = getIntent().getIntExtra("request", -1);

		cancelButton = findViewById(R.id.back);
		favoriteList = (ListView) findViewById(R.id.favorite_list);
		emptyView = findViewById(R.id.empty);
		contentView = findViewById(R.id.content);
		saveButton = findViewById(R.id.save_button);
		doneButton = (TextView) findViewById(R.id.finish);

		emptyView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);

		itemsByIndex = new HashMap();
		selectedItems = new HashMap();

		defaultNames = getResources().getStringArray(R.array.str_favorite_items);
		names = new String[8];

		// A null name means the slot is empty; only non-null slots become items below.
		names[0] = FavoriteStore.getLaunchActivity(1, AddFavoriteActivity.this);
		names[1] = FavoriteStore.getLaunchActivity(2, AddFavoriteActivity.this);
		names[2] = FavoriteStore.getLaunchActivity(3, AddFavoriteActivity.this);
		names[3] = FavoriteStore.getLaunchActivity(4, AddFavoriteActivity.this);
		names[4] = FavoriteStore.getLaunchActivity(5, AddFavoriteActivity.this);
		names[5] = FavoriteStore.getLaunchActivity(6, AddFavoriteActivity.this);
		names[6] = FavoriteStore.getLaunchActivity(7, AddFavoriteActivity.this);
		names[7] = FavoriteStore.getLaunchActivity(8, AddFavoriteActivity.this);

		for (int i = 0; i < names.length; i++) {
			if (names[i] != null) {
				FavoriteItem item = new FavoriteItem(this);
				item.activityName = names[i];
				item.packageName = FavoriteStore.getFavoritePackage(i + 1,
						AddFavoriteActivity.this);

				itemsByIndex.put(i, item);
				selectedCount++;
			}
		}

		// Reverse of FavoriteItem's natural order, applied after every toggle.
		order = Collections.reverseOrder();

		LoadLaunchableAppsTask task = new LoadLaunchableAppsTask(this);
		// Where parallel execution is supported, the task runs on AsyncTask's shared thread pool;
		// otherwise plain execute() is used.
		if (DeviceUtil.supportsParallelExecution()) {
			task.executeOnExecutor(LoadLaunchableAppsTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}

		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");

		cancelButton.setOnClickListener(this);
		favoriteList.setOnItemClickListener(this);
		doneButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		isActive = false;

		Intent intent = new Intent(AddFavoriteActivity.this,
				FloatViewService.class);
		intent.setAction("com.pridelin.xiaobaidian.show_favorites");
		startService(intent);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FavoriteItem item = (FavoriteItem) items.get(position);
		if (item.favorite) {
			item.favorite = false;
			item.order = -1;

			selectedCount--;
			Collections.sort(items, order);
			adapter.notifyDataSetChanged();

		} else if (selectedCount < 8
				&& selectedItems.size() < 8) {
			item.favorite = true;
			// The current time, truncated to int, becomes the item's sort key.
			item.order = (int) System.currentTimeMillis();

			Collections.sort(items, order);
			selectedCount++;
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(context, "\u5df2\u65e0\u66f4\u591a\u4f4d\u7f6e",
					Toast.LENGTH_SHORT).show();// 已无更多位置
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng!
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng!
		MobclickAgent.onResume(this);
	}

}
