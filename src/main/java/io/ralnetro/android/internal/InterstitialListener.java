/*
 * Callback for an interstitial view: a tapped hotspot or the close button.
 */
package io.ralnetro.android.internal;

public interface InterstitialListener {

    void onHotspot(Hotspot hotspot);

    void onClose();

}
