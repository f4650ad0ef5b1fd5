package cn.fenvonix.westore.queue.function.waitinfo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueWaitInfoBean;

/**
 * A row of the wait info table. Row 0 is the head layout, whose titles are fixed.
 */
public class WaitInfoViewHolder extends RecyclerView.ViewHolder {

    public WaitInfoViewHolder(View itemView) {
        super(itemView);
    }

    public void update(QueueWaitInfoBean.WaitInfoEntity data, int position) {
        if (position == 0 || data == null) {
            return;
        }
        ((TextView) itemView.findViewById(R.id.tv_queue_name)).setText(data.getQueueName());
        ((TextView) itemView.findViewById(R.id.tv_wait_number)).setText(String.valueOf(data.getWaitNumber()));
        ((TextView) itemView.findViewById(R.id.tv_current_calling)).setText(data.getCurrentCallingNo());
        ((TextView) itemView.findViewById(R.id.tv_current_take)).setText(data.getCurrentTakeNo());
    }
}
