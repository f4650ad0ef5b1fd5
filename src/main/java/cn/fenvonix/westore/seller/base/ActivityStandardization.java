/*
 * Three setup hooks for an activity, called by the delegate in the order parserIntent, initData,
 * initView.
 */
package cn.fenvonix.westore.seller.base;

import android.content.Intent;
import android.view.View;

public interface ActivityStandardization {

    void parserIntent(Intent intent);

    void initData();

    void initView(View rootView);

}
