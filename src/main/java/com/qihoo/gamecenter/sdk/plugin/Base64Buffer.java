package com.qihoo.gamecenter.sdk.plugin;

/**
 * Base64 编码器和解码器共用的输出缓冲区.
 */
abstract class Base64Buffer {
    public byte[] output;    // Output data for the CODEC to store.
    public int count;           // The number of valid bytes in the buffer.
}
