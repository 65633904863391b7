package com.baidu.searchsdk.search.database;

/**
 * A web suggestion for an app to install (suggestion type 2), with its download details.
 */
public class AppSearchItem extends Suggestion {
    public String packageName;
    public String versionName;
    public String versionCode;
    public String downloadUrl;
    public String icon;
    public String signMd5;
    public String statisticId;
    public int size;
    public String downloadNum;
}
