/*
 * Converts between Java integers and big-endian byte arrays, using a short-lived ByteBuffer for
 * each call. MessageFrame and MessageWriter build their wire headers with these methods.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteUtils
{
  /**
   * Reads the two bytes at offset as a signed big-endian short, so {0x01, 0x02} gives 258. It
   * throws if offset + 1 is past the end of the array.
   */
  public static short readShort(byte[] bytes, int offset)
  {
    ByteBuffer bb = ByteBuffer.allocate(2);
    bb.order(ByteOrder.BIG_ENDIAN);

    bb.put(bytes[offset]);
    bb.put(bytes[offset + 1]);
      
    return bb.getShort(0);
  }

  public static byte[] intToBytes(int value)
  {
      //int => 4 bytes
      ByteBuffer bb = ByteBuffer.allocate(4);
      bb.order(ByteOrder.BIG_ENDIAN);
      bb.putInt(value);
      ((Buffer) bb).flip();
      // array() returns the whole backing array whatever flip did, so the result is always four
      // bytes with the most significant first: 1 becomes {0,0,0,1}.
      byte[] result = bb.array();
     return result;
  }

  public static byte[] shortToBytes(short value)
  {
    ByteBuffer bb = ByteBuffer.allocate(2);
    bb.order(ByteOrder.BIG_ENDIAN);
    bb.putShort(value);
    ((Buffer) bb).flip();
    byte[] result = bb.array();
    return result;
  }

  public static int readInt(byte[] bytes, int offset)
  {
    ByteBuffer bb = ByteBuffer.allocate(4);
    bb.order(ByteOrder.BIG_ENDIAN);
    bb.put(bytes[offset]);
    bb.put(bytes[offset + 1]);
    bb.put(bytes[offset + 2]);
    bb.put(bytes[offset + 3]);
    
    int i = bb.getInt(0);
    return i;
  }

}
