/*
 * Pull-to-refresh header view for the SmartRefreshLayout library that shows a status line which
 * tracks the refresh state and the device's network connection. The layout calls onStateChanged as
 * the user drags and releases, onMoving during each drag step, and onFinish when a refresh
 * completes. An optional move listener receives every drag update, and an optional finish listener
 * is told when a refresh ends. The status strings come from resources and are reloaded each time a
 * header is constructed.
 */
package com.cyredex.retail.westore.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyredex.retail.refresh.listener.IHeaderRefreshExtra;
import com.cyredex.retail.refresh.listener.OnMoveListener;
import com.cyredex.retail.refresh.listener.OnRefreshFinishListener;
import com.cyredex.retail.westore.base.utils.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * @describe 上下拉刷新头
 */
public class CommonHeader extends InternalAbstract implements RefreshHeader, IHeaderRefreshExtra {

    /**
     * Returned from onFinish as the time in milliseconds the layout waits, showing the finish or
     * failure text, before it closes the header.
     */
    private static final int finishDelay = 100;
    private static final String logTag = "RainbowHeader";

    /**
     * Static, so every header instance shares these strings; each constructor overwrites them from
     * its own context's resources.
     */
    private static String pullingText;
    private static String refreshingText;
    private static String releaseText;
    private static String finishText;
    private static String failedText;

    private ViewGroup rootView;
    private TextView pullTextView;
    /**
     * A value of 1 means the drag must reach the full header height before releasing starts a
     * refresh.
     */
    private float triggerRate = 1f;
    private com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable;
    private ImageView gifView;
    private OnRefreshFinishListener finishListener;
    private OnMoveListener moveListener;
    private int paddingPx = DensityUtils.dp2px(10f);
    private Context context;

    public CommonHeader(Context context) {
        this(context, null);
    }

    public CommonHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
        loadStrings(context);
    }

    private void loadStrings(Context context) {
        pullingText = context.getString(R.string.base_srl_header_pulling);
        refreshingText = context.getString(R.string.base_srl_header_refreshing);
        releaseText = context.getString(R.string.base_srl_header_release);
        finishText = context.getString(R.string.base_srl_header_finish);
        failedText = context.getString(R.string.base_srl_header_failed);
    }

    @Override
    public float getHeaderTriggerRate() {
        return triggerRate;
    }

    @Override
    @NonNull
    public View getView() {
        return this; //真实的视图就是自己，不能返回null
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;//指定为缩放，不能null
    }

    public void init(Context context) {
        // Inflating with this header as the root attaches the layout to it and returns the header
        // itself, so rootView is this view.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_header, this);
        gifView = rootView.findViewById(R.id.gifView);
        pullTextView = rootView.findViewById(R.id.pull_text);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return super.isSupportHorizontalDrag();
    }

    /**
     * Returns false when the system has no connectivity service or no active network; otherwise it
     * returns whether the active network is connected.
     */
    public boolean networkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(logTag, "onAttachedToWindow: ");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(logTag, "onDetachedFromWindow: ");
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The listener runs before the status text changes; the returned delay is the same whether
        // the refresh succeeded or failed.
        if (finishListener != null) {
            finishListener.onFinishRefresh();
        }
        if (success) {
            pullTextView.setText(finishText);
        } else {
            pullTextView.setText(failedText);
        }
        return finishDelay;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        super.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        super.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (moveListener != null) {
            moveListener.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the idle and pulling states show a no-network message. While offline, the
        // refreshing and release states keep the previous text. For example, pulling offline shows
        // the no-network text, and that text stays through release and refreshing.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // The connection is checked again on every state change, so the text updates if
                // the network comes back between two drags.
                if (networkAvailable(context)) {
                    pullTextView.setText(pullingText);
                } else {
                    pullTextView.setText(context.getString(R.string.base_srl_header_not_net));
                }
                break;
            case Refreshing:
            case RefreshReleased:
                if (networkAvailable(context)) {
                    pullTextView.setText(refreshingText);
                }
                break;
            case ReleaseToRefresh:
                if (networkAvailable(context)) {
                    pullTextView.setText(releaseText);
                }
                break;
            default:
        }
        // The base class is called after the text is set, so its own state handling sees the
        // updated view.
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    @Override
    public void setOnMoveListener(OnMoveListener listener) {
        // Passing null stops move notifications, because onMoving checks for null before
        // forwarding.
        this.moveListener = listener;
    }

    @Override
    public void setOnRefreshFinishListener(OnRefreshFinishListener finishListener) {
        // Passing null stops finish notifications; onFinish still updates the text.
        this.finishListener = finishListener;
    }
}
