/*
 * Shows a list of TimeIntervalEntity rows as start-end text with a delete control, and hands taps
 * back through OnItemActionListener. The adapter never changes the list on a tap, so the listener
 * decides whether to call removeData or edit the entity. Every change calls notifyDataSetChanged,
 * which redraws all rows.
 */
package cn.fenvonix.westore.seller.function.businesshours;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.function.setup.entity.TimeIntervalEntity;
import cn.fenvonix.westore.seller.R;

import java.util.ArrayList;

/**
 * The opening-time intervals, one row each: a tap on the times edits the row, the delete button
 * removes it.
 */
public class TimeIntervalAdapter extends RecyclerView.Adapter<TimeIntervalAdapter.Holder> {

    public interface OnItemActionListener {
        /**
         * obj is always null from this adapter.
         */
        void onItemClick(int position, TimeIntervalEntity entity, Object obj);

        void onItemRemove(int position, TimeIntervalEntity entity, Object obj);
    }

    private final Context context;
    private ArrayList<TimeIntervalEntity> list = new ArrayList<>();
    private OnItemActionListener listener;

    public TimeIntervalAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes made through it are not seen by the RecyclerView until a
     * notify method runs.
     */
    public ArrayList<TimeIntervalEntity> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, not a copy; later adds and removes here change that list
     * too.
     */
    public void setData(ArrayList<TimeIntervalEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(TimeIntervalEntity entity) {
        list.add(entity);
        notifyDataSetChanged();
    }

    /**
     * position must be in range, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_time_interval, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TimeIntervalEntity entity = list.get(position);
        // For example, a start of 09:00 and an end of 12:00 shows as 09:00-12:00.
        holder.timeView.setText(entity.getStartTime() + "-" + entity.getEndTime());
        holder.timeView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time because rows may have moved since binding; it
                // is NO_POSITION (-1) while the adapter is mid-update.
                listener.onItemClick(holder.getAdapterPosition(), entity, null);
            }
        });
        holder.deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemRemove(holder.getAdapterPosition(), entity, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView timeView;
        final View deleteView;

        Holder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time_interval);
            deleteView = itemView.findViewById(R.id.tv_time_interval_delete);
        }
    }
}
