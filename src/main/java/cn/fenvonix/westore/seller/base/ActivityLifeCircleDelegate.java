/*
 * Bridges StandardActivity to ActivityStandardization. On create it parses the intent and loads
 * data. Each later content view is passed to initView. All of this happens only when the activity
 * implements ActivityStandardization.
 */
package cn.fenvonix.westore.seller.base;

import android.app.Activity;
import android.view.View;

public class ActivityLifeCircleDelegate implements ActivityLifeCircleCallback {
    ActivityStandardization standardization;

    @Override
    public void onCreate(Activity activity) {
        if (activity instanceof ActivityStandardization) {
            standardization = (ActivityStandardization) activity;
            standardization.parserIntent(activity.getIntent());
            standardization.initData();
        }
    }

    @Override
    public void setContentView(View view) {
        // Stays null when onCreate got an activity that does not implement
        // ActivityStandardization, so this call then does nothing.
        if (standardization != null) {
            standardization.initView(view);
        }
    }

    @Override
    public void onDestroy() {

    }
}
