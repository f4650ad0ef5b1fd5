/*
 * Drives a 60-second resend countdown on a text view: startTimer disables the view, stores the
 * finish listener and starts a shared CountDownTimer built in the constructor. Each tick rewrites
 * the text as start text plus whole seconds left plus end text, in the tick colour. onFinish
 * clears the timing flag, re-enables the view and calls the listener. cancel stops the timer and
 * clears the flag without re-enabling the view or calling the listener.
 */
package cn.fenvonix.westore.seller.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimerTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface FinishListener{
        void onFinish();
    }
    private CountDownTimer timer;
    private boolean timing = false;
    private FinishListener listener;

    /**
     * The start text, end text and tick colour are read again on every tick, so a setter called
     * mid-countdown takes effect from the next tick on.
     */
    private String startText = "重新发送（";
    private String endText = "秒）";
    private String tickColor = "#CCCCCC";

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer();
    }

    public void cancel() {
        // When the patch proxy reports the call as supported, the method returns at once and its
        // body is skipped; the other guarded methods follow the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timer.cancel();
        this.timing = false;
    }

    public boolean isTiming() {
        return this.timing;
    }

    public void setEndStr(String endText) {
        this.endText = endText;
    }

    public void setStartStr(String startText) {
        this.startText = startText;
    }

    /**
     * Color.parseColor parses this value on each tick, so an unparseable string throws there, not
     * here.
     */
    public void setTickColor(String tickColor) {
        this.tickColor = tickColor;
    }

    public void startTimer(FinishListener finishListener) {
        if (PatchProxy.proxy(new Object[]{finishListener}, this, changeQuickRedirect, false, 5981, new Class[]{FinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.timing) {
            this.timer.cancel();
        }
        this.timing = true;
        setEnabled(false);
        this.listener = finishListener;
        this.timer.start();
    }

    // 60 second countdown, ticking once per second
    private void initTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.timer = new CountDownTimer(60000L, 1000L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5984, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TimerTextView.this.timing = false;
                TimerTextView.this.setEnabled(true);
                TimerTextView.this.listener.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5983, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                TimerTextView.this.setTextColor(Color.parseColor(TimerTextView.this.tickColor));
                // Integer division truncates, so 45800 ms left shows 45 between the two texts.
                TimerTextView.this.setText(TimerTextView.this.startText + (millisUntilFinished / 1000) + TimerTextView.this.endText);
            }
        };
    }
}
