/*
 * Opens the settings screen through the FromHome rule after renaming the shop on the backend. It
 * then reads the ViewPager2 pages by position to check the printer state, the shop and enterprise
 * names, and the version. The second test clicks page 3 to reach PermissionsActivity and checks
 * how its rows react. A granted permission reads as allowed. A location request is made when a
 * rationale should be shown, and another row opens the app's system settings. Granting location
 * and then resuming the screen refreshes its row.
 */
package cn.fenvonix.westore.seller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.privacy.PermissionsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings screen (home grid tile 0): its four pages, and the permission page it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityNewTest {
    @Rule
    public final FromHome home = new FromHome();

    /** Shows the page at position and returns its view. */
    private static View page(SettingActivityNew activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        // Idling the main looper lets the pager create and attach the fragment for the new page
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup relies on page fragments being tagged f plus their position, so page 3 is
        // found under f3.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return page.requireView();
    }

    private static String text(SettingActivityNew activity, int position) {
        // Each page's root view is a TextView, so its whole content is read as one string.
        return ((TextView) page(activity, position)).getText().toString();
    }

    /** The settings, opened from the home grid once the start has loaded the shop as the backend holds it. */
    private SettingActivityNew openSettings() throws Exception {
        // The name is changed before opening, so the shop page shows what the start loaded from
        // the backend.
        home.backend.shops.get("S1001").addProperty("shoppeName", "新店名");
        return home.open(5);
    }

    @Test
    public void thePagesShowTheDevicesTheShopAndTheVersion() throws Exception {
        SettingActivityNew activity = openSettings();
        assertTrue(text(activity, 0).contains("打印机：未连接"));
        assertTrue(text(activity, 1).contains("店铺名称：新店名"));
        assertTrue(text(activity, 1).contains("企业名称：示例餐饮有限公司"));
        assertTrue(text(activity, 2).contains("当前版本：1.0.0"));
    }

    @Test
    public void aDeniedPermissionIsAskedForAgain() throws Exception {
        SettingActivityNew settings = openSettings();
        page(settings, 3).performClick();
        Intent intent = FromHome.next(settings);
        assertEquals(PermissionsActivity.class.getName(), intent.getComponent().getClassName());
        // Camera is granted before the screen is built, so its row reads as allowed from the
        // start.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
        PermissionsActivity activity = controller.get();
        TextView location = activity.findViewById(R.id.tv_setup1);
        assertEquals("权限设置", location.getText().toString());
        assertEquals("已允许", ((TextView) activity.findViewById(R.id.tv_setup2)).getText().toString());

        // asked before: the request shows again; never asked: the app's settings page opens
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        // With the rationale flag on for coarse location, clicking the location row requests that
        // permission again.
        location.performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.findViewById(R.id.tv_setup3).performClick();
        // The tv_setup3 click opens the system app-details page by intent action.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing and resuming makes the screen check the permissions again, so the location row
        // updates after the grant.
        controller.pause().resume();
        assertEquals("已允许", location.getText().toString());
    }
}
