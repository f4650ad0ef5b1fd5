/*
 * Shows the installed app's version name as a single settings line.
 */
package cn.fenvonix.westore.seller.ui;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

/** 版本信息: the installed version of the app. */
public class VersionInfoFragment extends SettingTextFragment {

    public static Fragment newInstance() {
        return new VersionInfoFragment();
    }

    @Override
    CharSequence getText() {
        try {
            // Reads this package's own info with no extra flags; only versionName is used.
            return line("当前版本", requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label shows with an empty value.
            return line("当前版本", null);
        }
    }
}
