/*
 * Resources subclass that intercepts requests for the platform's overscroll edge and glow
 * drawables and substitutes the app's own versions, tinted with the wrapper's color. The platform
 * ids are found once per instance by reflection on the internal drawable class, and every other id
 * passes to the normal Resources lookup. Each substituted drawable is stored back on the wrapper
 * so a later setTintColor can recolor it.
 */
package com.pridelin.xiaobaidian.view;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pridelin.xiaobaidian.R;

final class ThemedResources extends Resources {
	private int edgeId = getPlatformDrawableId("overscroll_edge");
    private int glowId = getPlatformDrawableId("overscroll_glow");
    final ThemedContextWrapper wrapper;
	public ThemedResources(ThemedContextWrapper wrapper,
			AssetManager assets,
			DisplayMetrics metrics,
			Configuration config) {
		super(assets, metrics, config);
		this.wrapper = wrapper;
	}

	// Looks up the id of a drawable in the platform's internal resources; 0 if unavailable
	private static int getPlatformDrawableId(String name) {
		int id = 0;
		try {
			// Reads the static int field with the given name; each failure path below logs and
			// leaves id at 0.
			id = ((Integer)Class.forName("com.android.internal.R$drawable").getField(name).get(null)).intValue();
			return id;
		} catch (ClassNotFoundException e) {
			Log.e("[ContextWrapperEdgeEffect].getPlatformDrawableId()", "Cannot find internal resource class");
			return id;
		} catch (NoSuchFieldException e) {
			Log.e("[ContextWrapperEdgeEffect].getPlatformDrawableId()", "Internal resource id does not exist: " + name);
			return id;
		} catch (IllegalArgumentException e) {
			Log.e("[ContextWrapperEdgeEffect].getPlatformDrawableId()", "Cannot access internal resource id: " + name);
			return id;
		} catch (IllegalAccessException e) {
			Log.e("[ContextWrapperEdgeEffect].getPlatformDrawableId()", "Cannot access internal resource id: " + name);
		}
		return id;
	}


	@Override
	public final Drawable getDrawable(int id) {
		if (id == this.edgeId) {
			// Fetches the app's own overscroll_edge through the base context's resources and keeps
			// it on the wrapper; each call replaces the stored one, so setTintColor reaches only
			// the most recent edge drawable.
			this.wrapper.edgeDrawable = this.wrapper.getBaseContext().getResources().getDrawable(R.drawable.overscroll_edge);
			if (this.wrapper.edgeDrawable != null){
				this.wrapper.edgeDrawable.setColorFilter(this.wrapper.tintColor, PorterDuff.Mode.MULTIPLY);
			}
			return this.wrapper.edgeDrawable;
		}
		if (id == this.glowId) {
			this.wrapper.glowDrawable = this.wrapper.getBaseContext().getResources().getDrawable(R.drawable.overscroll_glow);
			if (this.wrapper.glowDrawable != null){
				this.wrapper.glowDrawable.setColorFilter(this.wrapper.tintColor, PorterDuff.Mode.MULTIPLY);
			}
			return this.wrapper.glowDrawable;
		}
		return super.getDrawable(id);
	}

}
