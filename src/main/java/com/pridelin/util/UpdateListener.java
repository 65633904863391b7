/*
 * Callbacks for a finished update check: result code 0, 1 or 2, or failure.
 */
package com.pridelin.util;

public abstract interface UpdateListener {
	public abstract void onCheckResult(int flag);
	
	public abstract void onCheckFailed();
}
