/*
 * Shows a toast each time a connectivity broadcast reports an active network. Cellular and Wi-Fi
 * get their own messages; any other type gets a generic message, but only after an earlier
 * broadcast has recorded a type. The last seen type is kept per receiver instance, so a fresh
 * instance stays silent for its first network that is neither cellular nor Wi-Fi.
 */
package com.cyredex.retail.westore.base.safe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyredex.retail.westore.base.AppResources;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means no active network has been seen yet; it is replaced after every broadcast with a
     * non-null active network and is never reset.
     */
    private int lastNetworkType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the patch proxy reports the call as handled, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 9565, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // With no active network nothing is shown and lastNetworkType keeps its old value.
            if (activeNetwork != null) {
                int targetNetworkType = activeNetwork.getType();
                switch (activeNetwork.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        IconToast.makeIconText(context, context.getString(AppResources.StringResources.base_network_change_cellular), 3).show();
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        IconToast.makeIconText(context, context.getString(AppResources.StringResources.base_network_change_wifi), 3).show();
                        break;
                    default:
                        // Only announce a generic change once a previous network type is known
                        if (lastNetworkType != -1 && targetNetworkType != -1) {
                            IconToast.makeIconText(context, context.getString(AppResources.StringResources.base_network_change), 3).show();
                        }
                        break;
                }
                // Example: a first broadcast for an ethernet network shows nothing but stores its
                // type; a second such broadcast then shows the generic message.
                lastNetworkType = targetNetworkType;
            }
        }
    }
}
