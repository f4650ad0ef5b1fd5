/*
 * Runs the seller app's start-up in a fixed order: the permission notice, then the session check
 * or the log-in form, then the shop details, then the next screen. Each server call is a request
 * object started with an inner Callback, and its onSuccess starts the next step, so no step begins
 * before the previous one has answered. Releasing the captcha slider sends the offset to the
 * captcha check and then, with the same token, to the log-in. The activity finishes once the next
 * screen starts.
 */
package cn.fenvonix.westore.seller.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.user.QueueUserBean;
import cn.fenvonix.user.UserUtils;
import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailBean;
import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailEntity;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.seller.function.guide.GuideActivity;
import cn.fenvonix.westore.seller.function.privacy.PermissionsTipActivity;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;
import cn.fenvonix.westore.seller.function.security.model.bean.CaptchaBean;
import cn.fenvonix.westore.seller.function.security.model.request.CheckCaptchaRequest;
import cn.fenvonix.westore.seller.function.security.model.request.GetCaptchaRequest;
import cn.fenvonix.westore.seller.request.CheckLoginRequest;
import cn.fenvonix.westore.seller.request.LoginRequest;
import cn.fenvonix.westore.seller.request.ShoppeDetailRequest;

import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * The launcher: a stored session is checked and goes straight on; otherwise the merchant logs in
 * with account, password and the slider captcha. Then the shop details are loaded and the shop
 * set-up, or the home grid, opens.
 */
public class LaunchActivity extends AppCompatActivity {

    private EditText etAccount;
    private EditText etPassword;
    private TextView tvMessage;
    private View layoutLogin;
    private View layoutCaptcha;
    private ImageView ivCaptcha;
    private SeekBar sbCaptcha;
    /**
     * Token of the captcha now on screen. It is set when a captcha arrives and sent with both the
     * captcha check and the log-in; each new captcha replaces it.
     */
    private String captchaToken;
    private UserUtils userUtils;
    /**
     * Request code for the permission notice, matched in onActivityResult so the start-up resumes
     * after the notice.
     */
    private static final int REQUEST_PERMISSION_TIP = 1001;

