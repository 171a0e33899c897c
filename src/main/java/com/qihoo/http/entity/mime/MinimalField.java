/*
 * A package alias; the name and value pass unchanged to httpmime's constructor.
 */
package com.qihoo.http.entity.mime;

/**
 * One field of a MIME header: httpmime's MinimalField.
 */
public class MinimalField extends org.apache.http.entity.mime.MinimalField {
    public MinimalField(String name, String value) {
        super(name, value);
    }
}
