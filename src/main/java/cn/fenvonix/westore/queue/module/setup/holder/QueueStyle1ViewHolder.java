/*
 * Settings row that lists the take-number channels as checkboxes, with the one matching the
 * entity's select mode ticked. Tapping a different channel passes its type to
 * SetupQueueContract.changeChannel.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;

import cn.fenvonix.westore.queue.function.setup.contract.SetupQueueContract;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueChannelEntity;
import cn.fenvonix.westore.queue.function.setup.model.http.bean.QueueChannelResBean;

/**
 * The take-number channel: choosing another one saves it.
 */
public class QueueStyle1ViewHolder extends SetupRowViewHolder<SetupQueueChannelEntity> {
    private final SetupQueueContract.SetupQueueView view;

    public QueueStyle1ViewHolder(SetupQueueContract.SetupQueueView view, View itemView) {
        super(itemView);
        this.view = view;
    }

    @Override
    protected void bind(final SetupQueueChannelEntity entity) {
        tvTitle.setText(entity.getTitle());
        for (final QueueChannelResBean.ChancelDataBean bean : entity.getChancelList()) {
            addCheck(bean.getChancelName(), entity.getSelectMode() == bean.getChancelType(), v -> {
                if (entity.getSelectMode() != bean.getChancelType()) {
                    SetupQueueContract.changeChannel(view, bean.getChancelType());
                } else {
                    // Tapping the current channel has already unticked its checkbox; rebuilding
                    // the row ticks it again, so the selected channel stays checked.
                    initData();
                }
            });
        }
    }
}
