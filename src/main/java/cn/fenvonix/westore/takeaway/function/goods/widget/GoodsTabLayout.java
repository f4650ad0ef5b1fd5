/*
 * Shows goods groups as a vertical list of tabs in a RecyclerView inside this FrameLayout.
 * Checking a row clears every other row, refreshes the whole list and reports the chosen entity to
 * an OnItemSelectListener. init builds the view and wraps GoodsTabAdapter in a ListDelegateImpl.
 * setupData then hands the list to that delegate, applying any layout manager or decoration set
 * earlier. The delegate binds rows through GoodsTabAdapter.updateItemViewAndData and
 * GoodsTabViewHolder.update. Taps come back from the holder callback into onItemClick, which
 * changes the checked flags on the shared listData entities in place.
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
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import cn.fenvonix.westore.takeaway.TakeawayResources;
import cn.fenvonix.westore.takeaway.function.goods.model.bean.GoodsTabEntity;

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

public class GoodsTabLayout extends FrameLayout {
    public static final int GRID = 1;
    public static final int HORIZONTAL = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Neighbours of the checked tab, set only by setupData(List). The defaults -1 and 1 match a
     * checked tab at index 0.
     */
    private int prevIndex = -1;
    private int nextIndex = 1;

    /**
     * The same list instance that is handed to the delegate. onItemClick changes its entities'
     * checked flags directly and then passes the list back to the delegate.
     */
    private List<GoodsTabEntity> listData;

    /**
     * Delegate built in init around a GoodsTabAdapter. GoodsTabAdapter calls back into it for list
     * operations, so it must exist before any adapter method runs.
     */
    private ListDelegate adapter;
    private OnItemSelectListener itemSelectListener;

    /**
     * Linear layout manager whose smooth scroll brings the target row to the centre of the list
     * rather than just into view. onItemClick scrolls only when this class is the RecyclerView's
     * current layout manager.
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

        /**
         * If the PatchProxy check reports isSupported, the body is skipped. Otherwise a
         * CenterSmoothScroller is aimed at the position, and startSmoothScroll animates towards
         * it.
         */
        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
            if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 6716, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            RecyclerView.SmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Receives the checked entity, the view passed to onItemClick, its position and its id after
     * the checked flags and the list have been refreshed.
     */
    public interface OnItemSelectListener {
        void onItemSelect(GoodsTabEntity goodsTabEntity, View view, int position, long id);
    }

    /**
     * Decoration that init adds once. setupData never removes it, because only currentDecoration
     * is swapped there.
     */
    public static class GoodsTabDivider extends DividerItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;

        public GoodsTabDivider(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Gives every position the same divider: a bottom line in color_F7F8FA. itemPosition only
         * goes to the PatchProxy check.
         */
        @Override // com.cyredex.retail.refresh.divideritemdecoration.DividerItemDecoration
        public Divider getDivider(int itemPosition) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false, 6717, new Class[]{Integer.TYPE}, Divider.class);
            if (patch.isSupported) {
                return (Divider) patch.result;
            }
            return new DividerBuilder().setBottomSideLine(true, ContextCompat.getColor(this.context, TakeawayResources.ColorResources.color_F7F8FA), 0.5f, 0.0f, 0.0f).create();
        }
    }

    /**
     * Smooth scroller used by CenterLayoutManager. It changes where the target ends up and how
     * fast the scroll runs.
     */
    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the center of the target view meets the center of the parent.
        @Override // androidx.recyclerview.widget.LinearSmoothScroller
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: box 0..400 and view 300..400 give box centre 200 and view centre 350, so dt
            // is -150, shifting the view's centre to 200. The halves use integer division, so odd
            // widths round toward zero.
            return (boxStart + ((boxEnd - boxStart) / 2)) - (viewStart + ((viewEnd - viewStart) / 2));
        }

        /**
         * Milliseconds per pixel, scaled by screen density. At 480 dpi this is about 0.208 ms per
         * pixel, so a 1000 px scroll takes about 208 ms.
         */
        @Override // androidx.recyclerview.widget.LinearSmoothScroller
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 100.0f / displayMetrics.densityDpi;
        }
    }

    public GoodsTabLayout(Context context) {
        super(context);
        init(context);
    }

    public GoodsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads through the delegate, not the listData field. The delegate's list is the one shown on
     * screen.
     */
    public List getListData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6714, new Class[0], List.class);
        return patch.isSupported ? (List) patch.result : this.adapter.getListData();
    }

    private RecyclerView recyclerView;
    private LayoutManager layoutManager;
    private ItemDecoration itemDecoration;
    /**
     * Decoration most recently added by setupData. Keeping it lets the next setupData remove it
     * before adding itemDecoration, so repeated calls don't stack copies.
     */
    private ItemDecoration currentDecoration;
    private final int initialPosition = 0;

    /**
     * Runs from every constructor. The context is cast to Activity for ListDelegateImpl, so
     * inflating this view with any other Context throws ClassCastException.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6711, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates the list layout attached to this view and keeps the RecyclerView that the
        // adapter and setupData work on.
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(TakeawayResources.LayoutResources.take_view_goods_group_list, this, true).findViewById(TakeawayResources.IdResources.rv_group_list);
        adapter = new ListDelegateImpl(new GoodsTabAdapter(), (Activity) context);
        adapter.initView();
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new GoodsTabDivider(context));
        // Orientation 1 is vertical. Centred smooth scrolling in onItemClick only works after a
        // CenterLayoutManager is passed to setLayoutManager.
        layoutManager = new LinearLayoutManager(context, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        // The delegate's initData and initListener run after the layout manager is set, following
        // initView above.
        adapter.initData();
        adapter.initListener();
    }

    /**
     * Only stores the decoration. It reaches the RecyclerView at the next setupData call.
     */
    public void setItemDecoration(ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Applies at once and redraws all rows. setupData also re-applies the stored manager each
     * time.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        if (PatchProxy.proxy(new Object[]{layoutManager}, this, changeQuickRedirect, false, 6712, new Class[]{LayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.layoutManager = layoutManager;
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Re-applies the stored layout manager and replaces the previous custom decoration before
     * showing the list. A null list skips the checked scan but is still passed to the delegate.
     */
    public void setupData(List<GoodsTabEntity> listData) {
        if (PatchProxy.proxy(new Object[]{listData}, this, changeQuickRedirect, false, 6713, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutManager layoutManager = this.layoutManager;
        if (layoutManager != null) {
            this.recyclerView.setLayoutManager(layoutManager);
        }
        ItemDecoration itemDecoration = this.currentDecoration;
        if (itemDecoration != null) {
            this.recyclerView.removeItemDecoration(itemDecoration);
        }
        ItemDecoration itemDecoration2 = this.itemDecoration;
        if (itemDecoration2 != null) {
            this.recyclerView.addItemDecoration(itemDecoration2);
            this.currentDecoration = this.itemDecoration;
        }
        this.listData = listData;
        if (listData != null) {
            // When several entries are checked, the last one wins. Example: checked at index 3
            // gives prevIndex 2 and nextIndex 4. If none is checked, the old values stay.
            for (int i2 = 0; i2 < this.listData.size(); i2++) {
                if (this.listData.get(i2).isChecked()) {
                    this.prevIndex = i2 - 1;
                    this.nextIndex = i2 + 1;
                }
            }
        }
        this.adapter.setListData(listData);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Same as setupData(List) but also sets the listener. It does not scan for the checked entry,
     * so prevIndex and nextIndex keep their earlier values.
     */
    public void setupData(List<GoodsTabEntity> listData, OnItemSelectListener itemSelectListener) {
        if (PatchProxy.proxy(new Object[]{listData, itemSelectListener}, this, changeQuickRedirect, false, 6715, new Class[]{List.class, OnItemSelectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.itemSelectListener = itemSelectListener;
        LayoutManager layoutManager = this.layoutManager;
        if (layoutManager != null) {
            this.recyclerView.setLayoutManager(layoutManager);
        }
        ItemDecoration itemDecoration = this.currentDecoration;
        if (itemDecoration != null) {
            this.recyclerView.removeItemDecoration(itemDecoration);
        }
        ItemDecoration itemDecoration2 = this.itemDecoration;
        if (itemDecoration2 != null) {
            this.recyclerView.addItemDecoration(itemDecoration2);
            this.currentDecoration = this.itemDecoration;
        }
        this.listData = listData;
        this.adapter.setListData(listData);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * ListContract for the tab rows. The list operations forward to the outer delegate, while row
     * binding and clicks are handled here against the outer fields.
     */
    public class GoodsTabAdapter implements ListContract<GoodsTabEntity, GoodsTabViewHolder, RecyclerView> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GoodsTabAdapter() {
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void addAll(List<GoodsTabEntity> listData) {
            if (PatchProxy.proxy(new Object[]{listData}, this, changeQuickRedirect, false, 6727, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            GoodsTabLayout.this.adapter.addAll(listData);
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void addData(GoodsTabEntity data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6728, new Class[]{GoodsTabEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            GoodsTabLayout.this.adapter.addData(data);
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void addData(GoodsTabEntity data, int idx) {
            if (PatchProxy.proxy(new Object[]{data, new Integer(idx)}, this, changeQuickRedirect, false, 6729, new Class[]{GoodsTabEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            GoodsTabLayout.this.adapter.addData(data, idx);
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void clear() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6731, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            GoodsTabLayout.this.adapter.clear();
        }

        /**
         * Every index uses the same row layout.
         */
        @Override // com.cyredex.retail.westore.base.list.ListContract
        public int getItemView(int index) {
            return TakeawayResources.LayoutResources.take_item_goods_tab;
        }

        /**
         * One row type, so every position reports type 0.
         */
        @Override // com.cyredex.retail.westore.base.list.ListContract
        public int getItemViewType(int position) {
            return 0;
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public List<GoodsTabEntity> getListData() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6732, new Class[0], List.class);
            return patch.isSupported ? (List) patch.result : GoodsTabLayout.this.adapter.getListData();
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public RecyclerView getListView() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6723, new Class[0], RecyclerView.class);
            return patch.isSupported ? (RecyclerView) patch.result : recyclerView;
        }

        /**
         * Returns 0 for the view type count, in line with the single row type.
         */
        @Override // com.cyredex.retail.westore.base.list.ListContract
        public int getViewTypeCount() {
            return 0;
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public GoodsTabViewHolder getViewHolder(View view, int idx) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{view, new Integer(idx)}, this, changeQuickRedirect, false, 6735, new Class[]{View.class, Integer.TYPE}, GoodsTabViewHolder.class);
            return patch.isSupported ? (GoodsTabViewHolder) patch.result : new GoodsTabViewHolder(view);
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void notifyDataSetChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6724, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            GoodsTabLayout.this.adapter.notifyDataSetChanged();
        }

        /**
         * Negative positions are ignored. Otherwise the order is: mark only this position checked,
         * scroll if centred, refresh every row, then notify the listener. The listener therefore
         * sees the updated flags. listData must be non-null and contain the position.
         */
        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6725, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || position < 0) {
                return;
            }
            // Makes the checked flag exclusive. Example: position 2 in a 5-item list leaves only
            // entry 2 checked.
            for (int i2 = 0; i2 < GoodsTabLayout.this.listData.size(); i2++) {
                GoodsTabLayout.this.listData.get(i2).setChecked(i2 == position);
            }
            // A fresh RecyclerView.State is passed because CenterLayoutManager only uses it to
            // start its own scroller.
            if (GoodsTabLayout.this.recyclerView.getLayoutManager() != null && (GoodsTabLayout.this.recyclerView.getLayoutManager() instanceof CenterLayoutManager)) {
                GoodsTabLayout.this.recyclerView.getLayoutManager().smoothScrollToPosition(GoodsTabLayout.this.recyclerView, new RecyclerView.State(), position);
            }
            // The whole list is pushed back and fully refreshed, so the old and new checked rows
            // both redraw.
            GoodsTabLayout.this.adapter.setListData(GoodsTabLayout.this.listData);
            GoodsTabLayout.this.adapter.notifyDataSetChanged();
            if (GoodsTabLayout.this.itemSelectListener != null) {
                GoodsTabLayout.this.itemSelectListener.onItemSelect(GoodsTabLayout.this.listData.get(position), view, position, id);
            }
        }

        /**
         * Returning false leaves long presses unconsumed.
         */
        @Override // com.cyredex.retail.westore.base.list.ListContract
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return false;
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void removeData(int idx) {
            if (PatchProxy.proxy(new Object[]{new Integer(idx)}, this, changeQuickRedirect, false, 6730, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            GoodsTabLayout.this.adapter.removeData(idx);
        }

        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void setListData(List<GoodsTabEntity> listData) {
            if (PatchProxy.proxy(new Object[]{listData}, this, changeQuickRedirect, false, 6726, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            GoodsTabLayout.this.adapter.setListData(listData);
        }

        /**
         * Binds the row, then installs a callback on the holder so that a row action goes through
         * the same path as a list click.
         */
        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void updateItemViewAndData(int position, GoodsTabEntity data, GoodsTabViewHolder viewHolder, Object payload) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), data, viewHolder, payload}, this, changeQuickRedirect, false, 6734, new Class[]{Integer.TYPE, GoodsTabEntity.class, GoodsTabViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            viewHolder.update(data, position, payload);
            // The lambda ignores the pos it receives and uses the position captured at bind time.
            // Rebinding replaces the callback, keeping the captured position current.
            viewHolder.setViewHolderCallback((pos, data1, payload1) -> {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(pos), data1, payload1}, this, changeQuickRedirect, false, 6736, new Class[]{Integer.TYPE, Integer.TYPE, GoodsTabEntity.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // parent is null and the id is 0. The list view from the delegate stands in as the
                // clicked view.
                onItemClick(null, GoodsTabLayout.this.adapter.getListView(), position, 0L);
            });
        }

        /**
         * Binding without a payload goes through the payload path with null.
         */
        @Override // com.cyredex.retail.westore.base.list.ListContract
        public void updateViewAndData(int position, GoodsTabEntity data, GoodsTabViewHolder viewHolder) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), data, viewHolder}, this, changeQuickRedirect, false, 6733, new Class[]{Integer.TYPE, GoodsTabEntity.class, GoodsTabViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            updateItemViewAndData(position, data, viewHolder, null);
        }
    }

    /**
     * Row view holder that shows the group name with its count and marks the checked row with a
     * colour, bold text and an indicator.
     */
    public class GoodsTabViewHolder extends BaseRecyclerViewHolder<GoodsTabEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView indicatorView;
        private TextView groupNameView;
        private TextView numView;
        private View itemView;

        public GoodsTabViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
        }

        /**
         * Looks up the three child views. update uses all of them, so this must run before the
         * first bind.
         */
        @Override
        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6718, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            groupNameView = (TextView) findViewById(TakeawayResources.IdResources.tv_group_name);
            indicatorView = (ImageView) findViewById(TakeawayResources.IdResources.iv_indicator);
            numView = (TextView) findViewById(TakeawayResources.IdResources.tv_num);
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        /**
         * Passes colorId straight to View.setBackgroundColor, which reads the int as a colour
         * value.
         */
        @SuppressLint({"ResourceAsColor"})
        public void setBackgroundColor(@ColorRes int colorId) {
            if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 6720, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            itemView.setBackgroundColor(colorId);
        }

        @SuppressLint({"ResourceType"})
        public void setBackgroundResource(@androidx.annotation.DrawableRes int resid) {
            if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 6721, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            itemView.setBackgroundResource(resid);
        }

        /**
         * Binds without a payload through the three-argument update.
         */
        public void update(GoodsTabEntity data, int idx) {
            if (PatchProxy.proxy(new Object[]{data, new Integer(idx)}, this, changeQuickRedirect, false, 6722, new Class[]{GoodsTabEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            update(data, idx, (Object)null);
        }

        /**
         * Rebuilds the whole row on each bind, styling both the checked and the unchecked case.
         * Reused holders therefore carry no stale style.
         */
        @Override // com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
        public void update(GoodsTabEntity data, int idx, Object payload) {
            if (PatchProxy.proxy(new Object[]{data, new Integer(idx), payload}, this, changeQuickRedirect, false, 6719, new Class[]{GoodsTabEntity.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.update(data, idx, payload);
            // Counts above 99 are capped. Example: name "Fruit" with num 120 shows "Fruit(99+)",
            // and num 5 shows "Fruit(5)".
            String numStr = data.getNum() + "";
            if (data.getNum() > 99) {
                numStr = "99+";
            }
            // The count is shown only inside the name text, so numView is hidden even though it is
            // still styled below.
            numView.setVisibility(View.GONE);
            groupNameView.setText(data.getName() + "(" + numStr + ")");
            // Checked rows use color_FF2332 with fake bold text and a visible indicator.
            if (data.isChecked()) {
                groupNameView.setTextColor(ContextCompat.getColor(getContext(), TakeawayResources.ColorResources.color_FF2332));
                numView.setTextColor(ContextCompat.getColor(getContext(), TakeawayResources.ColorResources.color_FF2332));
                groupNameView.getPaint().setFakeBoldText(true);
                numView.getPaint().setFakeBoldText(true);
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                // Unchecked rows use color_323232. The indicator is INVISIBLE rather than GONE, so
                // it keeps its space and the row layout does not shift when the check moves.
                groupNameView.setTextColor(ContextCompat.getColor(getContext(), TakeawayResources.ColorResources.color_323232));
                numView.setTextColor(ContextCompat.getColor(getContext(), TakeawayResources.ColorResources.color_323232));
                groupNameView.getPaint().setFakeBoldText(false);
                numView.getPaint().setFakeBoldText(false);
                indicatorView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
