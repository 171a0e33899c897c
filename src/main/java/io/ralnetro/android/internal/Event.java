/*
 * Builds analytics events as ordered property maps and serializes each one as that map alone. Each
 * factory fills a LinkedHashMap with type, name and timestamps, and the private constructor wraps
 * it in a JsonPayload and attaches the base request parameters as properties. start and end share
 * pendingTimings, keyed by the type and name pair, so an end event can carry the time of the
 * matching start. The session and campaign view events are built on this pairing.
 */
package io.ralnetro.android.internal;

import android.util.Pair;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Event implements JsonSerializable {
    /**
     * Shared across threads, so every access is synchronized on the cache itself.
     */
    private static final LruCache pendingTimings = new LruCache(20); // type:name, startTime

    public static ObjectSerializer factory = new EventSerializer();

    public final String type;
    public final String name;
    public long time;
    public final JsonPayload data;
    public final Map properties;

    private Event(String type, String name, long time, Map props) {
        this(type, name, time, new JsonPayload(props), BaseApiRequest.getBaseParams());
    }

    /**
     * The public constructor takes the payload and properties as given, with no base parameters
     * added.
     */
    public Event(String type, String name, long time, JsonPayload data, Map properties) {
        this.type = type;
        this.name = name;
        this.time = time;
        this.data = data;
        this.properties = properties;
    }

    /**
     * Equality and hash use only the payload, so two events with identical property maps are equal
     * whatever their properties.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Event)) return false;
        final Event event = (Event) o;
        return this.data.equals(event.data);
    }

    @Override
    public final int hashCode() {
        return data.hashCode();
    }

    @Override
    public final String toString() {
        return "Event" + this.data;
    }

    @Override
    public final void write(JsonStreamWriter writer) throws IOException {
        writer.write(this.data);
    }

    /**
     * Unlike equals, this compares the type and the base parameters and ignores the payload.
     */
    public final boolean sameKey(Event b) {
        return this.type.equals(b.type) && this.properties.equals(b.properties);
    }

    public static Event instant(String type, String name, JsonValue meta) {
        final long timestamp = System.currentTimeMillis();
        // Insertion order fixes the JSON key order: type, name, time, then meta.
        LinkedHashMap props = new LinkedHashMap();
        props.put("type", type);
        props.put("name", name);
        props.put("time", timestamp);
        if (meta != null) {
            props.put("meta", meta);
        }
        return new Event(type, name, timestamp, props);
    }

    public static Event start(String type, String name, JsonValue meta) {
        final long timestamp = System.currentTimeMillis();
        LinkedHashMap props = new LinkedHashMap();
        props.put("type", type);
        props.put("name", name);
        props.put("start", timestamp);
        // android.util.Pair compares by its elements, so a later end call with the same strings
        // finds this entry. A second start for the same pair replaces the stored time.
        final Pair pair = Pair.create(type, name);
        synchronized (pendingTimings) {
            pendingTimings.put(pair, timestamp);
        }
        if (meta != null) {
            props.put("meta", meta);
        }
        return new Event(type, name, timestamp, props);
    }

    public static Event end(String type, String name, JsonValue meta) {
        final long timestamp = System.currentTimeMillis();
        LinkedHashMap props = new LinkedHashMap();
        props.put("type", type);
        props.put("name", name);
        props.put("end", timestamp);
        final Pair pair = Pair.create(type, name);
        Long startTime;
        // The entry is read but not removed, so repeated end calls for one start reuse its time.
        synchronized (pendingTimings) {
            startTime = (Long) pendingTimings.get(pair);
        }
        // Example: a start at 1000 and an end at 5000 yield type, name, end 5000 and start 1000;
        // with no recorded start, the start key is left out.
        if (startTime != null) {
            props.put("start", startTime);
        }
        if (meta != null) {
            props.put("meta", meta);
        }
        return new Event(type, name, timestamp, props);
    }

    public static Event installEvent() {
        return Event.instant("app", "install", null);
    }

    public static Event sessionStart() {
        return Event.start("app", "session", null);
    }

    public static Event sessionEnd() {
        return Event.end("app", "session", null);
    }

    /**
     * Builds a session event with an explicit start time, independent of pendingTimings; time
     * holds the creation time.
     */
    public static Event sessionStartedAt(long sessTime) {
        final long timestamp = System.currentTimeMillis();
        LinkedHashMap props = new LinkedHashMap();
        props.put("type", "app");
        props.put("name", "session");
        props.put("time", timestamp); // creation time
        props.put("start", sessTime);
        return new Event("app", "session", timestamp, props);
    }

    public static Event campaignView(JsonValue meta) {
        return Event.start("campaign", "view", meta);
    }

    /**
     * Takes the start time from the caller, such as the viewStart passed by DialogDismissListener,
     * rather than from pendingTimings.
     */
    public static Event campaignViewEnd(JsonValue meta, long viewTime) {
        final long timestamp = System.currentTimeMillis();
        LinkedHashMap props = new LinkedHashMap();
        props.put("type", "campaign");
        props.put("name", "view");
        props.put("end", timestamp);
        props.put("start", viewTime);
        if (meta != null) {
            props.put("meta", meta);
        }
        return new Event("campaign", "view", timestamp, props);
    }

    public static Event campaignClick(Map campaignMeta, String hotspot) {
        // Copies the campaign map so that adding region leaves the caller's map unchanged; the
        // hotspot value goes under region.
        campaignMeta = new LinkedHashMap(campaignMeta);
        campaignMeta.put("region", hotspot);
        return Event.instant("campaign", "click", new JsonPayload(campaignMeta));
    }

    public static Event inAppPurchase(
            String transactionId,
            long transactionDate,
            int transactionState,
            String productId,
            String productType,
            String productPrice,
            String productTitle,
            String productDescription,
            String campaignId,
            JsonValue meta
    ) {
        final long timestamp = System.currentTimeMillis();
        LinkedHashMap props = new LinkedHashMap();
        props.put("type", "app");
        props.put("name", "purchase");
        props.put("time", timestamp);
        LinkedHashMap purchase = MapFactory.newLinkedHashMap();
        purchase.put("transaction_id", transactionId);
        purchase.put("transaction_date", transactionDate);
        purchase.put("transaction_state", transactionState);
        purchase.put("product_id", productId);
        purchase.put("product_type", productType);
        purchase.put("product_price", productPrice);
        // The quantity is always 1, and campaign_id is added only when Strings.isEmpty reports
        // false.
        purchase.put("product_quantity", 1);
        purchase.put("product_title", productTitle);
        purchase.put("product_description", productDescription);
        if (!Strings.isEmpty(campaignId)) {
            purchase.put("campaign_id", campaignId);
        }
        props.put("purchase", purchase);
        if (meta != null) {
            props.put("meta", meta);
        }
        return new Event("app", "purchase", timestamp, props);
    }

    public static Event purchase(String title, String currencyCode, double price, String campaignId, JsonValue meta) {
        final long timestamp = System.currentTimeMillis();
        LinkedHashMap props = new LinkedHashMap();
        props.put("type", "app");
        props.put("name", "purchase");
        props.put("time", timestamp);
        LinkedHashMap purchase = MapFactory.newLinkedHashMap();
        // The title argument is stored as product_id, and the price is stored as a double next to
        // its currency code.
        purchase.put("product_id", title);
        purchase.put("product_price_currency", currencyCode);
        purchase.put("product_price", price);
        purchase.put("product_quantity", 1);
        if (!Strings.isEmpty(campaignId)) {
            purchase.put("campaign_id", campaignId);
        }
        props.put("purchase", purchase);
        if (meta != null) {
            props.put("meta", meta);
        }
        return new Event("app", "purchase", timestamp, props);
    }

    /**
     * Carries the exception text under exception, alongside type, name and creation time.
     */
    public static Event exceptionEvent(String trackedException) {
        final long timestamp = System.currentTimeMillis();
        LinkedHashMap props = new LinkedHashMap();
        props.put("type", "app");
        props.put("name", "purchase");
        props.put("time", timestamp);
        props.put("exception", trackedException);
        return new Event("app", "purchase", timestamp, props);
    }

}
