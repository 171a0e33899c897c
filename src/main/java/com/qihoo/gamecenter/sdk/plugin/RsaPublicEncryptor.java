/*
 * Builds an RSA public key from encoded bytes and encrypts with RSA/ECB/PKCS1Padding. It accepts
 * either a full 162-byte X.509 encoding or a bare 140-byte key that gets the fixed prefix added;
 * any other length throws.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaPublicEncryptor
{
  // X.509 header prepended to a bare 140-byte RSA key
  private static final byte[] PREFIX_BYTES = {48, -127, -97, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 1, 5, 0, 3, -127,
      -115, 0};

  private RSAPublicKey publicKey;

  public RsaPublicEncryptor(byte[] keyBytes)
    throws Exception
  {
    byte[] keyBuf = null;

    // 22 prefix bytes plus 140 key bytes make exactly 162, the same length the other branch
    // accepts as it is.
    if(keyBytes.length == 140)
     {
      keyBuf = new byte[PREFIX_BYTES.length + keyBytes.length];
       int i;
      for( i = 0; i<PREFIX_BYTES.length; i++)
       {
        keyBuf[i] = PREFIX_BYTES[i];
       }

      for (i=0;(i<keyBytes.length) ;i++)
        keyBuf[PREFIX_BYTES.length + i]  = keyBytes[i];
    }
    else if(keyBytes.length != 162)
       throw new Exception("Invalid Buffer Length: " + keyBytes.length + " of Public Key");
     else
        keyBuf = keyBytes;
    
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBuf);
    // KeyFactory throws if the bytes are not a valid X.509 RSA key, so a bad key fails here in the
    // constructor rather than at encrypt time.
    this.publicKey = ((RSAPublicKey)keyFactory.generatePublic(keySpec));
  }

  public final byte[] encrypt(byte[] rawData)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
 {
     // publicKey为 RSA公开密钥
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    // 1 is Cipher.ENCRYPT_MODE. A new Cipher is made for each call, so no cipher state is shared
    // between calls. PKCS1 padding limits the input to the key size in bytes minus 11.
    cipher.init(1, publicKey);
     
    return cipher.doFinal(rawData);
 }

}
