/*
 * Runs SetShoppeActivity for a shop whose backend record is incomplete; the launch screen opens
 * this form in that case. The first test fills the form through its sub-screens: business hours
 * come back as an activity result and the category comes from a dialog the backend fills. It then
 * checks the fields written to the shop record and to the app's shop bean. The second test opens
 * the licence screen, adds a picked JPEG beside an already saved image, and checks the backend
 * keeps both paths and stores the upload's bytes. Both tests read and write the backend's shop
 * S1001 directly.
 */
package cn.fenvonix.westore.seller.ui;

import static cn.fenvonix.westore.makecollections.FromHome.next;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.queue.function.setup.entity.TimeIntervalEntity;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.businesshours.BusinessHourActivity;
import cn.fenvonix.westore.seller.function.guide.GuideActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** A shop that is not set up yet: the start opens the shop form, which saves to the backend. */
@RunWith(RobolectricTestRunner.class)
public class SetShoppeActivityTest {
    @Rule
    public final FromHome home = new FromHome();

    @Test
    public void theShopInfoFilledInIsSaved() throws Exception {
        JsonObject shop = home.backend.shops.get("S1001");
        // With an empty enterprise name the start opens the shop form, as the next assertion
        // checks.
        shop.addProperty("licenseEnterpriseName", "");
        QueueSettings.saveIsFirst(true);
        Intent form = next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertEquals(SetShoppeActivity.class.getName(), form.getComponent().getClassName());
        SetShoppeActivity activity = Robolectric.buildActivity(SetShoppeActivity.class, form).setup().get();

        // the licence comes from its own screen (SetShoppeQualificationsActivity)
        App.getShoppeDetailBean().setLicenseEnterpriseName("示例餐饮有限公司");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13900000002");
        ((EditText) activity.findViewById(R.id.shop_address_et)).setText("人民路 1 号");
        activity.findViewById(R.id.sell_time_tv).performClick();
        // The hours screen is started for a result; its intent is kept so the result can be
        // delivered back to it.
        Intent hours = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drops the same start from the plain started list as well, so the later next(activity)
        // sees the guide screen rather than the hours screen.
        shadowOf(activity).getNextStartedActivity();
        ArrayList<TimeIntervalEntity> list = new ArrayList<>();
        TimeIntervalEntity interval = new TimeIntervalEntity();
        interval.setStartTime("09:00");
        interval.setEndTime("21:00");
        list.add(interval);
        // One interval, 09:00 to 21:00, is returned under the list key.
        shadowOf(activity).receiveResult(hours, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", list));
        // With no category chosen yet, the next button stays disabled.
        assertTrue(!activity.findViewById(R.id.next_tv).isEnabled());

        // the categories come from the backend; choosing one completes the form
        activity.findViewById(R.id.category_tv).performClick();
        // The category dialog appears only after the backend answers, so the test waits for its
        // tag, then idles the main looper so its list is laid out.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("NumberFormatDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ListView categories = activity.getSupportFragmentManager().findFragmentByTag("NumberFormatDialog")
                .requireView().findViewById(R.id.lv_list);
        // Position 1 is the second category the backend lists, which the checks below expect to be
        // saved as the shop's category name.
        categories.performItemClick(null, 1, 1);
        assertTrue(activity.findViewById(R.id.next_tv).isEnabled());

        activity.findViewById(R.id.next_tv).performClick();
        assertEquals(GuideActivity.class.getName(), next(activity).getComponent().getClassName());
        // The saved record holds the phone, address, category and the first interval's start time
        // as entered.
        assertEquals("13900000002", shop.get("phone").getAsString());
        assertEquals("人民路 1 号", shop.get("shoppeAddress").getAsString());
        assertEquals("火锅", shop.get("shoppeCategoryName").getAsString());
        assertEquals("09:00", shop.getAsJsonArray("operatingTimeList").get(0).getAsJsonObject().get("startTime").getAsString());
        // The app's cached shop bean is updated too, not only the backend record.
        assertEquals("人民路 1 号", App.getShoppeDetailBean().getShoppeAddress());
    }

    @Test
    public void theLicencePhotosAreUploadedAndSavedWithTheShop() throws Exception {
        JsonObject shop = home.backend.shops.get("S1001");
        // Every licence field but the enterprise name is filled, and licenseImages already holds
        // one path. The form still opens, and the licence screen starts with one saved photo.
        String[][] licence = {{"licenseEnterpriseName", ""}, {"licenseRegistrationNumber", "913100"},
                {"licenseEnterpriseType", "有限责任公司"}, {"licenseAddress", "人民路 1 号"},
                {"licenseLegalRepresentative", "张三"}, {"licenseRegisteredCapital", "100 万"},
                {"licenseBusinessScope", "餐饮"}, {"licenseEnterpriseRegistrationOrgan", "市场监督管理局"},
                {"licenseFoundedDate", "2020.1.5"}, {"licenseTermOfValidityStart", "2020.1.5"},
                {"licenseTermOfValidityEnd", "2040.1.4"}, {"licenseImages", "/assets/old.jpg"}};
        for (String[] field : licence) {
            shop.addProperty(field[0], field[1]);
        }
        Intent form = next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        SetShoppeActivity shoppe = Robolectric.buildActivity(SetShoppeActivity.class, form).setup().get();
        // go_setting_tv leads to SetShoppeQualificationsActivity, whose intent next returns.
        shoppe.findViewById(R.id.go_setting_tv).performClick();
        Intent next = next(shoppe);
        // Storage permissions are granted before the screen is built, so the photo pick is not
        // held up by a permission request.
        shadowOf(shoppe.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetShoppeQualificationsActivity activity = Robolectric.buildActivity(SetShoppeQualificationsActivity.class, next)
                .setup().get();

        // one more photo picked beside the one already saved
        ((EditText) activity.findViewById(R.id.shoppe_name_et)).setText("示例餐饮有限公司");
        activity.findViewById(R.id.qualification_information_tv).performClick();
        // The picker intent is kept so the picked file can be returned as its result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "licence.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 40x30 bitmap compressed as JPEG gives a real image file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(R.id.save_tv).performClick();
        until(activity::isFinishing);

        // licenseImages is a comma-joined list: the old path first, then the path the backend gave
        // the new upload.
        String[] images = shop.get("licenseImages").getAsString().split(",");
        assertEquals(2, images.length);
        assertEquals("/assets/old.jpg", images[0]);
        // The backend's asset map holds non-empty bytes under the new path.
        assertTrue(home.backend.assets.get(images[1]).length > 0);
        assertEquals("示例餐饮有限公司", shop.get("licenseEnterpriseName").getAsString());
    }
}
