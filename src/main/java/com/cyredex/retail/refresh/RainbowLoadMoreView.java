/*
 * Shows the load-more footer row, a title text and a progress bar in an inflated layout that stays
 * hidden until the owning LoadMoreLayout calls in. onInitialized stores that layout and picks the
 * first text from the load state, onLoading shows the spinner, and onLoadFinish shows the result
 * with the spinner hidden. The constructors attach the row to this RelativeLayout, while the
 * deprecated initView builds a replacement row that is not attached.
 */
package com.cyredex.retail.refresh;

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

public class RainbowLoadMoreView extends RelativeLayout implements LoadMoreView {

    // 全部加载完成 - 没有更多数据显示文字
    private String noMoreDataText = "没有更多数据啦~";

    // 全部加载完成text
    private String finishedText = "加载完成~";

    // 加载中text
    private String loadingText = "加载数据中~";

    // 加载失败text
    private String loadFailedText = "加载失败,请点击重试~";

    private String clickToLoadText = "点击加载更多";

    /**
     * getView returns this row, and the visibility setter, the background setters and every text
     * update act on it.
     */
    private View contentView;//缓存item

    /**
     * Null until onInitialized, so isEnableLoadMore returns false before then.
     */
    private LoadMoreLayout loadMoreLayout;

    private TextView titleText;

    private ProgressBar loadingBar;

    private LayoutInflater inflater;



    public RainbowLoadMoreView(Context context) {
        super(context);
        initViews(context);
    }



    public RainbowLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RainbowLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RainbowLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context){
        // 调用inflater，将布局文件填充到当前的RelativeLayout里面
        inflater = LayoutInflater.from(context);
        // With a null root the inflater drops the layout root's own params, so width, height and
        // centering are set by hand below.
        contentView = inflater.inflate(R.layout.view_load_more, null, true);
        addView(contentView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentView.setLayoutParams(layoutParams);
        titleText = contentView.findViewById(R.id.tv_title);
        loadingBar = contentView.findViewById(R.id.loadView);
        // Hidden until the load-more layout calls one of the callbacks.
        setItemViewVisible(View.GONE);
    }

    @NonNull
    @Override
    public View getView() {
        return contentView;
    }

    @Deprecated
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        // Replaces contentView and both child views with a fresh copy that is not added to this
        // layout; getLayout still returns this.
        contentView = inflater.inflate(R.layout.view_load_more, parent, false);
        titleText = contentView.findViewById(R.id.tv_title);
        loadingBar = contentView.findViewById(R.id.loadView);
        setItemViewVisible(View.GONE);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        if (loadMoreLayout!=null&&loadMoreLayout.isEnableLoadMore()){
            return true;
        }
        return false;
    }

    @Override
    public void onInitialized(@NonNull LoadMoreLayout layout, LoadMoreLayout.LoadState originLoadState, boolean noMoreData) {
        this.loadMoreLayout = layout;
        setItemViewVisible(View.VISIBLE);
        // No-more-data wins unless a load is running; for example, LOADING with noMoreData shows
        // the loading text and the spinner.
        if (originLoadState!=LoadMoreLayout.LoadState.LOADING&&noMoreData){
            // 没有更多数据啦
            titleText.setText(noMoreDataText);
            loadingBar.setVisibility(View.GONE);
        } else {
            if (originLoadState== LoadMoreLayout.LoadState.LOADING){
                titleText.setText(loadingText);
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                titleText.setText(clickToLoadText);
                loadingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadFinish(@NonNull LoadMoreLayout layout, boolean success, boolean noMoreData) {
        setItemViewVisible(View.VISIBLE);
        // noMoreData takes precedence over success, and the spinner is hidden in either branch.
        if (noMoreData){
            // 没有更多数据啦
            titleText.setText(noMoreDataText);
            loadingBar.setVisibility(View.GONE);
        } else {
            loadingBar.setVisibility(View.GONE);
            if (success){
                titleText.setText(finishedText);
            } else {
                titleText.setText(loadFailedText);
            }
        }

    }

    @Override
    public void onLoading(@NonNull LoadMoreLayout layout) {
        setItemViewVisible(View.VISIBLE);
        // Uses a string resource, not the loadingText field that onInitialized shows.
        titleText.setText(getResources().getString(R.string.srl_footer_loading));
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackGroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    @Override
    public void setBackGroundResource(int source) {
        contentView.setBackgroundResource(source);
    }

    @Override
    public void setItemViewVisible(int visible) {
        contentView.setVisibility(visible);
    }

    @Override
    public void setNoMoreDataText(String noMoreDataText) {
        // Updates the shown text at once, whatever state the row is in.
        this.noMoreDataText = noMoreDataText;
        titleText.setText(noMoreDataText);
    }
}
