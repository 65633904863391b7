/*
 * Run through the install activity's handler, it appends the first published item to apkItems and
 * refreshes the adapter.
 */
package com.pridelin.xiaobaidian;

import com.pridelin.util.ApkInfo;

/**
 * 安装app 子线程post消息类
 * 
 */
final class PublishItemRunnable implements Runnable {
	final ApkScanTask task;

	final ApkInfo[] items;

	PublishItemRunnable(ApkScanTask task, ApkInfo[] items) {
		this.task = task;
		this.items = items;
	}

	public final void run() {
		task.activity.apkItems.add(items[0]);
		task.activity.adapter.notifyDataSetChanged();
	}
}
