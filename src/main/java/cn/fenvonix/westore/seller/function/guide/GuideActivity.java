/*
 * Runs a two-step setup that walks the user through connecting a Bluetooth printer and then a
 * Bluetooth speaker. The status field holds the current step, and refreshView redraws the title,
 * step indicators, icon, result text and both button labels from that step and from the connection
 * flags read through QueueApplication. Button clicks either open the matching Bluetooth connection
 * screen or advance: the printer step moves to the speaker step, and the speaker step moves on to
 * FunctionEntranceActivity. The view is redrawn on first load, on every resume and on each
 * MonitorUtil.MonitorMessage event, so changes made on the connection screens show up on return.
 * Each method first offers its call to a Robust PatchProxy and returns the patched result when one
 * is supported.
 */
package cn.fenvonix.westore.seller.function.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothSpeakerConnectionActivity;
import cn.fenvonix.westore.queue.util.MonitorUtil;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 引导设置页
 **/
public class GuideActivity extends BaseAppActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values of status: PRINT is the first (printer) step, and SPEAKER is the second and last.
     */
    public static final int PRINT = 0;
    public static final int SPEAKER = 1;

    private ImageView indicator1;
    private ImageView indicator2;
    private AppCompatTextView titleView;
    private AppCompatImageView iconView;
    private AppCompatTextView statusView;

    private AppCompatTextView resultView;

    private AppCompatTextView connectButton;
    private AppCompatTextView skipButton;

    /**
     * Starts at PRINT and is only ever set to SPEAKER by the click handlers, so the flow never
     * goes back to the printer step.
     */
    public int status = PRINT;

    public static void start(Context context) {
        // Static method, so the patch hook gets null as its receiver.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5199, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    public int getContent() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5200, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        // Turns on event-bus support in BaseAppActivity; onReceiveEvent below relies on events
        // arriving to refresh the view.
        setSupportEventBus(true);
        // refreshView dereferences all of these fields, so it must not run before this binding.
        titleView = (AppCompatTextView) findViewById(R.id.tv_guide_title);
        iconView = (AppCompatImageView) findViewById(R.id.iv_guide_icon);
        statusView = (AppCompatTextView) findViewById(R.id.tv_guide_status);
        resultView = (AppCompatTextView) findViewById(R.id.tv_setup_result);
        connectButton = (AppCompatTextView) findViewById(R.id.tv_guide_connect);
        skipButton = (AppCompatTextView) findViewById(R.id.tv_guide_skip);
        indicator1 = (ImageView) findViewById(R.id.iv_indicator1);
        indicator2 = (ImageView) findViewById(R.id.iv_indicator2);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5201, new Class[0], void.class).isSupported) {
            return;
        }
        super.initListener();
        // Primary button: on the printer step it advances when a printer is connected and
        // otherwise opens the printer connection screen; on the speaker step it leaves the guide
        // when a speaker is connected and otherwise opens the speaker screen. Example: printer
        // step, not connected, label reads connect now, and a tap opens
        // BluetoothPrintConnectionActivity.
        connectButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5214, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            if (status == PRINT) {
                if (isPrintConnected()) {
                    // Changing status alone does not redraw, so refreshView must follow.
                    status = SPEAKER;
                    refreshView();
                } else {
                    openPrintConnection();
                }
            } else {
                if (isSpeakerConnected()) {
                    goToFunctionEntrance();
                } else {
                    openSpeakerConnection();
                }
            }
        });
        // Mirrors the primary button: when connected it is labelled set up again and reopens the
        // connection screen; when not connected it reads skip, set up later and moves on without
        // connecting, so skipping on the speaker step leaves the guide.
        skipButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5213, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            if (status == PRINT) {
                if (isPrintConnected()) {
                    openPrintConnection();
                } else {
                    status = SPEAKER;
                    refreshView();
                }
            } else {
                if (isSpeakerConnected()) {
                    openSpeakerConnection();
                } else {
                    goToFunctionEntrance();
                }
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5202, new Class[0], void.class).isSupported) {
            return;
        }
        super.initData();
        // First draw, which overwrites the layout's labels from the current step.
        refreshView();
    }

    /**
     * Read fresh from QueueApplication on each call rather than cached, so every redraw reflects
     * the latest connection state.
     */
    private boolean isPrintConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5209, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return QueueApplication.getInstance().isPrint();
    }

    private boolean isSpeakerConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5210, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return QueueApplication.getInstance().isSpeaker();
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5203, new Class[0], void.class).isSupported) {
            return;
        }
        // Each branch sets every view in both the connected and unconnected cases, so a redraw
        // leaves no stale text from the other case.
        if (status == PRINT) {
            titleView.setText("设置打印机");
            // The current step gets the filled indicator drawable and the other gets the stroked
            // one; the speaker branch swaps them.
            indicator1.setImageResource(R.drawable.corners99_ff2332);
            indicator2.setImageResource(R.drawable.corners99_ffffff_stroke_ff2332);
            if (isPrintConnected()) {
                statusView.setText("已连接");
                iconView.setImageResource(R.mipmap.bg_print_connected);
                // INVISIBLE rather than GONE keeps the view's layout space, so surrounding views
                // do not shift when the connection state changes.
                resultView.setVisibility(View.VISIBLE);
                connectButton.setText("下一步");
                skipButton.setText("重新设置");
                // The resource format string receives the connected printer's name as its
                // argument.
                String result = String.format(getString(R.string.guide_print_operating_02), getPrintName());
                resultView.setText(result);
            } else {
                statusView.setText("未连接");
                iconView.setImageResource(R.mipmap.bg_print_notconnected);
                resultView.setVisibility(View.INVISIBLE);
                connectButton.setText("立即连接");
                skipButton.setText("跳过，稍后设置");
            }
        } else if (status == SPEAKER) {
            titleView.setText("设置音箱");
            indicator1.setImageResource(R.drawable.corners99_ffffff_stroke_ff2332);
            indicator2.setImageResource(R.drawable.corners99_ff2332);
            if (isSpeakerConnected()) {
                statusView.setText("已连接");
                iconView.setImageResource(R.mipmap.bg_box_connected);
                resultView.setVisibility(View.VISIBLE);
                connectButton.setText("完成设置");
                skipButton.setText("重新设置");
                String result = String.format(getString(R.string.guide_speaker_operating_02), getSpeakerName());
                resultView.setText(result);
            } else {
                statusView.setText("未连接");
                iconView.setImageResource(R.mipmap.bg_box_notconnected);
                resultView.setVisibility(View.INVISIBLE);
                connectButton.setText("立即连接");
                skipButton.setText("跳过，稍后设置");
            }
        }
    }

    private void goToFunctionEntrance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5206, new Class[0], void.class).isSupported) {
            return;
        }
        // Clears the first-run flag before leaving; finish() then removes the guide from the back
        // stack, so pressing Back on the entrance screen does not return here.
        QueueSettings.saveIsFirst(false);
        FunctionEntranceActivity.start(this);
        finish();
    }

    private void openPrintConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5207, new Class[0], void.class).isSupported) {
            return;
        }
        // Started without expecting a result; on return, onResume redraws from the new connection
        // state.
        BluetoothPrintConnectionActivity.startActivity(this);
    }

    private void openSpeakerConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5208, new Class[0], void.class).isSupported) {
            return;
        }
        BluetoothSpeakerConnectionActivity.startActivity(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5204, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // The navigation bar is hidden again on each resume, and refreshView picks up any
        // connection made on the Bluetooth screens.
        hideNavigationBar();
        refreshView();
    }

    @Override
    public void onReceiveEvent(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5205, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        super.onReceiveEvent(object);
        // Any MonitorMessage triggers a full redraw; other event types are handled only by the
        // superclass.
        if (object instanceof MonitorUtil.MonitorMessage) {
            refreshView();
        }
    }

    private String getPrintName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5211, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return QueueApplication.getInstance().printName();
    }

    private String getSpeakerName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5212, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return QueueApplication.getInstance().speakerName();
    }
}
