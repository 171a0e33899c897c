/*
 * Parser hook that builds a RemoteImage from the reader's current value, string or object.
 */
package io.ralnetro.android.internal;

final class RemoteImageParser implements ObjectParser {

    @Override
    public final Object parse(JsonReader reader) {
        return new RemoteImage(reader);
    }

}
