/*
 * Drives a two-step phone rebinding flow: the account's current phone is first confirmed with an
 * SMS code, then a new number is bound using the ticket that confirmation returns. Tapping the
 * resend view loads a slider captcha, and when the captcha dialog calls onVerify an SMS is
 * requested for the current or the new number, depending on step. Four LiveData observers handle
 * the captcha, SMS, verification and binding responses, and each one first dismisses the shared
 * LoadingDialog. The step and ticketNo fields carry state from the first step to the second, so
 * the verification response must arrive before the save view can bind a new phone.
 */
package cn.fenvonix.westore.seller.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.bean.InputVerificationBean;
import cn.fenvonix.westore.seller.function.security.model.bean.CaptchaBean;
import cn.fenvonix.westore.seller.view.captcha.CaptchaDialog;
import cn.fenvonix.westore.seller.view.captcha.viewmodel.CaptchaViewModel;
import cn.fenvonix.westore.seller.viewmodel.BindPhoneViewModel;
import cn.fenvonix.westore.seller.viewmodel.ForgetPasswordViewModel;
import cn.fenvonix.westore.seller.viewmodel.InputVerificationViewModel;
import cn.fenvonix.westore.seller.ui.widget.TimerTextView;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 修改手机号界面
 */
public class BindPhoneActivity extends BaseAppActivity implements CaptchaDialog.CaptchaVerifyListener {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when that call reports isSupported,
     * the guarded method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TitleBar titleBar;
    private TextView phoneHintView;
    private TextView phoneView;
    private EditText phoneEdit;
    private TimerTextView resendView;
    private EditText smsEdit;
    private TextView saveView;
    private ForgetPasswordViewModel sendSmsViewModel;
    private CaptchaViewModel captchaViewModel;
    private CaptchaDialog captchaDialog;
    private InputVerificationViewModel inputVerificationViewModel;//手机号二次校验
    private BindPhoneViewModel bindPhoneViewModel;
    /**
     * Decides which phone onVerify sends the SMS to and which request the save view makes; only
     * the verification observer moves it from 1 to 2, and nothing sets it back.
     */
    private int step = 1;// 1 手机号二次验证 2 重新绑定手机号
    /**
     * Null until step 1 succeeds; the step 2 bind request sends it together with the new number
     * and the code.
     */
    private String ticketNo;//票据流水号

