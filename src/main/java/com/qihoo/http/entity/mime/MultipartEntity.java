package com.qihoo.http.entity.mime;

/**
 * A multipart/form-data request body: httpmime's MultipartEntity.
 */
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
