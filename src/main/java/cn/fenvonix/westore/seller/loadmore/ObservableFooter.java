/*
 * A list footer view that follows request progress and passes on taps that ask for a reload.
 */
package cn.fenvonix.westore.seller.loadmore;

import android.view.View;

import cn.fenvonix.westore.seller.base.request.RequestCallback;

public interface ObservableFooter extends RequestCallback {
    View getFooterView();

    void setOnReloadListener(View.OnClickListener onClickListener);
}
