package cn.fenvonix.westore.seller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The start against the stand-in backend: log in, a wrong password, a stored session. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private static final String HOME = "cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity";
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        App.getInstance().getUserUtils().setToken("");
        // the permission notice was seen (PermissionsTipActivityTest covers the first start)
        PrivacyCache.Companion.savePermissionMark(App.getInstance().getContext(), true);
        // the device's first-run guide was done
        QueueSettings.saveIsFirst(false);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("westore.server.url");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Types the account and password, asks for the captcha and slides it onto the gap. */
    private LaunchActivity logIn(String password) throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText("10001");
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        View captcha = activity.findViewById(R.id.layout_captcha);
        await(() -> captcha.getVisibility() == View.VISIBLE);
        SeekBar bar = activity.findViewById(R.id.sb_captcha);
        bar.setProgress(backend.captchas.values().iterator().next());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        return activity;
    }

    private static String awaitNext(LaunchActivity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    @Test
    public void logInWithTheRightPasswordOpensTheHomeGrid() throws Exception {
        LaunchActivity activity = logIn("123456");
        assertEquals(HOME, awaitNext(activity));
        assertEquals("示例餐饮有限公司", App.getShoppeDetailBean().getLicenseEnterpriseName());
        assertEquals(1, backend.sessions.size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LaunchActivity activity = logIn("654321");
        TextView message = activity.findViewById(R.id.tv_message);
        await(() -> message.length() > 0);
        assertEquals("账号或密码错误", message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLoggedInUserStartingAgainGoesStraightOn() throws Exception {
        awaitNext(logIn("123456"));
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(HOME, awaitNext(again));

        // once the session is gone on the server, the stored token is stale: log in again
        backend.sessions.clear();
        LaunchActivity stale = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View login = stale.findViewById(R.id.layout_login);
        await(() -> login.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals("", App.getInstance().getUserUtils().getHttpToken());
    }
}
