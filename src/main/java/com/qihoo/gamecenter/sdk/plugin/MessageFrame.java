/*
 * Serializes one message as a 12-byte header holding the id and payload length, followed by the
 * payload bytes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MessageFrame
{
  private long messageId;
  public byte[] payload;

  public MessageFrame(long messageId, byte[] payload)
  {
    this.messageId = messageId;
    this.payload = payload;
  }

  // Layout: 8-byte big-endian id, 4-byte payload length, then the payload
  public final byte[] toBytes()
  {
    byte[] sendHeader = ByteUtils.intToBytes(this.payload.length);
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.putLong(this.messageId);
    ((Buffer) buffer).flip();
    // array() returns the whole 8-byte backing array, so longToBytes.length is always 8 and the
    // offset 8 - length below is 0.
    byte[] longToBytes = buffer.array();

    // A 5-byte payload gives 17 bytes: the id at 0..7, the length at 8..11 and the payload at
    // 12..16.
    byte[] frameBytes = new byte[12 + this.payload.length];

    int i;
    for (i = 0; i < longToBytes.length;i++)
    {
      frameBytes[(i + (8 - longToBytes.length))] = longToBytes[i];
    }

    for (i = 0; i < sendHeader.length; i++)
    {
     frameBytes[(i + 8)] = sendHeader[i];
    }

    for (i = 0; i < this.payload.length; i++)
    {
     frameBytes[(i + 12)] = this.payload[i];
     }

    return frameBytes;
  }

}
