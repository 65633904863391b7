/*
 * About screen that shows this app's version, opens fixed web pages from four rows and checks for
 * updates. The update check shows a loading dialog that cannot be cancelled and passes a
 * MoreUpdateCallback to UpdateChecker. The callback dismisses that dialog and does nothing once
 * isDestroyed is set. Analytics pause and resume follow the lifecycle.
 */
package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.pridelin.util.NetworkUtils;
import com.pridelin.util.UpdateChecker;

public class MoreActivity extends Activity implements OnClickListener {
	Context context;

	private LinearLayout homeLayout;

	private LinearLayout appLayout1;

	private LinearLayout appLayout2;

	private LinearLayout appLayout3;

	private TextView versionText;

	private LinearLayout checkUpdateButton;

	private View backButton;

	Dialog progressDialog;

	/**
	 * Set in onDestroy and read by MoreUpdateCallback, which skips its dialog and toast work once
	 * it is true.
	 */
	boolean isDestroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.more_layout);

		// content
		homeLayout = (LinearLayout) findViewById(R.id.home_page_button);
		appLayout1 = (LinearLayout) findViewById(R.id.app1_button);
		appLayout2 = (LinearLayout) findViewById(R.id.app2_button);
		appLayout3 = (LinearLayout) findViewById(R.id.app3_button);

		versionText = (TextView) findViewById(R.id.version_text_view);
		checkUpdateButton = (LinearLayout) findViewById(R.id.version_update_layout);

		backButton = findViewById(R.id.back_button);
		// This fallback stays shown if the package lookup throws NameNotFoundException.
		String version_name = "1.0";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.pridelin.xiaobaidian", 0);
			version_name = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText(getString(R.string.setting_about_version,
				version_name));

		// One dialog is built here and reused; onClick only swaps its text before showing it.
		progressDialog = new Dialog(this, R.style.Theme_Transparent);
		progressDialog.setContentView(R.layout.loading);
		TextView txt = (TextView) progressDialog.findViewById(R.id.loading_txt);
		txt.setText(R.string.loading_tips);
		WindowManager.LayoutParams params = progressDialog.getWindow()
				.getAttributes();
		// Widens the dialog window to fill its parent.
		params.width = FrameLayout.LayoutParams.FILL_PARENT;
		progressDialog.getWindow().setAttributes(params);
		// Not cancelable, so the dialog stays up until the update callback dismisses it.
		progressDialog.setCancelable(false);

		checkUpdateButton.setOnClickListener(this);

		homeLayout.setOnClickListener(this);
		appLayout1.setOnClickListener(this);
		appLayout2.setOnClickListener(this);
		appLayout3.setOnClickListener(this);

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_page_button:
			openUrl("http://www.homepage.example");
			break;
		case R.id.app1_button:
			openUrl("http://app.appstore.example/view/4182.htm");
			break;
		case R.id.app2_button:
			openUrl("http://app.appstore.example/view/207.htm");
			break;
		case R.id.app3_button:
			openUrl("http://app.appstore.example/view/4445.htm");
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.version_update_layout:
			// A network type of 0 takes the no-connection path, which shows a toast instead of
			// starting the check.
			if (NetworkUtils.getNetworkType(context) != 0) {
				TextView txt = (TextView) progressDialog
						.findViewById(R.id.loading_txt);
				txt.setText(R.string.setting_update_checking);
				progressDialog.show();
				// The same checker is handed to the callback so that a confirmed update can read
				// its URL through getUrl.
				UpdateChecker update = new UpdateChecker();
				update
						.checkUpdate(context, new MoreUpdateCallback(this, update));
			} else {
				Toast.makeText(context, R.string.network_no_access_tips,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		// The dialog is dismissed here only when the activity is destroyed without finishing.
		if (progressDialog != null && !isFinishing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Hands the URL to whichever activity handles ACTION_VIEW for it.
	 */
	private void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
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
	}
}
