package cn.fenvonix.thbase.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 适配器基类
 *
 * @param <T> the type parameter
 */
public abstract class THBaseAdapter<T> extends BaseAdapter {

    /**
     * The Data list.
     */
    private List<T> mDataList = null;

    /**
     * The Context.
     */
    private Context mContext = null;

    /**
     * The M inflater.
     */
    private LayoutInflater mInflater;

    /**
     * The M view creator.
     */
    private ViewCreator<T> mViewCreator;

    /**
     * Without a ViewCreator, subclasses must override getView(T, int, View, ViewGroup); the
     * default returns convertView, which can be null.
     */
    public THBaseAdapter(Context context, List<T> dataList) {
        mDataList = dataList;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public THBaseAdapter(Context context, List<T> dataList,
                         ViewCreator<T> viewCreator) {
        mDataList = dataList;
        mContext = context;
        mViewCreator = viewCreator;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Set view creator.
     *
     * @param viewCreator the view creator
     */
    protected void setViewCreator(ViewCreator<T> viewCreator) {
        this.mViewCreator = viewCreator;
    }

    @Override
    public int getCount() {
        return null != mDataList ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, but an out-of-range position still throws.
        return null != mDataList ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mViewCreator != null) {
            Object holder;
            if (convertView == null) {
                int itemType = getItemViewType(position);
                // The inflated view is not attached to the parent; the layout id is taken per view
                // type, so subclasses that use several layouts must override getViewTypeCount and
                // getItemViewType.
                convertView = mInflater.inflate(
                        mViewCreator.getContentView(itemType), null, false);
                holder = mViewCreator.getViewHolder(convertView, itemType);

                // The holder is stored in the tag so that recycled views skip lookup.
                convertView.setTag(holder);
            } else {
                holder = convertView.getTag();
            }
            mViewCreator.updateViewAndData(
                    position,
                    mDataList != null && mDataList.size() > 0
                            && position < mDataList.size() ? mDataList
                            .get(position) : null, holder);
            return convertView;

        } else {
            // Unlike the creator path, there is no bounds check here.
            return getView(mDataList != null && mDataList.size() > 0 ? mDataList
                            .get(position) : null, position, convertView,
                    parent);
        }

    }

    /**
     * Get view view.
     *
     * @param itemData   the item data
     * @param itemPos    the item pos
     * @param convertVie the convert vie
     * @param parent     the parent
     * @return the view
     */
    protected View getView(T itemData, int itemPos, View convertVie,
                           ViewGroup parent) {
        return convertVie;
    }

    /**
     * 此接口用户 创建viewHolder
     *
     * @param <T>
     */
    public interface ViewCreator<T> {
        /**
         * Gets content view.
         *
         * @param type the type
         * @return the content view
         */
        int getContentView(int type);

        /**
         * Gets view holder.
         *
         * @param view the view
         * @param type the type
         * @return the view holder
         */
        Object getViewHolder(View view, int type);

        /**
         * Update view and data.
         *
         * @param position    the position
         * @param itemData    the item data
         * @param viewHholder the viewh holder
         */
        void updateViewAndData(int position, T itemData, Object viewHholder);
    }

}
