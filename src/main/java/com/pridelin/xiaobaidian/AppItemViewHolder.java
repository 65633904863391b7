/*
 * Holds the four views of one app row, kept as that row's tag.
 */
package com.pridelin.xiaobaidian;

import android.widget.ImageView;
import android.widget.TextView;

final class AppItemViewHolder
{
	ImageView iconView;
	TextView indexView;
	TextView titleView;
	TextView versionView;
}
