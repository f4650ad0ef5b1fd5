/*
 * Displays a list of queue entities in a RecyclerView and styles each row by whether the hosting
 * BaseAppActivity reports HORIZONTAL or GRID orientation. The outer view inflates its layout,
 * wraps the inner QueueGroupAdapter in a ListDelegateImpl, and feeds it data through setupData;
 * the delegate then asks the adapter for view holders and binds each row through
 * QueueGroupViewHolder.update. A click goes to QueueGroupAdapter.onItemClick, which makes the
 * clicked entity the only selected one, records the rows just above and below it in
 * previousSelectedIndex and nextSelectedIndex, rebinds every row and publishes the list to
 * QueueApplication. The view holder reads those shared indices to round the corners of the
 * selected row's neighbours, and the footer view takes that corner when the last row is selected.
 * Most methods first offer the call to a Robust PatchProxy and skip their own body when an
 * installed patch handles it.
 */
package cn.fenvonix.westore.queue.function.queue.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;

import com.cyredex.retail.refresh.divideritemdecoration.Divider;
import com.cyredex.retail.refresh.divideritemdecoration.DividerBuilder;
import com.cyredex.retail.refresh.divideritemdecoration.DividerItemDecoration;
import com.cyredex.retail.westore.base.app.ListDelegate;
import com.cyredex.retail.westore.base.app.ListDelegateImpl;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.list.ListContract;
import com.cyredex.retail.westore.base.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Must be created with an Activity context, because init casts it to Activity; the selection
 * styling only takes effect when that activity is a BaseAppActivity.
 */
public class QueueGroupListView extends FrameLayout {
	/**
	 * 横向时使用
	 */
	public static final int HORIZONTAL = 0;

	/**
	 * 纵向时使用
	 */
	public static final int GRID = 1;

	/**
	 * Robust hook read by the PatchProxy checks of this class and also by QueueGroupAdapter and
	 * QueueGroupViewHolder, which declare none of their own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Delegate that holds the list data and drives the RecyclerView; most data operations of
	 * QueueGroupAdapter are forwarded to it.
	 */
	private ListDelegate adapter;
	private Context context;
	/**
	 * View below the list; onItemClick gives it a rounded top-right background when the last row
	 * is selected in HORIZONTAL mode, so it acts as the neighbour under that row.
	 */
	private View footerView;
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Decoration stored by setItemDecoration; it is only attached to the RecyclerView on the next
	 * setupData call.
	 */
	private RecyclerView.ItemDecoration itemDecoration;
	/**
	 * Decoration currently attached by setupData, kept so the next setupData can remove it before
	 * adding the new one and decorations do not pile up.
	 */
	private RecyclerView.ItemDecoration appliedItemDecoration;

	// positions directly above and below the selected item, used for the rounded corner backgrounds
	private int previousSelectedIndex = -1;
	private int reserved = 0;
	private int nextSelectedIndex = 1;
	/**
	 * Reference passed to the delegate in setupData; onItemClick indexes it by the clicked
	 * position and changes its selected flags, and the view holder reads its size, so it has to
	 * match the list being shown.
	 */
	private List<QueueEntity> queueEntities;

