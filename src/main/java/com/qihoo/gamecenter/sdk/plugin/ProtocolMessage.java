/*
 * A protocol message made of a command code, string params and a list of MessageFrame objects.
 * MessageWriter turns it into bytes, and the no-argument constructor sets command 3.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProtocolMessage
{
  short command;
   
  Map params;

  public List frames;

  public ProtocolMessage()
  {
    this.command = 3;
    this.params = new HashMap();
    this.frames = new ArrayList();
  }

  public ProtocolMessage(short command)
  {
    this.command = command;
    this.params = new HashMap();
    this.frames = new ArrayList();
  }

  public final void putParam(String key, String value)
  {
    this.params.put(key, value);
  }

  /**
   * Concatenates each frame's toBytes in list order: the first pass sums the sizes and the second
   * copies. toBytes is recomputed for every byte copied, so frames must not change between the
   * passes.
   */
  final byte[] toBytes()
  {
    int total = 0;
    int i = 0;

    for (i = 0; i<this.frames.size(); i++)
     {
      byte [] frameBytes = ((MessageFrame)this.frames.get(i)).toBytes();
      total += frameBytes.length;
     }
   
    byte[] bytes = new byte[total];
    int k = 0;
    for(int j=0; j<this.frames.size(); j++)
    { 
     for(int m=0;m< ((MessageFrame)this.frames.get(j)).toBytes().length; m++)
      {
       bytes[k] = ((MessageFrame)this.frames.get(j)).toBytes()[m];
          k++;
       }
     }

      return bytes;
  }

}
