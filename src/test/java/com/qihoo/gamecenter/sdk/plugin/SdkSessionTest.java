/*
 * Checks how relation-server request URLs are built and signed, and that the reply and stored-byte
 * ciphers round-trip with their keys. Each test builds a URL or ciphertext with the code under
 * test and takes it apart again with URLDecoder, EncryptUtil or the matching decrypt. The helpers
 * build pair lists and read single query parameters back out of the finished URL.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo.gamecenter.plugin.common.utils.EncryptUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The relation-server request signing and the reply / stored-data ciphers. */
@RunWith(RobolectricTestRunner.class)
public class SdkSessionTest {

    private static final String BASE = "http://relation.api.example/5/message/getnotice?";

    /**
     * Turns alternating name, value arguments into pairs, keeping their order. An odd count throws
     * ArrayIndexOutOfBoundsException at the last name.
     */
    private static List<NameValuePair2> pairs(String... kv) {
        List<NameValuePair2> list = new ArrayList<NameValuePair2>();
        for (int i = 0; i < kv.length; i += 2) list.add(new NameValuePair2(kv[i], kv[i + 1]));
        return list;
    }

    /**
     * Returns the URL-decoded value of the first query parameter with that name, or null when
     * there is none.
     */
    private static String param(String url, String name) throws Exception {
        for (String p : url.substring(url.indexOf('?') + 1).split("&"))
            if (p.startsWith(name + "=")) return URLDecoder.decode(p.substring(name.length() + 1), "UTF-8");
        return null;
    }

    @Test
    public void signedUrlEncryptsSecretsAndSignsAllPairsWithTheRequestKey() throws Exception {
        // A fresh key is generated for each request; the test fixes only its length, 8.
        String key = SdkSession.generateDesKey();
        assertEquals(8, key.length());
        List<NameValuePair2> secret = pairs("access_token", "t o&k", "msgid", "7");
        String url = SdkSession.buildSignedUrl(BASE, pairs("appid", "ak", "nonce", "n1"), secret, secret, key);

        assertTrue(url, url.startsWith(BASE + "appid=ak&nonce=n1&ep="));
        // ep holds the secret pairs form-encoded before encryption, so the space becomes + and the
        // & inside the value becomes %26.
        assertEquals("access_token=t+o%26k&msgid=7", EncryptUtil.decryptStr(param(url, "ep"), key));
        assertEquals(key, param(url, "ek"));
        // The sign covers the plain and secret pairs together, sorted by name (access_token,
        // appid, msgid, nonce). Each is written as name=value with the raw value and no separator,
        // and the key is appended at the end.
        assertEquals(Md5Utils.md5("access_token=t o&kappid=akmsgid=7nonce=n1" + key), param(url, "sign"));
    }

    @Test
    public void withoutSecretListsOnlyKeyAndSignOfPlainPairsAreAdded() {
        String url = ViewUtils.buildUrl(BASE, pairs("appid", "ak", "start", "1"), null, null, "abcdefgh");
        // With null secret lists no ep parameter appears, and the sign covers the plain pairs
        // alone, followed by the key.
        assertEquals(BASE + "appid=ak&start=1&ek=abcdefgh&sign=" + Md5Utils.md5("appid=akstart=1abcdefgh"), url);
    }

    @Test
    public void replyDecryptsOnlyWithTheRequestKey() {
        String json = "{\"errno\":0,\"data\":[\"好友\"]}";
        String body = EncryptUtil.encryptStr(json, "k3y4d3s8");
        assertEquals(json, SdkSession.decryptResponse(body, "k3y4d3s8"));
        // Decoding with a different key must not give the original JSON back.
        assertNotEquals(json, ViewUtils.decodeResponse(body, "other000"));
    }

    @Test
    public void storedBytesRoundTripThroughDes() {
        byte[] key = "CHANGEME".getBytes();
        byte[] sealed = SdkSession.encrypt("token-1".getBytes(), key);
        assertTrue(!Arrays.equals("token-1".getBytes(), sealed));
        assertArrayEquals("token-1".getBytes(), SdkSession.decrypt(sealed, key));
    }
}
