/*
 * Encrypts data with RSA using a public key that is built once from an embedded Base64 string and
 * cached in a static field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.Base64;

public final class RsaHelper
{
  private static RsaPublicEncryptor encryptor = null;

  public static byte[] rsaEncrypt(byte[] data)
  {
   String publicCodeId = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC79aaj3GEdtzUM1hsa9gtV6wbd\riZr0BApUzNpDyWgycMDcY9Gf48Kl4MRG2qi/oWrcxmHM4p9KXyHqMEzXjdJVYX3b\rv6hVX2r8CakHTHaS3AAXPEdaLfDundI8Ru/YiJ7MI0CfWCmsYCAJvno6110qWqnk\rJYRcVaA4oEhzPqz0cwIDAQAB";
    // If building the key fails, the field stays null, so the encrypt call throws, is caught, and
    // null is returned. The build is tried again on the next call.
    if (encryptor == null)
    {
      try
      {
        byte[] buffer = Base64.decode(publicCodeId, 0);
        encryptor = new RsaPublicEncryptor(buffer);
      }
      catch (Exception e)
      {
      }
    }
    
     byte[] encryptData = null; 
 
    try
    {
      encryptData = encryptor.encrypt(data); 
    }
    catch (Exception e)
    {
      encryptData = null;
    }
  
    return encryptData;
  }
}
