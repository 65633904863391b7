/*
 * Empty device-admin receiver whose component LockScreenHelper names when checking and requesting
 * admin rights.
 */
package com.pridelin.xiaobaidian.lock;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {}
