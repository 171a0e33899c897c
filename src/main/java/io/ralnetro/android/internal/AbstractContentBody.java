/*
 * Base for content bodies that keeps a required MIME type and exposes it through a final
 * getMimeType.
 */
package io.ralnetro.android.internal;

public abstract class AbstractContentBody implements ContentBody {

    private final String mimeType;
    private final String mediaType;
    private final String subType;

    public AbstractContentBody(final String mimeType) {
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        this.mimeType = mimeType;
        // The type is split at the first slash: "text/plain" gives media type "text" and subtype
        // "plain", while a value without a slash stays whole as the media type and leaves the
        // subtype null.
        int i = mimeType.indexOf('/');
        if (i != -1) {
            this.mediaType = mimeType.substring(0, i);
            this.subType = mimeType.substring(i + 1);
        } else {
            this.mediaType = mimeType;
            this.subType = null;
        }
    }

    @Override
    public final String getMimeType() {
        return mimeType;
    }
}
