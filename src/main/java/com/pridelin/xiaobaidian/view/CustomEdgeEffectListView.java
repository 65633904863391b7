/*
 * ListView whose XML-inflation constructor wraps its context in ThemedContextWrapper, so its
 * overscroll edge and glow drawables come out tinted.
 */
package com.pridelin.xiaobaidian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomEdgeEffectListView extends ListView {

	public CustomEdgeEffectListView(Context context, AttributeSet attrs) {
		super(new ThemedContextWrapper(context), attrs);

		// The cast below holds because super received the wrapper; the other two constructors keep
		// the plain context and set no tint.
		int tintColor = Color.parseColor("#B6B7B9"); 
		((ThemedContextWrapper) getContext()).setTintColor(tintColor);
	}
	
	public CustomEdgeEffectListView(Context context) {
		super(context);
	}

	public CustomEdgeEffectListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
}
