/*
 * Shows the advanced settings as a recycler list with five fixed slots: 0 queue service, 1
 * network, 2 all-config, 3 voice call number and 4 queue hit. initData asks AdvancedContract for
 * each part, and each answer comes back through the matching update method, which replaces or
 * inserts the row at its slot. Each row's type, read from its entity, picks both the layout in
 * getItemView and the holder in getViewHolder, for types 1 to 5. A network monitor is obtained
 * from AdvancedContract in initListener and unregistered in onDestroyView.
 */
package cn.fenvonix.westore.queue.function.setup.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.contract.AdvancedContract;
import cn.fenvonix.westore.queue.function.setup.entity.SetupAllSetEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupNetworkEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueHitEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueServiceEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupVoiceCallNumEntity;
import cn.fenvonix.westore.queue.module.setup.holder.SetupStyle1ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.SetupStyle2ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.SetupStyle3ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.SetupStyle4ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.SetupStyle5ViewHolder;

import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.app.BaseRecyclerFragment;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.utils.NetWorkMonitorManager;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SetupAdvancedFragment extends BaseRecyclerFragment<RecyclerViewHolderEntity, BaseRecyclerViewHolder> implements AdvancedContract.AdvancedView {

    /**
     * Passed to every PatchProxy.proxy call here. When the result is supported, the method returns
     * that result, or returns early, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Event bus message carrying a boolean flag under event code 1019.
     */
    public static class ChangePoolMessage extends BaseEvent<Boolean> {
        public ChangePoolMessage(boolean extras) {
            super(1019, extras);
        }

    }

    /**
     * Row list handed to setListData in initView. It starts empty, and the update methods edit
     * rows through getListData.
     */
    private List<RecyclerViewHolderEntity> items = new ArrayList<>();

    /**
     * Null before initListener runs and after onDestroyView.
     */
    private NetWorkMonitorManager networkMonitor;

    @Override
    public int getContent() {
        return R.layout.fragment_setup_advanced;
    }


    /**
     * Any type outside 1 to 5 gives -1, so every row must carry one of these five types.
     */
    @Override
    public int getItemView(int viewType) {
        int temp = -1;
        switch (viewType) {
            case 1:
                temp = R.layout.item_setup_advanced_style1;
                break;
            case 2:
                temp = R.layout.item_setup_advanced_style2;
                break;
            case 3:
                temp = R.layout.item_setup_advanced_style3;
                break;
            case 4:
                temp = R.layout.item_setup_advanced_style4;
                break;
            case 5:
                temp = R.layout.item_setup_advanced_style5;
                break;
        }
        return temp;
    }


    /**
     * The row type comes from the entity at that position, so one value chooses both the layout
     * and the holder.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2716, new Class[]{int.class}, Integer.TYPE);
        return proxyResult.isSupported ? ((int) proxyResult.result) : getListData().get(position).getType();
    }

    /**
     * Holders for types 1 and 5 also receive the hosting activity. Any other type yields null.
     */
    @Override
    public BaseRecyclerViewHolder getViewHolder(View inflate, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflate, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 2715, new Class[]{View.class, Integer.TYPE}, BaseRecyclerViewHolder.class);
        if (proxyResult.isSupported) return (BaseRecyclerViewHolder) proxyResult.result;
        BaseRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new SetupStyle1ViewHolder(inflate, getBaceActivity());
                break;
            case 2:
                viewHolder = new SetupStyle2ViewHolder(inflate);
                break;
            case 3:
                viewHolder = new SetupStyle3ViewHolder(inflate);
                break;
            case 4:
                viewHolder = new SetupStyle4ViewHolder(inflate);
                break;
            case 5:
                viewHolder = new SetupStyle5ViewHolder(inflate, getBaceActivity());
                break;
        }
        return viewHolder;
    }

    /**
     * Passes the row entity to its holder; the second update argument is null on every call from
     * here.
     */
    @Override
    public void updateViewAndData(int position, RecyclerViewHolderEntity recordBean, BaseRecyclerViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), recordBean, viewHolder}, this, changeQuickRedirect, false, 2714, new Class[]{Integer.TYPE, RecyclerViewHolderEntity.class, BaseRecyclerViewHolder.class}, Void.TYPE).isSupported)
            return;
        if (viewHolder != null) {
            viewHolder.update(recordBean, null);
        }
    }

    @Override
    public int refreshViewId() {
        return R.id.srl_refresh_setup_advanced;
    }

    @Override
    public int recyclerViewViewId() {
        return R.id.rv_setup_advanced;
    }


    @Override
    public LifecycleOwner getOwner() {
        return this;
    }

    @Override
    public ViewModelProvider getViewModelProvider() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2728, new Class[0], ViewModelProvider.class);
        return proxyResult.isSupported ? ((ViewModelProvider) proxyResult.result) : new ViewModelProvider(this);
    }

    @Override
    public BaseActivity getBaceActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2727, new Class[0], BaseActivity.class);
        return proxyResult.isSupported ? ((BaseActivity) proxyResult.result) : ((BaseActivity) getActivity());
    }

    /**
     * Re-requests only the network part. Its answer arrives in updateNetwork, which replaces slot
     * 1.
     */
    @Override
    public void updateNetworkStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2726, new Class[0], Void.TYPE).isSupported)
            return;
        AdvancedContract.networkData(this);
    }

    @Override
    public void showLoading(String loading, int defResId) {
        if (PatchProxy.proxy(new Object[]{loading, Integer.valueOf(defResId)}, this, changeQuickRedirect, false, 2729, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The text falls back to defResId when loading is empty. If loading is empty and defResId
        // is 0, the dialog still opens, with empty text.
        String value = "";
        if (TextUtils.isEmpty(loading)) {
            if (defResId != 0) {
                value = getContext().getString(defResId);
            }
        } else {
            value = loading;
        }
        LoadingDialog.show(getContext(), value);
    }

    @Override
    public void closeLoaing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2730, new Class[0], Void.TYPE).isSupported)
            return;
        LoadingDialog.dismiss();
    }

    @Override
    public void showToast(String toast, int defResId) {
        if (PatchProxy.proxy(new Object[]{toast, Integer.valueOf(defResId)}, this, changeQuickRedirect, false, 2731, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Unlike showLoading, nothing is shown when toast is empty and defResId is 0.
        if (!TextUtils.isEmpty(toast)) {
            IconToast.makeText(getContext(), toast).show();
        } else if (defResId != 0) {
            IconToast.makeText(getContext(), getContext().getString(defResId)).show();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2717, new Class[0], Void.TYPE).isSupported)
            return;
        super.initView();
        // Refresh and load-more are set up and then turned off, so the list changes only through
        // the update methods.
        setSupportEventBus(true);
        getListView().addItemDecoration(new BaseRecyclerFragment.SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_16)));
        setListData(items);
        initRefresh();
        initLoadMore();
        setEnableRefresh(false);
        setEnableLoadMore(false);
    }


    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2718, new Class[0], Void.TYPE).isSupported)
            return;
        super.initData();
        // Requests slots 0 to 3 in order, and slot 4 only when the application holds a receipt
        // config. Without one, slot 4 is never requested here.
        AdvancedContract.queueServiceData(this);
        AdvancedContract.networkData(this);
        AdvancedContract.allConfigData(this);
        AdvancedContract.voiceCallNumData(this);
        if (QueueApplication.getInstance().getReceiptConfigEntity() != null) {
            AdvancedContract.queueHitData(this);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2719, new Class[0], Void.TYPE).isSupported)
            return;
        super.initListener();
        networkMonitor = AdvancedContract.netWorkListener(this);
    }

    @Override
    public void updateQueueService(RecyclerViewHolderEntity<SetupQueueServiceEntity> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2721, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported)
            return;
        List<RecyclerViewHolderEntity> listData = getListData();
        // A row already at index 0 is taken to be this slot's row and is replaced; otherwise the
        // new row is inserted. The next four methods follow the same pattern, each at its own
        // index.
        boolean exists = listData.size() > 0;
        if (exists) {
            listData.remove(0);
        }
        listData.add(0, data);
        notifySlot(0, exists);
    }

    @Override
    public void updateNetwork(RecyclerViewHolderEntity<SetupNetworkEntity> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2722, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported)
            return;
        List<RecyclerViewHolderEntity> listData = getListData();
        boolean exists = listData.size() > 1;
        if (exists) {
            listData.remove(1);
        }
        // add at index 1 needs slot 0 to be present, or it throws IndexOutOfBoundsException.
        listData.add(1, data);
        notifySlot(1, exists);
    }

    @Override
    public void updateAllConfig(RecyclerViewHolderEntity<SetupAllSetEntity> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2723, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported)
            return;
        List<RecyclerViewHolderEntity> listData = getListData();
        // Example: with rows [service, network], the size is 2, so exists is false and the config
        // row is inserted at 2. With only one row present, add(2, ...) throws
        // IndexOutOfBoundsException.
        boolean exists = listData.size() > 2;
        if (exists) {
            listData.remove(2);
        }
        listData.add(2, data);
        notifySlot(2, exists);
    }

    @Override
    public void updateVoiceCallNum(RecyclerViewHolderEntity<SetupVoiceCallNumEntity> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2724, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported)
            return;
        List<RecyclerViewHolderEntity> listData = getListData();
        boolean exists = listData.size() > 3;
        if (exists) {
            listData.remove(3);
        }
        listData.add(3, data);
        notifySlot(3, exists);
    }


    @Override
    public void updateQueueHit(RecyclerViewHolderEntity<SetupQueueHitEntity> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2725, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported)
            return;
        List<RecyclerViewHolderEntity> listData = getListData();
        // Needs slots 0 to 3 in place first, because inserting at 4 requires at least four rows.
        boolean exists = listData.size() > 4;
        if (exists) {
            listData.remove(4);
        }
        listData.add(4, data);
        notifySlot(4, exists);
    }

    /** Tells the list the slot's row changed when it replaced one, or was inserted when it is new. */
    private void notifySlot(int slot, boolean replaced) {
        if (replaced) {
            notifyItemChanged(slot);
        } else {
            // An insert shifts the later rows down by one. notifyItemInserted reports that shift,
            // which a change notice would not.
            getListView().getAdapter().notifyItemInserted(slot);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2720, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroyView();
        // Unregistering and clearing the field makes a second call do nothing, and lets
        // initListener set a fresh monitor for the next view.
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        networkMonitor = null;
    }

}
