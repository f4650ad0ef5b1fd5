/*
 * Holds no data of its own and sets nothing up in initView or initData. Its save button sends the
 * row's data through the holder callback with no value, and sends nothing while no callback is
 * set.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.view.View;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueEntityWrap;

import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;

/**
 * The save button below the queues (action 200).
 */
public class QueueFooterViewHolder extends BaseRecyclerViewHolder<QueueEntityWrap> {

    public QueueFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            if (getViewHolderCallback() != null) {
                getViewHolderCallback().eventCallback(200, getData(), null);
            }
        });
    }
}
