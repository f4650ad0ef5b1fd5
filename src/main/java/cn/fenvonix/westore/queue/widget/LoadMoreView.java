/*
 * Footer for a load-more list that shows one title line and a progress spinner for the current
 * loading state. Every constructor runs initViews, which loads the five status texts from string
 * resources, inflates the footer layout into this RelativeLayout and hides it. The owning
 * LoadMoreLayout then drives the footer through onInitialized, onLoading and onLoadFinish. Each of
 * these makes the footer visible and picks its text and spinner state, and onInitialized also
 * keeps the layout so isEnableLoadMore can query it later. Each method that calls PatchProxy
 * returns early when the proxy reports the call as handled.
 */
package cn.fenvonix.westore.queue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.fenvonix.westore.queue.ResourceIds;

import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoadMoreView extends RelativeLayout implements com.cyredex.retail.refresh.listener.LoadMoreView {
    /**
     * Robust hot-patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The status texts start at the hard-coded defaults below and are overwritten from string
     * resources in initViews. The defaults therefore remain only if that step is skipped.
     */
    private String noMoreText = defaultNoMoreText;
    private String finishText = defaultFinishText;
    private String loadingText = defaultLoadingText;
    private String failedText = defaultFailedText;
    private String loadMoreText = defaultLoadMoreText;

    private static final String defaultNoMoreText = "没有更多啦~";
    private static final String defaultLoadingText = "正在加载";
    private static final String defaultFinishText = "加载完成~";
    private static final String defaultFailedText = "加载失败,请点击重试~";
    private static final String defaultLoadMoreText = "点击加载更多";
    private ProgressBar progressBar;
    private TextView titleView;
    private View footerView;
    private LayoutInflater layoutInflater;
    private LoadMoreLayout loadMoreLayout;

    public LoadMoreView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // When the proxy reports the call as supported, this body is skipped and none of the
        // footer views are created here; the same early return opens the other patched methods.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3295, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        noMoreText = context.getString(ResourceIds.StringRes.base_srl_footer_nothing);
        finishText = context.getString(ResourceIds.StringRes.base_srl_footer_finish);
        loadingText = context.getString(ResourceIds.StringRes.base_srl_footer_loading);
        failedText = context.getString(ResourceIds.StringRes.base_srl_footer_failed);
        loadMoreText = context.getString(ResourceIds.StringRes.base_srl_footer_load_more);
        layoutInflater = LayoutInflater.from(context);
        // With a null parent the inflater returns the layout root unattached, so it is added to
        // this view explicitly and given its layout params afterwards.
        footerView = layoutInflater.inflate(ResourceIds.LayoutRes.view_load_more, null, true);
        addView(footerView);
        // Full width and content height, centred horizontally within this RelativeLayout.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerView.setLayoutParams(layoutParams);
        titleView = (TextView) footerView.findViewById(ResourceIds.IdRes.tv_title);
        progressBar = (ProgressBar) footerView.findViewById(ResourceIds.IdRes.loadView);
        // The footer starts hidden; the state callbacks below make it visible again.
        setItemViewVisible(View.GONE);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(21)
    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return footerView;
    }

    @Override
    @Deprecated
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Unlike initViews, this inflates against the given parent without attaching and does not
        // add the result to this view. It replaces the footerView, titleView and progressBar
        // references that later callbacks use.
        footerView = layoutInflater.inflate(ResourceIds.LayoutRes.view_load_more, viewGroup, false);
        titleView = (TextView) footerView.findViewById(ResourceIds.IdRes.tv_title);
        progressBar = (ProgressBar) footerView.findViewById(ResourceIds.IdRes.loadView);
        setItemViewVisible(View.GONE);
    }

    @Override
    public boolean isEnableLoadMore() {
        boolean enabled = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3301, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stays false until onInitialized has stored a layout, and after that follows that
        // layout's own setting.
        if (loadMoreLayout != null && loadMoreLayout.isEnableLoadMore()) {
            enabled = true;
        }
        return enabled;
    }

    @Override
    public void onInitialized(@NonNull LoadMoreLayout loadMoreLayout, LoadMoreLayout.LoadState loadState, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{loadMoreLayout, loadState, new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3296, new Class[]{LoadMoreLayout.class, LoadMoreLayout.LoadState.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Kept so isEnableLoadMore can defer to this layout.
        this.loadMoreLayout = loadMoreLayout;
        setItemViewVisible(View.VISIBLE);
        // A running load outranks the no-more-data flag. LOADING with noMoreData true still shows
        // the loading text and spinner, while any other state with noMoreData true shows the
        // no-more text without a spinner.
        if (loadState != LoadMoreLayout.LoadState.LOADING && noMoreData) {
            titleView.setText(this.noMoreText);
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (loadState == LoadMoreLayout.LoadState.LOADING) {
            titleView.setText(this.loadingText);
            progressBar.setVisibility(View.VISIBLE);
            return;
        }
        // Not loading and more data available, so the tap-to-load-more prompt is shown.
        titleView.setText(this.loadMoreText);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish(@NonNull LoadMoreLayout loadMoreLayout, boolean success, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{loadMoreLayout, new Byte(success ? (byte) 1 : (byte) 0), new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3298, new Class[]{LoadMoreLayout.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setItemViewVisible(View.VISIBLE);
        // No-more-data takes precedence over the success flag, so success false with noMoreData
        // true still shows the no-more text rather than the failure text.
        if (noMoreData) {
            this.titleView.setText(this.noMoreText);
            this.progressBar.setVisibility(View.GONE);
            return;
        }
        // The spinner is hidden in both remaining outcomes; only the text tells finished from
        // failed.
        this.progressBar.setVisibility(View.GONE);
        if (success) {
            this.titleView.setText(this.finishText);
        } else {
            this.titleView.setText(this.failedText);
        }
    }

    @Override
    public void onLoading(@NonNull LoadMoreLayout loadMoreLayout) {
        if (PatchProxy.proxy(new Object[]{loadMoreLayout}, this, changeQuickRedirect, false, 3297, new Class[]{LoadMoreLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the footer in case it is still hidden from initialisation.
        setItemViewVisible(View.VISIBLE);
        titleView.setText(this.loadingText);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackGroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 3302, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Colours the inflated footer, not this outer container.
        footerView.setBackgroundColor(color);
    }

    @Override
    public void setBackGroundResource(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 3303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        footerView.setBackgroundResource(resId);
    }

    @Override
    public void setItemViewVisible(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 3299, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes only the inner footer; this container's own visibility is left as it is.
        footerView.setVisibility(visibility);
    }

    @Override
    public void setNoMoreDataText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3300, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new text is kept for later no-more states and is also shown at once, whatever state
        // the footer is currently showing.
        this.noMoreText = text;
        titleView.setText(text);
    }
}
