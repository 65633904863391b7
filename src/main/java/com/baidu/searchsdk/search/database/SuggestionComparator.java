package com.baidu.searchsdk.search.database;

import java.util.Comparator;

final class SuggestionComparator implements Comparator {

	SuggestionComparator() {
	}

	/**
	 * Newest sortTime first. sortTime must hold a decimal number or Long.valueOf throws.
	 */
	@Override
	public final int compare(Object obj, Object obj1) {
		Suggestion suggestion = (Suggestion) obj;
		Suggestion suggestion1 = (Suggestion) obj1;
		Long first = Long.valueOf(suggestion1.sortTime);
		Long second = Long.valueOf(suggestion.sortTime);
		return first.compareTo(second);
	}
}
