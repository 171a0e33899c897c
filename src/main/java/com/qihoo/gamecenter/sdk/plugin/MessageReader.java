/*
 * Pairs a DataInputStream over the given stream with a short type value. Both are exposed as
 * public fields.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.io.DataInputStream;
import java.io.InputStream;

public final class MessageReader
{
  public short type;
  public DataInputStream input;

  public MessageReader(InputStream stream, short type)
  {
    this.input = new DataInputStream(stream);
    this.type = type;
  }

}
