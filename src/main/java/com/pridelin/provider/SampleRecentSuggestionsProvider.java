package com.pridelin.provider;

import android.content.SearchRecentSuggestionsProvider;
import android.net.Uri;

/**
 * Helper to provide search suggestions based on searches done by user.
 */
public class SampleRecentSuggestionsProvider extends SearchRecentSuggestionsProvider {
    
	public static final Uri CONTENT_URI = Uri.parse("content://com.pridelin.provider.SampleRecentSuggestionsProvider/dictionary");
	   
    public SampleRecentSuggestionsProvider() {
        setupSuggestions("com.pridelin.provider.SampleRecentSuggestionsProvider", DATABASE_MODE_QUERIES);
    }
}
