/*
 * A base for ListView adapters: subclasses build a holder from a newly inflated row and bind an
 * item to it. A row inflates only when the ListView offers no view to recycle. Otherwise its
 * holder comes back from the view tag.
 */
package cn.fenvonix.westore.seller.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of items: each row is inflated once from one layout and keeps its
 * holder as its tag.
 */
public abstract class CommonAdapter<T, H extends BaseViewHolder> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final int mLayoutRes;
    /**
     * The caller's list is held by reference, so changes to it appear after notifyDataSetChanged.
     */
    private final List<T> mData;

    public CommonAdapter(Context context, @LayoutRes int layoutRes, List<T> data) {
        mInflater = LayoutInflater.from(context);
        mLayoutRes = layoutRes;
        mData = data;
    }

    public abstract H createViewHolder(View convertView);

    public abstract void bindView(H holder, int position, T item);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // This throws if the list is null, but getCount then reports 0, so the ListView does not
        // ask.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutRes, parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag was set from createViewHolder, so it is an H whenever this adapter inflated
            // the row.
            holder = (H) convertView.getTag();
        }
        bindView(holder, position, getItem(position));
        return convertView;
    }
}
