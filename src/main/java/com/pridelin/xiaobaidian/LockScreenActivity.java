/*
 * Opens without a title bar, asks LockScreenHelper to lock the screen and finishes at once, so the
 * activity itself never stays on screen.
 */
package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.pridelin.xiaobaidian.lock.LockScreenHelper;

public class LockScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LockScreenHelper.lockScreen(this);
		finish();
	}

}
