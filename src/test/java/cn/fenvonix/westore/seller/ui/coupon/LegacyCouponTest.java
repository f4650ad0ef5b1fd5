/*
 * Drives the older seller screens under Robolectric with the FromHome rule, building each next
 * activity by hand from the Intent the previous screen started, since Robolectric only records a
 * start and never launches it. logIn fills the user name and password fields and clicks, and the
 * other tests begin from the logged-in user that App.getInstance().getCurrentUser() then holds.
 * The coupon test hands a decoded barcode straight to the scan screen and then re-enters codes on
 * the exchange screen. The list test calls the list's scroll listener directly, and the profile
 * test registers a gallery activity and a content row so the pick-and-upload path can run.
 * forResult and choose fetch the next start made for a result and tap a bottom-sheet row.
 */
package cn.fenvonix.westore.seller.ui.coupon;

import static cn.fenvonix.westore.makecollections.FromHome.next;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.ui.LoginActivity;
import cn.fenvonix.westore.seller.ui.MainActivity;
import cn.fenvonix.westore.seller.ui.ScanActivityNew;
import cn.fenvonix.westore.seller.ui.profile.EditNicknameActivity;
import cn.fenvonix.westore.seller.ui.profile.ProfileActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * The older seller screens against the stand-in backend: log in and out, scan and verify a coupon (not an expired one),
 * the verified list, the profile (avatar, nickname, gender).
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyCouponTest {
    /**
     * Built with false; the profile test reads its backend field to inspect what was uploaded.
     */
    @Rule
    public final FromHome fromHome = new FromHome(false);

    /**
     * Builds a fresh, fully set-up login screen, types user 10001 and the given password, and
     * clicks; the caller decides how to await the outcome, with next(...) on success or the toast
     * on failure.
     */
    private LoginActivity logIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("10001");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.button).performClick();
        return login;
    }

    @Test
    public void logInOpensTheHomeAndAWrongPasswordIsToldOff() throws Exception {
        LoginActivity wrong = logIn("654321");
        // The login answer may arrive after the click returns, so the toast is polled for before
        // its text is compared.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves no current user and keeps the login screen open.
        assertNull(App.getInstance().getCurrentUser());
        assertFalse(wrong.isFinishing());

        LoginActivity login = logIn("123456");
        // A correct password starts MainActivity, and the user it stores is valid.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(App.getInstance().getCurrentUser().isValid());
        // Built separately because the started Intent was only recorded; its header shows the user
        // name after the 店员 prefix.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("店员10001", ((TextView) main.findViewById(R.id.header)).getText().toString());

        // Back offers the log-out
        main.onBackPressed();
        // The back press shows its dialog through the main looper, so the looper is idled before
        // the dialog is fetched; button_1 logs out, clearing the user and finishing the home
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_1).performClick();
        assertNull(App.getInstance().getCurrentUser());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aScannedCouponIsVerifiedOnceAnExpiredOneNeverAndAnUnknownCodeIsToldOff() throws Exception {
        // Only the logged-in user matters here; the home Intent is not inspected.
        next(logIn("123456"));
        // created only: a shown scan screen sweeps its line forever, which an idle main looper never gets past
        ScanActivityNew scan = Robolectric.buildActivity(ScanActivityNew.class).create().get();
        // handleDecode is called directly with a QR result carrying 880013, so no camera frame is
        // involved; the details screen it starts is built from the recorded Intent.
        scan.handleDecode(new Result("880013", null, null, BarcodeFormat.QR_CODE), null, 1f);
        Intent details = next(scan);
        CouponDetailsActivity screen = Robolectric.buildActivity(CouponDetailsActivity.class, details).setup().get();
        Button button = screen.findViewById(R.id.button);
        // A coupon that is neither redeemed nor expired offers an enabled 确认核销 button; after the
        // click it turns disabled and reads 已核销.
        assertTrue(button.isEnabled());
        assertEquals("确认核销", button.getText().toString());
        button.performClick();
        until(() -> !button.isEnabled());
        assertEquals("已核销", button.getText().toString());

        // the same code again: the details show it redeemed, with nothing left to press
        ExchangeCouponActivity exchange = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.edit_text)).setText("880013");
        // The manual exchange screen looks up the same code, and its details must reflect the
        // redemption just made, so the redeemed state persists between lookups.
        exchange.findViewById(R.id.button).performClick();
        CouponDetailsActivity again = Robolectric.buildActivity(CouponDetailsActivity.class, next(exchange)).setup().get();
        Button done = again.findViewById(R.id.button);
        assertEquals("已核销", done.getText().toString());
        assertFalse(done.isEnabled());

        // a code past its use period shows expired, with nothing to press
        ((EditText) exchange.findViewById(R.id.edit_text)).setText("880015");
        // The exchange screen is reused; each click records a new details Intent, which
        // next(exchange) returns.
        exchange.findViewById(R.id.button).performClick();
        Button expired = Robolectric.buildActivity(CouponDetailsActivity.class, next(exchange)).setup().get()
                .findViewById(R.id.button);
        // 880015 is past its use period, so its button reads 已过期 and is disabled rather than
        // offering redemption.
        assertEquals("已过期", expired.getText().toString());
        assertFalse(expired.isEnabled());

        ((EditText) exchange.findViewById(R.id.edit_text)).setText("999999");
        // An unknown code starts no details screen; polling for this exact text skips an older
        // toast that may still be the latest.
        exchange.findViewById(R.id.button).performClick();
        until(() -> "券码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("券码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVerifiedListPagesAndSearches() throws Exception {
        next(logIn("123456"));
        // Setup loads the first page: the header counts all 12 verified coupons while only 10 rows
        // arrive.
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.list_view);
        TextView message = list.findViewById(R.id.message);
        until(() -> message.getText().toString().equals("已核销12张券"));
        assertEquals("已核销12张券", message.getText().toString());
        // The adapter counts footer views too, so they are subtracted to count coupon rows only.
        assertEquals(10, listView.getAdapter().getCount() - listView.getFooterViewsCount());

        AbsListView.OnScrollListener scroll = shadowOf(listView).getOnScrollListener();
        // First visible 2 plus 9 visible gives 11, the total passed (the 10 rows plus one footer),
        // so the window reaches the end; going idle then brings the remaining 2 rows, for 12.
        scroll.onScroll(listView, 2, 9, 11);
        scroll.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> listView.getAdapter().getCount() - listView.getFooterViewsCount() == 12);
        assertEquals(12, listView.getAdapter().getCount() - listView.getFooterViewsCount());

        // title_action opens the search bar; typing 88001 narrows the list to the 3 matching
        // coupons.
        list.findViewById(R.id.title_action).performClick();
        EditText keyword = list.findViewById(R.id.search_bar).findViewById(R.id.edit_text);
        assertEquals("券码或券名", keyword.getHint().toString());
        keyword.setText("88001");
        until(() -> listView.getAdapter().getCount() - listView.getFooterViewsCount() == 3);
        assertEquals(3, listView.getAdapter().getCount() - listView.getFooterViewsCount());
    }

    /** The next activity started for a result (plain starts are listed there too, with -1). */
    private static ShadowActivity.IntentForResult forResult(Activity activity) {
        ShadowActivity.IntentForResult next;
        // Each pass consumes one queued start and plain ones are skipped, so the caller must have
        // triggered a start with a request code beforehand.
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next.requestCode == -1);
        return next;
    }

    /** Taps a row of the bottom sheet shown last. */
    private static void choose(int row) {
        // The sheet is shown through the main looper, so it is idled first. Its ListView is the
        // first child of the dialog's content frame, and the click passes row as both position and
        // id, with a row view built from the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        ListView sheet = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.performItemClick(sheet.getAdapter().getView(row, null, sheet), row, row);
    }

    @Test
    public void aSheetShowingWhenTheScreenTurnsClosesRatherThanShowAnEmptyList() {
        // The editor opens with the current name in the STRING extra; title_action shows the
        // ConfirmDialog sheet before recreate turns the screen.
        ActivityController<EditNicknameActivity> nickname = Robolectric.buildActivity(EditNicknameActivity.class,
                new Intent().putExtra("STRING", "店员10001")).setup();
        nickname.get().findViewById(R.id.title_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nickname.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // No ConfirmDialog fragment survives the recreation, so the sheet was closed rather than
        // restored without its rows.
        assertNull(nickname.get().getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
    }

    @Test
    public void theProfileUploadsAPickedAvatarAndChangesNicknameAndGender() throws Exception {
        next(logIn("123456"));
        // The controller is kept so the home screen can be paused and resumed at the end to
        // refresh its header.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicking the header starts the profile, which is built from the recorded Intent.
        home.get().findViewById(R.id.header).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next(home.get())).setup().get();
        ListView rows = profile.findViewById(R.id.list_view);

        // a photo picked from the gallery is uploaded and becomes the avatar
        File photo = new File(profile.getCacheDir(), "photo.jpg");
        // A real 400 by 300 JPEG is written to the cache so the upload has image bytes to send.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri picked = Uri.parse("content://gallery/photos/7");
        // A query on the picked URI answers one row whose DATA column holds the file path, leading
        // back to the photo just written.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{photo.getPath()}});
        shadowOf(profile.getContentResolver()).setCursor(picked, cursor);
        ComponentName gallery = new ComponentName("gallery", "gallery.Pick");
        shadowOf(profile.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter picks = IntentFilter.create(Intent.ACTION_PICK, "image/*");
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(profile.getPackageManager()).addIntentFilterForActivity(gallery, picks);
        // Row 0 is the avatar; row 2 of its sheet starts the gallery pick for a result.
        rows.performItemClick(null, 0, 0);
        choose(2);
        ShadowActivity.IntentForResult pick = forResult(profile);
        // The gallery's answer is delivered by hand, with the picked URI as data.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        until(() -> !App.getInstance().getCurrentUser().getAvatar().isEmpty());
        // Exactly one asset was stored, and the avatar is the backend URL followed by that asset's
        // path.
        assertEquals(1, fromHome.backend.assets.size());
        String path = fromHome.backend.assets.keySet().iterator().next();
        assertEquals(fromHome.backend.url() + path, App.getInstance().getCurrentUser().getAvatar());
        byte[] stored = fromHome.backend.assets.get(path);
        // Bytes are signed, so & 0xFF turns 0xFF from -1 back into 255; 0xFF shifted left 8 is
        // 0xFF00, ORed with 0xD8 gives 0xFFD8, the JPEG start marker, as the first two stored
        // bytes.
        assertEquals(0xFFD8, (stored[0] & 0xFF) << 8 | stored[1] & 0xFF); // the JPEG alone, no part headers

        // the nickname comes back from its screen once confirmed
        rows.performItemClick(null, 1, 1);
        // Row 1 starts the nickname editor for a result, and the editor is built from that Intent.
        ShadowActivity.IntentForResult edit = forResult(profile);
        EditNicknameActivity nickname = Robolectric.buildActivity(EditNicknameActivity.class, edit.intent).setup().get();
        ((EditText) nickname.findViewById(R.id.edit_text)).setText("小王");
        nickname.findViewById(R.id.title_action).performClick();
        // Confirming shows a sheet, and POSITION_OK accepts; the editor's result code and Intent
        // are then handed back to the profile.
        choose(EditNicknameActivity.POSITION_OK);
        shadowOf(profile).receiveResult(edit.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        // The confirmed nickname becomes the user's real name.
        until(() -> "小王".equals(App.getInstance().getCurrentUser().getRealName()));

        // Row 2 is gender; sheet row 2 sets gender 2, which the row shows as 女.
        rows.performItemClick(null, 2, 2);
        choose(2);
        until(() -> App.getInstance().getCurrentUser().getGender() == 2);
        // A fresh row view is built from the adapter so the text read reflects the data now held.
        TextView sex = rows.getAdapter().getView(2, null, rows).findViewById(R.id.item_right);
        assertEquals("女", sex.getText().toString());

        // back home, the header shows the new name
        home.pause().resume();
        // The pause and resume make the home header show 小王 instead of the earlier 店员 name.
        assertEquals("小王", ((TextView) home.get().findViewById(R.id.header)).getText().toString());
    }
}
