/*
 * Rebuilds a JsonPayload from the single string that JsonPayload.writeToParcel writes, and creates
 * JsonPayload arrays.
 */
package io.ralnetro.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for JSON strings.
 */
final class JsonStringCreator implements Parcelable.Creator {
  @Override public final Object createFromParcel(Parcel parcel) {
    return new JsonPayload(parcel.readString());
  }

  @Override public final Object[] newArray(int size) {
    return new JsonPayload[size];
  }
}
