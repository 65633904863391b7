/*
 * Mutable holder for one suggestion: texts, icons, intent parts, source and display flags. Parsers
 * fill it through setters, and HistoryControl.addSuggestion reads its getters to build the
 * shortcut and click-log rows.
 */
package com.baidu.searchsdk.search.database;

import android.graphics.drawable.Drawable;

public class Suggestion {
    
    /**
     * Saved as the click-log query, which queryHistory matches by prefix.
     */
    protected String userQuery;
	/**
	 * "web" marks network results; isLocal and the history source filter both depend on it.
	 */
	protected String sourceName;
	protected String versionCode;
    protected String format;
    protected String text1;
    protected String text2;
    protected String text2Url;
    protected String icon1;
    protected String icon2;
    protected Drawable icon1Drawable;
    protected Drawable icon2Drawable;
    protected String intentAction;
    protected String intentDataString;
    protected String intentQuery;
    protected String intentExtraData;
    /**
     * The value "_-1" makes addSuggestion skip recording.
     */
    protected String shortcutId;
    /**
     * Kept as a string, but SuggestionComparator parses it with Long.valueOf, so it must hold a
     * decimal number before sorting.
     */
    protected String sortTime;
    protected boolean history;
    /**
     * Set by markShown; only the constructor sets it to false.
     */
    protected boolean shown;
    protected boolean clickLongestChoose;
    /**
     * The network parser stores 0 for plain queries and 2 for app-install items.
     */
    protected int webSuggestionType;
    protected String extra;
    
    /**
     * Starts at -1, meaning no position has been assigned.
     */
    public int position;

    public final void setWebSuggestionType(int webSuggestionType) {
    	this.webSuggestionType = webSuggestionType;
    }

    public final void setIcon2Drawable(Drawable drawable) {
    	this.icon2Drawable = drawable;
    }
    
    public final void setUserQuery(String userQuery) {
    	this.userQuery = userQuery;
    }
    
    /**
     * Local unless the source contains "web" anywhere: null and "apps" are local, while "web" and
     * "myweb" are not.
     */
    public boolean isLocal() {
    	return sourceName == null || !sourceName.contains("web");
    }
    
    public final String getUserQuery() {
    	return userQuery;
    }
    
	public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
	
	public final String getSourceName() {
		return sourceName;
	}
    
	public final void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public final String getVersionCode() {
        return versionCode;
    }
	
    public final void setText1(String text1) {
        this.text1 = text1;
    }

    public final String getFormat() {
        return format;
    }
    
    public final void setText2(String text2) {
	 this.text2 = text2;
    }

    public final String getText1() {
        return text1;
    }

    public final void setIcon1(String icon1) {
    	this.icon1 = icon1;
    }
    
    public final String getText2() {
        return text2;
    }

    public final void setIntentQuery(String intentQuery) {
    	this.intentQuery = intentQuery;
    }

    public final String getText2Url() {
        return text2Url;
    }
    
	public final String getIcon1() {
        return icon1;
    }

    public final String getIcon2() {
        return icon2;
    }

    public final Drawable getIcon2Drawable() {
        return icon2Drawable;
    }

    public final String getIntentAction() {
        return intentAction;
    }

    public final String getIntentDataString() {
        return intentDataString;
    }

    public final String getIntentQuery() {
        return intentQuery;
    }

    public final String getIntentExtraData() {
        return intentExtraData;
    }

    public final String getShortcutId() {
        return shortcutId;
    }

    public final boolean isHistory() {
        return history;
    }

    public final boolean isShown() {
        return shown;
    }
    
    public final void markShown() {
    	shown = true;
    }

    public final int getWebSuggestionType() {
    	return webSuggestionType;
    }
    
    public final void markClickLongestChoose() {
    	clickLongestChoose = true;
    }

    /**
     * Defaults: not history, not shown, web type 0, no extra and position -1.
     */
    public Suggestion() {
        history = false;
        shown = false;
        clickLongestChoose = false;
        webSuggestionType = 0;
        extra = null;
        position = -1;
    }

	/**
	 * Omits extra and shown.
	 */
	@Override
	public String toString() {
		// The position field is also left out.
		return "Suggestion [mUserQuery=" + userQuery + ", mSourceName="
				+ sourceName + ", mVersionCode=" + versionCode + ", mFormat="
				+ format + ", mText1=" + text1 + ", mText2=" + text2
				+ ", mText2Url=" + text2Url + ", mIcon1=" + icon1 + ", mIcon2="
				+ icon2 + ", mIcon1Drawable=" + icon1Drawable
				+ ", mIcon2Drawable=" + icon2Drawable + ", mIntentAction="
				+ intentAction + ", mIntentDataString=" + intentDataString
				+ ", mIntentQuery=" + intentQuery + ", mIntentExtraData="
				+ intentExtraData + ", mShortcutId=" + shortcutId
				+ ", mIsHistory=" + history
				+ ", mWebSuggestionType=" + webSuggestionType
				+ ", mIsClickLongestChoose=" + clickLongestChoose + "]";
	}
}
