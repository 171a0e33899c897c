/*
 * Sends a batch of events to a path built from the first event's type, e.g. type "session" posts
 * to events/session. The body holds the first event's properties next to the full list, so the
 * list must hold at least one event.
 */
package io.ralnetro.android.internal;

import java.util.List;
import java.util.Map;

public final class EventsRequest extends BaseApiRequest {

    private List events;

    @Override
    public final String getPath() {
        StringBuilder buffer = new StringBuilder("events/");
        buffer.append(((Event)this.events.get(0)).type);
        return buffer.toString();
    }

    public final void setEvents(List events) {
        this.events = events;
    }

    @Override
    public final Map getParams() {
        // This getParams does not call the superclass, so the info, app and user groups are not
        // added to the body.
        Map params = MapFactory.newLinkedHashMap();
        Event event = (Event)this.events.get(0);
        params.putAll(event.properties);
        params.put("events", this.events);
        return params;
    }

}
