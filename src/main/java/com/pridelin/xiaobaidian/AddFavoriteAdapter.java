/*
 * Backs the app list shown by AddFavoriteActivity and reads its rows from the activity's items
 * list. The constructor replaces that list, so the adapter and the activity share one list. Rows
 * are bound through an AppItemViewHolder kept as the view's tag, so the four view lookups run only
 * once per inflated view. Each bind writes the row's item to the static
 * AddFavoriteActivity.cachedItem before reading it back.
 */
package com.pridelin.xiaobaidian;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class AddFavoriteAdapter extends BaseAdapter
{
	final AddFavoriteActivity activity;

	public AddFavoriteAdapter(AddFavoriteActivity activity, List items)
	{
		this.activity = activity;
		// The adapter keeps no copy, so later changes the activity makes to items show up directly
		// in getCount and getItem.
		activity.items = items;
	}

	@Override
	public final int getCount()
	{
		return this.activity.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.activity.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		AppItemViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.activity.context).inflate(2130903046, null);
			holder = new AppItemViewHolder();
			holder.iconView = ((ImageView)convertView.findViewById(2131361858));
			holder.versionView = ((TextView)convertView.findViewById(2131361856));
			holder.titleView = ((TextView)convertView.findViewById(2131361796));
			holder.indexView = ((TextView)convertView.findViewById(2131361859));
			// The typeface is set only when a row is inflated, since recycled rows keep it.
			holder.indexView.setTypeface(this.activity.typeface);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AppItemViewHolder)convertView.getTag();
		}
		AddFavoriteActivity.cachedItem = (FavoriteItem)this.activity.items.get(position);
		holder.iconView.setImageDrawable(AddFavoriteActivity.cachedItem.icon);
		holder.titleView.setText(AddFavoriteActivity.cachedItem.title);
		// Formats versionName, which the loading task fills.
		holder.versionView.setText(String.format(this.activity.context.getResources().getString(2131492979), AddFavoriteActivity.cachedItem.versionName));
		// Only favorites show an index, counted from one: position 0 shows "1". Recycled rows must
		// hide it explicitly.
		if (AddFavoriteActivity.cachedItem.favorite)
		{
			holder.indexView.setVisibility(View.VISIBLE);
			holder.indexView.setText(String.valueOf(position + 1));
		}
		else
		{
			holder.indexView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
