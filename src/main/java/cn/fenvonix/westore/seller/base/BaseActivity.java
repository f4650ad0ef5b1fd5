package cn.fenvonix.westore.seller.base;

import android.content.pm.ActivityInfo;
import android.view.View;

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
}
