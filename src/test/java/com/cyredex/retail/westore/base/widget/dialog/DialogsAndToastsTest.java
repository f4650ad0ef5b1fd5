/*
 * Exercises the shared dialog and toast widgets on a bare FragmentActivity under Robolectric,
 * idling the main looper after each show and click so fragment transactions settle before views
 * are read. The prompt test shows one LoadingDialog instance twice and records the listener calls
 * in order. The loading test checks that a second show replaces the first. The toast test reads
 * text and icon visibility from each toast's custom view, and the date tests follow the picked
 * dates to the listener and through a recreation.
 */
package com.cyredex.retail.westore.base.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cyredex.retail.westore.base.R;
import com.cyredex.retail.westore.base.loading.LoadingHelper;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.toast.ToastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The framework's prompt, loading and date dialogs and its toasts, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndToastsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own set-up activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * DialogFragment shows are committed through the main looper, so their views exist only after
     * idling.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View click(LoadingDialog dialog, int id) {
        // Idles after the click so the dismissal is applied, and returns the view so its text can
        // still be checked; TipDialog is passed here too, so it is a LoadingDialog.
        View button = dialog.requireView().findViewById(id);
        button.performClick();
        idle();
        return button;
    }

    @Test
    public void promptButtonsCloseTheDialogThenTellTheListenerAndTheInstanceShowsAgain() {
        List<String> calls = new ArrayList<>();
        LoadingDialog.PromptDialogListener listener = new LoadingDialog.PromptDialogListener() {
            @Override
            public void onEnter() {
                calls.add("enter");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // as QueueHomeFragment's limit dialog: no content, one button
        LoadingDialog dialog = new LoadingDialog();
        // Empty content hides the content view and setHideCancel(true) hides cancel, leaving only
        // the enter button.
        dialog.setTitle("取号上限提醒").setContent("").setTitleBold(true).setHideCancel(true).setEnter("知道了").setListener(listener)
                .show(activity.getSupportFragmentManager(), "dialog");
        idle();
        assertTrue(dialog.isShow() && dialog.isShowing());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.base_prompt_content).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.base_prompt_cancel).getVisibility());
        assertEquals("知道了", ((TextView) click(dialog, R.id.base_prompt_enter)).getText().toString());
        assertEquals("[enter]", calls.toString());
        // After enter, onEnter was recorded once and both flags report the dialog closed.
        assertFalse(dialog.isShow() || dialog.isShowing());

        // as BaseActivity.showPromptDialog: both buttons, the cancel one answers onCancel
        dialog.setContent("content").setHideCancel(false).setCancel("不了").show(activity.getSupportFragmentManager(), "dialog");
        idle();
        // The same instance shows again with content and both buttons; cancel now follows the
        // earlier enter in the calls.
        assertEquals("content", ((TextView) dialog.requireView().findViewById(R.id.base_prompt_content)).getText().toString());
        assertEquals("不了", ((TextView) click(dialog, R.id.base_prompt_cancel)).getText().toString());
        assertEquals("[enter, cancel]", calls.toString());
        assertFalse(dialog.isShow());

        // BindDeviceActivity's tip has no listener: enter just closes it
        TipDialog tip = new TipDialog();
        // No listener is set, so enter only closes the tip.
        tip.setTitle("已绑定").setEnter("知道了").setHideCancel(true).show(activity.getSupportFragmentManager(), "test");
        idle();
        click(tip, R.id.base_prompt_enter);
        assertFalse(tip.isShow());
    }

    @Test
    public void loadingDialogShowsOneAtATimeAndDismissCloses() {
        // The static show puts up a dialog with the given text; a second show without text closes
        // the first and uses base_loading.
        com.cyredex.retail.westore.base.loading.LoadingDialog.show(activity, "正在保存...");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("正在保存...", ((TextView) first.findViewById(R.id.base_loading_text)).getText().toString());

        com.cyredex.retail.westore.base.loading.LoadingDialog.show(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertEquals(activity.getString(R.string.base_loading), ((TextView) second.findViewById(R.id.base_loading_text)).getText().toString());

        // LoadingHelper.dismiss closes the dialog opened through LoadingDialog.show.
        LoadingHelper.dismiss();
        assertFalse(second.isShowing());
    }

    private static String toastText(Toast toast) {
        // These toasts use a custom view, so their text is read from base_toast_text.
        return ((TextView) toast.getView().findViewById(R.id.base_toast_text)).getText().toString();
    }

    @Test
    public void toastsShowTheirTextWithTheIconOfTheirKindAndTheManagerKeepsOne() {
        // makeIconText with kind 2 shows the icon view, while makeText leaves it gone.
        IconToast.makeIconText(activity, "保存成功", 2).show();
        Toast icon = ShadowToast.getLatestToast();
        assertEquals("保存成功", toastText(icon));
        assertEquals(View.VISIBLE, icon.getView().findViewById(R.id.base_toast_icon).getVisibility());
        IconToast.makeText(activity, "暂无权限").show();
        assertEquals("暂无权限", toastText(ShadowToast.getLatestToast()));
        assertEquals(View.GONE, ShadowToast.getLatestToast().getView().findViewById(R.id.base_toast_icon).getVisibility());

        // QueueTakeNumberView's ToastManager and QueueHomeFragment's TipsToast are one manager
        ToastManager.getInstance().show(activity, "请输入人数");
        // Showing through TipsToast cancels the toast shown through ToastManager, and dismiss
        // cancels the current one, so both keep a single current toast.
        Toast first = ShadowToast.getLatestToast();
        TipsToast.getInstance().show(activity, "取号成功");
        Toast second = ShadowToast.getLatestToast();
        assertEquals("取号成功", toastText(second));
        assertTrue(shadowOf(first).isCancelled());
        TipsToast.getInstance().dismiss();
        assertTrue(shadowOf(second).isCancelled());
    }

    @Test
    public void chooseDateHandsOverBothDatesPaddedAndLeavesClosingToTheCaller() {
        List<String> got = new ArrayList<>();
        ChooseDateDialog dialog = new ChooseDateDialog();
        dialog.setData(activity);
        dialog.setTimeOkListener((y1, m1, d1, y2, m2, d2) -> got.add(y1 + "-" + m1 + "-" + d1 + "~" + y2 + "-" + m2 + "-" + d2));
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        ((DatePicker) dialog.requireView().findViewById(R.id.base_choose_date_start)).updateDate(2024, 2, 5);
        ((DatePicker) dialog.requireView().findViewById(R.id.base_choose_date_end)).updateDate(2024, 10, 30);
        // DatePicker months count from 0, so (2024, 2, 5) gives 2024-03-05 and (2024, 10, 30)
        // gives 2024-11-30 once padded. Enter only reports the dates; the dialog stays shown until
        // cancel.
        dialog.requireView().findViewById(R.id.base_choose_date_enter).performClick();
        idle();
        assertEquals("[2024-03-05~2024-11-30]", got.toString());
        assertTrue(dialog.isShow());
        dialog.requireView().findViewById(R.id.base_choose_date_cancel).performClick();
        idle();
        assertFalse(dialog.isShow());
    }

    @Test
    public void aDateDialogShowingWhenTheScreenTurnsIsBuiltAgain() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChooseDateDialog dialog = new ChooseDateDialog();
        dialog.setData(screen.get());
        dialog.show(screen.get().getSupportFragmentManager(), "dialog");
        idle();
        screen.recreate();
        idle();
        // On the recreated activity the dialog is found again by its tag and reports itself shown.
        assertTrue(((ChooseDateDialog) screen.get().getSupportFragmentManager().findFragmentByTag("dialog")).isShow());
    }
}