	/**
	 * @param context 上下文
	 */
	public QueueGroupListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @param context 上下文
	 * @param attrs   属性
	 */
	public QueueGroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * @param context  上下文
	 * @param attrs    属性
	 * @param defStyle 默认样式
	 */
	public QueueGroupListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	/**
	 * .获取数据
	 */
	public List<QueueEntity> getListData() {
		// When an installed patch reports isSupported its result is returned instead; otherwise
		// the list is read through the delegate, not from the queueEntities field.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2450,
				new Class[0], List.class);
		if (proxyResult.isSupported) return (List) proxyResult.result;
		return adapter.getListData();
	}

	/**
	 * .初始化 View
	 *
	 * @return : void
	 */
	public void init(Context context) {
		// When a patch takes over init, the body below is skipped and nothing is inflated.
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2447,
				new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		this.context = context;
		View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.view_queue_group_list, this, true);
		recyclerView = view.findViewById(ResourceIds.IdRes.rv_group_list);
		footerView = view.findViewById(ResourceIds.IdRes.view);
		// This cast throws ClassCastException for any context that is not an Activity, such as an
		// application context.
		adapter = new ListDelegateImpl<>(new QueueGroupAdapter(), (Activity) context);
		adapter.initView();
		recyclerView.setHasFixedSize(false);
		// Added once here and never removed by setupData, so every row keeps this bottom divider
		// alongside any decoration set later.
		recyclerView.addItemDecoration(new BottomDividerDecoration(this.context));
		// The default manager is a plain vertical LinearLayoutManager, so onItemClick only centres
		// the clicked row after setLayoutManager installs a CenterLayoutManager.
		layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter.initData();
		adapter.initListener();
	}

	/**
	 * 设置 ItemDecoration
	 *
	 * @return: void
	 */
	public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
		// Only stores the decoration; setupData attaches it.
		this.itemDecoration = itemDecoration;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		if (PatchProxy.isSupport(new Object[]{layoutManager}, this, changeQuickRedirect, false,2448,new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE)){
			PatchProxy.accessDispatchVoid(new Object[]{layoutManager}, this,changeQuickRedirect,false,2448,new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE);
			return;
		}
		// Stored so that each later setupData call applies it again.
		this.layoutManager = layoutManager;
		recyclerView.setLayoutManager(layoutManager);
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}


	/**
	 * Called by onItemClick before the selection flags change, so the entity it receives still
	 * carries its earlier selected state.
	 */
	private OnItemSelectListener itemSelectListener;

	public void setupData(List<QueueEntity> queueEntities) {
		if (PatchProxy.isSupport(new Object[]{queueEntities}, this, changeQuickRedirect, false,2449,new Class[]{List.class}, Void.TYPE)){
			PatchProxy.accessDispatchVoid(new Object[]{queueEntities}, this,changeQuickRedirect,false,2449,new Class[]{List.class}, Void.TYPE);
			return;
		}
		// Applies the stored layout manager again and swaps the pending decoration in for the one
		// added by the previous call.
		if (layoutManager != null) {
			recyclerView.setLayoutManager(layoutManager);
		}
		if (appliedItemDecoration != null) {
			recyclerView.removeItemDecoration(appliedItemDecoration);
		}
		if (itemDecoration != null) {
			recyclerView.addItemDecoration(itemDecoration);
			appliedItemDecoration = itemDecoration;
		}
		this.queueEntities = queueEntities;
		if (queueEntities != null) {
			// Seeds the neighbour indices from the selected entity: selected at position 2 gives
			// previous 1 and next 3. If several are selected the last wins; if none is, the
			// indices keep their earlier values, initially -1 and 1. A null list skips the loop
			// but is still handed to the delegate.
			for (int i = 0; i < this.queueEntities.size(); i++) {
				if (this.queueEntities.get(i).isSelected()) {
					previousSelectedIndex = i - 1;
					nextSelectedIndex = i + 1;
				}
			}
		}
		adapter.setListData(queueEntities);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Same as setupData(List) but also replaces the select listener, and it does not scan for a
	 * selected entity, so previousSelectedIndex and nextSelectedIndex keep the values they had.
	 */
	public void setupData(List<QueueEntity> queueEntities, OnItemSelectListener itemSelectListener) {
		if (PatchProxy.isSupport(new Object[]{queueEntities,itemSelectListener}, this, changeQuickRedirect, false, 2451,new Class[]{List.class, OnItemSelectListener.class}, Void.TYPE)){
			PatchProxy.accessDispatchVoid(new Object[]{queueEntities,itemSelectListener}, this,changeQuickRedirect,false,2451,new Class[]{List.class, OnItemSelectListener.class}, Void.TYPE);
			return;
		}
		this.itemSelectListener = itemSelectListener;
		if (layoutManager != null) {
			recyclerView.setLayoutManager(layoutManager);
		}
		if (appliedItemDecoration != null) {
			recyclerView.removeItemDecoration(appliedItemDecoration);
		}
		if (itemDecoration != null) {
			recyclerView.addItemDecoration(itemDecoration);
			appliedItemDecoration = itemDecoration;
		}
		this.queueEntities = queueEntities;
		adapter.setListData(queueEntities);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Contract the ListDelegateImpl calls back into: it supplies the RecyclerView, the item layout
	 * and the view holders, binds rows and handles clicks. Its data methods forward to the outer
	 * adapter field, and the private constructor means only this view creates it.
	 */
	public class QueueGroupAdapter implements ListContract<QueueEntity, QueueGroupViewHolder, RecyclerView> {
		private QueueGroupAdapter() {
		}

		@Override
		public RecyclerView getListView() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,2459,new Class[0], RecyclerView.class)){
				return (RecyclerView) PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect,false,2459,new Class[0], RecyclerView.class);
			}
			return recyclerView;
		}

		@Override
		public int getViewTypeCount() {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getItemView(int viewType) {
			// Every row uses item_queue_group, whatever viewType is passed.
			return ResourceIds.LayoutRes.item_queue_group;
		}

		@Override
		public QueueGroupViewHolder getViewHolder(View contentView, int viewType) {
			if (PatchProxy.isSupport(new Object[]{contentView,viewType}, this, changeQuickRedirect, false,2471,new Class[]{View.class, int.class}, QueueGroupViewHolder.class)){
				return (QueueGroupViewHolder) PatchProxy.accessDispatch(new Object[]{contentView,viewType}, this,changeQuickRedirect,false,2471,new Class[]{View.class, int.class}, QueueGroupViewHolder.class);
			}
			return new QueueGroupViewHolder(contentView);
		}

		@Override
		public void updateViewAndData(int position, QueueEntity data, QueueGroupViewHolder viewHolder) {
			if (PatchProxy.isSupport(new Object[]{position,data,viewHolder}, this, changeQuickRedirect, false,2469,new Class[]{int.class, QueueEntity.class, QueueGroupViewHolder.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{position,data,viewHolder}, this,changeQuickRedirect,false,2469,new Class[]{int.class, QueueEntity.class, QueueGroupViewHolder.class}, Void.TYPE);
				return;
			}
			// A full bind is a partial bind with no payload, so both go through the same path.
			updateItemViewAndData(position, data, viewHolder, null);
		}

		@Override
		public void updateItemViewAndData(int position, QueueEntity data, QueueGroupViewHolder itemViewHolder, Object payload) {
			if (PatchProxy.isSupport(new Object[]{position,data,itemViewHolder,payload}, this, changeQuickRedirect, false,2470,new Class[]{int.class, QueueEntity.class, QueueGroupViewHolder.class, Object.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{position,data,itemViewHolder,payload}, this,changeQuickRedirect,false,2470,new Class[]{int.class, QueueEntity.class, QueueGroupViewHolder.class, Object.class}, Void.TYPE);
				return;
			}
			// Binding is handed to QueueGroupViewHolder.update, which styles the row by
			// orientation and selection.
			itemViewHolder.update(data, position, payload);
		}

		@Override
		public void setListData(List<QueueEntity> datas) {
			if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect, false,2462,new Class[]{List.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{datas}, this,changeQuickRedirect,false,2462,new Class[]{List.class}, Void.TYPE);
				return;
			}
			adapter.setListData(datas);
		}

		@Override
		public List<QueueEntity> getListData() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,2468,new Class[0], List.class)){
				return (List<QueueEntity>) PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect,false,2468,new Class[0], List.class);
			}
			return adapter.getListData();
		}

		@Override
		public void addData(QueueEntity data) {
			if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false,2464,new Class[]{QueueEntity.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{data}, this,changeQuickRedirect,false,2464,new Class[]{QueueEntity.class}, Void.TYPE);
				return;
			}
			adapter.addData(data);
		}

		@Override
		public void addData(QueueEntity data, int position) {
			if (PatchProxy.isSupport(new Object[]{data,position}, this, changeQuickRedirect, false,2465,new Class[]{QueueEntity.class, int.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{data,position}, this,changeQuickRedirect,false,2465,new Class[]{QueueEntity.class, int.class}, Void.TYPE);
				return;
			}
			adapter.addData(data, position);
		}

		@Override
		public void addAll(List<QueueEntity> datas) {
			if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect, false,2463,new Class[]{List.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{datas}, this,changeQuickRedirect,false,2463,new Class[]{List.class}, Void.TYPE);
				return;
			}
			adapter.addAll(datas);
		}

		@Override
		public void removeData(int position) {
			if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false,2466,new Class[]{int.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{position}, this,changeQuickRedirect,false,2466,new Class[]{int.class}, Void.TYPE);
				return;
			}
			adapter.removeData(position);
		}

		@Override
		public void clear() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,2467,new Class[0], Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[0], this,changeQuickRedirect,false,2467,new Class[0], Void.TYPE);
				return;
			}
			adapter.clear();
		}

		@Override
		public void notifyDataSetChanged() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,2460,new Class[0], Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[0], this,changeQuickRedirect,false,2460,new Class[0], Void.TYPE);
				return;
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View contentView, int position, long id) {
			if (PatchProxy.isSupport(new Object[]{adapterView,contentView,position,new Long(id)}, this, changeQuickRedirect, false,2461,new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{adapterView,contentView,position,new Long(id)}, this,changeQuickRedirect,false,2461,new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
				return;
			}
			// Negative positions are dropped before anything indexes into queueEntities.
			if (position < 0) return;
			if (itemSelectListener != null) {
				itemSelectListener.onItemSelect(queueEntities.get(position), contentView, position, id);
			}
			// The neighbour indices may fall outside the list, for example -1 for position 0 or
			// size for the last row; the view holder's range checks keep such values from matching
			// a row.
			previousSelectedIndex = position - 1;
			nextSelectedIndex = position + 1;

			// Clears every other flag so that only the clicked entity stays selected, which is
			// what update paints.
			for (int j = 0; j < queueEntities.size(); j++) {
				if (j == position) {
					queueEntities.get(j).setSelected(1);
				} else {
					queueEntities.get(j).setSelected(0);
				}
			}
			// With 5 entries, clicking position 4 makes nextSelectedIndex 5, which no row matches,
			// so in HORIZONTAL mode the footer gets the top-right rounded corner instead; any
			// other click sets it back to square white.
			if (context instanceof BaseAppActivity) {
				BaseAppActivity activity = (BaseAppActivity) context;
				int orientation = activity.getOrientation();
				if (orientation == HORIZONTAL) {
					if (position == queueEntities.size() - 1) {
						footerView.setBackgroundResource(ResourceIds.DrawableRes.corners16_top_right_ffffff);
					} else {
						footerView.setBackgroundResource(ResourceIds.DrawableRes.corners0_ffffff);
					}
				}
			}
			// Centring only happens with a CenterLayoutManager; with the default manager from init
			// the list does not scroll here.
			if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof CenterLayoutManager) {
				recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
			}
			// Rebinds all rows, not only the clicked one, because the old selection and both
			// neighbours change their backgrounds too.
			notifyDataSetChanged();
			// Publishes the list, with its new selection flags, to the application instance.
			QueueApplication.getInstance().setQueueEntities(queueEntities);
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View contentView, int position, long id) {
			return false;
		}
	}

	/**
	 * Binds one QueueEntity row; update styles it by the host activity's orientation and reads the
	 * outer view's neighbour indices and list size.
	 */
	public class QueueGroupViewHolder extends BaseRecyclerViewHolder<QueueEntity> {
		private TextView nameText;
		private final View rootView;
		private ImageView indicatorView;
		private TextView countText;

		public QueueGroupViewHolder(@NonNull View itemView) {
			super(itemView);
			rootView = itemView;
		}

		@Override
		public void initView() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,2454,new Class[0], Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[0], this,changeQuickRedirect,false,2454,new Class[0], Void.TYPE);
				return;
			}
			// The views are looked up once here and reused by every update, so the item layout
			// must contain all three ids.
			nameText = (TextView) findViewById(ResourceIds.IdRes.tv_group_name);
			countText = (TextView) findViewById(ResourceIds.IdRes.tv_people);
			indicatorView = (ImageView) findViewById(ResourceIds.IdRes.iv_indicator);
		}

		@Override
		public void initData() {

		}

		@Override
		public void initListener() {

		}

		@SuppressLint("ResourceAsColor")
		public void setBackgroundColor(@ColorRes int color) {
			if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false,2456,new Class[]{int.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{color}, this,changeQuickRedirect,false,2456,new Class[]{int.class}, Void.TYPE);
				return;
			}
			rootView.setBackgroundColor(color);
		}

		@SuppressLint("ResourceType")
		public void setBackgroundResource(@DimenRes int resId) {
			if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false,2457,new Class[]{int.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{resId}, this,changeQuickRedirect,false,2457,new Class[]{int.class}, Void.TYPE);
				return;
			}
			rootView.setBackgroundResource(resId);
		}


		@Override
		public void update(QueueEntity data, int position, Object payload) {
			if (PatchProxy.isSupport(new Object[]{data,new Integer(position),payload}, this, changeQuickRedirect, false,2455,new Class[]{QueueEntity.class, int.class, Object.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{data,new Integer(position),payload}, this,changeQuickRedirect,false,2455,new Class[]{QueueEntity.class, int.class, Object.class}, Void.TYPE);
				return;
			}
			// The base update runs first; the styling below only runs when the holder's context is
			// a BaseAppActivity.
			super.update(data, position, payload);
			if (getContext() instanceof BaseAppActivity) {
				BaseAppActivity activity = (BaseAppActivity) getContext();
				int orientation = activity.getOrientation();
				if (orientation == GRID) {
					// A minimum of 0 means no size range is shown: min 1 and max 4 give the
					// trimmed name followed by "(1-4人)", while min 0 gives the trimmed name alone.
					if (data.getMinPeople() == 0) {
						nameText.setText(data.getQueueName().trim());
					} else {
						nameText.setText(data.getQueueName().trim() + '(' + String.valueOf(data.getMinPeople()).trim() + "-" + String.valueOf(data.getMaxPeople()).trim() + "人)");
					}

					// Selected rows get red bold text and a visible indicator; INVISIBLE rather
					// than GONE keeps the indicator's space, so rows do not shift when the
					// selection moves.
					if (data.isSelected()) {
						nameText.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.ColorRes.color_FF2332));
						nameText.getPaint().setFakeBoldText(true);
						indicatorView.setVisibility(VISIBLE);
					} else {
						nameText.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.ColorRes.color_666666));
						nameText.getPaint().setFakeBoldText(false);
						indicatorView.setVisibility(INVISIBLE);
					}


					// Zero or negative counts show "0" on the grey pill; positive counts show the
					// number, on the red pill when selected and the grey one otherwise. Both
					// branches use the same 6 by 1 dp padding.
					int queueCount = data.getQueueCount();
					countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(ResourceIds.DimenRes.dp_20));
					countText.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.ColorRes.color_text_white));
					if (queueCount <= 0) {
						countText.setText("0");
						countText.setPadding(
								DensityUtils.dp2px(6f),
								DensityUtils.dp2px(1f),
								DensityUtils.dp2px(6f),
								DensityUtils.dp2px(1f));
						countText.setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.DrawableRes.corners99_dad9de));
					} else {
						countText.setText(String.valueOf(queueCount));
						countText.setPadding(
								DensityUtils.dp2px(6f),
								DensityUtils.dp2px(1f),
								DensityUtils.dp2px(6f),
								DensityUtils.dp2px(1f));
						if (data.isSelected()) {
							countText.setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.DrawableRes.corners99_ff2332));
						} else {
							countText.setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.DrawableRes.corners99_dad9de));
						}
					}
				} else if (orientation == HORIZONTAL) {
					// Selection shows through backgrounds here: the selected row is grey, the row
					// above gets a bottom-right rounded corner, the row below a top-right one and
					// the rest are square white, so selecting 2 of 5 rounds rows 1 and 3. Every
					// branch sets both a background and text colours, so a recycled holder never
					// keeps its old look.
					indicatorView.setVisibility(GONE);
					if (data.isSelected()) {
						rootView.setBackgroundResource(ResourceIds.DrawableRes.corners0_f2f2f2);
						nameText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.color_FF2332));
						countText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.color_FF2332));
					} else {
						nameText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.color_323232));
						countText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.color_999999));
						// neighbours of the selected item get a rounded corner towards it
						if (position == previousSelectedIndex && previousSelectedIndex >= 0) {
							rootView.setBackgroundResource(ResourceIds.DrawableRes.corners16_bottom_right_ffffff);
						} else if (position == nextSelectedIndex && nextSelectedIndex <= queueEntities.size() - 1) {
							rootView.setBackgroundResource(ResourceIds.DrawableRes.corners16_top_right_ffffff);
						} else {
							rootView.setBackgroundResource(ResourceIds.DrawableRes.corners0_ffffff);
						}
					}
					// The count is added to the name: a count of 3 gives the name followed by
					// "(3)" and a count of 0 adds nothing. Unlike GRID mode, the name is not
					// trimmed.
					String num = data.getQueueCount() == 0 ? "" : '(' + String.valueOf(data.getQueueCount()) + ")";
					nameText.setText(data.getQueueName() + num);
					// The count view shows the size range instead here: min 0 hides it, and min 2
					// with max 6 shows "2-6人".
					if (data.getMinPeople() == 0) {
						countText.setVisibility(GONE);
					} else {
						countText.setVisibility(VISIBLE);
						countText.setText(data.getMinPeople() + "-" + data.getMaxPeople() + "人");
					}
				}
			}
		}

		/**
		 * Convenience overload that binds with a null payload.
		 */
		public void update(QueueEntity data, int position) {
			if (PatchProxy.isSupport(new Object[]{data,new Integer(position)}, this, changeQuickRedirect, false,2458,new Class[]{QueueEntity.class, int.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{data,new Integer(position)}, this,changeQuickRedirect,false,2458,new Class[]{QueueEntity.class, int.class}, Void.TYPE);
				return;
			}
			update(data, position, null);
		}
	}


	/**
	 * Smooth scroller that CenterLayoutManager uses to bring the target row to the middle of the
	 * list.
	 */
	public static class CenterSmoothScroller extends LinearSmoothScroller {
		public static ChangeQuickRedirect changeQuickRedirect;

		public CenterSmoothScroller(Context context) {
			super(context);
		}

		// aligns the centre of the target view with the centre of the list
		@Override
		public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
			// Example: a box from 0 to 1000 and a view from 100 to 300 give 500 - 200 = 300, which
			// moves the view's centre from 200 to 500. snapPreference is not used, and integer
			// division can shift odd sizes by up to a pixel.
			return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
		}

		@Override
		public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			// Milliseconds per pixel: at 320 dpi this is 0.3125, so 1000 pixels take about 312 ms.
			// That is four times the 25f-based speed LinearSmoothScroller uses by default, so the
			// scroll runs slower.
			return 100f / displayMetrics.densityDpi;
		}
	}

	/**
	 * LinearLayoutManager whose smooth scroll centres the target row; install it with
	 * setLayoutManager so the instanceof check in onItemClick passes.
	 */
	public static class CenterLayoutManager extends LinearLayoutManager {

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Creates a LinearLayoutManager with the given orientation.
		 *
		 * @param context Current context, will be used to access resources.
		 */
		public CenterLayoutManager(Context context, int orientation, boolean reverseLayoutLF) {
			super(context, orientation, reverseLayoutLF);
		}

		@Override
		public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
			if (PatchProxy.isSupport(new Object[]{recyclerView,state,new Integer(position)}, this, changeQuickRedirect, false,2452,new Class[]{RecyclerView.class, RecyclerView.State.class, int.class}, Void.TYPE)){
				PatchProxy.accessDispatchVoid(new Object[]{recyclerView,state,new Integer(position)}, this,changeQuickRedirect,false,2452,new Class[]{RecyclerView.class, RecyclerView.State.class, int.class}, Void.TYPE);
				return;
			}
			// A new scroller is created for each call, and the state argument is not used.
			CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
			centerSmoothScroller.setTargetPosition(position);
			startSmoothScroll(centerSmoothScroller);
		}
	}


	/**
	 * Receives the clicked entity, its row view, its position and its id from onItemClick.
	 */
	public interface OnItemSelectListener {

		void onItemSelect(QueueEntity data, View contentView, int position, long id);
	}

	/**
	 * Divider that init adds once, applied to every row of the list.
	 */
	public static class BottomDividerDecoration extends DividerItemDecoration {
		public static ChangeQuickRedirect changeQuickRedirect;
		private final Context context;

		public BottomDividerDecoration(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		public Divider getDivider(int itemPosition) {
			if (PatchProxy.isSupport(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false,2453,new Class[]{int.class}, Divider.class)){
				return (Divider) PatchProxy.accessDispatch(new Object[]{new Integer(itemPosition)}, this,changeQuickRedirect,false,2453,new Class[]{int.class}, Divider.class);
			}
			return new DividerBuilder()
					.setBottomSideLine(true, ContextCompat.getColor(context, ResourceIds.ColorRes.color_F7F8FA), 0.5f, 0.0f, 0.0f)
					.create();
		}

	}
}
