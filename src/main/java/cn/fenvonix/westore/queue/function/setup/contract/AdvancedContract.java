/*
 * Builds the rows of the advanced setup screen and hands each one to an AdvancedView. Each static
 * builder reads current values from QueueSettings, the application's user utils or receipt config,
 * or the device's network state. It wraps them in a RecyclerViewHolderEntity with its own type tag
 * (1 queue service, 2 network, 3 all settings, 4 voice call, 5 queue hit) and passes that to the
 * matching update method of the view. netWorkListener instead wires a NetWorkMonitorManager so
 * that every reported change makes the view refresh its network status on the UI thread. The class
 * keeps no state besides the Robust hook.
 */
package cn.fenvonix.westore.queue.function.setup.contract;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.function.setup.entity.SetupAllSetEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupNetworkEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueHitEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueServiceEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupVoiceCallNumEntity;
import cn.fenvonix.westore.queue.function.setup.model.bean.AllDataBean;
import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceCallNumDataBean;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.cyredex.retail.westore.base.utils.NetWorkMonitorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级设置
 *
 */
public class AdvancedContract {
    /**
     * Robust patch hook that every PatchProxy.proxy call in this class consults; while it is
     * unset, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 接口
     */
    public interface AdvancedView extends SetupContract.SetupView {

        /**
         * 更新排队服务状态
         *
         */
        public void updateQueueService(RecyclerViewHolderEntity<SetupQueueServiceEntity> data);

        /**
         * 网络更新
         *
         */
        public void updateNetwork(RecyclerViewHolderEntity<SetupNetworkEntity> data);

        /**
         * 网络状态更新
         *
         */
        public void updateNetworkStatus();

        /**
         * 语音叫号
         *
         */
        public void updateVoiceCallNum(RecyclerViewHolderEntity<SetupVoiceCallNumEntity> data);

        /**
         * 所有设置
         *
         */
        public void updateAllConfig(RecyclerViewHolderEntity<SetupAllSetEntity> data);

        /**
         * 排队命中
         *
         */
        public void updateQueueHit(RecyclerViewHolderEntity<SetupQueueHitEntity> data);
    }


    /**
     * 语音叫号默认数据
     */
    public static void voiceCallNumData(final AdvancedView view) {
        // When a Robust patch claims this call, its replacement runs and the body here is skipped;
        // the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2632, new Class[]{AdvancedView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Requires a non-null view with a non-null context, because neither is checked before use.
        Context context = view.getContext();
        VoiceCallNumDataBean voiceCallNumDataBean = new VoiceCallNumDataBean();
        voiceCallNumDataBean.setVoiceCallNumName(context.getString(ResourceIds.StringRes.advanced_voice_type1));
        voiceCallNumDataBean.setVoiceCallNumType(3);

        VoiceCallNumDataBean voiceCallNumDataBean2 = new VoiceCallNumDataBean();
        voiceCallNumDataBean2.setVoiceCallNumName(context.getString(ResourceIds.StringRes.advanced_voice_type2));
        voiceCallNumDataBean2.setVoiceCallNumType(4);

        List<VoiceCallNumDataBean> voiceCallNumDataBeanList = new ArrayList<>();
        voiceCallNumDataBeanList.add(voiceCallNumDataBean);
        voiceCallNumDataBeanList.add(voiceCallNumDataBean2);

        SetupVoiceCallNumEntity setupVoiceCallNumEntity = new SetupVoiceCallNumEntity();
        setupVoiceCallNumEntity.setTitle(context.getString(ResourceIds.StringRes.advanced_voicen));
        // The two options are listed in fixed order with types 3 and 4, and the saved mode from
        // QueueSettings.loadVoiceMode is passed in as the current selection.
        setupVoiceCallNumEntity.setSelectMode(QueueSettings.loadVoiceMode());
        setupVoiceCallNumEntity.setVoiceCallNumList(voiceCallNumDataBeanList);

        RecyclerViewHolderEntity<SetupVoiceCallNumEntity> setupEntity = new RecyclerViewHolderEntity<>();
        // Tag 4 routes this row to the voice call item; each builder in this class uses a
        // different tag, so rows never collide.
        setupEntity.setType(4);
        setupEntity.setData(setupVoiceCallNumEntity);

        view.updateVoiceCallNum(setupEntity);//模块更新语音叫号
    }

