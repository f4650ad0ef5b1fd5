/*
 * Gives board adapters one shared click listener. Subclasses call it with a position and whatever
 * object the cell stands for; RsvtBoardAdapter passes the clicked slot.
 */
package cn.fenvonix.westore.reservation.function.home.tablelayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a table whose cells report clicks to a CommonClickListener.
 */
public abstract class BaseTableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Null until setCommonClickListener runs, so subclasses check it before each call.
     */
    protected CommonClickListener commonClickListener;

    public interface CommonClickListener {
        void onItemClickListener(int position, Object data);

        void onItemLongClickListener(int position, Object data);
    }

    public void setCommonClickListener(CommonClickListener listener) {
        this.commonClickListener = listener;
    }
}
