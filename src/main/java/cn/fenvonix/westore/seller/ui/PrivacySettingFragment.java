/*
 * A settings page whose single line opens the system permissions screen when tapped.
 */
package cn.fenvonix.westore.seller.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.fenvonix.westore.seller.function.privacy.PermissionsActivity;

/** 隐私设置: opens the system permissions screen. */
public class PrivacySettingFragment extends SettingTextFragment {

    public static Fragment newInstance() {
        return new PrivacySettingFragment();
    }

    @Override
    CharSequence getText() {
        return "系统权限管理 >";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view here is the base class's TextView, so a tap anywhere on the page opens the
        // permissions screen.
        view.setOnClickListener(v -> PermissionsActivity.start(requireContext()));
    }
}
