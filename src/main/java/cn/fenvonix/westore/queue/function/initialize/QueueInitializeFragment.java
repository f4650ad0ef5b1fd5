/*
 * Drives a queue setup screen as a single RecyclerView of wrapped rows: a format header, one
 * editable card per queue, an optional add card and a save footer. In loading mode it fetches the
 * existing queues and group code and rebuilds the rows from them. Otherwise it starts from one
 * blank queue. Format and prefix lists load in parallel, and either the format observer or the
 * queue observer can resolve the header's format name, whichever has its data last. Row callbacks
 * edit the QueueEntity objects held in entityWraps, which is the single source of truth that
 * saveConfig later collects and sends.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.base.BaseListFragment;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueEntityWrap;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueFormatBean;
import cn.fenvonix.westore.queue.function.initialize.viewmodel.QueueInitializeViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueListViewModel;

import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.app.viewholder.ViewHolderCallback;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;

import java.util.ArrayList;
import java.util.List;

public class QueueInitializeFragment extends BaseListFragment<QueueEntityWrap,BaseRecyclerViewHolder> {

    /**
     * Row type codes returned by getItemViewType; HEADER, CONTENT, FOOTER and ADD each pick a
     * layout and a holder class.
     */
    public static final int HEADER = 0;
    /**
     * Copy of the queues last received from the server; it is refreshed only by the queue list
     * observer.
     */
    private final List<QueueEntity> queueEntities = new ArrayList<>();
    /**
     * Backing rows handed to the adapter through setListData; edits, inserts and removals are made
     * here first and then announced with notify calls.
     */
    private final List<QueueEntityWrap> entityWraps = new ArrayList<>();

    private QueueInitializeViewModel configViewModel;
    private NumberFormatDialog numberDialog;
    /**
     * Display name of the current number format, pushed into the header holder on bind and when
     * the name is resolved later.
     */
    private String formatName = "";
    private final List<QueueFormatBean> formatList = new ArrayList<>();
    private final List<QueueFormatBean> prefixList = new ArrayList<>();
    /**
     * 选中的号码格式
     */
    private int numberFormat;
    /**
     * 选中的号码前缀
     */
    private String numberPrefix;
    /**
     * Set from the isLoading argument in initData; true means existing queues are loaded from the
     * server, false means a blank first-time form.
     */
    private boolean loading = false;
    public static final int CONTENT = 1;
    public static final int FOOTER = 2;
    public static final int ADD = 3;
    /**
     * Kept so observers that finish after binding can update the header text directly; it is null
     * until the header row is first created.
     */
    private QueueHeaderViewHolder headerHolder;
    /**
     * Tracks whether an ADD row is currently in entityWraps, so deleteQueue does not insert a
     * second one.
     */
    private boolean addButtonAdded = false;
    /**
     * Cap on the total row count in landscape. With header, four queues, add card and footer the
     * list has 7 rows, so the next add turns the add card into the fifth queue.
     */
    public static final int MAX_NUM = 7;
    /**
     * Largest queue count for which a freshly loaded landscape list still gets an add card.
     */
    public static final int MAX_QUEUE_NUM=5;
    private QueueListViewModel queueViewModel;
    private String queueGroupCode;

    /**
     * The flag is read back in initData, so it selects the mode for the fragment's lifetime.
     */
    public static QueueInitializeFragment newInstance(boolean isLoading) {
        Bundle args = new Bundle();
        args.putBoolean("isLoading", isLoading);
        QueueInitializeFragment fragment = new QueueInitializeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContent() {
        return R.layout.fragment_queue_initialize;
    }

    @Override
    public int getItemView(int type) {
        // CONTENT and ADD rows share the default layout; only the holder class created in
        // getViewHolder tells them apart.
        if(type==HEADER){
            return R.layout.item_queue_number_fomat;
        }else if(type==FOOTER){
            return R.layout.item_queue_number_config_finish;
        }
        return R.layout.item_queue_initialize;
    }

    @Override
    public int getItemViewType(int position) {
        return entityWraps.get(position).getType();
    }

    /**
     * Registers the observers before initData fires any request, so every response reaches a live
     * observer.
     */
    public void initConfigViewModel() {
        configViewModel = new ViewModelProvider(this).get(QueueInitializeViewModel.class);
        configViewModel.formatList().observe(this, bean -> {
            // A failed or empty response leaves the previous format list in place.
            if(bean.isSuccessful()&&bean.getData()!=null&&!bean.getData().isEmpty()){
                formatList.clear();
                formatList.addAll(bean.getData());
                if(!formatList.isEmpty()){
                    for (QueueFormatBean c : formatList) {
                        // Codes arrive as text and are parsed to compare with numberFormat; the
                        // first match wins, and a non-numeric code makes parseInt throw.
                        if(Integer.parseInt(c.getCode())==numberFormat){
                            formatName = c.getName();
                            break;
                        }
                    }
                    // The header is updated only if it already exists; otherwise the next bind
                    // picks up formatName.
                    if(!TextUtils.isEmpty(formatName)&&headerHolder!=null){
                        headerHolder.setupData(formatName);
                    }
                }
            }
        });

        configViewModel.prefixList().observe(this, bean -> {
            // The prefix list is replaced only on a non-empty success, just like the format list.
            if(bean.isSuccessful()&&bean.getData()!=null&&!bean.getData().isEmpty()){
                prefixList.clear();
                prefixList.addAll(bean.getData());
            }
        });

        configViewModel.modifyQueue().observe(this, bean -> {
            // Closes the dialog opened by saveConfig whether the save succeeded or failed.
            LoadingDialog.dismiss();
            if (bean.isSuccessful()) {
                IconToast.makeIconText(mContext, bean.getMessage(), 2).show();
                // Only in first-time mode does a successful save open the main activity and finish
                // the host activity; in loading mode the user stays on this screen.
                if(!loading){
                    QueueMainActivity.start(mContext);
                    ((Activity)mContext).finish();
                }
            } else {
                IconToast.makeIconText(mContext, bean.getMessage(), 4).show();
            }

        });
        configViewModel.queueGroupCode().observe(this, bean -> {
            // The group code is kept for saveConfig. Since initData asks for it only in loading
            // mode, it stays null in first-time mode unless the retry view is clicked.
            if(bean!=null&&bean.getData()!=null){
                queueGroupCode= bean.getData().getQueueGroupCode();
            }

        });
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            loading = getArguments().getBoolean("isLoading");
        }
        // First-time mode shows a header, one empty queue, an add card in landscape only, and the
        // footer, without any network round trip.
        if(!loading){
            dismissStatusView();
            entityWraps.add(new QueueEntityWrap(HEADER));
            QueueEntity entity = new QueueEntity();
            entityWraps.add(new QueueEntityWrap(entity,CONTENT));
            if(((BaseAppActivity)mContext).isHorizontalScreen()){
                entityWraps.add(new QueueEntityWrap(ADD));
                addButtonAdded=true;
            }
            entityWraps.add(new QueueEntityWrap(FOOTER));
            setListData(entityWraps);
            notifyDataSetChanged();
        }
        // Both view models must exist before the requests below, which call through them.
        initConfigViewModel();
        initQueueViewModel();
        if(loading){
            configViewModel.getQueueGroupCode(QueueApplication.getInstance().getStoreCode(), QueueApplication.getInstance().getShoppeCode());
            queueViewModel.getQueueList(QueueApplication.getInstance().getStoreCode(),QueueApplication.getInstance().getShoppeCode());
        }
        configViewModel.httpFormatList();
        configViewModel.httpPrefixList();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    public void initQueueViewModel() {
        queueViewModel = new ViewModelProvider(this).get(QueueListViewModel.class);

        // 获取队列数据
        queueViewModel.queueList().observe(this, bean -> {
            if (bean != null && bean.isSuccessful()) {
                if (bean.getData() != null && !bean.getData().isEmpty()) {
                    dismissStatusView();
                    // Every queue shares one format, so the first entry's value stands for the
                    // group.
                    numberFormat=bean.getData().get(0).getNumberFormat();
                    queueEntities.clear();
                    entityWraps.clear();
                    queueEntities.addAll(bean.getData());
                    entityWraps.add(new QueueEntityWrap(HEADER));
                    for (int i = 0; i < queueEntities.size(); i++) {
                        entityWraps.add(new QueueEntityWrap(queueEntities.get(i), CONTENT));
                    }
                    // For example, four loaded queues in landscape give header, 4 cards, add card
                    // and footer, 7 rows; five queues give no add card.
                    if(((BaseAppActivity)mContext).isHorizontalScreen()&& queueEntities.size()<MAX_QUEUE_NUM){
                        entityWraps.add(new QueueEntityWrap(ADD));
                        addButtonAdded=true;
                    }
                    entityWraps.add(new QueueEntityWrap(FOOTER));
                    setListData(entityWraps);
                    notifyItemRangeChanged(0, entityWraps.size());
                    // Repeats the name lookup here in case the format list arrived before the
                    // queues did.
                    if (!formatList.isEmpty()) {
                        for (QueueFormatBean c : formatList) {
                            if (Integer.parseInt(c.getCode()) == numberFormat) {
                                formatName = c.getName();
                                break;
                            }
                        }
                        if(!TextUtils.isEmpty(formatName)&&headerHolder!=null){
                            headerHolder.setupData(formatName);
                        }
                    }
                } else {
                    showEmptyView("队列数据为空~");
                }
            } else {
                String msg = "";
                if (bean != null) {
                    msg = bean.getMessage();
                }
                // Falls back to the default text when the response is null or carries no message.
                showErrorView(TextUtils.isEmpty(msg) ? "加载队列失败~" : msg);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initRefresh();
        setEnableRefresh(false);
        // Retry reloads both the group code and the queue list, whatever mode the fragment started
        // in.
        initHttpStatusViewManager(R.id.ll_http_status,clickedView -> {
            showLoadingView();
            configViewModel.getQueueGroupCode(QueueApplication.getInstance().getStoreCode(), QueueApplication.getInstance().getShoppeCode());
            queueViewModel.getQueueList(QueueApplication.getInstance().getStoreCode(),QueueApplication.getInstance().getShoppeCode());
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.addItemDecoration(new QueueItemDecoration(mContext));
        // Landscape lays cards out in two columns, portrait in one.
        if(((BaseAppActivity)mContext).isHorizontalScreen()){
            rv.setLayoutManager(new GridLayoutManager(mContext, 2));
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        // 头部跟底部独占一行
                        if (getItemViewType(position) == HEADER||getItemViewType(position) == FOOTER) {
                            return gridManager.getSpanCount();
                        } else if (spanSizeLookup != null) {
                            // 普通占一个列
                            return spanSizeLookup.getSpanSize(position);
                        }
                        return 1;
                    }
                });
            }
        }else {
            rv.setLayoutManager(new LinearLayoutManager(mContext));
        }

    }


    @Override
    public int recyclerViewViewId() {
        return R.id.rv_list;
    }

    @Override
    public int refreshViewId() {
        return R.id.refresh_layout;
    }

    @Override
    public void updateViewAndData(int position, QueueEntityWrap entity, BaseRecyclerViewHolder holder) {
        // The holder gets the total row count too, presumably to lay itself out relative to the
        // list ends.
        holder.update(entity, position,entityWraps.size());
        if(holder instanceof QueueHeaderViewHolder){
            ((QueueHeaderViewHolder) holder).setupData(formatName);
        }
        // The callback captures the position from this bind, so each action edits the row at that
        // index in entityWraps; the numeric fields call parseInt, which throws on empty or
        // non-numeric text.
        holder.setViewHolderCallback((ViewHolderCallback<QueueEntityWrap>) (action, item, data) -> {
            if(action==4){
                // 添加队列
                addQueueEntity(position,action, item.getQueueEntity(),data);
            }else if(action==5){
                // 删除队列
                deleteQueue(position,action,item.getQueueEntity(),data);
            }else if(action==0){
                // 队列名称
                String name = (String) data;
                entityWraps.get(position).getQueueEntity().setQueueName(name);
            }else if(action==1){
                // 最小人数
                entityWraps.get(position).getQueueEntity().setMinPeople(Integer.parseInt((String) data));
            }else if(action==2){
                // 最大人数
                entityWraps.get(position).getQueueEntity().setMaxPeople(Integer.parseInt((String) data));
            }else if(action==3){
                // 起始号码
                entityWraps.get(position).getQueueEntity().setFirstNumber(Integer.parseInt((String) data));
            }else if(action==100){
                // 选择号码格式
                showNumberFormatDialog(position,action, item.getQueueEntity(),data);
            }else if(action==6){
                // 选择号码前缀
                showPrefixDialog(position,action, entity,data);
            }else if(action==200){
                // 保存配置
                saveConfig(position,action, entity,data);
            }
        });
    }

    /**
     * 显示号码前缀弹窗
     */
    private void showPrefixDialog(int position, int action, QueueEntityWrap entity, Object obj) {
        // 修改号码前缀
        numberPrefix=entity.getQueueEntity().getNumberPrefix();
        // Marks the prefix currently held by this queue as selected before the dialog shows.
        updatePrefixSelection();
        // One dialog instance serves both the prefix and the format pickers; each call replaces
        // its listener, so the listener set last decides what a choice updates.
        if (numberDialog == null) {
            numberDialog = new NumberFormatDialog();
        }
        numberDialog.setOnChooseListener((code, name) -> {
            numberPrefix=code;
            // A prefix applies only to the queue whose card opened the dialog, so only that row is
            // refreshed.
            entityWraps.get(position).getQueueEntity().setNumberPrefix(numberPrefix);
            setListData(entityWraps);
            notifyItemChanged(position);

        });
        // Keeps a second tap from showing the dialog twice.
        if (!numberDialog.isShow()) {
            numberDialog.show(((FragmentActivity)mContext).getSupportFragmentManager(),prefixList,"号码前缀");

        }
    }

    @Override
    public BaseRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        if (viewType == HEADER) {
            // Stores the header holder for the later setupData calls made by the observers and the
            // format picker.
            headerHolder = new QueueHeaderViewHolder(itemView);
            return headerHolder;
        }else if(viewType == FOOTER){
            return new QueueFooterViewHolder(itemView);
        } else if (viewType == ADD) {
            return new QueueAddViewHolder(itemView);
        } else {
            return new QueueContentViewHolder(itemView, viewType);
        }
    }

    /**
     * 删除队列
     */
    private void deleteQueue(int position, int action, QueueEntity entity, Object o) {
        // The view model decides whether queues may be changed; when it answers false a tip is
        // shown and nothing is removed.
        queueViewModel.hasModifyQueue((hasModifyQueue)->{
            if(!(Boolean) hasModifyQueue){
                if(mContext!=null){
                    IconToast.makeText(getContext(), getString(R.string.queue_not_modify_queue_tip)).show();
                }
                return;
            }
            entityWraps.remove(position);
            setListData(entityWraps);
            notifyDataSetChanged();
            // For example, in landscape a full 7-row list with five queues and no add card drops
            // to 6 rows, so an add card goes back in just above the footer.
            if(((BaseAppActivity)mContext).isHorizontalScreen()&& entityWraps.size()<MAX_NUM&&!addButtonAdded){
                int addIndex = entityWraps.size()-1;
                entityWraps.add(addIndex,new QueueEntityWrap(ADD));
                addButtonAdded=true;
                setListData(entityWraps);
                notifyItemChanged(addIndex);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * 显示号码格式dialog
     */
    private void showNumberFormatDialog(int position, int action, QueueEntity entity, Object o) {
        // Marks the current format as selected before showing the dialog.
        updateFormatSelection();
        if (numberDialog == null) {
            numberDialog = new NumberFormatDialog();
        }
        numberDialog.setOnChooseListener((code, name) -> {
            // A format choice applies to the whole group: the header text and every queue entity
            // change together.
            numberFormat=Integer.parseInt(code);
            formatName=name;
            headerHolder.setupData(formatName);
            for (QueueEntityWrap c : entityWraps) {
                if(c.getQueueEntity()!=null){
                    c.getQueueEntity().setNumberFormat(numberFormat);
                }
            }
        });
        if (!numberDialog.isShow()) {
            numberDialog.show(((FragmentActivity)mContext).getSupportFragmentManager(),formatList,"号码格式");

        }

    }

    /**
     * 添加一条队列
     */
    private void addQueueEntity(int position, int action, QueueEntity entity, Object o) {
        // Landscape new cards go just above the add card, at size minus 2. At the 7-row cap the
        // add card itself becomes the new queue, and addButtonAdded is cleared so a later delete
        // can put it back.
        if(((BaseAppActivity)mContext).isHorizontalScreen()){
            if(entityWraps.size()==MAX_NUM){
                QueueEntity queueEntity = new QueueEntity();
                entityWraps.get(entityWraps.size()-2).setQueueEntity(queueEntity);
                entityWraps.get(entityWraps.size()-2).setType(CONTENT);
                addButtonAdded=false;
            }else {
                QueueEntity queueEntity = new QueueEntity();
                entityWraps.add(entityWraps.size()-2,new QueueEntityWrap(queueEntity,CONTENT));
            }
            setListData(entityWraps);
            notifyDataSetChanged();
            return;
        }
        QueueEntity queueEntity = new QueueEntity();
        // Portrait has no add card, so the new queue goes just above the footer.
        entityWraps.add(entityWraps.size()-1,new QueueEntityWrap(queueEntity,CONTENT));
        setListData(entityWraps);
        notifyItemRangeChanged(0,entityWraps.size());
    }

    /**
     * 保存配置
     */
    private void saveConfig(int position, int action, QueueEntityWrap entity, Object o) {
        queueViewModel.hasModifyQueue((hasModifyQueue)->{
            // The same permission check as deleteQueue guards the save.
            if(!(Boolean) hasModifyQueue){
                if(mContext!=null){
                    IconToast.makeText(getContext(), getString(R.string.queue_not_modify_queue_tip)).show();
                }
                return;
            }
            // numberFormat starts at 0, so saving is refused until a format is loaded from the
            // queues or picked in the dialog.
            if(numberFormat<=0){
                IconToast.makeIconText(mContext,"请选择号码格式",1).show();
                return;
            }
            LoadingDialog.show(mContext,"正在保存...");
            List<String> queueCodes = new ArrayList<>();
            // The shoppe code is the only entry sent as the queue code list.
            queueCodes.add(QueueApplication.getInstance().getShoppeCode());
            List<QueueEntity> entities = new ArrayList<>();
            for (int i = 0; i < entityWraps.size(); i++) {
                // Only CONTENT rows are saved, each stamped with the group's format so all saved
                // queues agree.
                if(entityWraps.get(i).getType()==CONTENT){
                    entityWraps.get(i).getQueueEntity().setNumberFormat(numberFormat);
                    entities.add(entityWraps.get(i).getQueueEntity());
                }
            }
            configViewModel.httpSaveConfig(numberFormat, queueGroupCode,null,entities,queueCodes, QueueApplication.getInstance().getStoreCode());

        });

    }

    /**
     * Sets the select flag on each format entry from a text comparison against numberFormat.
     */
    private void updateFormatSelection() {
        if (TextUtils.isEmpty(String.valueOf(numberFormat))|| formatList.isEmpty()) {
            return;
        }
        for (int i = 0; i < formatList.size(); i++) {
            // Equality is on the decimal text, so numberFormat 3 matches code "3" but not "03".
            formatList.get(i).setSelect(TextUtils.equals(String.valueOf(numberFormat), formatList.get(i).getCode()));
        }
    }

    private void updatePrefixSelection() {
        // With no prefix on the queue, the flags from any earlier selection stay as they were.
        if (TextUtils.isEmpty(numberPrefix)|| prefixList.isEmpty()) {
            return;
        }
        for (int i = 0; i < prefixList.size(); i++) {
            prefixList.get(i).setSelect(TextUtils.equals(numberPrefix, prefixList.get(i).getCode()));
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a visible dialog and drops the reference, so the next picker request builds a new
        // dialog for the new view.
        if (numberDialog != null) {
            if (numberDialog.isShow()) {
                numberDialog.dismiss();
            }
            numberDialog = null;
        }
    }
}
