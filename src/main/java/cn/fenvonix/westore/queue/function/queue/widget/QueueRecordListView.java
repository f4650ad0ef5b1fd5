/*
 * A FrameLayout that shows a pull-to-refresh list of queue records with a status overlay for the
 * empty, error and loading states. RecordListAdapter implements ListContract and is driven by a
 * ListDelegateImpl built in init. The delegate creates one ItemViewHolder per row and binds it
 * through updateItemViewAndData. Each holder chooses which action buttons to show from the
 * record's status and from whether its update time is more than an hour old, and reports clicks
 * upward as numeric action ids. The adapter forwards those ids to the ItemActionCallback together
 * with the record's index. Callers set the layout manager, decoration and queueNum first, then
 * call a setupData overload, which stores the list in listData, hands it to the delegate and
 * refreshes.
 */
package cn.fenvonix.westore.queue.function.queue.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.base.BaseQueueFragment;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.module.main.popup.PeopleCountPopup;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.queue.widget.LoadMoreView;

import com.cyredex.retail.refresh.RefreshManager;
import com.cyredex.retail.refresh.divideritemdecoration.Divider;
import com.cyredex.retail.refresh.divideritemdecoration.DividerBuilder;
import com.cyredex.retail.refresh.divideritemdecoration.DividerItemDecoration;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.wrapview.WrapRecyclerView;
import com.cyredex.retail.statusview.HttpStatusViewManager;
import com.cyredex.retail.statusview.StatusView;
import com.cyredex.retail.westore.base.app.ListDelegate;
import com.cyredex.retail.westore.base.app.ListDelegateImpl;
import com.cyredex.retail.westore.base.app.popup.OnShowListener;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.app.viewholder.ViewHolderCallback;
import com.cyredex.retail.westore.base.helper.VoiceAnimationHelper;
import com.cyredex.retail.westore.base.list.ListContract;
import com.cyredex.retail.westore.base.utils.DateUtils;
import com.cyredex.retail.westore.base.utils.DensityUtils;
import com.cyredex.retail.westore.base.utils.ClickUtils;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * init casts the construction context to Activity for the list delegate, so the view must be
 * created with an Activity context or construction fails with a ClassCastException.
 */
public class QueueRecordListView extends FrameLayout {
    /**
     * 横向
     */
    public static final int HORIZONTAL = 0x0000000;
    /**
     * 网格
     */
    public static final int GRID = 0x0000001;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 列表呈现布局对象
     */
    private WrapRecyclerView recyclerView;
    /**
     * Item点击事件监听
     */
    private OnItemSelectListener itemSelectListener;
    /**
     * 列表实现对象
     */
    private ListDelegate listViewImpl;

    /**
     * 基类的Fragment对象
     */
    private BaseQueueFragment baseFragment;

    /**
     * 列表中实体数据集
     */
    private List<QueueRecordEntity> listData;

    /**
     * 布局管理器
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * 装饰器
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * 刷新组件
     */
    private RefreshLayout refreshLayout;

    /**
     * Created lazily by whichever of initLoadMore or initRefresh runs first, then shared by both,
     * so load-more and refresh are configured on the same manager instance.
     */
    private RefreshManager refreshManager;
    /**
     * Item上按钮的操作回调监听
     */
    private ItemActionCallback<QueueRecordEntity> itemActionCallback;
    /**
     * 当前的装饰器
     */
    private RecyclerView.ItemDecoration currentItemDecoration;

    /**
     * Built in init before the first showEmptyView call, and every status method dereferences it;
     * because each constructor calls init, it is set before any public method can run.
     */
    protected HttpStatusViewManager mHttpStatusViewManager;

    /**
     * 排队number
     */
    public int queueNum;

    private int layoutMode = 0;

    /**
     * All three constructors end in init, so every instance inflates its layout, builds the
     * delegate and shows the empty state as soon as it is created.
     */
    public QueueRecordListView(Context context) {
        super(context);
        init(context);
    }

    public QueueRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QueueRecordListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 添加数据
     */
    public void addData(QueueRecordEntity recordEntity) {
        // Appends through the delegate and then redraws the whole list rather than notifying a
        // single inserted row.
        listViewImpl.addData(recordEntity);
        listViewImpl.notifyDataSetChanged();
    }

    public void dismissStatusView() {
        // Hides the whole status container; showEmptyView(String) is the overload that sets it
        // visible again.
        mHttpStatusViewManager.getHttpStatusLayout().setVisibility(GONE);
    }

    /**
     * 获取列表中的所有实体数据的集合
     *
     * @return
     */
    public List<QueueRecordEntity> getListData() {
        // Returns the list passed to the most recent setupData overload; it is null until one of
        // them has been called.
        return this.listData;
    }

    /**
     * 获取列表对象的实现类
     *
     * @return listViewImpl
     */
    public ListDelegate getListViewImpl() {
        return listViewImpl;
    }

    /**
     * 获取 RecyclerView
     *
     * @return
     */
    public WrapRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 获取RefreshLayout
     *
     * @return
     */
    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 获取排队的时间(分钟)
     *
     * @param takeNumberTime 排队时间
     */
    public int getWaitedTime(String takeNumberTime) {
        // Subtracts the parsed take-number time from the current time in milliseconds and divides
        // by 60,000 to get whole minutes. For example, a number taken 90 minutes ago gives
        // 5,400,000 ms, which becomes 90. The time string must match yyyy-MM-dd HH:mm:ss for the
        // parse.
        long takeNumberInMillis = System.currentTimeMillis() - DateUtils.getTimeInMillis(takeNumberTime, "yyyy-MM-dd HH:mm:ss");
        long waitedTimeInSeconds = takeNumberInMillis / 1000;
        return (int) takeNumberInMillis / (60 * 1000);
    }

