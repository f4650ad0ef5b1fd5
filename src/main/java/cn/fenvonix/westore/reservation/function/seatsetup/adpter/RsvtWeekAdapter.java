/*
 * Shows each weekday as one TextView row whose selected state mirrors the entity's flag, and
 * reports taps to an optional listener. The adapter does not flip the flag itself. The listener
 * has to change `selected` on the entity and then refresh the adapter for the checked look to
 * change. The list is held by reference, and setList does not redraw.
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
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtSeatWeekEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The weekdays as toggle cells; a selected day is drawn checked. A tap reports the day.
 */
public class RsvtWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<RsvtSeatWeekEntity> list;
    private OnItemClickListener listener;

    public RsvtWeekAdapter(Context context, boolean isHorizontal, ArrayList<RsvtSeatWeekEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<RsvtSeatWeekEntity> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.rsvt_item_week, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RsvtSeatWeekEntity entity = list.get(position);
        // The root view of rsvt_item_week must itself be a TextView, or this cast throws
        // ClassCastException.
        TextView view = (TextView) holder.itemView;
        view.setText(entity.getWeekName());
        // Only the exact value 1 draws the cell checked. 0, 2 or any other number draws it
        // unchecked.
        view.setSelected(entity.getSelected() == 1);
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The entity is captured at bind and the position is read at tap time. The third
                // argument is always null.
                listener.onItemClick(holder.getAdapterPosition(), entity, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }
}
