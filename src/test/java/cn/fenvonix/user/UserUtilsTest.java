/*
 * Checks that UserUtils writes the token and the device code into the SharedPreferences file it
 * was given, under the keys httpToken and deviceCode. A new SpUtils on the same file reads them
 * back, and SpUtils opened without a file name does not. Setting an empty token overwrites the
 * stored one with an empty string.
 */
package cn.fenvonix.user;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyredex.retail.common.storage.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merchant data the modules read through UserUtils stays in the "MERCHANT_INFO" file. */
@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    @Test
    public void savedValuesAreReadBackByANewStoreOfTheSameFileOnly() {
        Context context = RuntimeEnvironment.getApplication();
        UserUtils user = UserUtils.getInstance(new SpUtils(context, "MERCHANT_INFO"));
        user.setToken("tok-1");
        user.setDeviceCode("D42");

        SpUtils reopened = new SpUtils(context, "MERCHANT_INFO");
        assertEquals("tok-1", reopened.getValue("httpToken", ""));
        assertEquals("D42", reopened.getValue("deviceCode", ""));
        // SpUtils without a name opens a different file, so the key is absent there and the
        // default "" is returned.
        assertEquals("", new SpUtils(context).getValue("httpToken", ""));
        assertEquals("tok-1", user.getHttpToken());

        user.setToken("");
        // The default "x" would come back if the key had been removed; getting "" shows the empty
        // token was stored.
        assertEquals("", new SpUtils(context, "MERCHANT_INFO").getValue("httpToken", "x"));
    }
}
