package com.qihoo.gamecenter.sdk.buildin.interfaces;

/** Receiver of an HttpDownloader's result; the downloader only holds it. */
public interface HttpCallback {
}
