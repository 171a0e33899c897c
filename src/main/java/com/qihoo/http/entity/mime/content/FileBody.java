/*
 * Passes the file and its MIME type unchanged to httpmime's FileBody constructor.
 */
package com.qihoo.http.entity.mime.content;

import java.io.File;

/**
 * A file part of a multipart body: httpmime's FileBody.
 */
public class FileBody extends org.apache.http.entity.mime.content.FileBody {
    public FileBody(File file, String mimeType) {
        super(file, mimeType);
    }
}
