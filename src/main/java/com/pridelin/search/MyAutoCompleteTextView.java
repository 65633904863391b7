/*
 * An AutoCompleteTextView that, on each click, runs the parent's before-text-changed and
 * after-text-changed steps and then any listener the caller set. The constructors register an
 * OnClickDelegate as the real listener. setOnClickListener keeps that delegate registered and
 * stores any other listener for the delegate to call.
 */
package com.pridelin.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * 自定义的AutoTextView, 可以让点击事件的处理顺序为 1.触发beforeTextChange 2.触发afterTextChanged
 * 其他什么都不做
 * 
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

	int threshold = 0;

	View.OnClickListener userClickListener;

	View.OnClickListener internalClickListener = new OnClickDelegate(this);

	public MyAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnClickListener(internalClickListener);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(internalClickListener);

	}

	static final TextChangeInvoker invoker = new TextChangeInvoker();

	@Override
	public boolean enoughToFilter() {
		// True for any non-negative threshold regardless of the text length, so with the default 0
		// or any threshold set later, filtering is allowed even on an empty field.
		return threshold >= 0;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		if (onClickListener != internalClickListener) {
			userClickListener = onClickListener;
		} else {
			super.setOnClickListener(onClickListener);
		}
	}

	@Override
	public void setThreshold(int threshold) {
		super.setThreshold(threshold);
		this.threshold = threshold;
	}
}