    /**
     * Launches the screen with a plain intent carrying no extras, because the activity reads the
     * current phone from App's user utilities.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5477, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        inputVerificationViewModel = new ViewModelProvider(this).get(InputVerificationViewModel.class);
        inputVerificationViewModel.getData().observe(this, new Observer<InputVerificationBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(InputVerificationBean inputVerificationBean) {
                if (PatchProxy.proxy(new Object[]{inputVerificationBean}, this, changeQuickRedirect, false, 5489, new Class[]{InputVerificationBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoadingDialog.dismiss();
                // A null result is ignored after the loading dialog is hidden, so the screen stays
                // on step 1.
                if (inputVerificationBean == null) {
                    return;
                }
                if (!inputVerificationBean.isSuccessful()) {
                    IconToast.makeText(BindPhoneActivity.this, inputVerificationBean.getMessage()).show();
                    return;
                }
                //手机号一次验证成功，进入第二步（绑定手机号）
                step = 2;
                phoneHintView.setText("绑定新手机号");
                ticketNo = inputVerificationBean.getData().getTicketNo();//记录一次校验成功后分配的票据信息
                // Swaps the read-only current number for the editable field, so the user can now
                // type the new phone.
                phoneView.setVisibility(View.GONE);
                phoneEdit.setVisibility(View.VISIBLE);
                // The countdown from the first SMS is cancelled and the resend view disabled; the
                // phoneEdit watcher enables it again once 11 characters are typed.
                resendView.cancel();
                resendView.setText("获取验证码");
                resendView.setEnabled(false);
                // Clears the step 1 code so it is not sent with the bind request; this also fires
                // the smsEdit watcher, which sees length 0 and disables save.
                smsEdit.setText("");
                saveView.setText("保存");
            }
        });

        sendSmsViewModel = new ViewModelProvider(this).get(ForgetPasswordViewModel.class);
        sendSmsViewModel.getData().observe(this, new Observer<BaseEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(BaseEntity baseEntity) {
                if (PatchProxy.proxy(new Object[]{baseEntity}, this, changeQuickRedirect, false, 5488, new Class[]{BaseEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoadingDialog.dismiss();
                if (baseEntity == null) {
                    return;
                }
                if (!baseEntity.isSuccessful()) {
                    IconToast.makeText(BindPhoneActivity.this, baseEntity.getMessage()).show();
                    return;
                }
                // In step 2 the typed number is copied into phoneView and the edit field hidden,
                // so the number cannot change while its code is pending, and the smsEdit watcher
                // then sees an 11-character phoneView.
                if (step == 2) {
                    phoneView.setVisibility(View.VISIBLE);
                    phoneView.setText(phoneEdit.getText());
                    phoneEdit.setVisibility(View.GONE);
                }
                // The countdown starts only after the server accepts the SMS request; failures and
                // null results leave the resend view as it was.
                startTimer();
            }
        });

        bindPhoneViewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);
        bindPhoneViewModel.getData().observe(this, new Observer<BaseEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(BaseEntity baseEntity) {
                if (PatchProxy.proxy(new Object[]{baseEntity}, this, changeQuickRedirect, false, 5487, new Class[]{BaseEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoadingDialog.dismiss();
                if (baseEntity == null) {
                    return;
                }
                if (!baseEntity.isSuccessful()) {
                    IconToast.makeText(BindPhoneActivity.this, baseEntity.getMessage()).show();
                    return;
                }
                // A successful bind ends the whole flow by closing the screen.
                IconToast.makeText(BindPhoneActivity.this, "保存成功").show();
                finish();
            }
        });

        captchaViewModel = new ViewModelProvider(this).get(CaptchaViewModel.class);
        captchaViewModel.getCaptchaData().observe(this, new Observer<CaptchaBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(CaptchaBean captchaBean) {
                if (PatchProxy.proxy(new Object[]{captchaBean}, this, changeQuickRedirect, false, 5486, new Class[]{CaptchaBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoadingDialog.dismiss();
                // Only a successful response with data opens the dialog; any other result shows
                // the server message as an icon toast.
                if (captchaBean.isSuccessful() && captchaBean.getData() != null) {
                    // Background, slide image, offset and token come from the response; the last
                    // three arguments are passed as empty strings.
                    captchaDialog = CaptchaDialog.newInstance(captchaBean.getData().getCaptchaBg(), captchaBean.getData().getCaptchaSlide(), captchaBean.getData().getOffset(), captchaBean.getData().getToken(), "", "", "");
                    // Registers this activity as the listener, so a passed captcha comes back
                    // through onVerify.
                    captchaDialog.setOnScreeningChange(BindPhoneActivity.this);
                    captchaDialog.setmVerifyType(0);
                    captchaDialog.show(getSupportFragmentManager(), "CaptchaDialog");
                } else {
                    IconToast.makeIconText(BindPhoneActivity.this, captchaBean.getMessage(), 4).show();
                }
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnBarItemClickListener(new TitleBar.OnBarItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBarItemClick(int viewId) {
                if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 5485, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only bar item 0 closes the screen; other item ids are ignored.
                if (viewId == 0) {
                    finish();
                }
            }
        });
        getImmersive().titleView(titleBar);
        phoneHintView = findViewById(R.id.phone_hit_tv);
        phoneView = findViewById(R.id.phone_tv);
        phoneEdit = findViewById(R.id.phone_et);
        resendView = findViewById(R.id.resend_tv);
        smsEdit = findViewById(R.id.sms_et);
        saveView = findViewById(R.id.save_tv);

        // Step 1 begins by showing the stored current number, with the new-number field hidden.
        phoneView.setText(App.getInstance().getUserUtils().getPhone());
        phoneEdit.setVisibility(View.GONE);
        // Each tap fetches a fresh captcha; the SMS itself is requested only from onVerify, after
        // the captcha passes.
        resendView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5484, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            LoadingDialog.show(this);
            captchaViewModel.httpGetCaptcha();
        });
        resendView.setText("获取验证码");
        resendView.setEnabled(true);
        // The countdown text has no prefix and an "s" suffix.
        resendView.setStartStr("");
        resendView.setEndStr("s");
        resendView.setTickColor("#ffffff");
        smsEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 5490, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Save is enabled only when the code has 4 characters and phoneView holds 11; for
                // example, after a step 2 SMS phoneView shows the typed 11-digit number, so typing
                // the fourth code digit enables save.
                if (smsEdit.getText().length() == 4 && phoneView.getText().length() == 11) {
                    saveView.setEnabled(true);
                } else {
                    saveView.setEnabled(false);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 5491, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // phoneEdit is hidden during step 1, so this rule only matters after the switch: a
                // new number must reach 11 characters before a captcha can be requested for it.
                if (phoneEdit.getText().length() == 11) {
                    resendView.setEnabled(true);
                } else {
                    resendView.setEnabled(false);
                }
            }
        });

        saveView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5483, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (step == 1) {//第一步手机号验证
                // Step 1 checks the stored current phone, not anything typed, against the entered
                // code.
                inputVerificationViewModel.httpData(this, App.getInstance().getUserUtils().getPhone(), smsEdit.getText().toString());
            } else {//第二步 绑定新手机号
                bindPhoneViewModel.httpData(this, ticketNo, phoneEdit.getText().toString(), smsEdit.getText().toString());
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The dialog is dismissed only while it is still attached, and the reference is dropped
        // either way.
        if (captchaDialog != null && captchaDialog.isAdded()) {
            captchaDialog.dismiss();
        }
        captchaDialog = null;
    }

    @Override
    public void onVerify(String ticket, String randStr, int changeType) {
        if (PatchProxy.proxy(new Object[]{ticket, randStr, new Integer(changeType)}, this, changeQuickRedirect, false, 5479, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The loading dialog shown here is hidden by the SMS observer when the response arrives.
        LoadingDialog.show(this);
        // Step 1 sends the SMS to the stored current phone with "0", and step 2 sends it to the
        // typed new number with "1"; the captcha's randStr and ticket are forwarded in both cases.
        if (step == 1) {
            sendSmsViewModel.httpData(this, App.getInstance().getUserUtils().getPhone(), "0", randStr, ticket);
        } else {
            sendSmsViewModel.httpData(this, phoneEdit.getText().toString(), "1", randStr, ticket);
        }
    }

    /**
     * Runs the resend countdown, which ResendFinishListener ends by relabelling the view; nothing
     * happens while resendView is still null.
     */
    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (resendView != null) {
            resendView.startTimer(new ResendFinishListener());
        }
    }

    @Override
    public int getContent() {
        return R.layout.activity_bind_phone;
    }

    /**
     * A non-static inner class so it can reach resendView; when the countdown finishes, it sets
     * the view's text to the resend label.
     */
    public class ResendFinishListener implements TimerTextView.FinishListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ResendFinishListener() {
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5492, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            resendView.setText("重新发送");
        }
    }

}
