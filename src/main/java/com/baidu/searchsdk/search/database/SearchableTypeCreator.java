package com.baidu.searchsdk.search.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for SearchCategoryControl.SearchableType. It passes the parcel to that type's
 * parcel constructor.
 */
final class SearchableTypeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SearchCategoryControl.SearchableType(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SearchCategoryControl.SearchableType[size];
    }
}
