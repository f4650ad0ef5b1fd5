package cn.fenvonix.westore.queue.function.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.statistics.entity.StatisticsEntity;

import java.util.List;

/**
 * The statistics table's first column: one row per queue, its name and party-size range.
 */
public class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatisticsEntity> entities;

    public TitleAdapter(List<StatisticsEntity> entities) {
        this.entities = entities;
    }

    /**
     * The text of the row for one queue.
     */
    protected String text(StatisticsEntity entity) {
        return entity.getQueueName() + " " + entity.getPeopleRange();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_row, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(text(entities.get(position)));
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }
}