    /**
     * 初始化对象
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Stored first because the delegate, the bottom divider, the layout manager and the
        // load-more footer below are all built from this context.
        this.context = context;
        // Inflated with attachToRoot true, so the returned view is this FrameLayout and the
        // lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_queue_record_list, this, true);
        recyclerView = (WrapRecyclerView) view.findViewById(R.id.rv_record_ist);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.srl_refresh);
        // The adapter passed here is the inner RecordListAdapter, whose methods forward data
        // operations back into this same delegate.
        listViewImpl = new ListDelegateImpl<>(new RecordListAdapter(), (Activity) context);
        // Must run before showEmptyView on the next line, which dereferences the status manager.
        initHttpStatusViewManager();
        // The list starts with the empty-state message showing until data is supplied.
        showEmptyView(getContext().getString(R.string.queue_not_queue_info));
        listViewImpl.initView();
        recyclerView.setHasFixedSize(false);
        // This default spacing decoration is never tracked in currentItemDecoration, so the
        // setupData overloads never remove it; a decoration passed to setItemDecoration is added
        // on top of it.
        recyclerView.addItemDecoration(new BottomDividerDecoration(this.context));
        // Vertical linear layout is the default; a manager given to setLayoutManager replaces it
        // only when a setupData overload runs.
        layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        listViewImpl.initData();
        listViewImpl.initListener();
        // Footer shown while loading more; whether loading more is allowed is decided later in
        // setupData.
        recyclerView.setLoadMoreView(new LoadMoreView(this.context));
    }

    public void initHttpStatusViewManager() {
        // Finds the status container by id inside this view, so it only works after the layout has
        // been inflated in init.
        mHttpStatusViewManager = new HttpStatusViewManager(this, R.id.ll_http_status);
    }

    /**
     * Empty hook for subclasses; the load-more listener installed by initLoadMore calls it.
     */
    public void onLoadMore() {
    }

