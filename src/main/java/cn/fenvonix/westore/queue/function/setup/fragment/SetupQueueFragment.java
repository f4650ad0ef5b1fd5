/*
 * Shows a setup screen as a RecyclerView list of up to four rows, where each row is a
 * RecyclerViewHolderEntity whose getType value (1 to 4) picks both its layout and its holder
 * class. initData passes this fragment to SetupQueueContract as its view. Each update callback of
 * that view replaces exactly one fixed slot: 0 channel, 1 max call number, 2 distance and 3
 * synchronize. A ChannelMessage event asks the contract to refresh the channel row, and onDestroy
 * calls cancel on the contract. Most methods first call PatchProxy.proxy; when its result reports
 * isSupported, that result is used and the method's own body is skipped.
 */
package cn.fenvonix.westore.queue.function.setup.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.base.BaseListFragment;
import cn.fenvonix.westore.queue.function.setup.contract.SetupQueueContract;
import cn.fenvonix.westore.queue.function.setup.entity.SetupDistanceEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueChannelEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueMaxCallNumEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueSynchronizeEntity;
import cn.fenvonix.westore.queue.module.setup.holder.QueueStyle1ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.QueueStyle2ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.QueueStyle3ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.QueueStyle4ViewHolder;

import com.cyredex.retail.westore.base.app.BaseRecyclerFragment;
import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.mqtt.bean.MqttDeviceBean;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SetupQueueFragment extends BaseListFragment<RecyclerViewHolderEntity, BaseRecyclerViewHolder> implements SetupQueueContract.SetupQueueView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing list handed to the base class in initView; the update callbacks edit the list
     * returned by getListData by index.
     */
    private List<RecyclerViewHolderEntity> items = new ArrayList<>();

    /**
     * Event type matched only by class in onReceiveEvent; its MqttDeviceBean payload is not read
     * here.
     */
    public static class ChannelMessage extends BaseEvent<MqttDeviceBean> {
    }

    @Override
    public void updateViewAndData(int position, RecyclerViewHolderEntity entity, BaseRecyclerViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), entity, holder}, this, changeQuickRedirect, false, 2748, new Class[]{Integer.TYPE, RecyclerViewHolderEntity.class, BaseRecyclerViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null holder is skipped. The entity goes to the holder with a null second argument.
        if (holder != null) {
            holder.update(entity, null);
        }
    }

    @Override
    public BaseActivity getBaceActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2760, new Class[0], BaseActivity.class);
        // Without a proxy result, the host activity is cast, so this fragment must sit in a
        // BaseActivity or the cast throws ClassCastException.
        return proxy.isSupported ? (BaseActivity) proxy.result : (BaseActivity) getActivity();
    }

    @Override
    public int getContent() {
        return ResourceIds.LayoutRes.fragment_setup_queue;
    }

    @Override
    public int getItemView(int viewType) {
        // Maps row type to layout: 1 to 4 give the four style layouts, and any other type gives
        // -1.
        if (viewType == 1) {
            return ResourceIds.LayoutRes.item_setup_queue_style1;
        }
        if (viewType == 2) {
            return ResourceIds.LayoutRes.item_setup_queue_style2;
        }
        if (viewType == 3) {
            return ResourceIds.LayoutRes.item_setup_queue_style3;
        }
        if (viewType != 4) {
            return -1;
        }
        return ResourceIds.LayoutRes.item_setup_queue_style4;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2750, new Class[]{Integer.TYPE}, Integer.TYPE);
        // The view type is the getType of the entity at that position, so a row whose entity
        // reports 3 is drawn with the style3 layout and QueueStyle3ViewHolder.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getListData().get(position).getType();
    }

    @Override
    public ViewModelProvider getViewModelProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2761, new Class[0], ViewModelProvider.class);
        // Scoped to this fragment, so ViewModels obtained through it live as long as the fragment
        // does.
        return proxy.isSupported ? (ViewModelProvider) proxy.result : new ViewModelProvider(this);
    }

    @Override
    public BaseRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 2749, new Class[]{View.class, Integer.TYPE}, BaseRecyclerViewHolder.class);
        if (proxy.isSupported) {
            return (BaseRecyclerViewHolder) proxy.result;
        }
        // Each holder gets this fragment and the inflated view; a type outside 1 to 4 yields null,
        // matching the -1 layout from getItemView.
        if (viewType == 1) {
            return new QueueStyle1ViewHolder(this, itemView);
        }
        if (viewType == 2) {
            return new QueueStyle2ViewHolder(this, itemView);
        }
        if (viewType == 3) {
            return new QueueStyle3ViewHolder(this, itemView);
        }
        if (viewType != 4) {
            return null;
        }
        return new QueueStyle4ViewHolder(this, itemView);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Defaults are requested in slot order: channel, max call number, distance, then queue
        // data.
        SetupQueueContract.defaultChannelData(this);
        SetupQueueContract.defaultMaxCallNumData(this);
        SetupQueueContract.defaultDistanceData(this);
        // Queue defaults are only requested when the application's num pool type is 2; otherwise
        // initData leaves slot 3 unrequested.
        if (QueueApplication.getInstance().getNumPoolType() == 2) {
            SetupQueueContract.defaultQueueData(this);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Switched on before the list is set up, so ChannelMessage events can reach
        // onReceiveEvent.
        setSupportEventBus(true);
        getListView().addItemDecoration(new BaseRecyclerFragment.SpaceItemDecoration(getResources().getDimensionPixelSize(ResourceIds.DimenRes.dp_16)));
        // Refresh and load-more are initialised and then disabled, because the rows are fixed
        // settings and are neither pulled nor paged.
        setListData(this.items);
        initRefresh();
        initLoadMore();
        setEnableRefresh(false);
        setEnableLoadMore(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The contract is cancelled after the base class has handled destruction.
        SetupQueueContract.cancel();
    }

    @Override
    public void onReceiveEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2754, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveEvent(event);
        // Other events are left to the base class; only ChannelMessage causes a channel reload.
        if (event instanceof ChannelMessage) {
            SetupQueueContract.updateChannelData(this);
        }
    }

    @Override
    public int recyclerViewViewId() {
        return ResourceIds.IdRes.rv_setup_quenue;
    }

    @Override
    public int refreshViewId() {
        return ResourceIds.IdRes.srl_refresh_setup_quenue;
    }

    @Override
    public void showLoading(String title, int res) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(res)}, this, changeQuickRedirect, false, 2762, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            // An empty title falls back to the string resource res; with res 0 as well, the dialog
            // shows an empty title.
            title = res != 0 ? getContext().getString(res) : "";
        }
        LoadingDialog.show(getActivity(), title);
    }

    @Override
    public void showToast(String title, int res) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(res)}, this, changeQuickRedirect, false, 2764, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty title wins over res. If the title is empty and res is 0, no toast is shown.
        if (!TextUtils.isEmpty(title)) {
            IconToast.makeText(getContext(), title).show();
        } else if (res != 0) {
            IconToast.makeText(getContext(), getContext().getString(res)).show();
        }
    }

    @Override
    public void updateDistance(RecyclerViewHolderEntity<SetupDistanceEntity> entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2759, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        List<RecyclerViewHolderEntity> data = getListData();
        // Slot 2 is replaced in place. With four rows, the old entry at 2 is removed and the new
        // one is inserted there. With exactly two rows, nothing is removed and the entity is
        // appended. With fewer than two rows, add(2, …) throws IndexOutOfBoundsException, so slots
        // 0 and 1 must be filled first.
        if (data.size() > 2) {
            data.remove(2);
        }
        data.add(2, entity);
        notifyItemChanged(2);
    }

    @Override
    public void updateMaxCallNum(RecyclerViewHolderEntity<SetupQueueMaxCallNumEntity> entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2758, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        List<RecyclerViewHolderEntity> data = getListData();
        // Same replace-or-append rule for slot 1; it needs slot 0 to exist first.
        if (data.size() > 1) {
            data.remove(1);
        }
        data.add(1, entity);
        notifyItemChanged(1);
    }

    @Override
    public void updateQueueChannel(RecyclerViewHolderEntity<SetupQueueChannelEntity> entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2757, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        List<RecyclerViewHolderEntity> data = getListData();
        // Slot 0 can always be written: an empty list gets the entity as its first row.
        if (data.size() > 0) {
            data.remove(0);
        }
        data.add(0, entity);
        notifyItemChanged(0);
    }

    @Override
    public void updateQueueSynchronize(RecyclerViewHolderEntity<SetupQueueSynchronizeEntity> entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2756, new Class[]{RecyclerViewHolderEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        List<RecyclerViewHolderEntity> data = getListData();
        // Slot 3 requires slots 0 to 2 to be present, or add throws IndexOutOfBoundsException.
        if (data.size() > 3) {
            data.remove(3);
        }
        data.add(3, entity);
        notifyItemChanged(3);
    }

    @Override
    public void closeLoaing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the dialog opened by showLoading.
        LoadingDialog.dismiss();
    }

    @Override
    public androidx.lifecycle.LifecycleOwner getOwner() {
        // The fragment itself serves as the lifecycle owner that the contract uses.
        return this;
    }
}
