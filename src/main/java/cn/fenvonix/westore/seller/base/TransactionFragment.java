/*
 * Fragment base whose show and hide go through a FragmentTransaction helper built for this
 * fragment in onCreate, and whose view starts hidden.
 */
package cn.fenvonix.westore.seller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.fenvonix.thbase.app.placeholder.VisibleController;
import cn.fenvonix.westore.seller.utils.FragmentTransaction;

public class TransactionFragment extends Fragment implements VisibleController {

    FragmentTransaction mFragmentTransaction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentTransaction = new FragmentTransaction(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view starts hidden, so subclasses must call show to make it visible; the helper
        // exists by now because onCreate runs first.
        hide();
    }

    @Override
    public void show() {
        mFragmentTransaction.show();
    }

    @Override
    public void hide() {
        mFragmentTransaction.hide();
    }
}
