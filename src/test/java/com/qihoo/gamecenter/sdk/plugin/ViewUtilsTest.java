/*
 * Checks the phone-number, SMS-code and simple-password tests in ViewUtils. It also checks that
 * checkNetwork passes while connected, and that with no active network it shows its message as a
 * toast and returns false.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Input checks and the offline toast. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void phoneNumbersAndSmsCodes() {
        // The +86 country prefix is accepted by the general phone check.
        assertTrue(ViewUtils.isValidPhoneNumber("+8613800000000"));
        // A leading 2 fails the mobile check, and ten digits fail the phone check.
        assertFalse(ViewUtils.isMobileNumber("23800000000"));
        assertFalse(ViewUtils.isPhoneNumber("1380000000"));
        // Six digits pass; a letter among them fails.
        assertTrue(ViewUtils.isValidCode("012345"));
        assertFalse(ViewUtils.isValidCode("01a345"));
    }

    @Test
    public void simplePasswordsAreRunsOrRepeats() {
        // Ascending digits, descending letters and one repeated digit count as simple. A step of
        // 2, or letters mixed with digits, do not.
        assertTrue(ViewUtils.isSimplePassword("123456"));
        assertTrue(ViewUtils.isSimplePassword("fedcba"));
        assertTrue(ViewUtils.isSimplePassword("111111"));
        assertFalse(ViewUtils.isSimplePassword("135790"));
        assertFalse(ViewUtils.isSimplePassword("a1b2c3"));
    }

    @Test
    public void checkNetworkToastsAndRefusesWhenOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports a connected network by default, so the first check passes.
        assertTrue(ViewUtils.checkNetwork(app, "网络未连接", null));
        // Removing the active network info is what makes the check fail and the toast appear.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(SdkSession.checkNetwork(app, "网络未连接", null));
        assertEquals("网络未连接", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
