/*
 * Footer view for a load-more list that shows either a status line alone or a status line with a
 * spinner, depending on the load state. The constructor inflates the item view, adds it centred
 * and hidden, and loads its strings. The owning LoadMoreLayout then calls onInitialized once,
 * which records the layout and shows the view, followed by onLoading and onLoadFinish as each page
 * load starts and ends. isEnableLoadMore reads its answer from the recorded layout.
 */
package com.cyredex.retail.westore.base;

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

import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.LoadMoreView;

/**
 * @describe 加载更多视图
 */
public class CommonLoadMoreView extends RelativeLayout implements LoadMoreView {

    /**
     * Fallback texts; every constructor replaces them with the string resources.
     */
    private static final String NO_MORE_DATA_TEXT = "没有更多啦~";
    private static final String LOAD_FINISH_TEXT = "加载完成~";
    private static final String LOADING_TEXT = "正在加载";
    private static final String LOAD_FAILED_TEXT = "加载失败,请点击重试~";
    private static final String LOAD_MORE_TEXT = "点击加载更多";

    private LoadMoreLayout loadMoreLayout;
    private View itemView;
    private TextView titleText;
    private ProgressBar loadingView;
    private LayoutInflater inflater;
    private String noMoreText = NO_MORE_DATA_TEXT;
    private String finishText = LOAD_FINISH_TEXT;
    private String loadingText = LOADING_TEXT;
    private String failedText = LOAD_FAILED_TEXT;
    private String loadMoreText = LOAD_MORE_TEXT;

    public CommonLoadMoreView(Context context) {
        super(context);
        loadStrings(context);
    }

    public CommonLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStrings(context);
    }

    public CommonLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStrings(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadStrings(context);
    }

    /**
     * Also builds the view hierarchy, so every constructor gets a ready but hidden item view.
     */
    private void loadStrings(Context context) {
        noMoreText = context.getString(R.string.base_srl_footer_nothing);
        finishText = context.getString(R.string.base_srl_footer_finish);
        loadingText = context.getString(R.string.base_srl_footer_loading);
        failedText = context.getString(R.string.base_srl_footer_failed);
        loadMoreText = context.getString(R.string.base_srl_footer_load_more);
        inflater = LayoutInflater.from(context);
        // With a null parent the attach flag has no effect, so the inflated view is returned
        // unattached; addView and the layout params below place it in this layout.
        itemView = inflater.inflate(R.layout.view_load_more, null,true);
        addView(itemView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        itemView.setLayoutParams(params);
        titleText = itemView.findViewById(R.id.tv_title);
        loadingView = itemView.findViewById(R.id.loadView);
        setItemViewVisible(View.GONE);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        // Returns this container, whereas getView returns the inflated inner item view.
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return itemView;
    }

    @Deprecated
    @Override
    public void initView(LayoutInflater inflater, ViewGroup layout) {
        // Inflates a fresh item view against the given layout without attaching it, and rebinds
        // the text and spinner fields to it; the view added in the constructor stays a child of
        // this layout.
        itemView = inflater.inflate(R.layout.view_load_more, layout, false);
        titleText = itemView.findViewById(R.id.tv_title);
        loadingView = itemView.findViewById(R.id.loadView);
        setItemViewVisible(View.GONE);
    }

    @Override
    public boolean isEnableLoadMore() {
        // False until onInitialized has supplied a layout.
        return loadMoreLayout != null && loadMoreLayout.isEnableLoadMore();
    }

    @Override
    public void onInitialized(@NonNull LoadMoreLayout layout, LoadMoreLayout.LoadState initState, boolean noMoreData) {
        loadMoreLayout = layout;
        setItemViewVisible(View.VISIBLE);
        // A loading state takes priority over noMoreData. For example, LOADING with noMoreData
        // true shows the loading text and spinner, and a non-loading state with noMoreData false
        // shows the load-more prompt.
        if (initState != LoadMoreLayout.LoadState.LOADING && noMoreData) {
            titleText.setText(noMoreText);
            loadingView.setVisibility(View.GONE);
        } else if (initState == LoadMoreLayout.LoadState.LOADING) {
            titleText.setText(loadingText);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(loadMoreText);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinish(@NonNull LoadMoreLayout layout, boolean success, boolean noMoreData) {
        setItemViewVisible(View.VISIBLE);
        // noMoreData overrides the success flag. For example, a failed load with noMoreData true
        // shows the no-more text, not the failure text. The spinner is hidden in every case.
        if (noMoreData) {
            titleText.setText(noMoreText);
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            if (success) {
                titleText.setText(finishText);
            } else {
                titleText.setText(failedText);
            }
        }
    }

    @Override
    public void onLoading(@NonNull LoadMoreLayout layout) {
        setItemViewVisible(View.VISIBLE);
        titleText.setText(loadingText);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackGroundColor(int color) {
        // Colours the inner item view, not this container.
        itemView.setBackgroundColor(color);
    }

    @Override
    public void setBackGroundResource(int resId) {
        itemView.setBackgroundResource(resId);
    }

    @Override
    public void setItemViewVisible(int visible) {
        itemView.setVisibility(visible);
    }

    @Override
    public void setNoMoreDataText(String text) {
        noMoreText = text;
        // Shows the new text immediately, whatever the current load state, and it is also used by
        // later no-more-data updates.
        titleText.setText(noMoreText);
    }
}
