/*
 * Declares what a settings screen must offer the static contract helpers: its context, activity,
 * view-model provider and lifecycle owner, plus a loading dialog and a toast that each take a text
 * and a fallback string resource id.
 */
package cn.fenvonix.westore.queue.function.setup.contract;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.cyredex.retail.westore.base.app.BaseActivity;

/**
 * What the settings contracts need from the screen they fill.
 */
public class SetupContract {

    public interface SetupView {
        Context getContext();

        BaseActivity getBaceActivity();

        ViewModelProvider getViewModelProvider();

        LifecycleOwner getOwner();

        void showLoading(String loading, int defResId);

        void showToast(String toast, int defResId);

        void closeLoaing();
    }
}
