package cn.fenvonix.westore.seller.ui;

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

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.queue.function.setup.entity.TimeIntervalEntity;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.businesshours.BusinessHourActivity;
import cn.fenvonix.westore.seller.function.guide.GuideActivity;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** A shop that is not set up yet: the start opens the shop form, which saves to the backend. */
@RunWith(RobolectricTestRunner.class)
public class SetShoppeActivityTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        PrivacyCache.Companion.savePermissionMark(App.getInstance().getContext(), true);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("westore.server.url");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theShopInfoFilledInIsSaved() throws Exception {
        JsonObject shop = backend.shops.get("S1001");
        shop.addProperty("licenseEnterpriseName", "");
        backend.sessions.put("t1", backend.accounts.get("10001"));
        App.getInstance().getUserUtils().setToken("t1");
        Intent form = awaitNext(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertEquals(SetShoppeActivity.class.getName(), form.getComponent().getClassName());
        SetShoppeActivity activity = Robolectric.buildActivity(SetShoppeActivity.class, form).setup().get();

        // the licence comes from its own screen (SetShoppeQualificationsActivity)
        App.getShoppeDetailBean().setLicenseEnterpriseName("示例餐饮有限公司");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13900000002");
        ((EditText) activity.findViewById(R.id.shop_address_et)).setText("人民路 1 号");
        activity.findViewById(R.id.sell_time_tv).performClick();
        Intent hours = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        ArrayList<TimeIntervalEntity> list = new ArrayList<>();
        TimeIntervalEntity interval = new TimeIntervalEntity();
        interval.setStartTime("09:00");
        interval.setEndTime("21:00");
        list.add(interval);
        shadowOf(activity).receiveResult(hours, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", list));
        assertTrue(!activity.findViewById(R.id.next_tv).isEnabled());

        // the categories come from the backend; choosing one completes the form
        activity.findViewById(R.id.category_tv).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("NumberFormatDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ListView categories = activity.getSupportFragmentManager().findFragmentByTag("NumberFormatDialog")
                .requireView().findViewById(R.id.lv_list);
        categories.performItemClick(null, 1, 1);
        assertTrue(activity.findViewById(R.id.next_tv).isEnabled());

        activity.findViewById(R.id.next_tv).performClick();
        assertEquals(GuideActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        assertEquals("13900000002", shop.get("phone").getAsString());
        assertEquals("人民路 1 号", shop.get("shoppeAddress").getAsString());
        assertEquals("火锅", shop.get("shoppeCategoryName").getAsString());
        assertEquals("09:00", shop.getAsJsonArray("operatingTimeList").get(0).getAsJsonObject().get("startTime").getAsString());
        assertEquals("人民路 1 号", App.getShoppeDetailBean().getShoppeAddress());
    }

    @Test
    public void theLicencePhotosAreUploadedAndSavedWithTheShop() throws Exception {
        JsonObject shop = backend.shops.get("S1001");
        String[][] licence = {{"licenseEnterpriseName", ""}, {"licenseRegistrationNumber", "913100"},
                {"licenseEnterpriseType", "有限责任公司"}, {"licenseAddress", "人民路 1 号"},
                {"licenseLegalRepresentative", "张三"}, {"licenseRegisteredCapital", "100 万"},
                {"licenseBusinessScope", "餐饮"}, {"licenseEnterpriseRegistrationOrgan", "市场监督管理局"},
                {"licenseFoundedDate", "2020.1.5"}, {"licenseTermOfValidityStart", "2020.1.5"},
                {"licenseTermOfValidityEnd", "2040.1.4"}, {"licenseImages", "/assets/old.jpg"}};
        for (String[] field : licence) {
            shop.addProperty(field[0], field[1]);
        }
        backend.sessions.put("t1", backend.accounts.get("10001"));
        App.getInstance().getUserUtils().setToken("t1");
        Intent form = awaitNext(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        SetShoppeActivity shoppe = Robolectric.buildActivity(SetShoppeActivity.class, form).setup().get();
        shoppe.findViewById(R.id.go_setting_tv).performClick();
        Intent next = awaitNext(shoppe);
        shadowOf(shoppe.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetShoppeQualificationsActivity activity = Robolectric.buildActivity(SetShoppeQualificationsActivity.class, next)
                .setup().get();

        // one more photo picked beside the one already saved
        ((EditText) activity.findViewById(R.id.shoppe_name_et)).setText("示例餐饮有限公司");
        activity.findViewById(R.id.qualification_information_tv).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "licence.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(R.id.save_tv).performClick();
        await(activity::isFinishing);

        String[] images = shop.get("licenseImages").getAsString().split(",");
        assertEquals(2, images.length);
        assertEquals("/assets/old.jpg", images[0]);
        assertTrue(backend.assets.get(images[1]).length > 0);
        assertEquals("示例餐饮有限公司", shop.get("licenseEnterpriseName").getAsString());
    }
}
