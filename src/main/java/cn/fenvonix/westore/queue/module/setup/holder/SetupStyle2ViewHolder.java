/*
 * Read-only settings row showing the entity's title, with its network name in the value view; it
 * adds no controls.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;

import cn.fenvonix.westore.queue.function.setup.entity.SetupNetworkEntity;

/**
 * The network the device is on.
 */
public class SetupStyle2ViewHolder extends SetupRowViewHolder<SetupNetworkEntity> {

    public SetupStyle2ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(SetupNetworkEntity entity) {
        tvTitle.setText(entity.getTitle());
        tvValue.setText(entity.getNetworkName());
    }
}
