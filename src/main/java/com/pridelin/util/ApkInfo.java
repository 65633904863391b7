/*
 * Mutable holder for one APK's icon, label, package name, version name and code, install status
 * and file path, filled in by ApkScanner. String fields start as empty strings and numbers at 0,
 * so an unset field reads as "" or 0; only the icon can be null.
 */
package com.pridelin.util;

import android.graphics.drawable.Drawable;

public final class ApkInfo {
    private Drawable icon;
    private String label = "";
    private String packageName = "";
    private String versionName = "";
    private int versionCode = 0;
    /**
     * Holds one of ApkScanner's codes: 0 for same or older than installed, 1 for not installed, 2
     * for newer than installed.
     */
    private int status = 0;
    private String path = "";

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(final int status) {
        this.status = status;
    }

    public final void setIcon(final Drawable icon) {
        this.icon = icon;
    }

    public final void setPath(final String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setVersionCode(final int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

    public final String getVersionName() {
        return this.versionName;
    }
}
