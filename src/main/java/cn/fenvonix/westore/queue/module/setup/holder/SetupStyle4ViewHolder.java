/*
 * Settings row offering the voice-call types as checkboxes. Tapping one sets it as the entity's
 * mode, saves it through QueueSettings and rebuilds the row.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;

import cn.fenvonix.westore.queue.function.setup.entity.SetupVoiceCallNumEntity;
import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceCallNumDataBean;
import cn.fenvonix.westore.queue.util.QueueSettings;

/**
 * The voice-call mode: one of the listed types, saved on choice.
 */
public class SetupStyle4ViewHolder extends SetupRowViewHolder<SetupVoiceCallNumEntity> {

    public SetupStyle4ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(final SetupVoiceCallNumEntity entity) {
        tvTitle.setText(entity.getTitle());
        for (final VoiceCallNumDataBean bean : entity.getVoiceCallNumList()) {
            addCheck(bean.getVoiceCallNumName(), entity.getSelectMode() == bean.getVoiceCallNumType(), v -> {
                entity.setSelectMode(bean.getVoiceCallNumType());
                QueueSettings.saveVoiceMode(bean.getVoiceCallNumType());
                // The rebuild unticks the previously chosen type, so the checkboxes act as a
                // single choice, and tapping the current type leaves it ticked.
                initData();
            });
        }
    }
}
