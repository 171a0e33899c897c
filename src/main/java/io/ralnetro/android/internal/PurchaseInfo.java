/*
 * Parses a purchase JSON object into public fields in one pass over its members. Each known key is
 * read with the reader call that matches its type.
 */
package io.ralnetro.android.internal;

/**
 * The store's purchase data (JSON). Unknown keys are skipped; missing ones stay null or 0.
 */
public final class PurchaseInfo {
  public String orderId;
  public String productId;
  public long purchaseTime;
  public int purchaseState;

  public PurchaseInfo(String data) {
    JsonReader json = JsonReader.fromString(data);
    json.beginObject();
    while (json.hasNext()) {
      String name = json.nextName();
      if ("orderId".equals(name)) {
        orderId = json.nextString();
      } else if ("productId".equals(name)) {
        productId = json.nextString();
      } else if ("purchaseTime".equals(name)) {
        // The time is read as a string and then parsed, so a value that Long.parseLong rejects
        // throws NumberFormatException out of the constructor.
        purchaseTime = Long.parseLong(json.nextString());
      } else if ("purchaseState".equals(name)) {
        purchaseState = json.nextInt();
      } else {
        // Skipping unknown values keeps the reader lined up on the next name.
        json.skipValue();
      }
    }
    json.endObject();
  }
}
