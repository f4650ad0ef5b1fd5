/*
 * Reuses the queue row layout with the queue fields hidden and the add button shown in their
 * place. A tap sends the row's data through the holder callback, with no value.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.view.View;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueEntityWrap;

import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;

/**
 * The queue row's place shown as "add a queue" (action 4).
 */
public class QueueAddViewHolder extends BaseRecyclerViewHolder<QueueEntityWrap> {

    public QueueAddViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_content).setVisibility(View.GONE);
        findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Nothing is sent while no callback is attached.
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            if (getViewHolderCallback() != null) {
                getViewHolderCallback().eventCallback(4, getData(), null);
            }
        });
    }
}
