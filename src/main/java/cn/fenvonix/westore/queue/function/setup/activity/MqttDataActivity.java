/*
 * Debug-only viewer for logged MQTT messages. saveMqttData stamps each payload with the time, adds
 * it to a string set kept in LocalSettings and posts an MqttMessage event. An open screen reloads
 * that set into its list on the event. isDebug returns false here, so saving and launching both do
 * nothing unless a hot patch changes that. The storage is a set, so display order is not insertion
 * order.
 */
package cn.fenvonix.westore.queue.function.setup.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.util.LocalSettings;

import com.cyredex.retail.westore.base.app.BaseListActivity;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.utils.TimeUtils;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MqttDataActivity extends BaseListActivity<String, BaseRecyclerViewHolder> implements TitleBar.OnBarItemClickListener {

    /**
     * Robust hot-patch hook shared by all PatchProxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TitleBar titleBar;
    /**
     * Backing list handed to the base adapter in initView; refreshList rewrites it in place.
     */
    private List<String> mqttItems = new ArrayList<>();

    /**
     * 刷新数据
     */
    private void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is the same object as mqttItems, so it is cleared and refilled rather than
        // replaced, keeping the adapter bound to it.
        List<String> list = getListData();
        Set<String> p = LocalSettings.loadMqttData();
        list.clear();
        // Order follows the stored set's iteration, not arrival time.
        list.addAll(p);
        notifyDataSetChanged();
    }

    /**
     * 保存MQTT 数据
     *
     * @param dataString MQTT 数据
     */
    public static void saveMqttData(String dataString) {
        if (PatchProxy.proxy(new Object[]{dataString}, null, changeQuickRedirect, true, 2607, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With isDebug false, nothing is stored or posted.
        if (isDebug()) {
            Set<String> list = LocalSettings.loadMqttData();
            // The new entry goes into a copy rather than the loaded set.
            Set<String> newList = new HashSet<>(list);
            // Each entry is the current time as yyyy-MM-dd HH:mm:ss, a newline and the payload, so
            // the same payload twice within one second becomes one set element.
            newList.add(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\n" + dataString);
            LocalSettings.saveMqttData(newList);
            // Marker event that onReceiveEvent treats as the signal to reload.
            new EventBus().post(new MqttMessage());
        }
    }

    /**
     * startActivity
     *
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2598, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebug()) {
            context.startActivity(new Intent(context, MqttDataActivity.class));
        }
    }

    /**
     * Hard-coded switch that gates both saveMqttData and startActivity.
     */
    public static boolean isDebug() {
        return false;
    }

    @Override
    public int getContent() {
        return ResourceIds.LayoutRes.acativity_mqtt_data;
    }

    @Override
    public int recyclerViewViewId() {
        return ResourceIds.IdRes.rv_mqtt;
    }

    @Override
    public int refreshViewId() {
        return ResourceIds.IdRes.srl_refresh_mqtt;
    }

    @Override
    public int getItemView(int viewType) {
        return ResourceIds.LayoutRes.item_mqtt;
    }

    @Override
    public BaseRecyclerViewHolder getViewHolder(View view, int viewType) {
        // The primitive viewType is boxed because PatchProxy takes its arguments as an Object
        // array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false, 2600, new Class[]{View.class, Integer.TYPE}, BaseRecyclerViewHolder.class);
        if (result.isSupported) {
            return (BaseRecyclerViewHolder) result.result;
        }
        return new MqttTextViewHolder(view);
    }

    @Override
    public void updateViewAndData(int position, String item, BaseRecyclerViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item, viewHolder}, this, changeQuickRedirect, false, 2599, new Class[]{Integer.TYPE, String.class, BaseRecyclerViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewHolder != null) {
            // The holder receives the row string and shows it in initData.
            viewHolder.update(item, null);
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        titleBar.setCenterText(ResourceIds.StringRes.mqtt_date);
        refreshList();
        Log.e("TAG", "initData");
        // Opening this screen also launches the main queue screen straight after loading the list.
        QueueMainActivity.start(this);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        titleBar.setOnBarItemClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Opts in to event delivery so onReceiveEvent can see MqttMessage.
        setSupportEventBus(true);
        // Must happen before refreshList runs, because refreshList fills whatever getListData
        // returns.
        setListData(mqttItems);
        titleBar = findViewById(ResourceIds.IdRes.title_bar);
        titleBar.setMarginLeft(0);
        // Refresh and load-more are set up but then turned off, since the whole list comes from
        // local storage at once.
        initRefresh();
        initLoadMore();
        setEnableRefresh(false);
        setEnableLoadMore(false);
    }

    @Override
    public void onBarItemClick(int idx) {
        if (PatchProxy.proxy(new Object[]{new Integer(idx)}, this, changeQuickRedirect, false, 2606, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 closes the screen; any other index is ignored.
        if (idx == 0) {
            finish();
        }
    }

    @Override
    public void onReceiveEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2605, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveEvent(event);
        // Other events are left to the superclass; only MqttMessage triggers a reload.
        if (event instanceof MqttMessage) {
            refreshList();
        }
    }

    /**
     * The type Mqtt text view holder.
     */
    public static class MqttTextViewHolder extends BaseRecyclerViewHolder<String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView textView;


        public MqttTextViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2608, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            textView = itemView.findViewById(ResourceIds.IdRes.tv_mqtt_text);
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initData() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2609, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // getData is the row string given in update, i.e. timestamp, newline and payload.
            textView.setText(getData());
        }


    }

    /**
     * The type Mqtt message.
     */
    public static class MqttMessage extends BaseEvent<Boolean> {

        /**
         * The constant serialVersionUID.
         */
        private static final long serialVersionUID = 2851401966985547520L;

    }
}
