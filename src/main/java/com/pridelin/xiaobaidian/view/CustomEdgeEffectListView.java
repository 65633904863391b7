package com.pridelin.xiaobaidian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomEdgeEffectListView extends ListView {

	/**
	 * Only this constructor, the one layout inflation uses, wraps the context and tints the
	 * overscroll effect; the other two keep the default look.
	 */
	public CustomEdgeEffectListView(Context context, AttributeSet attrs) {
		super(new ThemedContextWrapper(context), attrs);

		int tintColor = Color.parseColor("#B6B7B9"); 
		((ThemedContextWrapper) getContext()).setTintColor(tintColor);
	}
	
	public CustomEdgeEffectListView(Context paramContext) {
		super(paramContext);
	}

	public CustomEdgeEffectListView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}
	
	
}
