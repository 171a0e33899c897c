/*
 * Wraps an RSA public key given as raw bytes and encrypts data with it using PKCS#1 v1.5 padding.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor {
  /**
   * 22 bytes long, which is exactly the difference between the two accepted key lengths, 162 minus
   * 140.
   */
  private static final byte[] KEY_HEADER = { 48, -127, -97, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 1, 5, 0, 3, -127, -115, 0 };
  private RSAPublicKey publicKey;

  public RsaEncryptor(byte[] keyBytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
    // a bare 140-byte key gets the X.509 header prepended to form the full 162-byte encoding
    if (keyBytes.length == 140) {
      byte[] fullKey = new byte[162];
      int i = 0;
      while (i < KEY_HEADER.length) {
        fullKey[i] = KEY_HEADER[i];
        i += 1;
      }
      // With a header length of 22, this loop copies keyBytes[0..139] into fullKey[22..161].
      while (i < 162) {
        fullKey[i] = keyBytes[(i - KEY_HEADER.length)];
        i += 1;
      }
      keyBytes = fullKey;
    } else if (keyBytes.length != 162) {
      throw new RuntimeException("Invalid Buffer Length: " + keyBytes.length + " of Public Key");
    }
    // Only a 162-byte array reaches this point; an encoding that is not a valid X.509 RSA key
    // throws InvalidKeySpecException.
    this.publicKey = ((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes)));
  }

  public final byte[] encrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    RSAPublicKey key = this.publicKey;
    Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
    // Mode 1 is Cipher.ENCRYPT_MODE; a new Cipher is built per call, and doFinal rejects input
    // longer than the modulus size minus 11 bytes.
    cipher.init(1, key);
    return cipher.doFinal(data);
  }
}
