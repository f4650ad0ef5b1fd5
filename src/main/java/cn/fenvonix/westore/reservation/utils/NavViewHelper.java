/*
 * Sets a bottom navigation bar to always label its items and not shift them sideways on selection.
 */
package cn.fenvonix.westore.reservation.utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class NavViewHelper {

    /**
     * Shows every tab's label and keeps the items in place when one is selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        view.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        // Without this, the selected item can slide horizontally in some label modes.
        view.setItemHorizontalTranslationEnabled(false);
    }
}
