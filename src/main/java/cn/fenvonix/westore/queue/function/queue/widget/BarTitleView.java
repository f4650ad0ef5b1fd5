/*
 * Supplies a title bar item that shows one line of text. Every constructor inflates the same
 * layout into this LinearLayout and keeps its tv_title TextView, which the two setTitle overloads
 * then update. TitleBar receives the item through getView and getViewType.
 */
package cn.fenvonix.westore.queue.function.queue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.fenvonix.westore.queue.ResourceIds;

import com.cyredex.retail.westore.base.widget.TitleBar;

/**
 * 实现TitleBar的Item的View
 */
public class BarTitleView extends LinearLayout implements TitleBar.BarItem {
    /**
     * Set by initView in all four constructors, so setTitle can be called on any instance.
     */
    private TextView titleView;

    public BarTitleView(Context context) {
        super(context);
        initView(context);
    }

    public BarTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BarTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BarTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout's views under this view and returns
        // this view, so findViewById searches the new children. The cast fails if tv_title is not
        // a TextView.
        titleView = (TextView) LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.view_title_bar_home_title, this, true).findViewById(ResourceIds.IdRes.tv_title);
    }

    @Override
    public int getViewType() {
        // Fixed type value reported to TitleBar for this item.
        return 1;
    }

    @Override
    public View getView() {
        // The item is its own view, so TitleBar gets this LinearLayout together with the inflated
        // title.
        return this;
    }

    public void setTitle(@StringRes int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
