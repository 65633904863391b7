/*
 * Main settings screen. Its toggle turns the floating button on or off by starting
 * FloatViewService with a show or hide action, and its rows flip their checkboxes; other buttons
 * open rating, sharing, feedback and more apps. onCreate runs an update check only when a network
 * type is reported, and posts SettingsSyncRunnable to run after onCreate returns.
 */
package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.pridelin.util.NetworkUtils;
import com.pridelin.util.UpdateChecker;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * 评价
	 */
	private Button rateButton;
	/**
	 * 分享
	 */
	private Button shareButton;
	/**
	 * 意见反馈
	 */
	private Button feedbackButton;
	/**
	 * 更多应用
	 */
	private Button moreButton;

	/**
	 * 切换小图标*/
	CheckBox floatIconCheck;
	CheckBox bootCheck;
	CheckBox standCheck;
	private View floatIconRow;
	private View bootRow;
	private View standRow;

	Context context;
	
	
	/**
	 * 打开关闭小精灵
	 */
	Button floatToggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		context = this;
		floatToggleButton = (Button) findViewById(R.id.floatToggleButton);
		rateButton = (Button) findViewById(R.id.rateButton);
		shareButton = (Button) findViewById(R.id.shareButton);
		feedbackButton = (Button) findViewById(R.id.feedbackButton);
		moreButton = (Button) findViewById(R.id.moreButton);

		floatIconRow = findViewById(R.id.floatIconRow);
		bootRow = findViewById(R.id.bootRow);
		standRow = findViewById(R.id.standRow);

		floatIconCheck = (CheckBox) findViewById(R.id.floatIconCheck);
		bootCheck = (CheckBox) findViewById(R.id.bootCheck);
		standCheck = (CheckBox) findViewById(R.id.standCheck);

		floatToggleButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		floatIconRow.setOnClickListener(this);
		bootRow.setOnClickListener(this);
		standRow.setOnClickListener(this);
		
		// 自动更新功能，根据网络状况检测更新
		if (NetworkUtils.getNetworkType(context) != 0) {
			final UpdateChecker updateChecker = new UpdateChecker();
			// UpdateCallback receives both this activity and the checker that started the request.
			updateChecker.checkUpdate(context, new UpdateCallback(this, updateChecker));
		}

		// Posting with zero delay runs this on the main thread after onCreate returns.
		floatToggleButton.postDelayed(new SettingsSyncRunnable(this), 0);
		
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		AppSettings settings;
		switch (v.getId()) {
		case R.id.floatToggleButton:
			// The stored flag is flipped first and then read back to pick the label and action.
			// Example: with the window on, it becomes off, the button reads "open" and the hide
			// action is sent.
			settings = AppSettings.getInstance(this);
			settings.setFloatingWindow(!settings.getFloatingWindow());

			Intent intent = new Intent(this, FloatViewService.class);
			if (settings.getFloatingWindow()) {
				floatToggleButton.setText(R.string.close);
				intent.setAction("com.pridelin.xiaobaidian.showfloaticon");
			} else {
				floatToggleButton.setText(R.string.open);
				intent.setAction("com.pridelin.xiaobaidian.hidefloaticon");
			}

			// If the service isn't running it is created first, then onStartCommand applies the
			// action.
			startService(intent);
			break;
		case R.id.rateButton:
			Uri uri = Uri.parse("https://market.android.com/details?id=com.pridelin.xiaobaidian");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		case R.id.shareButton:
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	           shareIntent.setType("text/plain");
	        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
	        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
	        try
	        {
	            // The chooser lists the apps able to send plain text; if no activity can be found,
	            // a short toast reports the failure.
	            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_menu_title)));
	        }
	        catch (ActivityNotFoundException e)
	        {
	            Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
	        }
	        break;
		case R.id.feedbackButton:
			startActivity(new Intent(context, FeedBackActivity.class));
			break;
		case R.id.moreButton:
			startActivity(new Intent(context, MoreActivity.class));
			break;
		// A row click toggles its checkbox, whose listener changes the setting once.
		case R.id.floatIconRow:
			floatIconCheck.toggle();
			break;
		case R.id.bootRow:
			bootCheck.toggle();
			break;
		case R.id.standRow:
			standCheck.toggle();
			break;
		}
	}
}
