/*
 * Columns of the shortcuts table. Each constant also carries its "shortcuts."-qualified name, used
 * in joins with clicklog, which shares intent_key.
 */
package com.baidu.searchsdk.search.database;

enum ShortcutColumn {
	intent_key, 
	source_version_code, 
	format, 
	title, 
	description, 
	description_url, 
	icon1, 
	icon2, 
	intent_action, 
	intent_data, 
	intent_query, 
	intent_extradata, 
	shortcut_id, 
	spinner_while_refreshing;
	
	public final String qualifiedName = "shortcuts." + name();
	
	/**
	 * Qualified names in declaration order, built once at class load.
	 */
	static final String[] qualifiedNames;
	static {
		ShortcutColumn[] values = values();
		qualifiedNames = new String[values.length];
		for(int i = 0; i < values.length; ++i) {
			qualifiedNames[i] = values[i].qualifiedName;
		}
	}
}
