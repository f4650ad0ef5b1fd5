/*
 * Turns each table into a fixed-width column whose cells come from RsvtHomeViewModel's default
 * slot list for the selected date, each cell as tall as its booking is long. Every cells container
 * it creates is kept in moveViews, which a synchronising scroller reaches through
 * SyncScrollAdapter. The last offset that scroller reports through setFixY is reapplied to each
 * column as it is bound, so new and recycled columns line up with the time header. The setters and
 * addData only swap or extend the list, so callers must notify the adapter themselves after
 * changing the data or the date.
 */
package cn.fenvonix.westore.reservation.function.home.tablelayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.reservation.R;
import cn.fenvonix.westore.reservation.RsvtApplication;
import cn.fenvonix.westore.reservation.function.home.model.RsvtHomeViewModel;
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtHomeOrderEntity;
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtHomeTableListEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The booking board: one column per table, its name on top and below it the day's half-hour slots,
 * a booking spanning as many slots as it lasts. The slot columns scroll with the time header.
 */
public class RsvtBoardAdapter extends BaseTableAdapter<RsvtBoardAdapter.ColumnHolder> implements SyncScrollAdapter {
    /**
     * Thirty minutes, 1,800,000 ms: the length that one cell height stands for.
     */
    private static final long SLOT_MILLIS = 30 * 60 * 1000L;
    private final Context context;
    private List<RsvtHomeTableListEntity> data;
    private final List<View> moveViews = new ArrayList<>();
    /**
     * Reads booking start and end strings written as "yyyy-MM-dd HH:mm:ss"; used only by slotCount
     * while binding.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private final int itemHeight;
    private final int titleHeight;
    /**
     * Passed to getTableDefaultList on every bind; it stays empty until setCurrentSelectDate runs.
     */
    private String currentSelectDate = "";
    /**
     * The last vertical offset reported by the scroller, applied to each column as it is bound.
     */
    private int fixY;

    public RsvtBoardAdapter(Context context, ArrayList<RsvtHomeTableListEntity> list) {
        this.context = context;
        this.data = list;
        boolean horizontal = RsvtApplication.getInstance().isHorizontalScreen();
        // One half-hour cell is dp_50 high in landscape and dp_80 otherwise; the title row takes
        // the same height.
        itemHeight = context.getResources().getDimensionPixelSize(horizontal ? R.dimen.dp_50 : R.dimen.dp_80);
        titleHeight = itemHeight;
    }

    public void setCurrentSelectDate(String date) {
        this.currentSelectDate = date;
    }

    /**
     * Returns the list itself, so changes made through it show after the next notify.
     */
    public List<RsvtHomeTableListEntity> getData() {
        return data;
    }

    public void setData(List<RsvtHomeTableListEntity> data) {
        this.data = data;
    }

    /**
     * Appends to the current list in place; the caller still has to notify for the added range.
     */
    public void addData(List<RsvtHomeTableListEntity> list) {
        data.addAll(list);
    }

    @Override
    public List<View> getMoveViewList() {
        return moveViews;
    }

    @Override
    public void setFixY(int y) {
        fixY = y;
    }

    @NonNull
    @Override
    public ColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_112), ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setTextColor(Color.parseColor("#323232"));
        // The name row sits on top at titleHeight. The cells container below fills the rest and is
        // moved with scrollTo, not by a scroll view.
        column.addView(name, ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        LinearLayout cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.VERTICAL);
        column.addView(cells, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registered once per created holder, so the list grows with the number of holders made,
        // not the number bound.
        moveViews.add(cells);
        return new ColumnHolder(column, name, cells);
    }

    @Override
    public void onBindViewHolder(@NonNull ColumnHolder holder, int position) {
        RsvtHomeTableListEntity table = data.get(position);
        holder.name.setText(table.getPositionName());
        // Holders are recycled, so the cells of the column bound before are dropped first.
        holder.cells.removeAllViews();
        List<RsvtHomeOrderEntity> slots = RsvtHomeViewModel.Companion.getTableDefaultList(currentSelectDate, table.getPositionCode(), table.getPositionStockHasList());
        for (RsvtHomeOrderEntity slot : slots) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            bindCell(cell, slot);
            // In edit mode a free slot toggles between selected 1 and 0 and is redrawn at once.
            // Booked slots never toggle, and the listener hears every click in either mode.
            cell.setOnClickListener(v -> {
                if (RsvtApplication.getInstance().isEdited && slot.getOrderNo().isEmpty()) {
                    slot.setSelected(slot.getSelected() == 1 ? 0 : 1);
                    bindCell(cell, slot);
                }
                if (commonClickListener != null) {
                    // The position is read at click time, so it reflects moves made since binding.
                    commonClickListener.onItemClickListener(holder.getAdapterPosition(), slot);
                }
            });
            // A booking from 10:00 to 11:30 spans 5,400,000 ms, which is three slots, so its cell
            // is three cells high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * slotCount(slot));
            holder.cells.addView(cell, params);
        }
        // Without this a recycled column would keep its old offset and drift from the header.
        holder.cells.scrollTo(0, fixY);
    }

    /**
     * A booked slot shows its status and party size, a disabled one "已禁用"; in manage mode a chosen
     * free slot is red.
     */
    private void bindCell(TextView cell, RsvtHomeOrderEntity slot) {
        // A booking wins over the disabled flag, which wins over selection, so a booked slot is
        // never drawn red.
        if (!slot.getOrderNo().isEmpty()) {
            cell.setText(slot.getOrderStatusName() + "\n" + slot.getDiningNum() + "人");
            cell.setBackgroundColor(Color.parseColor("#FFE9EA"));
        } else if (slot.getBoardPositionStockType() == 1) {
            cell.setText("已禁用");
            cell.setBackgroundColor(Color.parseColor("#CCCCCC"));
        } else {
            cell.setText("");
            cell.setBackgroundColor(slot.getSelected() == 1 ? Color.parseColor("#FF2332") : Color.WHITE);
        }
    }

    /**
     * Counts whole half-hours from start to end, rounding down, with at least one: 45 minutes
     * gives 1, 75 gives 2, and a zero or negative span still gives 1.
     */
    private int slotCount(RsvtHomeOrderEntity slot) {
        try {
            long span = format.parse(slot.getBookingEndTime()).getTime() - format.parse(slot.getBookingStartTime()).getTime();
            return (int) Math.max(1, span / SLOT_MILLIS);
        } catch (ParseException | NullPointerException e) {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no columns.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the name row and the cells container of one column.
     */
    public static class ColumnHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout cells;

        ColumnHolder(View itemView, TextView name, LinearLayout cells) {
            super(itemView);
            this.name = name;
            this.cells = cells;
        }
    }
}
