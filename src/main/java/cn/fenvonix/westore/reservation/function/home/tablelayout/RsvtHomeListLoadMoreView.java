/*
 * Footer for a pull-up list that shows a status line and a progress spinner as loading moves
 * through its states. Each constructor inflates the layout into the view itself and hides it. The
 * LoadMoreLayout host then drives it through onInitialized, onLoading and onLoadFinish; each of
 * these makes the footer visible and sets the text and the spinner. onInitialized also stores the
 * host, which isEnableLoadMore queries afterwards. Each method except the constructors and the two
 * getters first offers the call to the Robust PatchProxy redirect and returns early when it
 * reports isSupported.
 */
package cn.fenvonix.westore.reservation.function.home.tablelayout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.fenvonix.westore.reservation.R2;

import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.LoadMoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 上拉加载加载更多
 */
public class RsvtHomeListLoadMoreView extends RelativeLayout implements LoadMoreView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built-in status texts: no more data, loading, load complete, load failed with a tap-to-retry
     * hint, and tap to load more. The instance fields below start from these, and only
     * noMoreDataText has a setter here.
     */
    private static final String defaultNoMoreText = "没有更多数据啦~";
    private static final String defaultLoadingText = "加载数据中~";
    private static final String defaultLoadCompleteText = "加载完成~";
    private static final String defaultLoadFailedText = "加载失败,请点击重试~";
    private static final String defaultClickLoadText = "点击加载更多";

    private String noMoreDataText = defaultNoMoreText;
    private String loadCompleteText = defaultLoadCompleteText;
    private String loadingText = defaultLoadingText;
    private String loadFailedText = defaultLoadFailedText;
    private String clickLoadText = defaultClickLoadText;

    /**
     * Both are looked up in initView and stay null until it runs; they are public, so outside code
     * may change them as well.
     */
    public ProgressBar mProgressBar;
    public TextView mTextView;
    private View rootView;
    private LayoutInflater layoutInflater;
    /**
     * Host layout, null until onInitialized stores it; isEnableLoadMore returns false while it is
     * null.
     */
    private LoadMoreLayout loadMoreLayout;

    public RsvtHomeListLoadMoreView(Context context) {
        super(context);
        // Every constructor ends in initLayout, so the children exist and the footer is hidden as
        // soon as construction finishes.
        initLayout(context);
    }

    public RsvtHomeListLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public RsvtHomeListLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RsvtHomeListLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

    private void initLayout(Context context){
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3903, new Class[]{Context.class}, Void.TYPE).isSupported){
            return;
        }
        layoutInflater = LayoutInflater.from(context);
        initView(layoutInflater, this);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        // initView inflates with attachToRoot true, so LayoutInflater returns the parent. rootView
        // is therefore this view itself, and getView and getLayout hand back the same object.
        return rootView;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        if(PatchProxy.proxy(new Object[]{inflater, parent}, this, changeQuickRedirect, false, 3904, new Class[]{LayoutInflater.class, ViewGroup.class}, Void.TYPE).isSupported){
            return;
        }
        rootView = inflater.inflate(R2.LayoutIds.rsvt_home_list_view_load_more, parent, true);
        // These params go on rootView, which is this view, asking for wrap-content width, full
        // height and centring inside its own parent; they replace any params the view had.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.setLayoutParams(params);
        mTextView = (TextView) rootView.findViewById(R2.ViewIds.tv_title);
        mProgressBar = (ProgressBar) rootView.findViewById(R2.ViewIds.loadView);
        // The footer starts hidden and becomes visible only when one of the three state callbacks
        // runs.
        setItemViewVisible(View.GONE);
    }

    @Override
    public void onInitialized(@NonNull LoadMoreLayout parent, LoadMoreLayout.LoadState loadState, boolean isNoMoreData) {
        if(PatchProxy.proxy(new Object[]{parent, loadState, new Byte(isNoMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3905, new Class[]{LoadMoreLayout.class, LoadMoreLayout.LoadState.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        this.loadMoreLayout = parent;
        setItemViewVisible(View.VISIBLE);
        //根据不同状态展示不同UI
        if (loadState != LoadMoreLayout.LoadState.LOADING && isNoMoreData) {
            mTextView.setText(noMoreDataText);
            mProgressBar.setVisibility(View.GONE);
        }else if (loadState == LoadMoreLayout.LoadState.LOADING) {
            mTextView.setText(loadingText);
            mProgressBar.setVisibility(View.VISIBLE);
        }else {
            mTextView.setText(clickLoadText);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading(@NonNull LoadMoreLayout parent) {
        if(PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 3906, new Class[]{LoadMoreLayout.class}, Void.TYPE).isSupported){
            return;
        }
        setItemViewVisible(View.VISIBLE);
        // This text comes from a string resource, not from the loadingText field that
        // onInitialized uses.
        mTextView.setText(getResources().getString(R2.StringIds.srl_footer_loading));
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinish(@NonNull LoadMoreLayout parent, boolean isSuccess, boolean isNoMoreData) {
        if(PatchProxy.proxy(new Object[]{parent, new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(isNoMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3907, new Class[]{LoadMoreLayout.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        setItemViewVisible(View.VISIBLE);
        // No-more-data takes precedence over the success flag, so a failed load with isNoMoreData
        // true still shows the no-more text.
        if (isNoMoreData){
            mTextView.setText(noMoreDataText);
            mProgressBar.setVisibility(View.GONE);
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // For example, isSuccess false with isNoMoreData false shows the failure text with the
        // retry hint; the spinner is hidden either way.
        if (isSuccess) {
            mTextView.setText(loadCompleteText);
        }else {
            mTextView.setText(loadFailedText);
        }
    }

    /**
     * 视图显示
     */
    @Override
    public void setItemViewVisible(int viewVisible) {
        if(PatchProxy.proxy(new Object[]{new Integer(viewVisible)}, this, changeQuickRedirect, false, 3908, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // rootView is this view, so this sets the visibility of the whole footer.
        rootView.setVisibility(viewVisible);
    }

    @Override
    public void setNoMoreDataText(String text) {
        if(PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3909, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // The new text is kept for later state changes and is also shown at once, whatever state
        // is on screen; mTextView must already be set by initView.
        noMoreDataText = text;
        mTextView.setText(noMoreDataText);
    }

    @Override
    public boolean isEnableLoadMore() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3910, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // Delegates to the host; before onInitialized there is no host, so load more counts as
        // disabled.
        if (null != loadMoreLayout && loadMoreLayout.isEnableLoadMore()) {
            return true;
        }
        return false;
    }

    @Override
    public void setBackGroundColor(int color) {
        if(PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 3911, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The colour and resource setters both act on the footer itself, and whichever is called
        // later wins.
        rootView.setBackgroundColor(color);
    }

    @Override
    public void setBackGroundResource(int resource) {
        if(PatchProxy.proxy(new Object[]{new Integer(resource)}, this, changeQuickRedirect, false, 3912, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        rootView.setBackgroundResource(resource);
    }
}
