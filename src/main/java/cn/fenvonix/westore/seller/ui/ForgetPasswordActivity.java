/*
 * Collects a phone number, gets a slider captcha solved, then submits the number through
 * ForgetPasswordViewModel before moving on to code entry. A text watcher keeps the number grouped
 * 3-4-4 with spaces and enables the button only at 13 characters. A click fetches a captcha
 * through CaptchaViewModel. That observer opens CaptchaDialog, whose callback onVerify sends the
 * number, and the ForgetPasswordViewModel observer opens InputVerificationActivity on success.
 */
package cn.fenvonix.westore.seller.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.view.captcha.CaptchaDialog;
import cn.fenvonix.westore.seller.view.captcha.viewmodel.CaptchaViewModel;
import cn.fenvonix.westore.seller.viewmodel.ForgetPasswordViewModel;

import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;

/**
 * @Description: 忘记密码
 */

public class ForgetPasswordActivity extends BaseAppActivity implements View.OnClickListener, CaptchaDialog.CaptchaVerifyListener {

    private EditText phoneEt;
    private ImageView clearIv;
    private ImageView backIv;
    private CaptchaViewModel captchaViewModel;
    /**
     * Kept so that onDestroy can dismiss a dialog that is still attached; it is replaced each time
     * a new captcha arrives.
     */
    private CaptchaDialog captchaDialog;
    private ForgetPasswordViewModel forgetPasswordViewModel;

    @Override
    public int getContent() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        super.initView();
        phoneEt = findViewById(R.id.et_user_name);
        clearIv = findViewById(R.id.clear_iv);
        backIv = findViewById(R.id.back_iv);
        clearIv.setVisibility(View.INVISIBLE);
        clearIv.setOnClickListener(v -> {
            phoneEt.setText("");
            clearIv.setVisibility(View.INVISIBLE);
        });
        backIv.setOnClickListener(v -> finish());
        Button btn = findViewById(R.id.button);
        btn.setOnClickListener(this);
        btn.setEnabled(false);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                // Rebuilds the text so that spaces sit only at indexes 3 and 8, then puts the
                // cursor back where the user was typing; any exception from the index arithmetic
                // is caught and the text is left as typed.
                try {
                    if (c == null || c.length() == 0) return;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < c.length(); i++) {
                        // A space at any other index is dropped, so pasted or stray spaces
                        // disappear.
                        if (i != 3 && i != 8 && c.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(c.charAt(i));
                            // When a character lands at length 4 or 9, a space is slid in before
                            // it: typing "1381" gives "138 1".
                            if (sb.length() == 4 || sb.length() == 9) {
                                char curChar = sb.charAt(sb.length() - 1);
                                if (curChar != ' ') {
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    // The text is rewritten only when it changed, which also ends the recursion
                    // caused by setText firing this watcher again with already formatted text.
                    if (!sb.toString().equals(c.toString())) {
                        // The cursor goes after the edited character and skips an inserted space:
                        // for "1381", start is 3, before is 0 and sb[3] is a space, so pos becomes
                        // 5, just past the new digit; on a deletion (before 1) it moves back
                        // instead.
                        int pos = start + 1;
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                pos++;
                            } else {
                                pos--;
                            }
                        } else {
                            if (before == 1) {
                                pos--;
                            }
                        }
                        phoneEt.setText(sb.toString());
                        phoneEt.setSelection(pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the formatting above, 13 characters is eleven digits plus two spaces.
                btn.setEnabled(!TextUtils.isEmpty(s) && s.length() == 13);
                if (!TextUtils.isEmpty(s)) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        forgetPasswordViewModel = new ViewModelProvider(this).get(ForgetPasswordViewModel.class);
        // Each result first dismisses the loading shown by onVerify; a null result is ignored and
        // a failure only shows its message.
        forgetPasswordViewModel.getData().observe(this, data -> {
            LoadingDialog.dismiss();
            if (data == null) return;
            if (!data.isSuccessful()) {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes the spaced number, which the next screen displays and strips again before its
            // own requests.
            InputVerificationActivity.start(ForgetPasswordActivity.this, phoneEt.getText().toString());
            finish();
        });
        captchaViewModel = new ViewModelProvider(this).get(CaptchaViewModel.class);
        // Fired after a button click; on success it builds the slider dialog from the returned
        // images, offset and token, and registers this activity so that onVerify is called back.
        captchaViewModel.getCaptchaData().observe(this, data -> {
            LoadingDialog.dismiss();
            if (data.isSuccessful() && data.getData() != null) {
                captchaDialog = CaptchaDialog.newInstance(data.getData().getCaptchaBg(), data.getData().getCaptchaSlide(), data.getData().getOffset(), data.getData().getToken(), "", "", "");
                captchaDialog.setOnScreeningChange(ForgetPasswordActivity.this);
                captchaDialog.setmVerifyType(0);
                captchaDialog.show(getSupportFragmentManager(), "CaptchaDialog");
            } else {
                IconToast.makeIconText(this, data.getMessage(), 4).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.show(this);
        captchaViewModel.httpGetCaptcha();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captchaDialog != null && captchaDialog.isAdded()) {
            captchaDialog.dismiss();
        }
        captchaDialog = null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onVerify(String mTicket, String mRandstr, int mErrorCode) {
        LoadingDialog.show(this);
        // Sends the space-free number, so "138 1234 5678" becomes "13812345678", together with the
        // literal "0" and the captcha's random string and ticket.
        forgetPasswordViewModel.httpData(this, phoneEt.getText().toString().replaceAll(" ", ""), "0", mRandstr, mTicket);
    }
}
