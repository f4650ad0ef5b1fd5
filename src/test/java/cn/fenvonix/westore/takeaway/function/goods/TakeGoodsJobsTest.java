/*
 * Runs the takeaway goods screens under Robolectric with the FromHome rule, and setUp starts the
 * takeaway sub-application on the Robolectric application before each test. create fills the
 * new-goods form as a user would, answering each sub-screen by handing a result Intent back to the
 * form. uploadAndSave adds a picture through the picker and the real crop screen and then saves.
 * The tests check the saved items on the preview, manage, copy and stock screens, and what open
 * pickers do when an activity is recreated. Product codes follow the order of saving within a
 * test: the first save gets P1001 and the next P1002.
 */
package cn.fenvonix.westore.takeaway.function.goods;

import static cn.fenvonix.westore.makecollections.FromHome.toast;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.takeaway.R;
import cn.fenvonix.westore.takeaway.TakeApplication;
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeAttributeEntity;
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeBaseListResponseBean;
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateEntity;
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateListResponseBean;
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsEntity;
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity;
import cn.fenvonix.westore.takeaway.function.web.TakeWebActivity;

import com.cyredex.retail.westore.base.kit.resource.AppResourceIds;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods jobs of the takeaway module against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class TakeGoodsJobsTest {
    /**
     * Built with false; the tests here use its static helpers until, idle and toast.
     */
    @Rule
    public final FromHome home = new FromHome(false);

    @Before
    public void setUp() throws Exception {
        // Resource ids are set up first, then TakeApplication is made its own sub-application and
        // created on the Robolectric application.
        Application app = RuntimeEnvironment.getApplication();
        AppResourceIds.init(app, false);
        TakeApplication take = new TakeApplication();
        take.setSubApplication(take);
        take.onCreate(app);
    }

    private static void idle() throws InterruptedException {
        // The condition passed never holds, so only the limit of 60 bounds each call.
        FromHome.idle(() -> false, 60);
    }

    private static TakeGoodsCateEntity cate(int id, String name) {
        // Only id and name are set; the other fields keep their defaults.
        TakeGoodsCateEntity cate = new TakeGoodsCateEntity();
        cate.id = id;
        cate.name = name;
        return cate;
    }

    private static TakeGoodsCateListResponseBean cates() {
        TakeGoodsCateListResponseBean cates = new TakeGoodsCateListResponseBean();
        cates.setData(new TakeBaseListResponseBean.DataEntity<>());
        // Three categories in list order: 全部商品 with id 0, checked, then 主食 with id 2 and 饮品 with
        // id 3. In the form's picker, as the later checks show, index 0 saves 主食 and index 1 saves
        // 饮品.
        cates.getData().getCategoryList().addAll(Arrays.asList(cate(0, "全部商品"), cate(2, "主食"), cate(3, "饮品")));
        cates.getData().getCategoryList().get(0).checked = true;
        return cates;
    }

    /** Fills the create form as the user does (the sub-screens answer through their results). */
    private TakeCreateGoodsActivity create(String name, int categoryIndex, String price) throws Exception {
        // The category list travels in the cate extra, giving the picker its choices.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeCreateGoodsActivity.class).putExtra("cate", cates());
        TakeCreateGoodsActivity activity = Robolectric.buildActivity(TakeCreateGoodsActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_setup_cate).performClick();
        idle();
        // Tapping the category field shows an AlertDialog; the item is clicked, then the positive
        // button confirms it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(categoryIndex);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One spec whose sale price is the given text; the stock, attribute and time screens are
        // never built, and their results are delivered directly.
        TakeStockEntity sku = new TakeStockEntity(0, 1, "", 20, 0);
        sku.setSalePrice(price);
        answer(activity, R.id.tv_setup_stock, new Intent().putExtra("skuMoreAttr", 0)
                .putParcelableArrayListExtra("moreSpec", new ArrayList<>(List.of(sku))));
        answer(activity, R.id.tv_setup_attribute, new Intent().putParcelableArrayListExtra("productAttributeRequestList",
                new ArrayList<>(List.of(new TakeAttributeEntity("辣度", "微辣", 2, 1)))));
        answer(activity, R.id.tv_setup_time, new Intent().putExtra("timeType", 0));
        ((TextView) activity.findViewById(R.id.et_name)).setText(name);
        return activity;
    }

    private static void answer(Activity activity, int id, Intent result) {
        // The click must start a sub-screen, since its recorded Intent is the one answered with
        // RESULT_OK and the given data, as if that screen had finished.
        activity.findViewById(id).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    /** Picks a photo (the picker answers), crops it on the crop screen, waits for the upload and saves the form. */
    private static void uploadAndSave(TakeCreateGoodsActivity activity) throws Exception {
        // A small 40 by 30 JPEG file is used as the picked photo.
        File picture = File.createTempFile("goods", ".jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the image click, and the next recorded start
        // is then taken as the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_img).performClick();
        // The picker answers with the temp file's URI; the form then starts the crop screen, whose
        // Intent is taken next.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // the crop screen is one the manifest declares
        assertTrue(app.getPackageManager().resolveActivity(crop, 0) != null);
        // The real crop screen is built from that Intent, and its own result code and Intent go
        // back to the form.
        CropImageActivity cropped = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
        // iv_clear becoming visible marks the picture as set; only then is the form saved.
        until(() -> activity.findViewById(R.id.iv_clear).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void createdGoodsAreSavedOnlyWhenCompleteThenListedByCategoryAndTakenOffSale() throws Exception {
        TakeCreateGoodsActivity activity = create("牛肉面", 0, "18.5");
        // This first save is tried before any picture is added.
        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
        // a goods item without its picture is not saved
        assertEquals("请添加图片", toast());
        assertFalse(activity.isFinishing());
        uploadAndSave(activity);
        // A complete save starts the result screen with the new code P1001 in the code extra.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeGoodsCreateResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("P1001", result.getStringExtra("code"));
        // The preview is opened by that code to check the stored name.
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), TakeGoodsPreViewActivity.class).putExtra("productCode", "P1001");
        TakeGoodsPreViewActivity shown = Robolectric.buildActivity(TakeGoodsPreViewActivity.class, preview).setup().get();
        idle();
        assertEquals("牛肉面", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        // A second item goes to picker index 1.
        uploadAndSave(create("柠檬茶", 1, "9"));

        TakeGoodsManageActivity list = Robolectric.buildActivity(TakeGoodsManageActivity.class).setup().get();
        idle();
        // With the all-goods category checked, both saved items are listed.
        assertEquals(2, list.getListData().size());
        // the category column: 主食 holds only the noodles
        RecyclerView cates = list.findViewById(R.id.cate_view).findViewById(R.id.rv_group_list);
        // Selecting position 2 of the category column reloads the list, and the noodles, saved
        // with picker index 0, are its only item.
        cates.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        List<TakeGoodsEntity> goods = list.getListData();
        assertEquals(1, goods.size());
        assertEquals("牛肉面", goods.get(0).name);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // An item on sale offers 下架; the click takes it off sale, leaving status 3.
        TextView upDown = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_up_down);
        assertEquals("下架", upDown.getText().toString());
        upDown.performClick();
        idle();
        assertEquals(3, list.getListData().get(0).status);
    }

    @Test
    public void aPickerShowingWhenTheScreenTurnsIsClosedOrOfferedAgain() throws Exception {
        // the category picker closes with the turn and opens again on a tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeCreateGoodsActivity.class).putExtra("cate", cates());
        // The controller is kept so the form can be recreated while its category picker is open.
        ActivityController<TakeCreateGoodsActivity> form = Robolectric.buildActivity(TakeCreateGoodsActivity.class, intent).setup();
        form.get().findViewById(R.id.tv_setup_cate).performClick();
        idle();
        form.recreate();
        idle();
        // No fragment tagged cate survives the recreation, yet the next tap opens a picker that
        // shows.
        assertNull(form.get().getSupportFragmentManager().findFragmentByTag("cate"));
        form.get().findViewById(R.id.tv_setup_cate).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // the promotions of a listed item: the screen shows them again after the turn, and a tap is heard
        uploadAndSave(create("牛肉面", 0, "18.5"));
        // One saved item is needed so the first row has a promotions button.
        ActivityController<TakeGoodsManageActivity> list = Robolectric.buildActivity(TakeGoodsManageActivity.class).setup();
        idle();
        RecyclerView rows = list.get().findViewById(R.id.rv_list);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_promo).performClick();
        idle();
        // The promotions dialog is open when the screen is recreated; its first item afterwards
        // starts TakeWebActivity from the new activity.
        list.recreate();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(TakeWebActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCopyIsANewItemAndTheStockOfAnItemIsEditedAndSaved() throws Exception {
        // This save gives the original P1001, the code the copy reads.
        uploadAndSave(create("牛肉面", 0, "18.5"));
        // a copy keeps the category and specs of the item copied, and is saved as a new item
        Intent copy = new Intent(RuntimeEnvironment.getApplication(), TakeCreateGoodsActivity.class).putExtra("cate", cates())
                .putExtra("productCode", "P1001").putExtra("mode", 3);
        // mode 3 with productCode P1001 opens the form filled from that item; the name is edited
        // only after scroll_view becomes visible.
        TakeCreateGoodsActivity copied = Robolectric.buildActivity(TakeCreateGoodsActivity.class, copy).setup().get();
        until(() -> copied.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        ((TextView) copied.findViewById(R.id.et_name)).setText("牛肉面（大）");
        // Only the name changes; the copy is saved as P1002 and keeps category 主食.
        uploadAndSave(copied);
        Intent result = shadowOf(copied).getNextStartedActivity();
        assertEquals("P1002", result.getStringExtra("code"));
        assertEquals("主食", result.getStringExtra("cateValues"));

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), TakeStockActivity.class)
                .putExtra("productCode", "P1001").putExtra("mode", 1);
        // mode 1 with P1001 opens the stock editor for that item.
        TakeStockActivity activity = Robolectric.buildActivity(TakeStockActivity.class, edit).setup().get();
        idle();
        // the header row, then the one spec as saved
        assertEquals(2, activity.getListData().size());
        RecyclerView rows = activity.findViewById(R.id.rv_ist);
        // Position 0 is the header row, so the saved spec is at 1.
        TextView price = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_sale_price);
        assertEquals("18.5", price.getText().toString());
        // The field is focused before its text is set, as under a typing user; fr_bottom then
        // saves and finishes the screen.
        price.requestFocus();
        price.setText("16");
        activity.findViewById(R.id.fr_bottom).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // Reopening with the same Intent reads the stored price back: 16 has replaced 18.5.
        TakeStockActivity again = Robolectric.buildActivity(TakeStockActivity.class, edit).setup().get();
        idle();
        assertEquals("16", again.getListData().get(1).getSalePrice());
    }
}