    /**
     * 所有设置默认数据
     */
    public static void allConfigData(final AdvancedView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2631, new Class[]{AdvancedView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like voiceCallNumData, this reads the context with no null check, so the view must be
        // attached.
        Context context = view.getContext();
        SetupAllSetEntity setupAllSetEntity = new SetupAllSetEntity();
        setupAllSetEntity.setTitle(context.getString(ResourceIds.StringRes.advanced_all_configuration));

        AllDataBean allDataBean = new AllDataBean();
        allDataBean.setAllName(context.getString(ResourceIds.StringRes.advanced_all_select1));
        // Each switch takes its on state from its own saved setting, so the three rows always show
        // what was stored last: continuous number mode, merge queue mode, then queue priority
        // mode.
        allDataBean.setSelect(QueueSettings.loadContinuousNumMode());

        AllDataBean allDataBean2 = new AllDataBean();
        allDataBean2.setAllName(context.getString(ResourceIds.StringRes.advanced_all_select2));
        allDataBean2.setSelect(QueueSettings.loadMergeQueueMode());

        AllDataBean allDataBean3 = new AllDataBean();
        allDataBean3.setAllName(context.getString(ResourceIds.StringRes.advanced_all_select3));
        allDataBean3.setSelect(QueueSettings.loadQueuePriorityMode());

        List<AllDataBean> allDataBeanList = new ArrayList<>();
        allDataBeanList.add(allDataBean);
        allDataBeanList.add(allDataBean2);
        allDataBeanList.add(allDataBean3);

        setupAllSetEntity.setAllList(allDataBeanList);

        RecyclerViewHolderEntity<SetupAllSetEntity> setupEntity = new RecyclerViewHolderEntity<>();
        setupEntity.setType(3);
        setupEntity.setData(setupAllSetEntity);

        view.updateAllConfig(setupEntity);//模块更新所有设置
    }

    /**
     * 排队服务默认数据
     */
    public static void queueServiceData(final AdvancedView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2629, new Class[]{AdvancedView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing view or context returns with no update, leaving whatever row the list already
        // had.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        SetupQueueServiceEntity setupQueueServiceEntity = new SetupQueueServiceEntity();
        // The status comes from the user utils held by QueueApplication rather than from
        // QueueSettings, so it follows the account's current queue state.
        setupQueueServiceEntity.setStatus(QueueApplication.getInstance().getUserUtils().getQueueStatus());

        RecyclerViewHolderEntity<SetupQueueServiceEntity> setupQueueServiceEntityRecyclerViewHolderEntity = new RecyclerViewHolderEntity<>();
        setupQueueServiceEntityRecyclerViewHolderEntity.setType(1);
        setupQueueServiceEntityRecyclerViewHolderEntity.setData(setupQueueServiceEntity);

        view.updateQueueService(setupQueueServiceEntityRecyclerViewHolderEntity);//模块更新排队服务
    }

    /**
     * 网络默认数据
     */
    public static void networkData(final AdvancedView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2630, new Class[]{AdvancedView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        SetupNetworkEntity setupNetworkEntity = new SetupNetworkEntity();
        setupNetworkEntity.setTitle(context.getString(ResourceIds.StringRes.advanced_network_mode));

        // The result is compared against ConnectivityManager type constants to pick the label.
        int networkMode = DeviceUtils.getNetworkMode(context);

        // For example, on Wi-Fi the row shows the network name from DeviceUtils.getWifiName;
        // mobile and ethernet show fixed labels instead.
        if (networkMode == ConnectivityManager.TYPE_WIFI) {
            setupNetworkEntity.setNetworkName(DeviceUtils.getWifiName(context));
        } else if (networkMode == ConnectivityManager.TYPE_MOBILE) {
            setupNetworkEntity.setNetworkName(context.getString(ResourceIds.StringRes.setup_advanced_mobile_network));
        } else if (networkMode == ConnectivityManager.TYPE_ETHERNET) {
            setupNetworkEntity.setNetworkName(context.getString(ResourceIds.StringRes.setup_advanced_cable));
        } else {
            setupNetworkEntity.setNetworkName(context.getString(ResourceIds.StringRes.setup_advanced_no_network));
        }

        RecyclerViewHolderEntity<SetupNetworkEntity> setupQueueServiceEntityRecyclerViewHolderEntity = new RecyclerViewHolderEntity<>();
        setupQueueServiceEntityRecyclerViewHolderEntity.setType(2);
        setupQueueServiceEntityRecyclerViewHolderEntity.setData(setupNetworkEntity);

        view.updateNetwork(setupQueueServiceEntityRecyclerViewHolderEntity);
    }

    /**
     * 网络监听
     */
    public static NetWorkMonitorManager netWorkListener(final AdvancedView view) {
        // Unlike the void builders, a patch here must also supply the manager, which is returned
        // unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2634, new Class[]{AdvancedView.class}, NetWorkMonitorManager.class);
        if (result.isSupported) {
            return (NetWorkMonitorManager) result.result;
        }

        Context context = view.getContext();
        // The caller owns the returned manager; the anonymous listener captures view, so the view
        // stays reachable for as long as the manager holds the listener.
        NetWorkMonitorManager netWorkMonitorManager = new NetWorkMonitorManager(context);
        netWorkMonitorManager.register(new NetWorkMonitorManager.OnStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // A fresh instance is posted for each status change, and it only asks the view to
            // re-read the network state.
            class NetworkStatusRunnable implements Runnable {
                public static ChangeQuickRedirect changeQuickRedirect;

                NetworkStatusRunnable() {
                }

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2636, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    view.updateNetworkStatus();
                }
            }

            /**
             * 网络变化
             */
            @Override
            public void onStatus(int status) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 2635, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The status value is ignored. runOnUiThread runs the refresh at once when already
                // on the main thread and otherwise queues it there, so the view is only touched on
                // the UI thread.
                view.getBaceActivity().runOnUiThread(new NetworkStatusRunnable());
            }
        });
        return netWorkMonitorManager;
    }