    /**
     * 初始化加载更多
     *
     * @param refreshLayout :{@link LoadMoreLayout} 加载更多的样式Layout
     * @param noMoreText    当全部加载完之后显示的提示文本
     */
    public void initLoadMore(@NonNull LoadMoreLayout refreshLayout, String noMoreText) {
        // Reuses the manager if initRefresh already created one, so both listeners end up on one
        // object.
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        refreshManager.initLoadMore(context, refreshLayout);
        // A null or empty text leaves the manager's own no-more-data text unchanged.
        if (!TextUtils.isEmpty(noMoreText)) {
            refreshManager.setNoMoreDataText(noMoreText);
        }
        // The listener ignores the layout it receives and calls this view's onLoadMore, so a
        // subclass override is what does the loading.
        refreshManager.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                QueueRecordListView.this.onLoadMore();
            }
        });
        // The manager is put into its no-more-data state right after setup; a caller wanting more
        // pages has to reset that state through the manager.
        refreshManager.setNoMoreData(true);
    }


    public void initRefresh(@NonNull RefreshLayout refreshLayout) {
        // Replaces the refresh layout found in init, so getRefreshLayout returns the passed layout
        // from now on.
        this.refreshLayout = refreshLayout;
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        refreshManager.initRefresh(context, refreshLayout);
        refreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                QueueRecordListView.this.onRefresh();
            }
        });
    }

    public void notifyItemRemoved(int position) {
        // Notifies the RecyclerView adapter directly, not the delegate, so the record must already
        // have been removed from the backing list before this call.
        recyclerView.getAdapter().notifyItemRemoved(position);
    }

    /**
     * Empty hook for subclasses; the refresh listener installed by initRefresh calls it.
     */
    public void onRefresh() {
    }

    public void refresh() {
        // Redraws every row, for example after records were changed in place; refresh(int) redraws
        // one row instead.
        listViewImpl.notifyDataSetChanged();
    }

    /**
     * 设置基类的Fragment对象
     *
     * @param baseFragment
     */
    public void setBaseAppFragment(BaseQueueFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * 设置Item中按钮的操作回调
     *
     * @param itemActionCallback 回调接口:
     */
    public void setItemActionCallback(ItemActionCallback itemActionCallback) {
        // Accepts the raw type and stores it in the generic field, so the compiler does not check
        // the callback's element type.
        this.itemActionCallback = itemActionCallback;
    }

    /**
     * 设置列表的装饰样式
     *
     * @param itemDecoration ItemDecoration
     */
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Only stored; the decoration is attached on the next setupData call, which first detaches
        // the one it attached before.
        this.itemDecoration = itemDecoration;
    }

    /**
     * 设置布局管理器:默认垂直的列表布局
     *
     * @param layoutManager RecyclerView.LayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Only stored; the new manager takes effect on the next setupData call.
        this.layoutManager = layoutManager;
    }

    /**
     * 设置列表中Item点击事件的监听器
     *
     * @param itemSelectListener
     */
    public void setOnItemClickListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 设置排队号
     *
     * @param queueNum
     */
    public void setQueueNum(int queueNum) {
        // Read by each holder's update to place the tip rows, so rows already bound keep their old
        // tips until they are rebound, for example by refresh().
        this.queueNum = queueNum;
    }

    /**
     * 设置数据集
     *
     * @param listData 数据集
     */
    public void setupData(List<QueueRecordEntity> listData) {
        if (null != this.layoutManager) {
            // Set again on every call so a manager given to setLayoutManager after construction
            // takes effect here.
            recyclerView.setLayoutManager(layoutManager);
        }
        if (null != currentItemDecoration) {
            // Detaching the previously attached decoration first keeps repeated setupData calls
            // from stacking the same decoration more than once.
            recyclerView.removeItemDecoration(currentItemDecoration);
        }
        if (null != itemDecoration) {
            recyclerView.addItemDecoration(itemDecoration);
            currentItemDecoration = itemDecoration;
        }
        // The field and the delegate are given the same list reference; onItemClick indexes the
        // field while the adapter's getListData reads the delegate.
        this.listData = listData;
        listViewImpl.setListData(listData);
        listViewImpl.notifyDataSetChanged();

        //分别加载一个Item的高度,然后和屏幕的尺寸进行对比
        int itemViewHeight = (int) (getContext().getResources().getDimension(R.dimen.dp_230));
        // listData must be non-null here because its size is compared. Integer division gives how
        // many item heights fit on the screen. For example, with a 1920 px screen and items of 460
        // px, 1920 / 460 = 4, so 5 records enable load-more and 4 or fewer disable it.
        int screenHeight = DensityUtils.getScreenHeight();
        if (listData.size() > screenHeight / itemViewHeight) {
            //可以加载更多
            recyclerView.setEnableLoadMore(true);
        } else {
            //不可以加载更多
            recyclerView.setEnableLoadMore(false);
        }
    }

    /**
     * 显示无数据状态图
     *
     * @param msg
     */
    public StatusView showEmptyView(String msg) {
        // Sets the status container visible again, undoing dismissStatusView, before asking the
        // manager for status type 2 with the message and the no-op click listener.
        mHttpStatusViewManager.getHttpStatusLayout().setVisibility(VISIBLE);
        return mHttpStatusViewManager.showStatusView(2, msg, emptyClickListener);
    }

    public StatusView showErrorView(@DrawableRes int emptyIcon) {
        // The error text comes from the base library's string resources, while the icon is the one
        // passed in and is set on the returned view afterwards.
        String emptyText = getResources().getString(com.cyredex.retail.westore.base.R.string.string_error);
        StatusView statusView = mHttpStatusViewManager.showStatusView(1, emptyText, emptyClickListener);
        statusView.setStatusIcon(emptyIcon);
        return statusView;
    }

    public void showLoadingView() {
        // Requests status type 0 with no text or click listener and does not change the
        // container's visibility.
        mHttpStatusViewManager.showStatusView(0);
    }

    /**
     * 通知数据刷新
     *
     * @param position
     */
    public void refresh(int position) {
        // Redraws only the row at this adapter position through the RecyclerView adapter.
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    /**
     * 装饰类
     */
    public static class BottomDividerDecoration extends DividerItemDecoration {

        /**
         * Kept because getDivider needs it to resolve the colour and dimension every time it is
         * called.
         */
        private Context context;

        public BottomDividerDecoration(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Divider getDivider(int itemPosition) {
            // Gives every position the same transparent bottom line, which therefore acts as an
            // empty gap the size of the dp_16 dimension converted by px2dp. A new Divider is built
            // on each call.
            return new DividerBuilder().setBottomSideLine(true,
                    ContextCompat.getColor(context, R.color.transparent),
                    DensityUtils.px2dp((int) context.getResources().getDimension(R.dimen.dp_16)), 0, 0).create();
        }
    }

    /**
     * 通知Item上按钮点击操作事件的回调接口
     */
    public interface ItemActionCallback<T> {
        /**
         * actionId is one of the codes raised by ItemViewHolder's click handlers, from 100 to 109;
         * for callbacks routed through RecordListAdapter the object argument is the record's index
         * in the adapter's list.
         */
        void eventCallback(int actionId, T Item, Object object);
    }

    /**
     * 列表Item点击时的监听
     */
    public interface OnItemSelectListener {

        /**
         * 当列表中的Item数据被选中时
         *
         * @param recordEntity 点击Item中对应的数据实体
         * @param itemView
         * @param position
         * @param id
         */
        void onItemSelect(QueueRecordEntity recordEntity, View itemView, int position, long id);
    }

    /**
     * 一条排队信息的视图
     */
    public class ItemViewHolder extends BaseRecyclerViewHolder<QueueRecordEntity> {

        /**
         * Shown only when priority mode is on and queueNum is positive, on the row at position 0
         * and on the row whose position equals queueNum.
         */
        private TextView tipText;

        /**
         * 排队号
         */
        private TextView queueNumberText;
        /**
         * 手机号
         */
        private LinearLayout phoneLayout;
        private ImageView phoneIcon;

        private TextView phoneText;
        /**
         * 几人
         */
        private LinearLayout peopleInfoLayout;
        private TextView peopleText;
        private ImageView arrowIcon;
        /**
         * 等待时间
         */
        private TextView waitTimeText;

        /**
         * Clickable area for the call action; callButtonLayout inside it carries the background
         * that update swaps between the call and revoke looks.
         */
        private ConstraintLayout callLayout;
        /**
         * 呼叫
         */
        private LinearLayout callButtonLayout;
        private ImageView callIcon;
        private TextView callText;
        /**
         * 呼叫几次
         */
        private TextView countText;
        /**
         * 就餐
         */
        private LinearLayout diningLayout;
        private ImageView diningIcon;
        private TextView diningText;
        /**
         * 过号/删除
         */
        private LinearLayout outmodedLayout;
        private ImageView outmodedIcon;
        private TextView outmodedText;

        /**
         * Third row of tags (row label, phone channel, kept number, new customer); update hides it
         * when none of those tags applies.
         */
        private ConstraintLayout bottomInfoLayout;
        /**
         * 分割线
         */
        private View lineView;
        private TextView idText;
        private TextView keepNumberText;
        private TextView offlineText;
        private TextView newCustomerText;

        private ConstraintLayout itemLayout;
        /**
         * Item根视图
         */
        private View rootView;
        /**
         * Set at the start of each update; the click handlers read its status and update time, so
         * they act on the record most recently bound to this holder.
         */
        private QueueRecordEntity currentEntity;

        private PopupWindow peopleCountPopup;

        /**
         * 语音播报动画
         */
        private AnimationDrawable voiceAnimation;

        /**
         * 组成语音动画专用
         */
        private int[] voiceFrameIds;
        /**
         * Built in initView over callIcon, then restarted or paused in update depending on the
         * record's isPlay flag.
         */
        private VoiceAnimationHelper voiceAnimationHelper;

        private int lastPosition = 0;

        /**
         * @param rootView
         */
        public ItemViewHolder(@NonNull View rootView) {
            // The root is kept so getItemView can return it to the base class.
            super(rootView);
            this.rootView = rootView;
        }

        @Override
        public View getItemView() {
            return rootView;
        }

        /**
         * 初始化布局监听
         */
        @Override
        public void initListener() {
            //排队号码点击
            ClickUtils.clickView(queueNumberText, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports action 100 with the bound record; the adapter's callback adds the
                    // record's index.
                    getViewHolderCallback().eventCallback(100, getData(), null);
                }
            });
            //呼叫点击
            ClickUtils.clickView(callLayout, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For status 4 the call button works as revoke and sends 105. update already
                    // hides this button once an hour has passed, so the toast only appears when
                    // the hour runs out between binding the row and clicking it. Every other
                    // status sends 101.
                    if (currentEntity.getStatus() == 4) {
                        if (getOuterView().isOverOneHour(currentEntity.getUpdatedAt())) {
                            IconToast.makeText(getContext(), "超过一小时不能撤销了哦～").show();
                            return;
                        }
                        getViewHolderCallback().eventCallback(105, getData(), null);
                    } else {
                        getViewHolderCallback().eventCallback(101, getData(), null);
                    }

                }
            });
            //开始就餐点击
            ClickUtils.clickView(diningLayout, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 4 within the hour sends 109 and any other status sends 102. As with
                    // the call button, the toast covers the case where the hour has passed since
                    // the row was bound.
                    if (currentEntity.getStatus() == 4) {
                        if (getOuterView().isOverOneHour(currentEntity.getUpdatedAt())) {
                            IconToast.makeText(getContext(), "超过一小时不能就餐了哦～").show();
                            return;
                        }
                        getViewHolderCallback().eventCallback(109, getData(), null);
                    } else {
                        getViewHolderCallback().eventCallback(102, getData(), null);
                    }

                }
            });

            //过号点击
            ClickUtils.clickView(outmodedLayout, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Statuses 5 and 3 use this button as revoke (105) within the hour. Status 4
                    // sends 106 and is shown with the delete label. Every other status sends 104.
                    if (currentEntity.getStatus() == 5 || currentEntity.getStatus() == 3) {
                        if (getOuterView().isOverOneHour(currentEntity.getUpdatedAt())) {
                            IconToast.makeText(getContext(), "超过一小时不能撤销了哦～").show();
                            return;
                        }
                        getViewHolderCallback().eventCallback(105, getData(), null);
                    } else if (currentEntity.getStatus() == 4) {
                        getViewHolderCallback().eventCallback(106, getData(), null);
                    } else {
                        getViewHolderCallback().eventCallback(104, getData(), null);
                    }
                }
            });

            //底部额外信息item
            ClickUtils.clickView(bottomInfoLayout, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tag row reports action 107.
                    getViewHolderCallback().eventCallback(107, getData(), null);
                }
            });

            ClickUtils.clickView(peopleInfoLayout, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is seeded with the record's current party size and its minimum and
                    // maximum limits.
                    PeopleCountPopup popup = new PeopleCountPopup(getContext(), currentEntity.getNumberOfPeople(), currentEntity.getMaxPeople(), currentEntity.getMinPeople());
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Runs on every dismissal, even when the count was left unchanged: the
                            // arrow resets, the label shows the chosen number, and the record is
                            // changed in place before action 108 is sent.
                            arrowIcon.setRotation(0);
                            peopleText.setText(popup.getNum() + "人");
                            QueueRecordEntity entity = getData();
                            entity.setNumberOfPeople(popup.getNum());
                            getViewHolderCallback().eventCallback(108, entity, null);
                        }
                    });
                    popup.setOnShowListener(new OnShowListener() {
                        @Override
                        public void onShow() {
                            // The arrow turns upside down while the popup is open; onDismiss turns
                            // it back.
                            arrowIcon.setRotation(180f);
                        }
                    });
                    // Anchored on the people-count area with negative offsets equal to the dp_10
                    // and dp_20 dimensions in pixels.
                    popup.show(peopleInfoLayout, -(int) (getContext().getResources().getDimension(R.dimen.dp_10)), -(int) (getContext().getResources().getDimension(R.dimen.dp_20)));
                }
            });

        }

        /**
         * 初始化布局
         */
        @Override
        public void initView() {
            // initListener and update dereference every field assigned here, so they rely on
            // initView having run first for this holder.
            itemLayout = (ConstraintLayout) findViewById(R.id.ll_item);
            //第一行
            queueNumberText = (TextView) findViewById(R.id.tv_queue_number);
            phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
            phoneIcon = (ImageView) findViewById(R.id.iv_phone);
            phoneText = (TextView) findViewById(R.id.tv_phone);
            peopleInfoLayout = (LinearLayout) findViewById(R.id.ll_people_info);
            peopleText = (TextView) findViewById(R.id.tv_people);
            arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
            waitTimeText = (TextView) findViewById(R.id.tv_wait_time);
            //第二行
            callLayout = (ConstraintLayout) findViewById(R.id.cl_call);
            callButtonLayout = (LinearLayout) findViewById(R.id.ll_call);
            callIcon = (ImageView) findViewById(R.id.iv_call);
            callText = (TextView) findViewById(R.id.tv_call);
            countText = (TextView) findViewById(R.id.tv_count);

            diningLayout = (LinearLayout) findViewById(R.id.ll_dining);
            diningIcon = (ImageView) findViewById(R.id.iv_dinning);
            diningText = (TextView) findViewById(R.id.tv_dining);

            outmodedLayout = (LinearLayout) findViewById(R.id.ll_outmoded);
            outmodedIcon = (ImageView) findViewById(R.id.iv_outmoded);
            outmodedText = (TextView) findViewById(R.id.tv_outmoded);
            //第三行
            bottomInfoLayout = (ConstraintLayout) findViewById(R.id.cl_bottom_info);
            lineView = findViewById(R.id.line);
            idText = (TextView) findViewById(R.id.tv_id);
            keepNumberText = (TextView) findViewById(R.id.tv_keep_number);
            offlineText = (TextView) findViewById(R.id.tv_offline);
            newCustomerText = (TextView) findViewById(R.id.tv_new_customer);


            //tip
            tipText = (TextView) findViewById(R.id.tv_tip);

            //初始化语音播报动画
            int[] voiceFrameIds = {R.mipmap.icon_voice200, R.mipmap.icon_voice201, R.mipmap.icon_voice202, R.mipmap.icon_voice203,
                    R.mipmap.icon_voice204, R.mipmap.icon_voice205, R.mipmap.icon_voice206, R.mipmap.icon_voice207,
                    R.mipmap.icon_voice208, R.mipmap.icon_voice209, R.mipmap.icon_voice210, R.mipmap.icon_voice211,
                    R.mipmap.icon_voice212, R.mipmap.icon_voice213, R.mipmap.icon_voice214, R.mipmap.icon_voice215,
                    R.mipmap.icon_voice216, R.mipmap.icon_voice217, R.mipmap.icon_voice218, R.mipmap.icon_voice219,
                    R.mipmap.icon_voice220, R.mipmap.icon_voice221, R.mipmap.icon_voice222, R.mipmap.icon_voice223,
                    R.mipmap.icon_voice224, R.mipmap.icon_voice225, R.mipmap.icon_voice226, R.mipmap.icon_voice227,
                    R.mipmap.icon_voice228, R.mipmap.icon_voice229, R.mipmap.icon_voice230, R.mipmap.icon_voice231,
                    R.mipmap.icon_voice232, R.mipmap.icon_voice233, R.mipmap.icon_voice234, R.mipmap.icon_voice235, R.mipmap.icon_voice236, R.mipmap.icon_voice237};
            // Kept on the holder alongside the helper that uses it; the array holds 38 frame ids
            // in order.
            this.voiceFrameIds = voiceFrameIds;
            // The helper animates callIcon through those frames; update only starts or pauses it.
            voiceAnimationHelper = new VoiceAnimationHelper(callIcon, voiceFrameIds, 20, true);
        }

        /**
         * 更新Item视图
         */
        @Override
        public void update(QueueRecordEntity entity, int position, Object payload) {
            // The base update runs first, then the record is kept for the click handlers.
            super.update(entity, position, payload);
            this.currentEntity = entity;
            //更新ItemView布局边距
            if (position == 0 && listData != null && listData.size() > 0) {
                // Only the first row gets the top margin from the dp_16 dimension. The else branch
                // clears the margins, because a recycled holder that was once first can later be
                // bound at another position.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
                layoutParams.topMargin = (int) (QueueRecordListView.this.getResources().getDimension(R.dimen.dp_16));
                itemLayout.setLayoutParams(layoutParams);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                itemLayout.setLayoutParams(layoutParams);
            }
            //设置排队状态
            if (entity.getStatus() == QueueStatusConstants.QUEUE || entity.getStatus() == 2) {
                // For QUEUE and status 2 all three actions are visible and enabled and the party
                // size can be edited. Every label and icon is set again here because a recycled
                // holder may still show the revoke or delete look of a status 4 row.
                peopleInfoLayout.setEnabled(true);
                arrowIcon.setVisibility(VISIBLE);
                callLayout.setVisibility(VISIBLE);
                diningLayout.setVisibility(VISIBLE);
                outmodedLayout.setVisibility(VISIBLE);
                callLayout.setEnabled(true);
                diningLayout.setEnabled(true);
                outmodedLayout.setEnabled(true);
                callButtonLayout.setBackgroundResource(R.drawable.corners56_0ec57e);
                callIcon.setVisibility(VISIBLE);

                // Rows flagged isPlay restart the voice animation from init; other rows pause it
                // with the argument 26.
                if (entity.isPlay()) {
                    if (voiceAnimationHelper != null) {
                        voiceAnimationHelper.init();
                        voiceAnimationHelper.startAnimation();
                    }
                } else {
                    if (voiceAnimationHelper != null) {
                        voiceAnimationHelper.pauseAnimation(26);
                    }
                }

                callText.setText(QueueRecordListView.this.context.getString(R.string.queue_call));
                diningIcon.setImageResource(R.mipmap.icon_queue_dining);
                diningText.setText(QueueRecordListView.this.context.getString(R.string.queue_dining));
                outmodedIcon.setImageResource(R.mipmap.icon_queue_pass);
                outmodedText.setText(QueueRecordListView.this.context.getString(R.string.queue_outmoded));
            } else if (entity.getStatus() == 4) {
                //过号
                peopleInfoLayout.setEnabled(false);
                // For status 4 the party size is locked and the arrow is hidden but keeps its
                // space.
                arrowIcon.setVisibility(INVISIBLE);

                // After an hour only the delete button remains; the call and dining buttons become
                // invisible and disabled.
                if (isOverOneHour(entity.getUpdatedAt())) {
                    callLayout.setVisibility(INVISIBLE);
                    diningLayout.setVisibility(INVISIBLE);
                    outmodedLayout.setVisibility(VISIBLE);

                    callLayout.setEnabled(false);
                    diningLayout.setEnabled(false);
                    outmodedLayout.setEnabled(true);

                    outmodedIcon.setImageResource(R.mipmap.icon_queue_delete);
                    outmodedText.setText(QueueRecordListView.this.context.getString(R.string.queue_delete));
                } else {
                    callLayout.setVisibility(VISIBLE);
                    diningLayout.setVisibility(VISIBLE);
                    outmodedLayout.setVisibility(VISIBLE);
                    callLayout.setEnabled(true);
                    diningLayout.setEnabled(true);
                    outmodedLayout.setEnabled(true);
                    // Within the hour the call button turns into revoke: its background is
                    // swapped, and its icon is hidden with its background resource cleared.
                    callButtonLayout.setBackgroundResource(R.mipmap.icon_queue_revoke);
                    callIcon.setVisibility(INVISIBLE);
                    callIcon.setBackgroundResource(0);
                    callText.setText(QueueRecordListView.this.context.getString(R.string.queue_revoke));
                    diningIcon.setImageResource(R.mipmap.icon_queue_dining);
                    diningText.setText(QueueRecordListView.this.context.getString(R.string.queue_dining));
                    outmodedIcon.setImageResource(R.mipmap.icon_queue_delete);
                    outmodedText.setText(QueueRecordListView.this.context.getString(R.string.queue_delete));
                }

            } else if (entity.getStatus() == 5 || entity.getStatus() == 3) {
                //取消或就餐
                peopleInfoLayout.setEnabled(false);
                // For statuses 5 and 3 the call and dining buttons are hidden; the third button
                // offers revoke only while the update time is less than an hour old.
                arrowIcon.setVisibility(INVISIBLE);
                callLayout.setVisibility(INVISIBLE);
                diningLayout.setVisibility(INVISIBLE);

                callLayout.setEnabled(false);
                diningLayout.setEnabled(false);

                if (isOverOneHour(entity.getUpdatedAt())) {
                    outmodedLayout.setVisibility(INVISIBLE);
                    outmodedLayout.setEnabled(false);
                } else {
                    outmodedLayout.setVisibility(VISIBLE);
                    outmodedLayout.setEnabled(true);
                    outmodedIcon.setImageResource(R.mipmap.icon_queue_revoke);
                    outmodedText.setText(QueueRecordListView.this.context.getString(R.string.queue_revoke));
                }
            } else {
                // Any other status hides and disables every action, so none of the click handlers
                // can fire for that row.
                peopleInfoLayout.setEnabled(false);
                arrowIcon.setVisibility(INVISIBLE);
                callLayout.setVisibility(INVISIBLE);
                diningLayout.setVisibility(INVISIBLE);
                outmodedLayout.setVisibility(INVISIBLE);

                callLayout.setEnabled(false);
                diningLayout.setEnabled(false);
                outmodedLayout.setEnabled(false);
            }
            //tip
            if (QueueSettings.loadQueuePriorityMode() && queueNum > 0) {
                // Positions are compared with queueNum directly. For example, with queueNum 3,
                // rows 0 and 3 show the two tips and every other row hides the tip.
                if (position == 0) {
                    tipText.setVisibility(VISIBLE);
                    tipText.setText(getContext().getString(R.string.queue_item_tip1));
                } else if (position == queueNum) {
                    tipText.setVisibility(VISIBLE);
                    tipText.setText(getContext().getString(R.string.queue_item_tip2));
                } else {
                    tipText.setVisibility(GONE);
                }
            } else {
                tipText.setVisibility(GONE);
            }
            //呼叫几次
            if (entity.getCallNumber() > 0) {
                // A record called three times shows x3; with no calls the counter becomes
                // INVISIBLE, so it still holds its place in the layout.
                countText.setVisibility(VISIBLE);
                countText.setText("x" + String.valueOf(entity.getCallNumber()));
            } else {
                countText.setVisibility(INVISIBLE);
            }

            //第一行
            //排队号码
            queueNumberText.setText(entity.getQueuingNumber());
            //几人
            String peopleCountStr = entity.getNumberOfPeople() + "人";
            // The count is shown as the number followed by 人. The row label set next is one-based
            // and zero-padded below ten, so position 0 shows 01 and position 9 shows 10.
            peopleText.setText(peopleCountStr);
            //id
            idText.setText(position < 9 ? "0" + (position + 1) : (position + 1) + "");
            //等待时间
            if (entity.getStatus() == 4 || entity.getStatus() == 5 || entity.getStatus() == 3) {
                // Statuses 4, 5 and 3 show a labelled action time instead of a waiting time, using
                // the update time reformatted from yyyy-MM-dd HH:mm:ss to MM/dd HH:mm.
                String actionName = "";
                if (entity.getStatus() == 4) {
                    actionName = "过号时间 ";
                } else if (entity.getStatus() == 5) {
                    actionName = "取消时间 ";
                } else {
                    actionName = "就餐时间 ";
                }
                String updatedAt = DateUtils.changeDateFormat(entity.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm");
                actionName += updatedAt;
                waitTimeText.setText(actionName);

            } else {
                // Waiting minutes are split into hours and minutes. For example, 135 becomes
                // 2小时15分钟, 120 becomes 2小时 and 45 becomes 45分钟. An empty result, such as 0
                // minutes, shows 0分钟, so the text is never blank in this branch.
                int wateTime = getWaitedTime(entity.getTakeNumberTime());
                String waiteTimeStr = "";
                int hour = wateTime / 60;
                int minute = wateTime % 60;
                if (hour > 0) {
                    waiteTimeStr = hour + "小时";
                }
                if (minute > 0) {
                    waiteTimeStr += minute + "分钟";
                }
                if (TextUtils.isEmpty(waiteTimeStr)) {
                    waitTimeText.setText("0分钟");
                } else {
                    waitTimeText.setText(TextUtils.isEmpty(waiteTimeStr) ? "-" : waiteTimeStr);
                }
            }

            //bottomInfo
            bottomInfoLayout.setVisibility(VISIBLE);
            // The tag row is first made visible; the check further down hides it again only when
            // there is no phone, no kept number and no new-customer flag.
            if (!TextUtils.isEmpty(entity.getCustomerPhone())) {
                bottomInfoLayout.setVisibility(VISIBLE);
                // Only the last four characters are shown after the prefix string, so a phone
                // ending in 5678 shows the prefix followed by 5678. Phones shorter than four
                // characters hide the phone area.
                if (entity.getCustomerPhone().length() >= 4) {
                    phoneLayout.setVisibility(VISIBLE);
                    phoneText.setText(QueueRecordListView.this.context.getString(R.string.queue_end_no) + entity.getCustomerPhone().substring(entity.getCustomerPhone().length() - 4, entity.getCustomerPhone().length()));
                } else {
                    phoneLayout.setVisibility(GONE);
                }
                offlineText.setVisibility(VISIBLE);
                // Channel 1 is labelled 线下 and any other value 小程序; the label only appears when a
                // phone is present.
                offlineText.setText(entity.getChannel() == 1 ? "线下" : "小程序");
            } else {
                offlineText.setVisibility(GONE);
                phoneLayout.setVisibility(GONE);
            }

            // A kept number and a new customer each force the tag row visible and show their own
            // label.
            if (entity.isKeepNumber()) {
                bottomInfoLayout.setVisibility(VISIBLE);
                keepNumberText.setVisibility(VISIBLE);
                keepNumberText.setText(QueueRecordListView.this.context.getResources().getString(R.string.queue_keep_number));
            } else {
                keepNumberText.setVisibility(GONE);
            }

            if (entity.isNewCustomer()) {
                bottomInfoLayout.setVisibility(VISIBLE);
                newCustomerText.setVisibility(VISIBLE);
                newCustomerText.setText(QueueRecordListView.this.context.getResources().getString(R.string.queue_new_customer));
            } else {
                newCustomerText.setVisibility(GONE);
            }

            // Hides the tag row only when none of the three tags applies, overriding the VISIBLE
            // set above.
            if (TextUtils.isEmpty(entity.getCustomerPhone()) && (!entity.isKeepNumber() && !entity.isNewCustomer())) {
                bottomInfoLayout.setVisibility(GONE);
            }

            // The row label's background depends on whether the tag row ended up visible, choosing
            // between two drawables.
            if (bottomInfoLayout.getVisibility() == VISIBLE) {
                idText.setBackgroundResource(R.drawable.corners16_right_dad9de);
            } else {
                idText.setBackgroundResource(R.drawable.corners16_left_right_dad9de);
            }

        }

        public void update(QueueRecordEntity entity, int position) {
            // Convenience overload that binds without a payload.
            update(entity, position, null);
        }

        @Override
        public void initData() {

        }

        /**
         * 外部类对象
         * @return
         */
        final QueueRecordListView getOuterView() {
            // Lets the click handlers reach the outer view's private isOverOneHour check.
            return QueueRecordListView.this;
        }
    }

    /**
     * 列表的Adapter
     */
    public class RecordListAdapter implements ListContract<QueueRecordEntity, ItemViewHolder, RecyclerView> {

        /**
         * Private, so the only instance is the one init hands to the delegate.
         */
        private RecordListAdapter() {
        }

        @Override
        public int getViewTypeCount() {
            // Every row uses the same layout, and getItemViewType gives the same type for every
            // position.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public void addAll(List<QueueRecordEntity> mList) {
            // This and the other data operations below forward to listViewImpl, the delegate that
            // owns the rows shown.
            listViewImpl.addAll(mList);
        }

        @Override
        public void clear() {
            listViewImpl.clear();
        }

        @Override
        public int getItemView(int position) {
            // Every position inflates item_queue_record, which matches the single view type above.
            return R.layout.item_queue_record;
        }

        @Override
        public List<QueueRecordEntity> getListData() {
            return listViewImpl.getListData();
        }

        @Override
        public void notifyDataSetChanged() {
            listViewImpl.notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return false;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (QueueRecordListView.this.itemSelectListener != null) {
                // Indexes the listData field set by setupData, not the delegate's list, so
                // position refers to the list most recently passed to a setupData overload.
                QueueRecordListView.this.itemSelectListener.onItemSelect(listData.get(position), view, position, id);
            }
        }

        @Override
        public RecyclerView getListView() {
            return recyclerView;
        }

        @Override
        public ItemViewHolder getViewHolder(View convertView, int position) {
            // Wraps the inflated row; ItemViewHolder reads its views in initView.
            return new ItemViewHolder(convertView);
        }

        @Override
        public void updateItemViewAndData(int position, QueueRecordEntity recordEntity, ItemViewHolder holder, Object payloads) {
            // The callback is replaced on every bind because holders are recycled, and it reports
            // the record's current position in the list. The value argument from the holder is dropped.
            holder.setViewHolderCallback(new ViewHolderCallback<QueueRecordEntity>() {
                @Override
                public void eventCallback(int layoutId, QueueRecordEntity dataItem, Object value) {
                    if (QueueRecordListView.this.itemActionCallback != null) {
                        // indexOf returns the first element equal to dataItem, or -1 once the
                        // record is no longer in the list.
                        QueueRecordListView.this.itemActionCallback.eventCallback(layoutId, dataItem, RecordListAdapter.this.getListData().indexOf(dataItem));
                    }
                }
            });
            // Binding runs after the callback swap, so clicks from this bind reach the callback
            // just installed.
            holder.update(recordEntity, position, payloads);
        }

        @Override
        public void updateViewAndData(int position, QueueRecordEntity recordEntity, ItemViewHolder holder) {
            // This callback reports the bound position, but updateItemViewAndData, called just
            // below, replaces it at once with the index-lookup callback, and that one is what
            // stays on the holder.
            holder.setViewHolderCallback(new ViewHolderCallback<QueueRecordEntity>() {
                @Override
                public void eventCallback(int layoutId, QueueRecordEntity dataItem, Object value) {
                    if (QueueRecordListView.this.itemActionCallback != null) {
                        QueueRecordListView.this.itemActionCallback.eventCallback(layoutId, dataItem, position);
                    }
                }
            });
            updateItemViewAndData(position, recordEntity, holder, null);
        }


        @Override
        public void addData(QueueRecordEntity baseEntry) {
            listViewImpl.addData(baseEntry);
        }

        @Override
        public void addData(QueueRecordEntity baseEntry, int index) {
            listViewImpl.addData(baseEntry, index);
        }


        @Override
        public void removeData(int index) {
            listViewImpl.removeData(index);
        }

        @Override
        public void setListData(List<QueueRecordEntity> listData) {
            listViewImpl.setListData(listData);
        }
    }

    public void setupData(List<QueueRecordEntity> listData, int position) {
        // Same layout manager and decoration handling as setupData(List).
        if (null != this.layoutManager) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (null != currentItemDecoration) {
            recyclerView.removeItemDecoration(currentItemDecoration);
        }
        if (null != itemDecoration) {
            recyclerView.addItemDecoration(itemDecoration);
            currentItemDecoration = itemDecoration;
        }
        this.listData = listData;
        // The cast holds because init always creates a ListDelegateImpl, and only the row at the
        // given position is redrawn. This overload does not recompute the load-more threshold.
        listViewImpl.setListData(listData);
        ((ListDelegateImpl) listViewImpl).notifyItemChanged(position);
    }

    public void setupData(List<QueueRecordEntity> listData, OnItemSelectListener onItemSelectListener) {
        // Installs the row-click listener and then does the same setup as setupData(List), but
        // without recomputing the load-more threshold.
        this.itemSelectListener = onItemSelectListener;

        if (null != this.layoutManager) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (null != currentItemDecoration) {
            recyclerView.removeItemDecoration(currentItemDecoration);
        }
        if (null != itemDecoration) {
            recyclerView.addItemDecoration(itemDecoration);
            currentItemDecoration = itemDecoration;
        }
        this.listData = listData;
        listViewImpl.setListData(listData);
        listViewImpl.notifyDataSetChanged();
    }

    private boolean isOverOneHour(String updatedAt) {
        // An empty or null update time counts as not over an hour, so rows without one keep their
        // actions.
        if (TextUtils.isEmpty(updatedAt)) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long updatedAtTime = DateUtils.getTimeInMillis(updatedAt, "yyyy-MM-dd HH:mm:ss");
        // Exactly one hour (3,600,000 ms) is still within the limit; one millisecond more counts
        // as over. For example, an update 61 minutes ago gives 3,660,000 ms, which returns true.
        return currentTime - updatedAtTime <= 1 * 60 * 60 * 1000 ? false : true;
    }

    private static String getCurrentTime() {
        return DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public StatusView showEmptyView(int emptyIcon, String emptyText) {
        // The int is passed to the manager as the status type, despite its name, and this overload
        // does not change the container's visibility.
        return mHttpStatusViewManager.showStatusView(emptyIcon, emptyText, emptyClickListener);
    }

    /**
     * 显示指定状态的状态图
     *
     * @param emptyIcon 状态图类型
     * @param emptyText 显示文本
     * @param topPadding
     */
    public StatusView showEmptyView(int emptyIcon, String emptyText, int topPadding) {
        // Like the two-argument overload, with an extra top padding passed through to the status
        // view.
        return mHttpStatusViewManager.showStatusView(emptyIcon, emptyText, topPadding, emptyClickListener);
    }

    /**
     * A no-op click listener for the status views. As a field initializer it runs before the
     * constructor body, so it is already set when init calls showEmptyView.
     */
    private View.OnClickListener emptyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
