/*
 * Vertical category list backed by a RecyclerView whose rows come from a ListDelegateImpl driven
 * by the inner GroupAdapter. init inflates the layout and wires up the delegate. setupData then
 * installs the stored layout manager and decoration and hands the category list to the delegate.
 * GroupAdapter and GroupViewHolder share cateList, previousIndex and nextIndex. A click marks one
 * entry checked, records its neighbours, may centre it and rebinds the rows, and each row picks
 * its background from whether it is checked or is a neighbour.
 */
package cn.fenvonix.westore.takeaway.function.goods.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.takeaway.R;
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateEntity;

import com.cyredex.retail.refresh.divideritemdecoration.Divider;
import com.cyredex.retail.refresh.divideritemdecoration.DividerBuilder;
import com.cyredex.retail.refresh.divideritemdecoration.DividerItemDecoration;
import com.cyredex.retail.westore.base.app.ListDelegate;
import com.cyredex.retail.westore.base.app.ListDelegateImpl;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.list.ListContract;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @description 商品分组列表
 */

public class GoodsGroupListView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int HORIZONTAL = 0;
    public static final int GRID = 1;
    /**
     * Index of the row above the checked one; it is -1 when row 0 is checked, and then no row gets
     * the bottom-rounded background.
     */
    private int previousIndex = -1;
    /**
     * Index of the row below the checked one; it equals cateList.size() when the last row is
     * checked, which update treats as no neighbour. It stays 1 until setupData finds a checked
     * entry or a click happens.
     */
    private int nextIndex = 1;
    private int initialPosition = 0;
    private Context context;
    private RecyclerView recyclerView;
    private ListDelegate adapter;
    /**
     * Same list reference that is given to the delegate; onItemClick and GroupViewHolder.update
     * index into it directly, so setupData must set it before any click or bind.
     */
    private List<TakeGoodsCateEntity> cateList;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Decoration waiting to be attached: setItemDecoration only stores it, and setupData attaches
     * it.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Decoration that setupData attached last; it is removed before a new one is added, so
     * repeated setupData calls leave at most one decoration from this view on the list.
     */
    private RecyclerView.ItemDecoration lastItemDecoration;
    /**
     * Set by setOnItemClickListener or by the two-argument setupData; it may stay null, and clicks
     * then notify no one.
     */
    private OnItemSelectListener onItemSelectListener;
    public GoodsGroupListView(Context context) {
        super(context);
        // Every constructor runs init, so a view built in code and one inflated from XML are wired
        // the same way.
        init(context);
    }
    public GoodsGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsGroupListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by GroupAdapter.onItemClick after the entry is checked and the rows are rebound, so
     * the listener already sees the new selection.
     */
    public interface OnItemSelectListener {
        /**
         * <p>Callback method to be invoked when an item in this GoodsGroupListView has
         * been clicked.</p>
         *
         * @param entity The data of the selected item
         * @param view The view within the GoodsGroupListView that was clicked (this
         *             will be a view provided by the adapter)
         * @param position The position of the view in the adapter
         * @param id The row id of the item that was clicked
         */
        void onItemSelect(TakeGoodsCateEntity entity,View view, int position, long id);
    }
    /**
     * Gives every row the same bottom divider line in color_F7F8FA; it is only attached when
     * passed to setItemDecoration before setupData runs.
     */
    public static class GroupDividerDecoration extends DividerItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;

        public GroupDividerDecoration(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Divider getDivider(int itemPosition) {
            // Every position gets an identical divider, so itemPosition matters only as an
            // argument to PatchProxy.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false, 6692, new Class[]{Integer.TYPE}, Divider.class);
            if (result.isSupported) {
                return (Divider) result.result;
            } else {
                DividerBuilder builder = new DividerBuilder();
                return builder.setBottomSideLine(true, ContextCompat.getColor(context, R.color.color_F7F8FA), 0.5f, 0f, 0f).create();
            }
        }
    }
    /**
     * 平滑滚动时将目标项居中显示
     */
    public static class CenterLayoutManager extends LinearLayoutManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // Runs on each smooth-scroll request made through this manager, including the one in
            // GroupAdapter.onItemClick.
            if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 6691, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // CenterSmoothScroller lines the target's centre up with the list's centre instead of
            // stopping once it is just visible.
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
    /**
     * Contract object handed to ListDelegateImpl in init. The delegate calls back here for
     * layouts, view holders, binding and clicks. List operations are forwarded to the outer
     * adapter field, so they need init to have run.
     */
    public class GroupAdapter implements ListContract<TakeGoodsCateEntity, GroupViewHolder, RecyclerView> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so GroupAdapter instances are only created by this view, in init.
         */
        private GroupAdapter() {}

        @Override
        public void addAll(List<TakeGoodsCateEntity> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6702, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            adapter.addAll(data);
        }
        @Override
        public void clear() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6706, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            adapter.clear();
        }

        @Override
        public int getItemView(int viewType) {
            // Every row uses this one layout, which matches getItemViewType returning 0 for every
            // position.
            return R.layout.take_item_goods_cate_group;
        }

        @Override
        public List<TakeGoodsCateEntity> getListData() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6707, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            } else {
                return adapter.getListData();
            }
        }

        @Override
        public RecyclerView getListView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6698, new Class[0], RecyclerView.class);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            } else {
                return recyclerView;
            }
        }

        @Override
        public GroupViewHolder getViewHolder(View view, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false, 6710, new Class[]{View.class, Integer.TYPE}, GroupViewHolder.class);
            if (result.isSupported) {
                return (GroupViewHolder) result.result;
            } else {
                // Each inflated row gets a new holder; as an inner class it reads this view's
                // selection state when it binds.
                return new GroupViewHolder(view);
            }
        }
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 0;
        }

        @Override
        public void notifyDataSetChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6699, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6700, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            } else if (position < 0) {
                return;
            }
            // Records the neighbours that update styles: clicking row 3 gives previousIndex 2 and
            // nextIndex 4, and clicking row 0 gives -1 and 1.
            previousIndex = position - 1;
            nextIndex = position + 1;
            // Exactly one entry ends up checked, which clears any earlier selection.
            for (int i = 0; i < cateList.size(); i++) {
                cateList.get(i).setChecked(i == position);
            }
            // 点击item时，保证自己可以居中显示
            if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof CenterLayoutManager) {
                // Only a CenterLayoutManager scrolls here, so with the plain LinearLayoutManager
                // that init installs the list does not move on click.
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
            }
            // Every row is rebound because the rows beside both the old and the new selection
            // change background, not only the two checked rows.
            notifyDataSetChanged();
            if (onItemSelectListener != null) {
                // The listener runs last, after the list data and the rows already show the new
                // selection.
                onItemSelectListener.onItemSelect(cateList.get(position), view, position, id);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }

        @Override
        public void removeData(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6705, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            adapter.removeData(position);
        }

        @Override
        public void setListData(List<TakeGoodsCateEntity> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6701, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            adapter.setListData(data);
        }

        @Override
        public void updateItemViewAndData(int position, TakeGoodsCateEntity takeGoodsCateEntity, GroupViewHolder groupViewHolder, Object payload) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), takeGoodsCateEntity, groupViewHolder, payload}, this, changeQuickRedirect, false, 6709, new Class[]{Integer.TYPE, TakeGoodsCateEntity.class, GroupViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The payload is passed through to the holder unchanged.
            groupViewHolder.update(takeGoodsCateEntity, position, payload);
        }

        @Override
        public void updateViewAndData(int position, TakeGoodsCateEntity takeGoodsCateEntity, GroupViewHolder groupViewHolder) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), takeGoodsCateEntity, groupViewHolder}, this, changeQuickRedirect, false, 6708, new Class[]{Integer.TYPE, TakeGoodsCateEntity.class, GroupViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            // A full bind is the same as the payload bind with a null payload.
            updateItemViewAndData(position, takeGoodsCateEntity, groupViewHolder, null);
        }
        @Override
        public void addData(TakeGoodsCateEntity data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6703, new Class[]{TakeGoodsCateEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            adapter.addData(data);
        }

        @Override
        public void addData(TakeGoodsCateEntity data, int position) {
            if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 6704, new Class[]{TakeGoodsCateEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            adapter.addData(data, position);
        }
    }
    /**
     * Inner class, so update reads the outer cateList, previousIndex and nextIndex when it chooses
     * a row background.
     */
    public class GroupViewHolder extends BaseRecyclerViewHolder<TakeGoodsCateEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout itemLayout;
        private RelativeLayout rootLayout;
        private TextView titleView;
        private ImageView indicator;
        /**
         * Row root view kept for setBackgroundColor and setBackgroundResource; these style the
         * whole row, while update styles rootLayout.
         */
        private final View itemView;

        public GroupViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
            itemView = view;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }

        @Override
        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6693, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // update uses these four views, so initView must run before the first bind.
            itemLayout = (RelativeLayout) findViewById(R.id.ll_item);
            rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
            titleView = (TextView) findViewById(R.id.tv_group_name);
            indicator = (ImageView) findViewById(R.id.iv_indicator);
        }

        @SuppressLint("ResourceAsColor")
        public void setBackgroundColor(@androidx.annotation.ColorInt int color) {
            if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6695, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            } else {
                itemView.setBackgroundColor(color);
            }
        }

        @SuppressLint("ResourceType")
        public void setBackgroundResource(@androidx.annotation.DrawableRes int resId) {
            if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6696, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            } else {
                itemView.setBackgroundResource(resId);
            }
        }

        @Override
        public void update(TakeGoodsCateEntity mEntityT, int position, Object payload) {
            if (PatchProxy.proxy(new Object[]{mEntityT, new Integer(position), payload}, this, changeQuickRedirect, false, 6694, new Class[]{TakeGoodsCateEntity.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.update(mEntityT, position, payload);
            titleView.setText(mEntityT.getName());
            // A checked row always gets the white right-rounded background, even if its index also
            // matches previousIndex or nextIndex.
            if (mEntityT.isChecked()) {
                rootLayout.setBackgroundResource(R.drawable.corners30_right_ffffff);
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_323232));
                titleView.getPaint().setFakeBoldText(true);
                indicator.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                titleView.getPaint().setFakeBoldText(false);
                // INVISIBLE rather than GONE keeps the indicator's space, so titles do not shift
                // when the selection moves.
                indicator.setVisibility(View.INVISIBLE);
                // The row above the checked one gets bottom-right rounding and the row below gets
                // top-right rounding; with row 3 checked, these are rows 2 and 4.
                if (position == previousIndex && previousIndex >= 0) {
                    rootLayout.setBackgroundResource(R.drawable.corners60_bottom_right_fafafa);
                } else if (position == nextIndex && nextIndex <= (cateList.size() - 1)) {
                    rootLayout.setBackgroundResource(R.drawable.corners60_top_right_fafafa);
                } else {
                    // Every branch sets rootLayout's background, so a recycled row never keeps the
                    // shape from its previous position.
                    rootLayout.setBackgroundResource(R.drawable.corners0_fafafa);
                }
            }
        }

        public void update(TakeGoodsCateEntity mEntityT, int position) {
            if (PatchProxy.proxy(new Object[]{mEntityT, new Integer(position)}, this, changeQuickRedirect, false, 6697, new Class[]{TakeGoodsCateEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Shortcut overload that binds with a null payload.
            update(mEntityT, position, null);
        }

    }

    /**
     * 将目标项滚动到可见区域中间，并放慢滚动速度
     */
    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Shift that moves the view's centre onto the box's centre, whatever the snap
            // preference. For example, a view at 100 to 200 in a box at 0 to 1000 gives 500 - 150
            // = 350 pixels.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi this is about 0.21 ms, so a 1000-pixel scroll
            // takes about 208 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
    public List<TakeGoodsCateEntity> getListData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6689, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Reads through the delegate rather than from cateList.
            return adapter.getListData();
        }
    }
    /**
     * Inflates the layout into this view, builds the delegate around a new GroupAdapter and
     * installs a vertical LinearLayoutManager; the context must be an Activity, because the cast
     * throws otherwise.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6686, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // recyclerView is assigned before the delegate is created, because
        // GroupAdapter.getListView returns this field.
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.take_view_goods_group_list, this, true)
                .findViewById(R.id.rv_group_list);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F6F6));
        adapter = new ListDelegateImpl<>(new GroupAdapter(), (Activity) context);
        adapter.initView();
        recyclerView.setHasFixedSize(false);
        // The default is a plain vertical list, so click centring stays off until setLayoutManager
        // installs a CenterLayoutManager.
        layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.initData();
        adapter.initListener();
    }
    /**
     * Only stores the decoration; it takes effect at the next setupData call.
     */
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns the manager last set by init or setLayoutManager.
        return layoutManager;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (PatchProxy.proxy(new Object[]{layoutManager}, this, changeQuickRedirect, false, 6687, new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is kept so that later setupData calls install this manager again; the delegate
        // refresh then rebinds the rows for the new layout.
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
    /**
     * Installs the stored layout manager and decoration, stores the list and works out the
     * neighbour indices from its checked entry before the delegate is refreshed.
     */
    public void setupData(List<TakeGoodsCateEntity> cateList) {
        if (PatchProxy.proxy(new Object[]{cateList}, this, changeQuickRedirect, false, 6688, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (lastItemDecoration != null) {
            // Removing the earlier decoration first keeps repeated calls from leaving more than
            // one of this view's decorations attached.
            recyclerView.removeItemDecoration(lastItemDecoration);
        }
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
            lastItemDecoration = itemDecoration;
        }
        this.cateList = cateList;
        if (this.cateList != null) {
            // If several entries are checked, the last one sets the indices; if none is, the
            // indices keep their old values. A null list skips this scan but is still handed to
            // the delegate.
            for (int i = 0; i < this.cateList.size(); i++) {
                if (this.cateList.get(i).isChecked()) {
                    previousIndex = i - 1;
                    nextIndex = i + 1;
                }
            }
        }
        adapter.setListData(cateList);
        adapter.notifyDataSetChanged();
    }
    public void setupData(List<TakeGoodsCateEntity> cateList, OnItemSelectListener onItemSelectListener) {
        if (PatchProxy.proxy(new Object[]{cateList, onItemSelectListener}, this, changeQuickRedirect, false, 6690, new Class[]{List.class, OnItemSelectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same steps as setupData(List) plus setting the listener, but with no checked-entry scan,
        // so previousIndex and nextIndex keep whatever values they had before.
        this.onItemSelectListener = onItemSelectListener;
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (lastItemDecoration != null) {
            recyclerView.removeItemDecoration(lastItemDecoration);
        }
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
            lastItemDecoration = itemDecoration;
        }
        this.cateList = cateList;
        adapter.setListData(cateList);
        adapter.notifyDataSetChanged();
    }
}
