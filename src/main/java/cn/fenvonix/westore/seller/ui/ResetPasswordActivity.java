/*
 * Lets the user set a new password for the account from the previous screen. The user name and
 * ticket number arrive as extras, and the password field starts masked. An eye icon toggles the
 * masking, and the button is enabled whenever the field is non-empty. A click sends the ticket and
 * the password, with spaces removed, through ResetPasswordViewModel, and a successful result
 * closes the screen.
 */
package cn.fenvonix.westore.seller.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.viewmodel.ResetPasswordViewModel;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;

/**
 * @Description: 重置密码
 */

public class ResetPasswordActivity extends BaseAppActivity implements View.OnClickListener {

    private ImageView backIv;
    private ResetPasswordViewModel resetPasswordViewModel;
    private TextView userNameTv;
    private EditText passwordEt;
    private ImageView hideIv;
    /**
     * 默认隐藏密码
     */
    private int passwordVisibilityMode = 1;

    /**
     * Issued by the code check on the previous screen and sent back unchanged with the new
     * password.
     */
    private String ticketNo;

    @Override
    public int getContent() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initData() {
        super.initData();
        ticketNo = getIntent().getStringExtra("ticketNo");
        // userNameTv is read here, so initView must already have run.
        userNameTv.setText(getIntent().getStringExtra("userName"));
        resetPasswordViewModel = new ViewModelProvider(this).get(ResetPasswordViewModel.class);
        resetPasswordViewModel.getData().observe(this, new Observer<BaseEntity>() {
            @Override
            public void onChanged(BaseEntity baseEntity) {
                // Dismisses the loading shown in onClick; null is ignored, and a failure only
                // shows its message and keeps the screen open.
                LoadingDialog.dismiss();
                if (baseEntity == null) return;
                if (!baseEntity.isSuccessful()) {
                    Toast.makeText(ResetPasswordActivity.this, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        userNameTv = findViewById(R.id.user_name_tv);
        backIv = findViewById(R.id.back_iv);
        passwordEt = findViewById(R.id.et_password);
        hideIv = findViewById(R.id.hide_iv);
        Button btn = findViewById(R.id.button);
        btn.setOnClickListener(this);
        // Stays disabled until afterTextChanged sees text.
        btn.setEnabled(false);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 means masked and 2 means shown; the mode is flipped first and then
                // applied, so the first tap goes from masked to shown.
                if (passwordVisibilityMode == 1) {
                    passwordVisibilityMode = 2;
                } else {
                    passwordVisibilityMode = 1;
                }
                if (passwordVisibilityMode == 1) {
                    //隐藏密码
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hideIv.setImageResource(R.drawable.icon_password_on);
                } else {
                    //显示密码
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hideIv.setImageResource(R.drawable.icon_password_off);
                }
                // Swapping the transformation can move the cursor, so it is put back at the end of
                // any existing text.
                if (!TextUtils.isEmpty(passwordEt.getText())) {
                    passwordEt.setSelection(passwordEt.getText().length());
                }
            }
        });
        // Masks the field at the start to match the default mode 1.
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button, including text made only of spaces.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    btn.setEnabled(true);
                } else {
                    btn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.show(this);
        // All spaces are removed before sending, so "ab c" is submitted as "abc".
        resetPasswordViewModel.httpData(this, ticketNo, passwordEt.getText().toString().replaceAll(" ", ""));
    }

    /**
     * Both extras are needed by initData: userName for display and ticketNo for the reset request.
     */
    public static void start(Context context, String userName, String ticketNo) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("ticketNo", ticketNo);
        context.startActivity(intent);
    }
}
