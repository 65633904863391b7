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
		LockScreenHelper lock = new LockScreenHelper();
		// Finishes right after requesting the lock, so no screen of its own is ever shown.
		lock.lockScreen(this);
		finish();
	}

}
