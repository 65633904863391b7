/*
 * Column names of a search-engine record; each constant's name() is the column identifier.
 */
package com.baidu.searchsdk.search.database;

public enum SearchEngineColumn {
	_id, search_name, search_url, suggest_url, position, hint, icon_normal, icon_selected, icon_search;
}
