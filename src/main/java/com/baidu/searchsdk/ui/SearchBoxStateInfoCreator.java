/*
 * Rebuilds SearchBoxStateInfo objects from a Parcel and allocates typed arrays, as
 * Parcelable.Creator requires.
 */
package com.baidu.searchsdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchBoxStateInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new SearchBoxStateInfo(parcel);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new SearchBoxStateInfo[size];
  }
}
