/*
 * Writes one ProtocolMessage as a single packet: an 8-byte header, then the params as text, then
 * the concatenated frame bytes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public final class MessageWriter
{
  private OutputStream output;

  public MessageWriter(OutputStream output)
  {
    this.output = output;
  }

  public final void write(ProtocolMessage message) throws IOException
  {
    String str = "";
    // Params become "key:value" lines joined by "\n" in HashMap iteration order, so {a=1} gives
    // "a:1". Values are cast to String.
    Iterator iterator =  message.params.keySet().iterator(); 
        while(iterator.hasNext())
        {
          String key = (String)iterator.next();
          if(str != "")
            str = str + "\n";
             str = str + key + ":" +(String) message.params.get(key);
        }

    byte[]paramTagBytes = str == ""?new byte[0]:str.getBytes();
    byte[]toBytes = message.toBytes();

    // The header holds the command in 2 bytes, the tag length in 2 bytes and the frame data length
    // in 4 bytes, all big-endian. The tag text starts at offset 8 and the frames follow it.
    byte[] packet = new byte[8 + paramTagBytes.length + toBytes.length];

    byte[] shortToBytes = ByteUtils.shortToBytes(message.command);
   
     for(int i=0; i<shortToBytes.length;i++)
      packet[i + 0] = shortToBytes[i];
   
    // The cast keeps only the low 16 bits of the length, so a 70000-byte tag would record 4464.
    shortToBytes = ByteUtils.shortToBytes((short)paramTagBytes.length);//tagLength
     for(int j=0; j<shortToBytes.length;j++) 
      packet[2 + j] = shortToBytes[j];

     shortToBytes = ByteUtils.intToBytes(toBytes.length);
     for(int k=0; k< shortToBytes.length;k++)
       packet[(k + 4)] = shortToBytes[k];

     for(int l =0; l<paramTagBytes.length;l++)
       packet[(l + 8)] = paramTagBytes[l];

     for(int m=0; m<toBytes.length;m++)
       packet[paramTagBytes.length + 8 + m] = toBytes[m];

      this.output.write(packet);
   }

}
