/*
 * Lets the user change the account password by entering the old and the new password and
 * submitting both through ChangePasswordViewModel. One shared watcher keeps the save view enabled
 * only while both fields are non-empty. The click handler checks the same rule again and names the
 * missing field in a toast. The view model's LiveData result hides the loading dialog, shows the
 * server message on failure and closes the screen on success.
 */
package cn.fenvonix.westore.seller.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.viewmodel.ChangePasswordViewModel;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseAppActivity {
    /**
     * Handed to each PatchProxy.proxy guard; a supported result makes the guarded method return
     * without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TitleBar titleBar;
    private EditText passwordEdit;
    private EditText newPasswordEdit;
    private TextView saveView;
    private ChangePasswordViewModel viewModel;

    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5493, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnBarItemClickListener(new TitleBar.OnBarItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBarItemClick(int viewId) {
                if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 5498, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any bar item closes the screen, unlike BindPhoneActivity, which reacts only to
                // item 0.
                finish();
            }

        });
        getImmersive().titleView(titleBar);
        passwordEdit = findViewById(R.id.password_et);
        newPasswordEdit = findViewById(R.id.new_password_et);
        saveView = findViewById(R.id.save_tv);
        // Both fields share one watcher, so editing either one rechecks both.
        passwordEdit.addTextChangedListener(passwordWatcher);
        newPasswordEdit.addTextChangedListener(passwordWatcher);
    }

    /**
     * Created as a field initialiser, so it already exists when initView registers it on the two
     * fields.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 5499, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // For example, an old password "abc" with an empty new field keeps save disabled, and
            // typing one character into the new field enables it.
            if (TextUtils.isEmpty(passwordEdit.getText()) || TextUtils.isEmpty(newPasswordEdit.getText())) {
                saveView.setEnabled(false);
            } else {
                saveView.setEnabled(true);
            }
        }
    };

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        saveView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5496, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // These checks repeat the watcher's rule and also name which field is missing.
                if (TextUtils.isEmpty(passwordEdit.getText())) {
                    IconToast.makeText(ChangePasswordActivity.this, "请输入原密码").show();
                    return;
                }
                if (TextUtils.isEmpty(newPasswordEdit.getText())) {
                    IconToast.makeText(ChangePasswordActivity.this, "请输入新密码").show();
                    return;
                }
                // The raw text of both fields is sent; no length, format or match rule is applied
                // before the request.
                viewModel.httpData(ChangePasswordActivity.this, passwordEdit.getText().toString(), newPasswordEdit.getText().toString());
            }
        });
        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
        viewModel.getData().observe(this, new Observer<BaseEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(BaseEntity baseEntity) {
                if (PatchProxy.proxy(new Object[]{baseEntity}, this, changeQuickRedirect, false, 5497, new Class[]{BaseEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The loading dialog is hidden first for every result, including null.
                LoadingDialog.dismiss();
                if (baseEntity == null) {
                    return;
                }
                if (!baseEntity.isSuccessful()) {
                    // A failure shows a plain Toast with the server message and leaves the screen
                    // open for another try.
                    Toast.makeText(ChangePasswordActivity.this, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ChangePasswordActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
