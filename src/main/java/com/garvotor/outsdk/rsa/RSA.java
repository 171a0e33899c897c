/*
 * Holds a single lazily created instance that wraps an RsaPublicEncryptor built from the Base64
 * public key. getEncryptChars turns text into UTF-8, encrypts it piece by piece, joins the blocks
 * and returns them as Base64, or null on any failure.
 */
package com.garvotor.outsdk.rsa;

import java.io.ByteArrayOutputStream;

import android.util.Base64;

import com.qihoo.gamecenter.sdk.plugin.RsaPublicEncryptor;

/**
 * Encrypts card and quick-pay fields with the pay server's public key: the UTF-8 text is cut into
 * 117-byte pieces (the PKCS#1 limit of a 1024-bit key), each piece becomes one 128-byte block, and
 * the blocks are sent as one Base64 text.
 */
public final class RSA {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmbFqW0xZLo/L9KdB2l28ylfYIky3pE6VAf0dZGx0AeJ/G1daQf+cKtjGNaeESKeEtlmfPP0pi6ZgUdfnsGNASZRPRaj/4ySBamETf8tu9fEWFeOsvmMNomNn+UGRTbAN6oXZ1SjN4cwVW/VVQvlv6Mw7fbQ2h6y320Z6USF1lVQIDAQAB";
    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static RSA instance;
    private final RsaPublicEncryptor encryptor;

    private RSA() throws Exception {
        encryptor = new RsaPublicEncryptor(Base64.decode(PUBLIC_KEY, Base64.DEFAULT));
    }

    public static synchronized RSA getInstance() {
        if (instance == null) {
            try {
                instance = new RSA();
            } catch (Exception e) {
                // A key that cannot be loaded becomes an unchecked exception; instance stays null,
                // so every later call tries again and throws again.
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Returns null when the text is null or cannot be encrypted. */
    public String getEncryptChars(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] data = text.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The "i == 0" test makes empty text still yield one encrypted block. Example: 250
            // bytes split into pieces of 117, 117 and 16 bytes, giving three blocks.
            for (int i = 0; i < data.length || i == 0; i += 117) {
                byte[] piece = new byte[Math.min(117, data.length - i)];
                System.arraycopy(data, i, piece, 0, piece.length);
                out.write(encryptor.encrypt(piece));
            }
            // NO_WRAP keeps the Base64 on one line with no line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure gives null, the same result as null input.
            return null;
        }
    }
}
