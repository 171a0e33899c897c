package io.ralnetro.android.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import io.ralnetro.android.PurchaseRequest;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSON writing and reading, and the parsing of placement replies. */
@RunWith(RobolectricTestRunner.class)
public class JsonTest {
  @Test public void writtenJsonReadsBackTheSame() {
    Map map = new LinkedHashMap();
    map.put("s", "q\"\\\n\u0001\u00e9");
    map.put("n", 1.5);
    map.put("i", 7L);
    map.put("b", false);
    map.put("z", null);
    map.put("l", Arrays.asList(1, "x", Collections.emptyMap()));
    map.put("raw", new JsonPayload("{\"k\":[true]}"));
    String json = RalneTroCore.toJson(map);
    assertEquals("{\"s\":\"q\\\"\\\\\\u000a\\u0001\u00e9\",\"n\":1.5,\"i\":7,\"b\":false,\"z\":null,\"l\":[1,\"x\",{}],\"raw\":{\"k\":[true]}}", json);
    assertEquals("{s=q\"\\\n\u0001\u00e9, n=1.5, i=7, b=false, z=null, l=[1, x, {}], raw={k=[true]}}", JsonReader.fromString(json).readMap().toString());
  }

  @Test public void aPlacementReplyGivesDialogContentOnlyForAnInterstitialWithALayout() {
    PlacementRequest request = new PlacementRequest("p", false);
    assertTrue(request.parse(JsonReader.fromString("{}")) instanceof EmptyContent);
    assertTrue(request.parse(JsonReader.fromString("{\"interstitial\":{\"portrait_background\":\"http://h/b.png\"}}")) instanceof EmptyContent);
    JsonReader reader = JsonReader.fromString("{\"interstitial\":{\"landscape_background\":\"b.png\",\"landscape_overlay\":\"../o.png\","
        + "\"landscape_hotspots\":[{\"custom_action\":7,\"region\":{\"left\":1,\"top\":2,\"right\":3,\"bottom\":4},\"dismiss\":true,"
        + "\"purchase\":{\"product_id\":\"p\"}}]}}");
    reader.put("BASE_URI", URI.create("http://h/api/app/t5/placement"));
    Interstitial interstitial = ((DialogContent) request.parse(reader)).campaign;
    assertEquals("http://h/api/app/o.png", interstitial.landscapeOverlay.url.toString());
    Hotspot hotspot = (Hotspot) interstitial.landscapeHotspots.get(0);
    assertEquals(new Rect(1, 2, 3, 4), hotspot.bounds);
    assertTrue(hotspot.dismiss);
    assertEquals("/p", ((PurchaseRequest) hotspot.action).getCampaignId() + "/" + ((PurchaseRequest) hotspot.action).getProductId());
  }
}
