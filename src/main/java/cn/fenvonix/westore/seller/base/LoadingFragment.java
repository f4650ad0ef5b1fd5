/*
 * Inflates fragment_loading without a parent view; the show and hide it inherits from
 * TransactionFragment are what PreRequestCallback calls around each request.
 */
package cn.fenvonix.westore.seller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.seller.R;

/**
 * Loading spinner layer, hidden until a request shows it.
 */
public class LoadingFragment extends TransactionFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, null);
    }
}
