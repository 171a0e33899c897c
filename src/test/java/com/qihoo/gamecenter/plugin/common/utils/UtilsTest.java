/*
 * Checks Utils helpers under Robolectric, with a density qualifier chosen per test where the
 * result depends on the screen.
 */
package com.qihoo.gamecenter.plugin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qihoo.gamecenter.sdk.plugin.Md5Utils;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sizes per density, the private-key signature, the foreground check, and amount/text parsing. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "mdpi")
    public void mediumDensityKeepsDpAsPixels() {
        // At mdpi the scale is 1, so dp equals px, negative values included.
        assertEquals(10, Utils.dip2px(context, 10));
        assertEquals(-6, Utils.dip2px(context, -6));
        assertTrue(Utils.isMDpi(context));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void extraHighDensityDoublesDp() {
        // At xhdpi the scale is 2: 13.3 gives 26.6, which comes out as 27, so the value is rounded
        // rather than truncated; -6 gives -12.
        assertEquals(27, Utils.dip2px(context, 13.3f));
        assertEquals(-12, Utils.dip2px(context, -6));
        assertFalse(Utils.isMDpi(context));
    }

    @Test
    public void signedParamsAreSortedEncodedAndSignedWithThePrivateKey() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("user_id", "u1");
        params.put("app_key", "a b");
        // A null value is left out of both the query and the signed text.
        params.put("st", null);
        // The signed text is the key=value pairs in key order, with raw values and no separators,
        // followed by the key: app_key=a buser_id=u1pk.
        String sign = Md5Utils.md5("app_key=a buser_id=u1" + "pk");
        // The query URL-encodes values (a space as +) and puts sign last; the same sign is also
        // written back into the map.
        assertEquals("app_key=a+b&user_id=u1&sign=" + sign, Utils.getSignedParams(params, "pk"));
        assertEquals(sign, params.get("sign"));
    }

    @Test
    public void amountsAndTextLengths() {
        assertEquals(10L, Utils.toLong("10元"));
        assertEquals(0L, Utils.toLong("null"));
        assertEquals("1000", Utils.retriveDigit("1,000元"));
        // A CJK character counts as two, so "ab中" is 4; the suffix is the text after the last dot,
        // with its case kept.
        assertEquals(4, Utils.getCharLength("ab中"));
        assertEquals("JPG", Utils.getFileSuffix("a.b.JPG"));
    }
}
