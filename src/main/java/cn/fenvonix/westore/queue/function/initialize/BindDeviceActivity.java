/*
 * Binds this device to the current store and shoppe. The bind button shows a loading dialog and
 * has DeviceBindViewModel send the device identifier and the store and shoppe codes. The observer
 * set up in initData takes the reply and dismisses the loading dialog, then shows a tip dialog or
 * a failure toast, or saves the returned device data and opens the next screen chosen by the
 * status extra.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.function.initialize.viewmodel.DeviceBindViewModel;

import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.dialog.TipDialog;

public class BindDeviceActivity extends BaseAppActivity {
    private TextView cancelView,bindView;
    /**
     * Read from the status extra: 1 leads to QueueMainActivity after binding, and any other value,
     * including the default 0 when the extra is missing, leads to QueueInitializeActivity.
     */
    private int status;
    private DeviceBindViewModel viewModel;
    private TipDialog tipDialog;

    public static void start(Context context, int status) {
        Intent intent = new Intent(context, BindDeviceActivity.class);
        // If an instance already exists in the task, CLEAR_TOP closes the activities above it
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return ResourceIds.LayoutRes.activity_bind_device;
    }

    @Override
    public void initView() {
        super.initView();
        cancelView = (TextView) findViewById(ResourceIds.Id.tv_cancel);
        bindView = (TextView) findViewById(ResourceIds.Id.tv_bind);
    }

    @Override
    public void initData() {
        super.initData();
        status = getIntent().getIntExtra("status", 0);
        viewModel = new ViewModelProvider(this).get(DeviceBindViewModel.class);
        //绑定设备
        viewModel.bindDevice().observe(this, deviceBindBean -> {
            LoadingDialog.dismiss();
            // Code 311014 is handled before the success check: its server message goes into a
            // one-button tip dialog that is created once and reused, and nothing is saved.
            if (deviceBindBean.getCode() == 311014) {
                if (tipDialog == null) {
                    tipDialog = new TipDialog();
                }
                tipDialog.setTitle(deviceBindBean.getMessage()).setEnter("知道了")
                        .setHideCancel(true).show(getSupportFragmentManager(), "test");
                return;
            }
            if (deviceBindBean.isSuccessful() && deviceBindBean.getData() != null) {
                IconToast.makeIconText(BindDeviceActivity.this, deviceBindBean.getMessage(), 2).show();
                // The device code and the serial number, stored as the device id, are saved before
                // navigating, so they persist after this screen finishes.
                QueueApplication.getInstance().getUserUtils().setDeviceCode(deviceBindBean.getData().getDeviceCode());
                QueueApplication.getInstance().getUserUtils().setDeviceId(deviceBindBean.getData().getSerialNumber());
                if (status == 1) {
                    QueueMainActivity.start(BindDeviceActivity.this);
                }else {
                    QueueInitializeActivity.start(this);
                }

                finish();
            } else {
                IconToast.makeIconText(BindDeviceActivity.this, deviceBindBean.getMessage(), 4).show();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // viewModel is created in initData, so initData must run before this listener can fire;
        // the loading dialog shown here is dismissed only by the observer.
        bindView.setOnClickListener(v -> {
            LoadingDialog.show(this, "绑定设备中...");
            viewModel.httpBindDevice(QueueApplication.getInstance().getDeviceIdentifier(),
                    QueueApplication.getInstance().getStoreCode(), QueueApplication.getInstance().getShoppeCode());
        });
        cancelView.setOnClickListener(v -> finish());
    }

    @Override
    public void onDestroy() {
        // Dismiss the dialog on destroy so it does not outlive the activity. This runs before
        // super.onDestroy(), which detaches the dialog from its fragment manager.
        if (tipDialog != null) {
            tipDialog.dismissAllowingStateLoss();
            tipDialog = null;
        }
        super.onDestroy();
    }
}
