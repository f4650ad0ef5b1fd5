/*
 * Binds a list of picture addresses to image cells in a RecyclerView and reports, by position,
 * taps on a picture or on its delete button to one listener. setData replaces the whole list. The
 * editable flag, fixed at construction, decides whether the delete buttons show; the listener does
 * the previewing or removing.
 */
package cn.fenvonix.westore.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.seller.R;

import com.common.image.loader.ImageLoader;

import java.util.ArrayList;

/**
 * The licence pictures: a tap previews one; when editable, each has a delete button.
 */
public class QualificationImageAdapter extends RecyclerView.Adapter<QualificationImageAdapter.Holder> {

    /**
     * Both callbacks receive the item's adapter position, read at the moment of the tap.
     */
    public interface OnImageActionListener {
        void onClickListener(int position);

        void onDeleteListener(int position);
    }

    public static class ImageItem {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private final Context context;
    private final boolean editable;
    /**
     * Starts empty so getItemCount works before any data arrives.
     */
    private ArrayList<ImageItem> list = new ArrayList<>();
    private OnImageActionListener listener;

    public QualificationImageAdapter(Context context, boolean editable) {
        this.context = context;
        this.editable = editable;
    }

    public void setOnItemClickListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<ImageItem> list) {
        // The caller's list itself is kept, not a copy, and every cell is redrawn.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_qualification_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The image library loads the address into the recycled cell's view.
        ImageLoader.with(context).load(list.get(position).getUrl()).into(holder.imageView);
        holder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.imageView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (listener != null) {
                // The position is read at tap time rather than fixed at bind, so it stays right
                // after items move. It can be RecyclerView.NO_POSITION while a removal is pending.
                listener.onClickListener(holder.getAdapterPosition());
            }
        });
        holder.deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteListener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final View deleteView;

        Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_qualification_image);
            deleteView = itemView.findViewById(R.id.iv_qualification_delete);
        }
    }
}