    public static void start(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        // Clearing the task leaves this launcher as the only screen, so back cannot reach any
        // screen opened before it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        tvMessage = findViewById(R.id.tv_message);
        layoutLogin = findViewById(R.id.layout_login);
        layoutCaptcha = findViewById(R.id.layout_captcha);
        ivCaptcha = findViewById(R.id.iv_captcha);
        sbCaptcha = findViewById(R.id.sb_captcha);
        // The store from the application object holds the token, the user and the shop code that
        // the later steps read.
        userUtils = App.getInstance().getUserUtils();
        // The log-in button only fetches a captcha; the log-in itself follows once the slider is
        // released.
        findViewById(R.id.btn_login).setOnClickListener(v -> getCaptcha());
        sbCaptcha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the slider submits, so the offset sent is where the finger
                // stopped, as a decimal string.
                checkCaptcha(String.valueOf(seekBar.getProgress()));
            }
        });
        // the permission notice comes first on the first start; the app goes on when it closes
        if (PrivacyCache.Companion.loadPermissionMark(this)) {
            checkSession();
        } else {
            PermissionsTipActivity.start(this, REQUEST_PERMISSION_TIP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever result code the notice returns, the start-up goes on to the session check.
        if (requestCode == REQUEST_PERMISSION_TIP) {
            checkSession();
        }
    }

    private void checkSession() {
        // An empty or missing token means there was no earlier log-in, so only the form appears
        // and nothing is requested.
        if (TextUtils.isEmpty(userUtils.getHttpToken())) {
            layoutLogin.setVisibility(View.VISIBLE);
        } else {
            new CheckLoginRequest(new Callback<QueueUserBean>() {
                @Override
                void onSuccess(QueueUserBean bean) {
                    // The refreshed user is saved before loadShoppe, because loadShoppe reads the
                    // shop code from it.
                    userUtils.saveUser(bean.getData());
                    loadShoppe();
                }

                @Override
                void onError(String message) {
                    // a stale session just asks for a new log-in
                    userUtils.setToken("");
                    layoutLogin.setVisibility(View.VISIBLE);
                }
            }).start();
        }
    }

    private void getCaptcha() {
        // Both fields must be filled before a captcha is requested; otherwise only the hint shows.
        if (TextUtils.isEmpty(etAccount.getText()) || TextUtils.isEmpty(etPassword.getText())) {
            showMessage(getString(R.string.launch_input_empty));
            return;
        }
        new GetCaptchaRequest(new Callback<CaptchaBean>() {
            @Override
            void onSuccess(CaptchaBean bean) {
                // The background arrives as Base64 and is decoded once for the picture and again
                // below for its size.
                byte[] bg = Base64.decode(bean.getData().getCaptchaBg(), Base64.DEFAULT);
                captchaToken = bean.getData().getToken();
                ivCaptcha.setImageBitmap(BitmapFactory.decodeByteArray(bg, 0, bg.length));
                // the slider moves the piece in the picture's own pixels
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bg, 0, bg.length, options);
                // Example: a 300 px wide background lets the slider run from 0 to 300, and a
                // release at 120 sends "120".
                sbCaptcha.setMax(options.outWidth);
                sbCaptcha.setProgress(0);
                layoutCaptcha.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    private void checkCaptcha(String offset) {
        // The fields are read at release time, so any edit made while the captcha was showing is
        // what gets sent.
        final String account = etAccount.getText().toString();
        final String password = etPassword.getText().toString();
        // The captcha hides at once, whatever the answer. After a failure the message shows, and
        // another tap on log-in fetches a fresh captcha.
        layoutCaptcha.setVisibility(View.GONE);
        new CheckCaptchaRequest(captchaToken, offset, account, password, new Callback<BaseEntity>() {
            @Override
            void onSuccess(BaseEntity entity) {
                // The same account, password, offset and token go on to the log-in request.
                login(account, password, offset);
            }
        }).start();
    }

    private void login(String account, String password, String offset) {
        new LoginRequest(account, password, offset, captchaToken, new Callback<QueueUserBean>() {
            @Override
            void onSuccess(QueueUserBean bean) {
                userUtils.saveUser(bean.getData());
                loadShoppe();
            }
        }).start();
    }

    private void loadShoppe() {
        // Needs the shop code that saveUser stored in the step before.
        new ShoppeDetailRequest(userUtils.getShoppeCode(), new Callback<ShoppeDetailBean>() {
            @Override
            void onSuccess(ShoppeDetailBean bean) {
                ShoppeDetailEntity shoppe = bean.getData();
                // Kept on the application object so other screens, such as the shop info page,
                // read the same details.
                App.setShoppeDetailBean(shoppe);
                userUtils.setShoppeName(shoppe.getShoppeName());
                // no licence yet: the shop set-up; on the first run the guide goes before the home grid
                Intent intent = new Intent(LaunchActivity.this, TextUtils.isEmpty(shoppe.getLicenseEnterpriseName())
                        ? SetShoppeActivity.class
                        : QueueSettings.loadIsFirst() ? GuideActivity.class : FunctionEntranceActivity.class);
                startActivity(intent);
                // Finishing removes the launcher, so back from the next screen does not return
                // here.
                finish();
            }
        }).start();
    }

    private void showMessage(String message) {
        tvMessage.setText(message);
    }

    /** Calls onSuccess for a successful answer; else shows the server's message or the error. */
    private abstract class Callback<T extends BaseEntity> implements RequestCallback<Object, T> {

        abstract void onSuccess(T entity);

        /**
         * Default for every request; checkSession overrides it to drop the stale token instead of
         * showing the message.
         */
        void onError(String message) {
            showMessage(message);
        }

        @Override
        public void onResponse(Object request, HttpResponse<T> response) {
            // A delivered response can still be a refusal; only the entity's own flag picks
            // between the two paths.
            T entity = response.getValue();
            if (entity.isSuccessful()) {
                onSuccess(entity);
            } else {
                onError(entity.getMessage());
            }
        }

        @Override
        public void onFailure(Object request, ErrorException error) {
            // The error's details are dropped, and every transport failure shows the same network
            // message.
            onError(getString(R.string.launch_network_error));
        }
    }
}
