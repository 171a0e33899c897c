/*
 * Encrypts data with one embedded public key, building a shared RsaEncryptor on first use and
 * returning null instead of throwing on any failure.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class RsaUtil {

  private static RsaEncryptor encryptor = null;

  public static byte[] encryptWithPublicKey(byte[] data)
  {
    if (encryptor == null)
    {
      try
      {
        String str = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYVdFA7AueC2diNT/RP+EksTpyv6JLJfT23c2O6TWY0IyLwjGe4VL48GPJhCQcbzzNbEbiMIjVSP0yOilosruoJaxBANLhsODZ5IfRAazGeXxe7rlIvFF8baXubmvL93HUFLvC7bcotE04pol15Aa1jfQzT6jpXZsoXuLPh+vzZwIDAQAB";
        byte[] keyBytes = str.getBytes("UTF-8");
        // Base64-decoded with flag 0; any failure here is swallowed, leaving encryptor null so
        // that the next call retries the setup.
        keyBytes = Base642.decode(keyBytes, 0);
        encryptor = new RsaEncryptor(keyBytes);
      }
      catch (Exception e)
      {
      }
    }
    byte[] result = null;
    try
    {
      // fails and yields null when the encryptor could not be created
      result = encryptor.encrypt(data);
    }
    catch (Exception e)
    {
    }
    return result;
  }
}
