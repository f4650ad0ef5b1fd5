/*
 * Lets an activity pass a fragment the permissions it was granted after asking for them all.
 */
package cn.fenvonix.westore.seller.function.base;

import java.util.List;

/**
 * A page that hears about the permissions its activity was granted.
 */
public interface PermissionAwareFragment {
    void requestAllPermissionsSuccess(List<String> permissions);
}
