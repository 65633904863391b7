/*
 * Looks up AutoCompleteTextView's non-public doBeforeTextChanged and doAfterTextChanged once,
 * makes them callable, and invokes them on a given view. A method the platform lacks stays null,
 * and calls to it do nothing. Any exception from an invoke is swallowed, so a click never fails
 * here. One instance is shared through a static field of MyAutoCompleteTextView.
 */
package com.pridelin.search;

import android.widget.AutoCompleteTextView;

import java.lang.reflect.Method;

final class TextChangeInvoker {
	private Method beforeTextChangedMethod;
	private Method afterTextChangedMethod;

	public TextChangeInvoker() {
		super();
		try {
			beforeTextChangedMethod = AutoCompleteTextView.class
					.getDeclaredMethod("doBeforeTextChanged");
			beforeTextChangedMethod.setAccessible(true);
		} catch (NoSuchMethodException e) {
			beforeTextChangedMethod = null;
		}
		try {
			afterTextChangedMethod = AutoCompleteTextView.class
					.getDeclaredMethod("doAfterTextChanged");
			afterTextChangedMethod.setAccessible(true);
		} catch (NoSuchMethodException e) {
			afterTextChangedMethod = null;
		}
	}

	final void invokeBeforeTextChanged(AutoCompleteTextView textView) {
		if (beforeTextChangedMethod != null) {
			try {
				beforeTextChangedMethod.invoke(textView);
			} catch (Exception e) {
			}
		}
	}

	final void invokeAfterTextChanged(AutoCompleteTextView textView) {
		if (afterTextChangedMethod != null) {
			try {
				afterTextChangedMethod.invoke(textView);
			} catch (Exception e) {
			}
		}
	}
}
