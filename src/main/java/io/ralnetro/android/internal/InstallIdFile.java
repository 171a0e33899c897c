/*
 * Keeps a per-install identifier in one file. ensureId writes a random UUID when readId finds no
 * non-empty id, and readId returns the stored text or null.
 */
package io.ralnetro.android.internal;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public final class InstallIdFile {

    private final File file;

    public InstallIdFile(File file) {
        this.file = file;
    }

    /**
     * Returns true only when a new id was written and reads back; an existing id, a failed write
     * or an unreadable result gives false. It is synchronized, so two callers cannot both write.
     */
    public final synchronized boolean ensureId() {
        boolean newId = false;
        if (readId() == null) {
            try {
                final String installId = UUID.randomUUID().toString();
                FileUtils.writeText(file, installId);
            } catch (IOException e) {
                // clean up a partly written file
                file.delete();
                return newId;
            }
            if (readId() != null) {
                newId = true;
            }
        }
        return newId;
    }

    final String readId() {
        if (file.exists()) {
            try {
                final String id = FileUtils.readText(file);
                if (id.length() > 0)
                    return id;
            } catch (IOException ignored) {
                // nop
            }
        }
        return null;
    }

}
