/*
 * Settings row for the waiting-table limit: a limit checkbox, a numeric field prefilled with the
 * current maximum, and a save button. The controls are read only when save is pressed. Their
 * values go, with the entity's limit channel, to SetupQueueContract.saveMaxCallNum, and the entity
 * itself is not changed here.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.contract.SetupQueueContract;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueMaxCallNumEntity;

/**
 * The most tables that may wait: a switch, the number and a save button.
 */
public class QueueStyle2ViewHolder extends SetupRowViewHolder<SetupQueueMaxCallNumEntity> {
    private final SetupQueueContract.SetupQueueView view;

    public QueueStyle2ViewHolder(SetupQueueContract.SetupQueueView view, View itemView) {
        super(itemView);
        this.view = view;
    }

    @Override
    protected void bind(final SetupQueueMaxCallNumEntity entity) {
        tvTitle.setText(entity.getMaxCallNumTitle());
        final CheckBox limit = addCheck(getContext().getString(R.string.setup_queue_limit_on), entity.isMaxCallNumStatus(), null);
        final EditText number = addNumberInput(entity.getMaxCallNum());
        // Blank or non-numeric input falls back, through parse, to the entity's current maximum.
        addButton(getContext().getString(R.string.setup_save), v -> SetupQueueContract.saveMaxCallNum(view,
                limit.isChecked(), parse(number, entity.getMaxCallNum()), entity.getQueueLimitChannel()));
    }
}
