package com.baidu.searchsdk.search.database;

import android.content.Context;
import android.os.Parcel;

/**
 * Holds the searchable type: a named pair of search and suggest URLs.
 */
public final class SearchCategoryControl {

    public static final class SearchableType {
        private String key;
        private String name;
        private String searchUrl;
        private String suggestUrl;

        public SearchableType() {
        }

        SearchableType(Parcel parcel) {
            key = parcel.readString();
            name = parcel.readString();
            searchUrl = parcel.readString();
            suggestUrl = parcel.readString();
        }

        public static SearchableType fromContext(Context context) {
            return SearchSettings.getSearchableType(SearchSettings.getInstance(context));
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
        }

        public void setSuggestUrl(String suggestUrl) {
            this.suggestUrl = suggestUrl;
        }

        /**
         * The search URL; the query goes at its end.
         */
        public String getSearchUrl() {
            return searchUrl;
        }

        /**
         * The suggest URL; the query goes at its end.
         */
        public String getSuggestUrl() {
            return suggestUrl;
        }
    }
}
