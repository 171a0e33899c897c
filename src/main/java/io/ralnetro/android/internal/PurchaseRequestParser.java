/*
 * Reads a purchase request object, keeping campaign_id and product_id and skipping every other
 * key.
 */
package io.ralnetro.android.internal;

final class PurchaseRequestParser implements ObjectParser {

    @Override
    public final Object parse(JsonReader reader) {
        // Both ids start as empty strings, so a missing key yields "" rather than null.
        String campaignId = "";
        String productId = "";
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("campaign_id".equals(name)) {
                campaignId = reader.nextStringOrDefault("");
                continue;
            }
            if ("product_id".equals(name)) {
                productId = reader.nextStringOrDefault("");
                continue;
            }
            reader.skipValue();
        }
        reader.endObject();
        return new PurchaseRequestImpl(campaignId, productId);
    }

}
