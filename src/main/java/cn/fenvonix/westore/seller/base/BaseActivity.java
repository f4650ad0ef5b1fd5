package cn.fenvonix.westore.seller.base;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseActivity extends StandardActivity {

    private boolean mCanBack = true;
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Every subclass is forced to portrait once its view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void setCanBack(boolean can) {
        mCanBack = can;
    }

    /**
     * While setCanBack(false) is in effect, the back key is ignored completely.
     */
    @Override
    public void onBackPressed() {
        if (mCanBack) {
            super.onBackPressed();
        }
    }

    /**
     * The permissions a screen needs; the camera check asks for these.
     */
    public String[] getPermissions() {
        return new String[0];
    }

    /**
     * True when the camera may be used; otherwise asks for getPermissions() and answers later
     * through requestAllPermissionsSuccess or requestPermissionsFail.
     */
    public boolean isUseCameraPermissionSuccess1() {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(getPermissions(), PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            requestAllPermissionsSuccess(Arrays.asList(permissions));
        } else {
            requestPermissionsFail(refused);
        }
    }

    public void requestAllPermissionsSuccess(List<String> permissions) {
    }

    public void requestPermissionsFail(List<String> permissions) {
    }

    /**
     * The legacy screens show no prompt dialog of their own: these are the hooks for a screen that
     * does.
     */
    public void onDialogCancel() {
    }

    public void dismissPromptDialog() {
    }

    private static final int PERMISSION_REQUEST_CODE = 0x4B5;
}
