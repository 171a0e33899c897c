/*
 * Reads one hotspot JSON object into a Hotspot, taking region, value, dismiss, url and one action
 * key, and skipping the value of any other key.
 */
package io.ralnetro.android.internal;

import android.graphics.Rect;

final class ContentParser implements ObjectParser {

    @Override
    public final Object parse(JsonReader reader) {
        // Defaults when a key is absent: no action, dismiss false, an empty url, and a null value
        // and region.
        ActionRequestBase a = null;
        boolean d = false;
        String u = "";
        reader.beginObject();
        String v = null;
        Rect r = null;

        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("region".equals(name)) {
                r = (Rect) reader.read(Adapters.RECT);
            } else
            if ("value".equals(name)) {
                v = reader.nextString();
            } else
            if ("dismiss".equals(name)) {
                d = reader.nextBoolean();
            } else
            if ("url".equals(name)) {
                u = reader.nextString();
            } else
            if (ActionRequestBase.isKnownType(name)) {
                a = ActionRequestBase.parse(name, reader);
            } else {
                // unknown
                reader.skipValue();
            }
        }
        reader.endObject();

        return new Hotspot(r, v, d, u, a);
    }

}
