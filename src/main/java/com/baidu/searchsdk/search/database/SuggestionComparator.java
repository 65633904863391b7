/*
 * Orders suggestions by sortTime with the newest first: both values are parsed with Long.valueOf
 * and the right side is compared to the left, so "200" sorts before "100". A null or non-numeric
 * sortTime throws NumberFormatException, and any element that is not a Suggestion throws
 * ClassCastException.
 */
package com.baidu.searchsdk.search.database;

import java.util.Comparator;

final class SuggestionComparator implements Comparator {

	SuggestionComparator() {
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		Suggestion left = (Suggestion) lhs;
		Suggestion right = (Suggestion) rhs;
		Long rightTime = Long.valueOf(right.sortTime);
		Long leftTime = Long.valueOf(left.sortTime);
		return rightTime.compareTo(leftTime);
	}
}
