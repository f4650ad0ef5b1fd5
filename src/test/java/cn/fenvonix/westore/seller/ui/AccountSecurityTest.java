/*
 * Runs the account-security screens against the backend in the FromHome rule. The tests read that
 * backend's accounts and smsCodes maps to get codes and to check what was saved. logIn clears the
 * stored token so each login starts afresh. solveCaptcha finds the CaptchaDialog fragment and
 * slides its seek bar, which each SMS request needs before a code is sent. Each test types into
 * fields, clicks, and waits with until for the replies before asserting on toasts, finishing
 * screens or the backend's stored account.
 */
package cn.fenvonix.westore.seller.ui;

import static cn.fenvonix.westore.makecollections.FromHome.next;
import static cn.fenvonix.westore.makecollections.FromHome.toast;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account security screens against the stand-in backend: password change, reset, new phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    @Rule
    public final FromHome home = new FromHome(false);
    /**
     * The captcha dialog solved last; a later solveCaptcha in the same activity waits for a newly
     * shown dialog rather than sliding this one again.
     */
    private Fragment lastCaptcha;

    /** Logs in on the launch screen; true when it goes on to the next screen. */
    private boolean logIn(String password) throws InterruptedException {
        // Clearing the token first makes the launch screen show its login form instead of reusing
        // a session from an earlier step.
        App.getInstance().getUserUtils().setToken("");
        // next yields null when the login started no other screen, so a refused password gives
        // false.
        return next(home.logIn(password)) != null;
    }

    /** Waits for the captcha dialog the screen opens and slides its piece onto the gap. */
    private void solveCaptcha(FragmentActivity activity) throws InterruptedException {
        // A one-element array lets the lambda passed to until keep the fragment it found, since a
        // lambda can only capture effectively final locals.
        Fragment[] dialog = new Fragment[1];
        // The dialog must be present, differ from lastCaptcha and have its view inflated before
        // its seek bar can be looked up.
        until(() -> (dialog[0] = activity.getSupportFragmentManager().findFragmentByTag("CaptchaDialog")) != null
                && dialog[0] != lastCaptcha && dialog[0].getView() != null);
        lastCaptcha = dialog[0];
        home.slide(dialog[0].requireView().findViewById(R.id.captcha_seek_bar));
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        assertTrue(logIn("123456"));
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.password_et)).setText("000000");
        ((EditText) activity.findViewById(R.id.new_password_et)).setText("654321");
        activity.findViewById(R.id.save_tv).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        // A wrong current password is refused with the server's toast, and the screen stays open
        // for another try.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.password_et)).setText("123456");
        activity.findViewById(R.id.save_tv).performClick();
        // The screen finishes only after the server accepts the change, so waiting on isFinishing
        // covers the round trip.
        until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(logIn("654321"));
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheSmsCode() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        EditText phone = forget.findViewById(R.id.et_user_name);
        phone.setText("13800000001");
        // The phone field groups its digits 3-4-4 as they are typed: 13800000001 shows as 138 0000
        // 0001.
        assertEquals("138 0000 0001", phone.getText().toString());
        forget.findViewById(R.id.button).performClick();
        solveCaptcha(forget);
        Intent next = next(forget);
        // The backend keeps the last SMS code sent to each number, so the test reads the real code
        // instead of guessing it.
        String code = home.backend.smsCodes.get("13800000001");

        InputVerificationActivity input = Robolectric.buildActivity(InputVerificationActivity.class, next).setup().get();
        EditText codeView = input.findViewById(R.id.captcha_input_view);
        // Types a code certain to differ from the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        codeView.setText(code.equals("0000") ? "1111" : "0000");
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", toast());
        // A rejected code must not move on to the reset screen.
        assertNull(shadowOf(input).getNextStartedActivity());
        codeView.setText(code);
        next = next(input);
        // The reset screen is told the account the phone belongs to, here 10001.
        assertEquals("10001", next.getStringExtra("userName"));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.et_password)).setText("abc 123");
        reset.findViewById(R.id.button).performClick();
        until(reset::isFinishing);
        // The space typed into the new password is dropped before saving, so abc 123 is stored as
        // abc123.
        assertEquals("abc123", home.backend.accounts.get("10001").password);
    }

    @Test
    public void aNewPhoneIsBoundAfterTheCurrentOneIsVerified() throws Exception {
        assertTrue(logIn("123456"));
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // The current phone of account 10001 is shown before any change.
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.phone_tv)).getText().toString());
        EditText sms = activity.findViewById(R.id.sms_et);
        activity.findViewById(R.id.resend_tv).performClick();
        solveCaptcha(activity);
        // The code is sent only after the captcha is solved, so the test waits until the backend
        // holds one for this number.
        until(() -> home.backend.smsCodes.containsKey("13800000001"));
        sms.setText(home.backend.smsCodes.get("13800000001"));
        // Verifying the current phone reveals the new-phone field. The same sms field and resend
        // button then serve the second step.
        activity.findViewById(R.id.save_tv).performClick();
        View newPhone = activity.findViewById(R.id.phone_et);
        until(() -> newPhone.getVisibility() == View.VISIBLE);

        ((EditText) newPhone).setText("13900000002");
        activity.findViewById(R.id.resend_tv).performClick();
        solveCaptcha(activity);
        until(() -> home.backend.smsCodes.containsKey("13900000002"));
        sms.setText(home.backend.smsCodes.get("13900000002"));
        activity.findViewById(R.id.save_tv).performClick();
        until(activity::isFinishing);
        // The account's mobile changes on the backend only after the new number's code checks out.
        assertEquals("13900000002", home.backend.accounts.get("10001").mobile);
    }
}
