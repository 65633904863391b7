/*
 * Columns of the clicklog table, where each constant also carries its "clicklog."-qualified name.
 * The qualified name is needed in joins because shortcuts also has intent_key.
 */
package com.baidu.searchsdk.search.database;

enum ClickLogColumn {
	_id, intent_key, query, hit_time, source;

	public final String qualifiedName = "clicklog." + name();
	
	/**
	 * Qualified names in declaration order, built once when the class loads.
	 */
	static final String[] qualifiedNames;
	static {
		ClickLogColumn[] values = values();
		qualifiedNames = new String[values.length];
		for(int i = 0; i < values.length; ++i) {
			qualifiedNames[i] = values[i].qualifiedName;
		}
	}
}
