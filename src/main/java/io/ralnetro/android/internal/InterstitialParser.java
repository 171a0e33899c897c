/*
 * Parser hook that builds an Interstitial from the reader's current JSON value.
 */
package io.ralnetro.android.internal;

final class InterstitialParser implements ObjectParser {

    @Override
    public final Object parse(JsonReader reader) {
        return new Interstitial(reader);
    }

}
