/*
 * Columns of the sourcetotals table. qualifiedNames, in declaration order, form the projection of
 * HistoryControl's source-totals query.
 */
package com.baidu.searchsdk.search.database;

enum SourceTotalsColumn {
	source,
	total_clicks;
	
	public final String qualifiedName = "sourcetotals." + name();
	
	static final String[] qualifiedNames;
	static {
		SourceTotalsColumn[] values = values();
		qualifiedNames = new String[values.length];
		for(int i = 0; i < values.length; ++i) {
			qualifiedNames[i] = values[i].qualifiedName;
		}
	}
}
