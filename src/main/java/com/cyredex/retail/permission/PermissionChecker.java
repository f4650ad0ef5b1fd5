package com.cyredex.retail.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and tells the states apart: allowed, refused once (the system
 * still shows its dialog) and refused for good. Permissions asked for are remembered across
 * restarts, so a first request can be told from a later one.
 */
public class PermissionChecker {

    private static final String PREFS = "permission_checker";

    public interface PermissionResultListener {
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    private final SharedPreferences requested;
    /** Gets the results of requests made without a listener of their own. */
    private PermissionResultListener permissionListener;
    /** Gets the results of the pending request made with a listener. */
    private PermissionResultListener permissionResult;
    /** Gets the results only when every permission asked for was granted. */
    private PermissionResultListener permissionAllResult;

    public PermissionChecker(Activity activity) {
        requested = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (activity instanceof PermissionResultListener) {
            permissionListener = (PermissionResultListener) activity;
        }
    }

    public void setPermissionListener(PermissionResultListener listener) {
        permissionListener = listener;
    }

    public void setPermissionResult(PermissionResultListener listener) {
        permissionResult = listener;
    }

    public void setPermissionAllResult(PermissionResultListener listener) {
        permissionAllResult = listener;
    }

    public boolean isAllAllow(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when none of the permissions was ever asked for. */
    public boolean isFirstRequest(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (requested.getBoolean(permission, false)) {
                return false;
            }
        }
        return true;
    }

    /** True when the system would explain at least one of them: it was refused once. */
    public boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** True when some permission is refused but the system dialog may still be shown for it. */
    public boolean isOnceDeny(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** True when every permission is refused with no rationale left (also before any request). */
    public boolean isAllRefuse(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not yet granted. Returns true when all were granted already (the
     * result is then reported at once), false when the system dialog was started.
     */
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        return requestPermissions(activity, permissions, requestCode, null);
    }

    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionResultListener listener) {
        permissionResult = listener;
        SharedPreferences.Editor editor = requested.edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
        if (isAllAllow(activity, permissions)) {
            int[] granted = new int[permissions.length];
            onRequestPermissionsResult(requestCode, permissions, granted);
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultListener listener = permissionResult != null ? permissionResult : permissionListener;
        permissionResult = null;
        if (listener != null) {
            listener.onPermissionsResult(requestCode, permissions, grantResults);
        }
        if (permissionAllResult != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            permissionAllResult.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
