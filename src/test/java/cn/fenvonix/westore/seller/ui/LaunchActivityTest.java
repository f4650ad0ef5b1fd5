/*
 * Checks the launch screen's login against the rule's backend. The right password opens the home
 * grid and loads the shop details. A wrong one shows the server's message in tv_message and starts
 * nothing. A stored session skips the login on a later start. Once the backend's sessions are
 * cleared, the next start falls back to the login layout and empties the stored token.
 */
package cn.fenvonix.westore.seller.ui;

import static cn.fenvonix.westore.makecollections.FromHome.next;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start against the stand-in backend: log in, a wrong password, a stored session. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * Compared with the class name of the component each started intent targets.
     */
    private static final String HOME = "cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity";
    @Rule
    public final FromHome home = new FromHome(false);

    @Test
    public void logInWithTheRightPasswordOpensTheHomeGrid() throws Exception {
        LaunchActivity activity = home.logIn("123456");
        assertEquals(HOME, next(activity).getComponent().getClassName());
        assertEquals("示例餐饮有限公司", App.getShoppeDetailBean().getLicenseEnterpriseName());
        // One login creates exactly one session entry on the backend.
        assertEquals(1, home.backend.sessions.size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LaunchActivity activity = home.logIn("654321");
        TextView message = activity.findViewById(R.id.tv_message);
        // The message is filled from the server's reply, so the test waits until the view holds
        // text.
        until(() -> message.length() > 0);
        assertEquals("账号或密码错误", message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLoggedInUserStartingAgainGoesStraightOn() throws Exception {
        next(home.logIn("123456"));
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(HOME, next(again).getComponent().getClassName());

        // once the session is gone on the server, the stored token is stale: log in again
        home.backend.sessions.clear();
        LaunchActivity stale = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View login = stale.findViewById(R.id.layout_login);
        until(() -> login.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.getVisibility());
        // The stale token is wiped on the device, so a later start will not reuse it.
        assertEquals("", App.getInstance().getUserUtils().getHttpToken());
    }
}
