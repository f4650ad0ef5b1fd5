/*
 * Shows the chosen number format name and turns a tap on it into a callback event with the row's
 * data and no value. The text comes only from setupData, because initData leaves the view alone.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueEntityWrap;

import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;

/**
 * The number format row above the queues; a tap asks to pick the format (action 100).
 */
public class QueueHeaderViewHolder extends BaseRecyclerViewHolder<QueueEntityWrap> {
    private TextView formatView;

    public QueueHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        formatView = (TextView) findViewById(R.id.tv_number_format);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        formatView.setOnClickListener(v -> {
            if (getViewHolderCallback() != null) {
                getViewHolderCallback().eventCallback(100, getData(), null);
            }
        });
    }

    /**
     * Needs initView to have run first, since it writes to the formatView found there.
     */
    public void setupData(String formatName) {
        formatView.setText(formatName);
    }
}
