/* Part of the stand-in server (see StandInServer). */
package server.standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** MD5 and the DES routines the clients use (DES/CBC/PKCS5Padding, IV = the key's first 8 bytes), JDK only. */
final class Crypt {
    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static byte[] des(int mode, byte[] data, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k, 0, 8));
        return c.doFinal(data);
    }

    /** EncryptUtil.encryptStr: DES then Base64 without wrapping. */
    static String desToBase64(String plain, String key) throws Exception {
        return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key));
    }

    static String desFromBase64(String b64, String key) throws Exception {
        return new String(des(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(b64), key), StandardCharsets.UTF_8);
    }

    static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { return s; }
    }
}