    /**
     * 排队命中数据
     */
    public static void queueHitData(final AdvancedView view) {
        // Short-circuit order matters here: the patch check runs first, and a null view returns
        // before getContext is called on it.
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2633, new Class[]{AdvancedView.class}, Void.TYPE).isSupported || view == null || view.getContext() == null) {
            return;
        }
        SetupQueueHitEntity setupQueueHitEntity = new SetupQueueHitEntity();
        // QueueApplication must already hold a receipt config, since it is fetched and
        // dereferenced three times with no null check.
        setupQueueHitEntity.setStatus(QueueApplication.getInstance().getReceiptConfigEntity().getReminderStatus());
        // The id is turned into text by string concatenation, so an id of 12 becomes "12".
        setupQueueHitEntity.setID(QueueApplication.getInstance().getReceiptConfigEntity().getId() + "");
        setupQueueHitEntity.setOverNumberReminder(QueueApplication.getInstance().getReceiptConfigEntity().getOverNumberReminder());

        RecyclerViewHolderEntity<SetupQueueHitEntity> setupQueueHitEntityRecyclerViewHolderEntity = new RecyclerViewHolderEntity<>();
        setupQueueHitEntityRecyclerViewHolderEntity.setType(5);
        setupQueueHitEntityRecyclerViewHolderEntity.setData(setupQueueHitEntity);

        view.updateQueueHit(setupQueueHitEntityRecyclerViewHolderEntity);
    }
}
