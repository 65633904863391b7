/*
 * Dispatches every click of the floating panel by view id. Some ids only swap which of menuPanel,
 * shortcutPanel and moreView is visible. Others start an activity in a new task, since the caller
 * is a service, and pair that start with collapsePanel. Eight ids open favorite slots 1 to 8
 * through FloatViewService.openFavorite. Cache clearing runs on a new thread and memory cleaning
 * on a 1 s delayed post, and loadingLayout shows meanwhile. The service's clearingCache and
 * switchingNetwork flags stop those two actions from starting twice.
 */
package com.pridelin.xiaobaidian;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.searchsdk.MainActivity;
import com.pridelin.util.DeviceUtil;
import com.pridelin.util.NetworkChecker;
import com.pridelin.util.SystemUtils;
import com.pridelin.xiaobaidian.recentsapp.RecentAppActivity;

final class FloatMenuClickListener
	implements View.OnClickListener
{
	final FloatViewService service;

	FloatMenuClickListener(FloatViewService service)
	{
		this.service = service;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		// Shows the main menu and hides the shortcut panel; a later case does the reverse.
		case 2131361795:
			this.service.menuPanel.setVisibility(View.VISIBLE);
			this.service.shortcutPanel.setVisibility(View.GONE);
			break;
		// collapsePanel is reached only if startActivity does not throw, so on failure the panel
		// stays open under the dialog.
		case 2131361807:
			try
			{
				Intent webSearchIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
				// FLAG_ACTIVITY_NEW_TASK is required when a service starts an activity.
				webSearchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.service.startActivity(webSearchIntent);
				this.service.collapsePanel();
			}
			catch (ActivityNotFoundException e)
			{
				// When no app answers WEB_SEARCH, a dialog is shown instead. A dialog of a service
				// has no window token, so it is shown as a TYPE_PHONE window like the panel.
				AlertDialog dialog = new AlertDialog.Builder(this.service).setTitle(2131493021).setMessage(2131493022)
					.setNegativeButton(2131493009, new FloatMenuCancelDialogListener(this))
					.setPositiveButton(2131493020, new FloatMenuConfirmDialogListener(this))
					.create();
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
				dialog.show();
			}
			break;
		case 2131361808:
		{
			// Opens the imported MainActivity in a new task, then collapses the panel.
			Intent searchIntent = new Intent(this.service, MainActivity.class);
			searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.service.startActivity(searchIntent);
			this.service.collapsePanel();
			break;
		}
		case 2131361809:
		{
			this.service.collapsePanel();
			// The panel collapses before the lock screen starts; FLAG_ACTIVITY_CLEAR_TASK is
			// added to the new task.
			Intent lockIntent = new Intent(this.service.appContext, LockScreenActivity.class);
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.service.startActivity(lockIntent);
			break;
		}
		case 2131361810:
		{
			// ACTION_MAIN with CATEGORY_HOME resolves to the home app, so this acts like a Home
			// key press.
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			this.service.startActivity(homeIntent);
			this.service.collapsePanel();
			break;
		}
		case 2131361811:
		{
			this.service.collapsePanel();
			// The panel is collapsed in both branches. The system recents toggle is used when
			// DeviceUtil reports support; otherwise the app's own RecentAppActivity starts.
			if (DeviceUtil.supportsSystemRecentApps())
			{
				FloatViewService.toggleRecentApps();
				break;
			}
			Intent recentsIntent = new Intent(this.service, RecentAppActivity.class);
			recentsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.service.startActivity(recentsIntent);
			break;
		}
		case 2131361812:
			this.service.menuPanel.setVisibility(View.GONE);
			this.service.shortcutPanel.setVisibility(View.VISIBLE);
			break;
		case 2131361813:
			this.service.menuPanel.setVisibility(View.GONE);
			this.service.moreView.setVisibility(View.VISIBLE);
			break;
		// This id and the seven after it open favorite slots 1 to 8 in turn.
		// FloatMenuLongClickListener clears the same slots by the same ids.
		case 2131361815:
			FloatViewService.openFavorite(this.service, 1);
			break;
		case 2131361816:
			FloatViewService.openFavorite(this.service, 2);
			break;
		case 2131361817:
			FloatViewService.openFavorite(this.service, 3);
			break;
		case 2131361818:
			FloatViewService.openFavorite(this.service, 4);
			break;
		case 2131361819:
			FloatViewService.openFavorite(this.service, 5);
			break;
		case 2131361820:
			FloatViewService.openFavorite(this.service, 6);
			break;
		case 2131361821:
			FloatViewService.openFavorite(this.service, 7);
			break;
		case 2131361822:
			FloatViewService.openFavorite(this.service, 8);
			break;
		case 2131361824:
			// clearingCache blocks any further cache-clearing thread from this button until something
			// resets it.
			if (!this.service.clearingCache)
			{
				this.service.clearingCache = true;
				this.service.statusText.setText(2131492988);
				this.service.moreView.setVisibility(View.GONE);
				this.service.loadingLayout.setVisibility(View.VISIBLE);
				// The new thread sleeps one second, then points ClearAppCache.handler at the
				// service's handler before clearing.
				new Thread(new DelayedClearCacheRunnable(this)).start();
			}
			break;
		case 2131361825:
		{
			// Free memory is read before anything is killed, so DelayedCleanToastRunnable can
			// report the difference one second later. View.postDelayed runs the runnable on the UI
			// thread; sideButton2 only serves as the view to post through.
			long availableMemory = SystemUtils.getAvailableMemoryMb(this.service.appContext);
			this.service.statusText.setText(2131492986);
			this.service.moreView.setVisibility(View.GONE);
			this.service.loadingLayout.setVisibility(View.VISIBLE);
			this.service.sideButton2.postDelayed(new DelayedCleanToastRunnable(this, availableMemory), 1000L);
			break;
		}
		case 2131361826:
		{
			this.service.collapsePanel();
			Intent uninstallIntent = new Intent(this.service.appContext, UninstallAppActivity.class);
			// setFlags replaces any flags on the intent with just NEW_TASK, which a service needs
			// to start an activity.
			uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.service.startActivity(uninstallIntent);
			break;
		}
		// Returns from moreView to the main menu.
		case 2131361827:
			this.service.menuPanel.setVisibility(View.VISIBLE);
			this.service.moreView.setVisibility(View.GONE);
			break;
		case 2131361828:
		{
			this.service.collapsePanel();
			Intent installIntent = new Intent(this.service.appContext, InstallAppActivity.class);
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.service.startActivity(installIntent);
			break;
		}
		case 2131361829:
			// switchingNetwork lets only the first tap through; ConnectivityReceiver clears it.
			if (!this.service.switchingNetwork)
			{
				this.service.switchingNetwork = true;
				// The label shows the state being switched to. With a network available, one text
				// is set and setNetworkEnabled receives false; otherwise the other text is set and
				// it receives true.
				if (NetworkChecker.isNetworkAvailable(this.service.appContext))
					this.service.toggleButton.setText(2131493026);
				else
					this.service.toggleButton.setText(2131493025);
				NetworkChecker.setNetworkEnabled(this.service.appContext, !NetworkChecker.isNetworkAvailable(this.service.appContext));
			}
			break;
		case 2131361830:
			// Vibrate mode is not SILENT, so it goes to silent.
			if (this.service.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
				this.service.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			else
				this.service.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			// Refreshes the ringer button after the mode has changed.
			FloatViewService.updateRingerButton(this.service);
			break;
		case 2131361863:
			this.service.collapsePanel();
			break;
		default:
			break;
		}
	}
}
