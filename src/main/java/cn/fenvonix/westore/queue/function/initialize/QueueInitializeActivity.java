/*
 * Initialization screen that requests read and write external storage permission. It closes itself
 * when the permission request fails, when onDialogCancel fires, or when the first title bar item
 * is tapped.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.base.BaseAppActivity;

import com.cyredex.retail.westore.base.widget.TitleBar;

import java.util.List;

public class QueueInitializeActivity extends BaseAppActivity {
    private TitleBar titleBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, QueueInitializeActivity.class);
        // If an instance already exists, CLEAR_TOP closes the screens above it instead of stacking
        // a copy, as when BindDeviceActivity routes here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return ResourceIds.LayoutRes.activity_queue_initialize;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(ResourceIds.Id.title_bar);
        getImmersive().titleView(titleBar);
    }

    @Override
    public void initData() {
        super.initData();
        if (!isUseStoragePermissionSuccess()) return;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only position 0 is handled; taps on other title bar items do nothing.
        titleBar.setOnBarItemClickListener(position -> {
            if (position == 0)
                finish();
        });
    }

    @Override
    public void onDialogCancel() {
        super.onDialogCancel();
        finish();
    }

    @Override
    public void requestPermissionsFail(List<String> failPermissions) {
        super.requestPermissionsFail(failPermissions);
        finish();
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
