/*
 * Turns each interval into a "start-end" label in a RecyclerView row and hands taps on the label
 * or the delete icon to one optional OnItemClickListener. The adapter holds the caller's list
 * object itself, not a copy. setList only swaps the reference, so the caller has to request the
 * redraw. Rows cache no views, so every bind looks up the label and icon again.
 */
package cn.fenvonix.westore.reservation.function.seatsetup.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.reservation.R;
import cn.fenvonix.westore.reservation.base.OnItemClickListener;
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtTimeIntervalEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The booking time intervals "start-end"; tapping one reports it for editing, its delete button
 * reports it for removal.
 */
public class RsvtTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is the one passed to the constructor or setList, so edits made through getList()
     * change what the rows show.
     */
    private final Context context;
    private List<RsvtTimeIntervalEntity> list;
    private OnItemClickListener listener;

    public RsvtTimeAdapter(Context context, ArrayList<RsvtTimeIntervalEntity> list) {
        this.context = context;
        this.list = list;
    }

    public List<RsvtTimeIntervalEntity> getList() {
        return list;
    }

    public void setList(List<RsvtTimeIntervalEntity> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass gives a bare holder around the inflated row, which is why
        // onBindViewHolder finds its views by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.rsvt_item_time, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RsvtTimeIntervalEntity entity = list.get(position);
        TextView time = holder.itemView.findViewById(R.id.tv_time);
        time.setText(entity.getStartTime() + "-" + entity.getEndTime());
        // The listener is read at tap time, so one set after binding still gets taps. The entity
        // is the one captured at bind, while getAdapterPosition() is the row's current position
        // when tapped. The third argument is always null.
        time.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), entity, null);
            }
        });
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemRemove(holder.getAdapterPosition(), entity, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }
}
