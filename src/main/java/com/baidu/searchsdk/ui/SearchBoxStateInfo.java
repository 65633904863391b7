/*
 * Holds the search box's query state and carries it through a Parcel. The single query string is
 * what the box edits, while a non-empty queries array takes precedence over it in getQuery.
 * writeToParcel and the Parcel constructor must keep the same order: mode, query, source, a count,
 * then the array.
 */
package com.baidu.searchsdk.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.searchsdk.search.database.SearchCategoryControl;

import java.util.HashSet;

public final class SearchBoxStateInfo implements Parcelable {
    private static SearchBoxStateInfo instance = null;
    public static final Creator CREATOR = new SearchBoxStateInfoCreator();
    private SearchCategoryControl.SearchableType searchableType;
    private String query = "";
    private int mode = 0;
    private String source;
    private String[] queries;
    private final HashSet categories = new HashSet();
    public SearchButtonState buttonState;

    public SearchBoxStateInfo(Context context) {
        searchableType = SearchCategoryControl.SearchableType.fromContext(context);
    }

    /**
     * Reads in writeToParcel's order. A count of 0 leaves queries null, and searchableType is not
     * read, so it stays null here.
     */
    SearchBoxStateInfo(Parcel parcel) {
        mode = parcel.readInt();
        query = parcel.readString();
        source = parcel.readString();
        int count = parcel.readInt();
        if (count > 0) {
            queries = new String[count];
            parcel.readStringArray(queries);
        }
    }

    /**
     * A non-empty queries array wins. Otherwise a null query reads as an empty string, unlike
     * getRawQuery, which may return null.
     */
    public final String getQuery() {
        if (queries != null && queries.length > 0) {
            return queries[0];
        }
        return query == null ? "" : query;
    }

    /**
     * The queries array is shared by reference, not copied, and mode, categories and buttonState
     * are not copied at all.
     */
    public final void copyFrom(SearchBoxStateInfo searchBoxStateInfo) {
        if (searchBoxStateInfo != null) {
            searchableType = searchBoxStateInfo.searchableType;
            query = searchBoxStateInfo.query;
            queries = searchBoxStateInfo.queries;
            source = searchBoxStateInfo.source;
        }
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final String getRawQuery() {
        return query;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mode);
        parcel.writeString(query);
        // source is written only together with a queries array. Without one, an empty string and a
        // zero count are written, so source comes back empty and the reader leaves queries null.
        if (queries != null) {
            parcel.writeString(source);
            parcel.writeInt(queries.length);
            parcel.writeStringArray(queries);
            return;
        }
        parcel.writeString("");
        parcel.writeInt(0);
    }


}
