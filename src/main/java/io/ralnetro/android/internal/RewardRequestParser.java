/*
 * Reads a reward object, taking id, name, quantity and token and skipping any other key.
 */
package io.ralnetro.android.internal;

final class RewardRequestParser implements ObjectParser {

    @Override
    public final Object parse(JsonReader reader) {
        String id = null;
        String name = null;
        // Quantity defaults to 1 when the key is absent, while id, name and token stay null.
        int quantity = 1;
        String token = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if ("id".equals(key)) {
                id = reader.nextString();
                continue;
            }
            if ("name".equals(key)) {
                name = reader.nextString();
                continue;
            }
            if ("quantity".equals(key)) {
                quantity = reader.nextInt();
                continue;
            }
            if ("token".equals(key)) {
                token = reader.nextString();
                continue;
            }
            reader.skipValue();
        }
        reader.endObject();
        return new RewardRequestImpl(id, name, quantity, token);
    }

}
