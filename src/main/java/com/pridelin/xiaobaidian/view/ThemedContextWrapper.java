package com.pridelin.xiaobaidian.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Hands out ThemedResources, so overscroll drawables loaded through this context come back tinted.
 */
public final class ThemedContextWrapper extends ContextWrapper {

	public ThemedContextWrapper(Context paramContext) {
		this(paramContext, (byte) 0);
	}

	int tintColor = 0;
	Drawable edgeDrawable;
	Drawable glowDrawable;
	private ThemedResources resources;
	private ThemedContextWrapper(Context paramContext, byte paramByte) {
		super(paramContext);
		Resources localResources = paramContext.getResources();
		this.resources = new ThemedResources(this, localResources.getAssets(), localResources.getDisplayMetrics(), localResources.getConfiguration());
	}
	/**
	 * Retints the drawables already handed out; drawables loaded later pick up tintColor in
	 * ThemedResources. Until this is called the tint is 0.
	 */
	public final void setTintColor(int paramInt) {
		this.tintColor = paramInt;
		if (this.edgeDrawable != null){
			this.edgeDrawable.setColorFilter(paramInt, PorterDuff.Mode.MULTIPLY);
		}
		if (this.glowDrawable != null){
			this.glowDrawable.setColorFilter(paramInt, PorterDuff.Mode.MULTIPLY);
		}
	}
	@Override
	public final Resources getResources() {
		return this.resources;
	}
}
