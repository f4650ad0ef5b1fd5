package cn.fenvonix.westore.seller.base;

import android.app.Activity;
import android.view.View;

/**
 * the activity life circle callback to deal with the extension standard for interface.
 * if you want to extend the standard,just implement this interface.
 */
public interface ActivityLifeCircleCallback {

    /**
     * Called once from StandardActivity.onCreate after super.onCreate.
     */
    void onCreate(Activity activity);

    /**
     * Receives the root content view after each setContentView call.
     */
    void setContentView(View view);

    void onDestroy();
}
