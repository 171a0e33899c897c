/*
 * Parses a product JSON object into public string fields. The five known keys are read as strings
 * and any other key is skipped, so a key that is absent leaves its field null.
 */
package io.ralnetro.android.internal;

public final class ProductDetails {
  public String productId;
  public String type;
  public String price;
  public String title;
  public String description;

  public ProductDetails(String data) {
    JsonReader json = JsonReader.fromString(data);
    json.beginObject();
    while (json.hasNext()) {
      String name = json.nextName();
      if ("productId".equals(name)) {
        productId = json.nextString();
      } else if ("type".equals(name)) {
        type = json.nextString();
      } else if ("price".equals(name)) {
        price = json.nextString();
      } else if ("title".equals(name)) {
        title = json.nextString();
      } else if ("description".equals(name)) {
        description = json.nextString();
      } else {
        // Skipping the value keeps the reader aligned at the next name when the object has unknown
        // or nested entries.
        json.skipValue();
      }
    }
    json.endObject();
  }
}
