/*
 * Settings row with a single button, labelled from the entity, whose tap calls
 * SetupQueueContract.synchronize with the setup view. The row shows no value and keeps no state of
 * its own.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;

import cn.fenvonix.westore.queue.function.setup.contract.SetupQueueContract;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueSynchronizeEntity;

/**
 * Synchronises today's numbers from the server pool.
 */
public class QueueStyle4ViewHolder extends SetupRowViewHolder<SetupQueueSynchronizeEntity> {
    private final SetupQueueContract.SetupQueueView view;

    public QueueStyle4ViewHolder(SetupQueueContract.SetupQueueView view, View itemView) {
        super(itemView);
        this.view = view;
    }

    @Override
    protected void bind(SetupQueueSynchronizeEntity entity) {
        tvTitle.setText(entity.getTitle());
        addButton(entity.getButtonName(), v -> SetupQueueContract.synchronize(view));
    }
}
