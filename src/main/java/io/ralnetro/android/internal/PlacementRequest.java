/*
 * Asks the server for the content of a named placement, posting to the placement path with the
 * base parameters plus the placement name. The response object is scanned for an interstitial. One
 * with at least one orientation becomes DialogContent, and anything else becomes EmptyContent.
 * execute calls load on that result before returning it, so loading happens inside the request
 * call.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.util.Map;

public final class PlacementRequest extends BaseApiRequest {

    public final String placement;

    public boolean force;

    @Override
    protected final Object parse(JsonReader reader) {
        Interstitial interstitial = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("interstitial".equals(name)) {
                // A later "interstitial" key replaces an earlier one; every other key is skipped.
                interstitial = (Interstitial)reader.read(Interstitial.parser);
                continue;
            }
            reader.skipValue();
        }
        reader.endObject();
        return (interstitial != null && (interstitial.hasPortrait() || interstitial.hasLandscape()))
            ? new DialogContent(this.placement, interstitial) : new EmptyContent();
    }

    @Override
    protected final Object execute() throws IOException {
        PlacementContent content = (PlacementContent)super.execute();
        if (content != null) {
            content.load();
        }
        return content;
    }

    public PlacementRequest(String placement, boolean force) {
        this.placement = placement;
        this.force = force;
    }

    @Override
    public final String getPath() {
        return "placement";
    }

    @Override
    public final Map getParams() {
        Map params = super.getParams();
        params.put("placement", this.placement);
        return params;
    }

}
