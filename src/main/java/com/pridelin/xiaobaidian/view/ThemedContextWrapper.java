/*
 * Context wrapper that serves ThemedResources and holds the tint color plus the latest edge and
 * glow drawables those resources created.
 */
package com.pridelin.xiaobaidian.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class ThemedContextWrapper extends ContextWrapper {

	int tintColor = 0;
	Drawable edgeDrawable;
	Drawable glowDrawable;
	private ThemedResources resources;
	public ThemedContextWrapper(Context base) {
		super(base);
		Resources baseResources = base.getResources();
		this.resources = new ThemedResources(this, baseResources.getAssets(), baseResources.getDisplayMetrics(), baseResources.getConfiguration());
	}
	/**
	 * Re-tints drawables already handed out; ones created later pick up tintColor in
	 * ThemedResources, so this may be called before or after they exist.
	 */
	public final void setTintColor(int color) {
		this.tintColor = color;
		if (this.edgeDrawable != null){
			this.edgeDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
		if (this.glowDrawable != null){
			this.glowDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}
	@Override
	public final Resources getResources() {
		return this.resources;
	}
}
