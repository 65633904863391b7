/*
 * On a package removal that is not part of a replacement, clears every favorite slot 1 to 8 whose
 * stored package equals the removed one; if any slot was cleared, it broadcasts app_uninstall
 * carrying the package name and sends FloatViewService the update action.
 */
package com.pridelin.xiaobaidian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppInstallBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			boolean needUpdate = false;
			String pkg = intent.getDataString();
			if (pkg != null) {
				// The data string is the package name prefixed with package:, so removing the
				// prefix leaves the bare name compared below.
				pkg = pkg.replace("package:", "");
			}

			for (int i = 1; i <= 8; i++) {
				String favoritePackage = FavoriteStore.getFavoritePackage(i, context);
				if (favoritePackage != null) {
					favoritePackage = favoritePackage.trim();
				}

				if (pkg != null && pkg.equals(FavoriteStore.getFavoritePackage(i, context))) {
					FavoriteStore.clearFavorite(i, context);

					needUpdate = true;

				}
			}
			// broadcast that a favorite app was uninstalled
			if (needUpdate) {
				Intent update = new Intent("com.pridelin.xiaobaidian.app_uninstall");
				update.setAction("com.pridelin.xiaobaidian.app_uninstall");
				// The data holds the bare package name, without the package: prefix.
				update.setData(Uri.parse(pkg));

				context.sendBroadcast(update);

				Intent refresh = new Intent(context, FloatViewService.class);
				refresh.setAction("com.pridelin.xiaobaidian.update_favorites");
				context.startService(refresh);
			}
			
		}
	}

}
