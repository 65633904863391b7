/*
 * One entry in the favorites picker, ordered by compareTo when the list is sorted.
 */
package com.pridelin.xiaobaidian;

import android.graphics.drawable.Drawable;

/**
 * 
 * 收藏列表项，按收藏状态和顺序排序
 */
final class FavoriteItem implements Comparable {
	public final String toString() {
		return title + "," + packageName + "," + activityName + ",favorite = " + favorite;
	}

	final AddFavoriteActivity activity;

	String title;

	String packageName;

	String activityName;

	Drawable icon;

	boolean favorite;

	int order;

	String versionName;

	FavoriteItem(AddFavoriteActivity activity) {
		this.activity = activity;
		this.favorite = false;
		this.order = -1;
	}

	/**
	 * Non-favorites sort before favorites, two favorites sort by descending order, and two
	 * non-favorites compare as equal. Example: favorites with order 2 and 5 give 5 - 2 = 3, so the
	 * order-5 item comes first.
	 */
	public final int compareTo(Object other) {
		FavoriteItem otherItem = (FavoriteItem) other;
		int favoriteX = this.favorite ? 1 : 0;
		int favoriteY = otherItem.favorite ? 1 : 0;
		if (favoriteX == favoriteY) {
			if (favoriteX == 1) {
				return otherItem.order - this.order;
			}
			return 0;
		}
		return favoriteX - favoriteY;
	}
}
