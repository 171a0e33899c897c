/*
 * Builds one interstitial campaign from a JSON object: images and hotspots per orientation,
 * campaign data, a url and an optional action; load then downloads the images. Keys are matched in
 * any order and unknown ones are skipped, so extra fields in the reply do not break parsing. An
 * orientation is usable only when both its background and its overlay were given.
 */
package io.ralnetro.android.internal;

import android.graphics.Point;

import io.ralnetro.android.ActionRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One interstitial campaign from a placement reply: images and hotspots for each orientation, the
 * close button, campaign data (the meta of its events), and an optional url and action for dismiss.
 * <pre>{"close_image":url, "close_offset":{"x","y"}, "portrait_background":url,
 * "portrait_overlay":url, "portrait_hotspots":[..], "landscape_background":url,
 * "landscape_overlay":url, "landscape_hotspots":[..], "data":{..}, "url":"..", "reward"|"purchase":{..}}</pre>
 */
public final class Interstitial {
  public static final ObjectParser parser = new InterstitialParser();

  RemoteImage closeImage;
  /**
   * Stays at (0,0) when the reply has no close_offset.
   */
  Point closeOffset = new Point();
  RemoteImage portraitBackground;
  RemoteImage portraitOverlay;
  RemoteImage landscapeBackground;
  RemoteImage landscapeOverlay;
  final ArrayList portraitHotspots = new ArrayList();
  final ArrayList landscapeHotspots = new ArrayList();
  /**
   * Empty unless "data" is present, in which case readMap's result replaces it rather than merging
   * into it.
   */
  Map data = new LinkedHashMap();
  String url;
  ActionRequest action;

  Interstitial(JsonReader reader) {
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if ("close_image".equals(name)) {
        // Read with read, not readNullableWith as the layout images are.
        closeImage = (RemoteImage) reader.read(RemoteImage.parser);
      } else if ("close_offset".equals(name)) {
        closeOffset = (Point) reader.read(Adapters.POINT);
      } else if ("portrait_background".equals(name)) {
        portraitBackground = (RemoteImage) reader.readNullableWith(RemoteImage.parser);
      } else if ("portrait_overlay".equals(name)) {
        portraitOverlay = (RemoteImage) reader.readNullableWith(RemoteImage.parser);
      } else if ("portrait_hotspots".equals(name)) {
        // Parsed hotspots are appended to the final list, so a repeated key adds to the hotspots
        // already read.
        reader.readArrayWith(portraitHotspots, Hotspot.parser);
      } else if ("landscape_background".equals(name)) {
        landscapeBackground = (RemoteImage) reader.readNullableWith(RemoteImage.parser);
      } else if ("landscape_overlay".equals(name)) {
        landscapeOverlay = (RemoteImage) reader.readNullableWith(RemoteImage.parser);
      } else if ("landscape_hotspots".equals(name)) {
        reader.readArrayWith(landscapeHotspots, Hotspot.parser);
      } else if ("data".equals(name)) {
        data = reader.readMap();
      } else if ("url".equals(name)) {
        url = reader.nextStringOrNull();
      } else if (ActionRequestBase.isKnownType(name)) {
        action = ActionRequestBase.parse(name, reader);
      } else {
        // Skipping the whole value, nested or not, leaves the reader at the next name.
        reader.skipValue();
      }
    }
    reader.endObject();
  }

  /** A layout needs its background and its overlay. */
  boolean hasPortrait() {
    // With only one of the two images, this orientation counts as missing.
    return portraitBackground != null && portraitOverlay != null;
  }

  boolean hasLandscape() {
    return landscapeBackground != null && landscapeOverlay != null;
  }

  /** Downloads every image. */
  void load() throws IOException {
    // The nullable fields are gathered into one array so that absent images are skipped; the first
    // load that fails throws, and the images after it are not tried.
    for (RemoteImage image : new RemoteImage[] {closeImage, portraitBackground, portraitOverlay, landscapeBackground, landscapeOverlay}) {
      if (image != null) {
        image.load();
      }
    }
  }
}
