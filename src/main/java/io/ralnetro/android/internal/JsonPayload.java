/*
 * Wraps JSON text as a JsonValue that writes itself out unchanged. It compares and hashes by that
 * text and crosses a Parcel as one string, rebuilt by JsonStringCreator.
 */
package io.ralnetro.android.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.Writer;

public final class JsonPayload implements Parcelable, JsonValue {
  public final String json;

  public JsonPayload(String json) {
    this.json = json;
  }
  
  /**
   * Converts the object to JSON text once, here, through JsonWriter.toJson.
   */
  public JsonPayload(Object object) {
    this.json = JsonWriter.toJson(object);
  }

  @Override public final void writeTo(Writer writer) throws IOException {
    writer.write(json);
  }

  /**
   * Equality compares text exactly, so {"a":1} and { "a": 1 } are different payloads even though
   * they hold the same data.
   */
  @Override public final boolean equals(Object that) {
    return this == that
           ||
           (that instanceof JsonPayload
            && this.json.equals(((JsonPayload) that).json));
  }
  
  @Override public final int hashCode() {
    return json.hashCode();
  }
  
  @Override public final String toString() {
    return json;
  }
  
  // --[ PARCELABLE SUPPORT ]-----------------------------------------------------------------------
  
  @Override public final int describeContents() {
    return 0;
  }

  @Override public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(json);
  }

  public static final Parcelable.Creator CREATOR = new JsonStringCreator();
}
