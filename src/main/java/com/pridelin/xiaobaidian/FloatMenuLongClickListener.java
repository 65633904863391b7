/*
 * Long-pressing a favorite icon clears that slot's stored preferences, using the same id-to-slot
 * mapping as FloatMenuClickListener. It then calls FloatViewService.compactFavorites and refreshes
 * the favorite icons.
 */
package com.pridelin.xiaobaidian;

import android.view.View;

final class FloatMenuLongClickListener
	implements View.OnLongClickListener
{
	final FloatViewService service;

	FloatMenuLongClickListener(FloatViewService service)
	{
		this.service = service;
	}

	@Override
	public final boolean onLongClick(View view)
	{
		switch (view.getId())
		{
		case 2131361815:
			FavoriteStore.clearFavorite(1, this.service.appContext);
			break;
		case 2131361816:
			FavoriteStore.clearFavorite(2, this.service.appContext);
			break;
		case 2131361817:
			FavoriteStore.clearFavorite(3, this.service.appContext);
			break;
		case 2131361818:
			FavoriteStore.clearFavorite(4, this.service.appContext);
			break;
		case 2131361819:
			FavoriteStore.clearFavorite(5, this.service.appContext);
			break;
		case 2131361820:
			FavoriteStore.clearFavorite(6, this.service.appContext);
			break;
		case 2131361821:
			FavoriteStore.clearFavorite(7, this.service.appContext);
			break;
		case 2131361822:
			FavoriteStore.clearFavorite(8, this.service.appContext);
			break;
		default:
			break;
		}
		// Runs for every id, including ids that cleared nothing.
		FloatViewService.compactFavorites(this.service);
		this.service.refreshFavoriteIcons();
		// Returning true consumes the long press, so no click follows and the cleared slot is not
		// opened.
		return true;
	}
}
