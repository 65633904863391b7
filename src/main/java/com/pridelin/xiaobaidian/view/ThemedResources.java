package com.pridelin.xiaobaidian.view;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pridelin.xiaobaidian.R;

/**
 * Swaps the platform's overscroll edge and glow drawables for the app's own, tinted with the
 * wrapper's color; any other id is loaded unchanged.
 */
final class ThemedResources extends Resources {
	/**
	 * Resolved once per instance; stays 0 when the internal field cannot be read.
	 */
	private int edgeId = getPlatformDrawableId2("overscroll_edge");
    private int glowId = getPlatformDrawableId2("overscroll_glow");
    final ThemedContextWrapper wrapper;
	public ThemedResources(ThemedContextWrapper paramContextWrapper,
			AssetManager paramAssetManager,
			DisplayMetrics paramDisplayMetrics,
			Configuration paramConfiguration) {
		super(paramAssetManager, paramDisplayMetrics, paramConfiguration);
		this.wrapper = paramContextWrapper;
	}

	// Looks up the id of a drawable in the platform's internal resources; 0 if unavailable
	private static int getPlatformDrawableId2(String paramString) {
		int i = 0;
		try {
			i = ((Integer)Class.forName("com.android.internal.R$drawable").getField(paramString).get(null)).intValue();
			return i;
		} catch (ClassNotFoundException localClassNotFoundException) {
			Log.e("[ContextWrapperEdgeEffect].getPlatformDrawableId()", "Cannot find internal resource class");
			return i;
		} catch (NoSuchFieldException localNoSuchFieldException) {
			Log.e("[ContextWrapperEdgeEffect].getPlatformDrawableId()", "Internal resource id does not exist: " + paramString);
			return i;
		} catch (IllegalArgumentException localIllegalArgumentException) {
			Log.e("[ContextWrapperEdgeEffect].getPlatformDrawableId()", "Cannot access internal resource id: " + paramString);
			return i;
		} catch (IllegalAccessException localIllegalAccessException) {
			Log.e("[ContextWrapperEdgeEffect].getPlatformDrawableId()", "Cannot access internal resource id: " + paramString);
		}
		return i;
	}


	@Override
	public final Drawable getDrawable(int paramInt) {
		if (paramInt == this.edgeId) {
			// Loaded from the base context's resources, so the lookup does not come back into this
			// method. Each call replaces the stored drawable, so setTintColor only reaches the
			// latest one.
			this.wrapper.edgeDrawable = this.wrapper.getBaseContext().getResources().getDrawable(R.drawable.overscroll_edge);
			if (this.wrapper.edgeDrawable != null){
				this.wrapper.edgeDrawable.setColorFilter(this.wrapper.tintColor, PorterDuff.Mode.MULTIPLY);
			}
			return this.wrapper.edgeDrawable;
		}
		if (paramInt == this.glowId) {
			this.wrapper.glowDrawable = this.wrapper.getBaseContext().getResources().getDrawable(R.drawable.overscroll_glow);
			if (this.wrapper.glowDrawable != null){
				this.wrapper.glowDrawable.setColorFilter(this.wrapper.tintColor, PorterDuff.Mode.MULTIPLY);
			}
			return this.wrapper.glowDrawable;
		}
		return super.getDrawable(paramInt);
	}

}
