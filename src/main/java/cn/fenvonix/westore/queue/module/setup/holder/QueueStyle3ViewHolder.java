/*
 * Settings row for the distance limit: a checkbox, a numeric field prefilled with the entity's
 * maximum, and a save button. The save button passes the switch state and the typed number to
 * SetupQueueContract.saveDistance. Values are read when the button is tapped, and an empty or
 * non-numeric field sends the previous maximum instead.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.contract.SetupQueueContract;
import cn.fenvonix.westore.queue.function.setup.entity.SetupDistanceEntity;

/**
 * The farthest distance to take a number from: a switch, the metres and a save button.
 */
public class QueueStyle3ViewHolder extends SetupRowViewHolder<SetupDistanceEntity> {
    private final SetupQueueContract.SetupQueueView view;

    public QueueStyle3ViewHolder(SetupQueueContract.SetupQueueView view, View itemView) {
        super(itemView);
        this.view = view;
    }

    @Override
    protected void bind(final SetupDistanceEntity entity) {
        tvTitle.setText(entity.getTitle());
        final CheckBox limit = addCheck(getContext().getString(R.string.setup_queue_limit_on), entity.isStatus(), null);
        final EditText number = addNumberInput(entity.getMaxNum());
        addButton(getContext().getString(R.string.setup_save), v -> SetupQueueContract.saveDistance(view,
                limit.isChecked(), parse(number, entity.getMaxNum())));
    }
}
