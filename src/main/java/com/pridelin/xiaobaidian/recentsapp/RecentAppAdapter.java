/*
 * Adapter that renders RecentAppActivity's recentApps list as icon-and-label grid cells. It holds
 * that same list, so getCount reflects entries added after construction once notifyDataSetChanged
 * is called. Each cell is drawn with the activity's packageManager.
 */
package com.pridelin.xiaobaidian.recentsapp;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelin.xiaobaidian.R;

import java.util.List;

final class RecentAppAdapter extends BaseAdapter{
    private Context context;
    private List apps;
    final RecentAppActivity activity;

    public RecentAppAdapter(RecentAppActivity activity, Context context, List apps) {
        super();
        this.activity = activity;
        this.context = context;
        this.apps = apps;
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    /**
     * Returns null, and getItemId returns 0, so callers take items from the activity's list by
     * position instead, as onItemClick does.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh cell on every call rather than reusing convertView, then loads the icon
        // and label of the ResolveInfo at this position.
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.recent_app_item, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        TextView textView = (TextView) convertView.findViewById(R.id.name);
        ResolveInfo app = (ResolveInfo) apps.get(position);
        Drawable drawable = app.loadIcon(activity.packageManager);
        imageView.setImageDrawable(drawable);

        CharSequence label = app.loadLabel(activity.packageManager);
        textView.setText(label.toString());

        return convertView;
    }

}
