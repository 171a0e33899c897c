/*
 * Describes one file for a multipart upload: the form field key, the local path, the declared
 * content type and a numeric limit. HttpExecutor.upload reads the path, key and type to build the
 * file part.
 */
package com.qihoo.gamecenter.plugin.common.http;

public class FileInfo {
    private String fileKey; // 上传时Key
    private String filePath; // 上传时指定的文件路径
    private String fileType; // 上传文件的类型，如: image/jpeg
    private long limitSize = 0; // 最大值

    public FileInfo(final String path, final String type, final String key) {
        this(path, type, key, 0);
    }

    /**
     * The three-argument constructor delegates here with limit 0. Every field can still be changed
     * through its setter afterwards.
     */
    public FileInfo(final String path, final String type, final String key, final long limit) {
        this.filePath = path;
        this.fileType = type;
        this.fileKey = key;
        this.limitSize = limit;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public long getLimitSize() {
        return limitSize;
    }

    public void setFileKey(final String key) {
        this.fileKey = key;
    }

    public void setFilePath(final String path) {
        this.filePath = path;
    }

    public void setFileType(final String type) {
        this.fileType = type;
    }

    public void setLimitSize(final long limit) {
        this.limitSize = limit;
    }
}
