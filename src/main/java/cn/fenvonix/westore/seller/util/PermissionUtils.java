/*
 * Filters a permission list down to the permissions this app does not currently hold.
 */
package cn.fenvonix.westore.seller.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

    /** The permissions of the list that are not granted, in their order. */
    public static ArrayList<String> findDeniedPermissions(String[] permissions, Context context) {
        ArrayList<String> denied = new ArrayList<>();
        // Each permission is checked against the context in turn; an empty array gives an empty
        // list, never null.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
