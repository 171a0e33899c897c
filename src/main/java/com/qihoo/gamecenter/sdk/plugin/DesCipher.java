/*
 * Encrypts bytes with DES in CBC mode with PKCS5 padding, using the same key bytes as both the key
 * and the IV.
 */
package com.qihoo.gamecenter.sdk.plugin;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher
{
  public static byte[] desEncrypt(byte[] data, byte[] key)
  {
    byte[] result = null;
    try
    {
      // Null or empty input gives null. Any failure, such as a key whose length does not suit DES,
      // is swallowed and also gives null.
      if ((data != null) && (data.length > 0))
      {
        IvParameterSpec ivSpec = new IvParameterSpec(key);
        SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keySpec, ivSpec);
        result = cipher.doFinal(data);
      }
      return result;
    }
    catch (Exception e)
    {
    }
    return null;
  }
}
