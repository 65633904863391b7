/*
 * Click listener that runs the view's before-text-changed and after-text-changed steps, in that
 * order, through the shared TextChangeInvoker. It then forwards the click to the user's listener
 * if one is set.
 */
package com.pridelin.search;

import android.view.View;

final class OnClickDelegate implements View.OnClickListener {
	final MyAutoCompleteTextView view;

	OnClickDelegate(MyAutoCompleteTextView view) {
		super();
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		MyAutoCompleteTextView.invoker.invokeBeforeTextChanged(view);
		MyAutoCompleteTextView.invoker.invokeAfterTextChanged(view);
		if (view.userClickListener != null) {
			view.userClickListener.onClick(v);
		}
	}
}
