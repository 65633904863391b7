/*
 * Binds UninstallAppActivity.appItems into rows showing an icon, a label, version text and an
 * uninstall button. Recycled rows are reused as they are. Every child view is looked up again on
 * each bind, with no holder.
 */
package com.pridelin.xiaobaidian;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class UninstallAppAdapter extends BaseAdapter
{
	final UninstallAppActivity activity;

	UninstallAppAdapter(UninstallAppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int getCount()
	{
		return this.activity.appItems.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.activity.appItems.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		LinearLayout itemLayout;
		if (convertView == null)
			itemLayout = (LinearLayout)View.inflate(this.activity.context, 2130903045, null);
		else
			itemLayout = (LinearLayout)convertView;
		UninstallAppInfo appInfo = (UninstallAppInfo)this.activity.appItems.get(position);
		((ImageView)itemLayout.findViewById(2131361854)).setImageDrawable(appInfo.icon);
		((TextView)itemLayout.findViewById(2131361855)).setText(appInfo.label);
		((TextView)itemLayout.findViewById(2131361856)).setText(this.activity.getString(2131492979, new Object[]{appInfo.version}));
		TextView uninstallButton = (TextView)itemLayout.findViewById(2131361857);
		// Background, text and listener are set on every bind, so a recycled row never keeps
		// another row's button state.
		uninstallButton.setBackgroundResource(2130837539);
		uninstallButton.setText(2131492973);
		// The tag carries the row position, and the activity is the one listener for all buttons,
		// so it can tell which row was tapped; row 4's button is tagged Integer 4.
		uninstallButton.setTag(Integer.valueOf(position));
		uninstallButton.setOnClickListener(this.activity);
		return itemLayout;
	}
}
