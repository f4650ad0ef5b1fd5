/*
 * Shows the number from the previous screen, accepts a typed code and submits it as soon as four
 * or more characters are present. A countdown on the resend text starts on entry and again after
 * each successful resend. Resending repeats the captcha round: CaptchaViewModel supplies the
 * dialog, onVerify sends the number through ForgetPasswordViewModel, and its success restarts the
 * timer. A successful code check opens ResetPasswordActivity with the returned account and ticket
 * numbers and finishes.
 */
package cn.fenvonix.westore.seller.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.view.captcha.CaptchaDialog;
import cn.fenvonix.westore.seller.view.captcha.viewmodel.CaptchaViewModel;
import cn.fenvonix.westore.seller.viewmodel.ForgetPasswordViewModel;
import cn.fenvonix.westore.seller.viewmodel.InputVerificationViewModel;
import cn.fenvonix.westore.seller.ui.widget.CaptchaInputView;
import cn.fenvonix.westore.seller.ui.widget.TimerTextView;

import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;

/**
 * @Description: 输入验证码
 */

public class InputVerificationActivity extends BaseAppActivity implements CaptchaDialog.CaptchaVerifyListener {

    private TextView phoneTv;
    private ImageView backIv;
    private CaptchaInputView captchaInputView;
    private TimerTextView resendTv;
    private InputVerificationViewModel inputVerificationViewModel;
    private ForgetPasswordViewModel sendCodeViewModel;
    private CaptchaViewModel captchaViewModel;
    private CaptchaDialog captchaDialog;

    /**
     * Arrives from the "phone" extra in its spaced form; every request strips the spaces first.
     */
    private String phoneNumber;

    @Override
    public int getContent() {
        return R.layout.activity_input_verification;
    }

    @Override
    public void initView() {
        super.initView();
        phoneTv = findViewById(R.id.phone_tv);
        phoneTv.setText(phoneNumber);
        resendTv = findViewById(R.id.resend_tv);
        backIv = findViewById(R.id.back_iv);
        captchaInputView = findViewById(R.id.captcha_input_view);
        captchaInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change while the length is at least 4, so each further edit at
                // that length sends another request; clearing the field through setErrorMsg drops
                // the length to 0 and sends nothing.
                if (s.toString().length() >= 4) {
                    //自动请求
                    LoadingDialog.show(InputVerificationActivity.this);
                    inputVerificationViewModel.httpData(InputVerificationActivity.this, phoneNumber.replaceAll(" ", ""), s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backIv.setOnClickListener(v -> finish());
        resendTv.setOnClickListener(v -> {
            LoadingDialog.show(this);
            captchaViewModel.httpGetCaptcha();
        });
        captchaInputView.setCursorVisible(false);//将光标隐藏
        // Focus is requested so that the always-visible soft input set below types straight into
        // the code field.
        captchaInputView.setFocusable(true);//添加焦点并获取焦点
        captchaInputView.setFocusableInTouchMode(true);
        captchaInputView.requestFocus();
        // The first countdown starts as soon as the views exist, before any resend.
        startTimer();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captchaDialog != null && captchaDialog.isAdded()) {
            captchaDialog.dismiss();
        }
        captchaDialog = null;
    }

    /**
     * Shows the message and empties the code field so the user can retype; the empty text does not
     * trigger the auto-submit.
     */
    public void setErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (captchaInputView != null) {
            captchaInputView.setText("");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // initData reads phoneTv, so it relies on initView having already assigned it; the number
        // is shown here once the extra is read.
        phoneNumber = getIntent().getStringExtra("phone");
        phoneTv.setText(phoneNumber);
        inputVerificationViewModel = new ViewModelProvider(this).get(InputVerificationViewModel.class);
        inputVerificationViewModel.getData().observe(this, data -> {
            LoadingDialog.dismiss();
            if (data == null) return;
            if (!data.isSuccessful()) {
                IconToast.makeText(this, data.getMessage()).show();
                return;
            }
            // Hands over the account and ticket numbers from the response; the ticket is what
            // ResetPasswordActivity later submits with the new password.
            ResetPasswordActivity.start(InputVerificationActivity.this, data.getData().getAccountNo(), data.getData().getTicketNo());
            finish();
        });
        // The same view model type as the first screen, reused to send the number again after a
        // captcha.
        sendCodeViewModel = new ViewModelProvider(this).get(ForgetPasswordViewModel.class);
        sendCodeViewModel.getData().observe(this, data -> {
            LoadingDialog.dismiss();
            if (data == null) return;
            if (!data.isSuccessful()) {
                IconToast.makeText(this, data.getMessage()).show();
                return;
            }
            // The countdown restarts only when the resend succeeded.
            startTimer();
        });
        captchaViewModel = new ViewModelProvider(this).get(CaptchaViewModel.class);
        captchaViewModel.getCaptchaData().observe(this, data -> {
            LoadingDialog.dismiss();
            if (data.isSuccessful() && data.getData() != null) {
                captchaDialog = CaptchaDialog.newInstance(data.getData().getCaptchaBg(), data.getData().getCaptchaSlide(), data.getData().getOffset(), data.getData().getToken(), "", "", "");
                captchaDialog.setOnScreeningChange(InputVerificationActivity.this);
                captchaDialog.setmVerifyType(0);
                captchaDialog.show(getSupportFragmentManager(), "CaptchaDialog");
            } else {
                IconToast.makeIconText(this, data.getMessage(), 4).show();
            }
        });
    }

    public void startTimer() {
        // Does nothing if resendTv is not yet bound, and clears its background while counting.
        if (resendTv != null) {
            resendTv.setBackground(null);
            resendTv.startTimer(new ResendTimerListener());
        }
    }

    public static void start(Context context, String number) {
        Intent intent = new Intent(context, InputVerificationActivity.class);
        intent.putExtra("phone", number);
        context.startActivity(intent);
    }

    @Override
    public void onVerify(String mTicket, String mRandstr, int mErrorCode) {
        LoadingDialog.show(this);
        // The same request as on the first screen: the space-free number, the literal "0", the
        // random string and the ticket.
        sendCodeViewModel.httpData(this, phoneNumber.replaceAll(" ", ""), "0", mRandstr, mTicket);
    }

    /**
     * A non-static inner class, so it can reach this activity's resendTv.
     */
    public class ResendTimerListener implements TimerTextView.FinishListener {

        ResendTimerListener() {
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the text becomes the resend prompt in red.
            resendTv.setText("重新发送");
            resendTv.setTextColor(Color.parseColor("#FF2332"));
        }

    }
}
