/*
 * Settings row with one checkbox per entry in the entity's list. Each tap flips the entry's select
 * flag and saves it through QueueSettings, choosing the setting by the entry's position.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;

import cn.fenvonix.westore.queue.function.setup.entity.SetupAllSetEntity;
import cn.fenvonix.westore.queue.function.setup.model.bean.AllDataBean;
import cn.fenvonix.westore.queue.util.QueueSettings;

import java.util.List;

/**
 * The three queue switches, in AdvancedContract's order: continuous numbers, merged queues, queue
 * priority; each tap is saved at once.
 */
public class SetupStyle3ViewHolder extends SetupRowViewHolder<SetupAllSetEntity> {

    public SetupStyle3ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(SetupAllSetEntity entity) {
        tvTitle.setText(entity.getTitle());
        List<AllDataBean> list = entity.getAllList();
        for (int i = 0; i < list.size(); i++) {
            final AllDataBean bean = list.get(i);
            final int index = i;
            addCheck(bean.getAllName(), bean.isSelect(), v -> {
                bean.setSelect(!bean.isSelect());
                // Position decides the setting: index 0 is continuous numbering, 1 is merged
                // queues, and every later index is queue priority, so the list order must match.
                // The row is not rebuilt, because the checkbox's own tick already shows the new
                // state.
                if (index == 0) {
                    QueueSettings.saveContinuousNumMode(bean.isSelect());
                } else if (index == 1) {
                    QueueSettings.saveMergeQueueMode(bean.isSelect());
                } else {
                    QueueSettings.saveQueuePriorityMode(bean.isSelect());
                }
            });
        }
    }
}
