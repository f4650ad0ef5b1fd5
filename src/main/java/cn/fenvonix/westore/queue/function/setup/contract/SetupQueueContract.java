/*
 * Static helpers fill the queue-settings list and push changes to it. Each default*Data method
 * reads the stored values, wraps them in a typed row and hands the row to the view's matching
 * update method. Each save builds a body from the application's store and shoppe codes (and, for
 * most saves, the device code) and passes it to send. send shows the loading dialog, tracks the
 * request in a shared static list and, whatever the outcome, redraws the row from storage. A
 * rejected or failed save therefore puts the old value back on screen. cancel stops whatever is
 * still tracked.
 */
package cn.fenvonix.westore.queue.function.setup.contract;

import android.content.Context;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.setup.entity.SetupDistanceEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueChannelEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueMaxCallNumEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueSynchronizeEntity;
import cn.fenvonix.westore.queue.function.setup.model.http.bean.ChangeChannelReqBean;
import cn.fenvonix.westore.queue.function.setup.model.http.bean.QueueChannelResBean;
import cn.fenvonix.westore.queue.function.setup.model.http.bean.SetDistanceReqBean;
import cn.fenvonix.westore.queue.function.setup.model.http.bean.SetMaxWaitReqBean;
import cn.fenvonix.westore.queue.function.setup.model.http.request.ChangeChannelRequest;
import cn.fenvonix.westore.queue.function.setup.model.http.request.SetDistanceRequest;
import cn.fenvonix.westore.queue.function.setup.model.http.request.SetMaxWaitRequest;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.cyredex.retail.westore.base.http.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 队列设置: the rows of the queue-settings tab (1 channel, 2 most waiting tables, 3 distance, 4
 * synchronise) built from QueueSettings, and their saves: each goes to the server first and is
 * kept in QueueSettings, where the queue screen reads it, only once the server took it.
 */
public class SetupQueueContract {

    /**
     * Each of the four rows reaches the screen through its own update method, already carrying its
     * row type.
     */
    public interface SetupQueueView extends SetupContract.SetupView {
        void updateDistance(RecyclerViewHolderEntity<SetupDistanceEntity> data);

        void updateMaxCallNum(RecyclerViewHolderEntity<SetupQueueMaxCallNumEntity> data);

        void updateQueueChannel(RecyclerViewHolderEntity<SetupQueueChannelEntity> data);

        void updateQueueSynchronize(RecyclerViewHolderEntity<SetupQueueSynchronizeEntity> data);
    }

    /**
     * Requests that send has started and that have not yet been answered. The list is static, so
     * every screen using this class shares it. Each callback removes its own request, and cancel
     * stops and empties whatever is left.
     */
    private static final List<BaseRequest> running = new ArrayList<>();

    private static <T> RecyclerViewHolderEntity<T> row(int type, T data) {
        RecyclerViewHolderEntity<T> entity = new RecyclerViewHolderEntity<>();
        entity.setType(type);
        entity.setData(data);
        return entity;
    }

    /**
     * Always offers the same two choices in this order: type 2 (offline) first, then type 1
     * (online). The selected choice is whatever QueueSettings holds, which is how a saved or
     * remotely changed channel appears.
     */
    public static void defaultChannelData(SetupQueueView view) {
        Context context = view.getContext();
        List<QueueChannelResBean.ChancelDataBean> list = new ArrayList<>();
        // types and names are parallel arrays: index 0 pairs 2 with the offline label, and index 1
        // pairs 1 with the online label. Change them together.
        int[] types = {2, 1};
        int[] names = {R.string.setup_queue_channel_offline, R.string.setup_queue_channel_online};
        for (int i = 0; i < types.length; i++) {
            QueueChannelResBean.ChancelDataBean bean = new QueueChannelResBean.ChancelDataBean();
            bean.setChancelType(types[i]);
            bean.setChancelName(context.getString(names[i]));
            list.add(bean);
        }
        SetupQueueChannelEntity entity = new SetupQueueChannelEntity();
        entity.setTitle(context.getString(R.string.setup_queue_channel));
        entity.setChancelList(list);
        entity.setSelectMode(QueueSettings.loadQueueChannelMode());
        view.updateQueueChannel(row(1, entity));
    }

    /**
     * The channel changed elsewhere (an MQTT message): the row shows the stored one again.
     */
    public static void updateChannelData(SetupQueueView view) {
        defaultChannelData(view);
    }

    /**
     * Shows the stored switch, table count and limit channel as they are; no defaults or range
     * checks are applied here.
     */
    public static void defaultMaxCallNumData(SetupQueueView view) {
        SetupQueueMaxCallNumEntity entity = new SetupQueueMaxCallNumEntity();
        entity.setMaxCallNumTitle(view.getContext().getString(R.string.setup_queue_max_call_num));
        entity.setMaxCallNumStatus(QueueSettings.loadIsMaxCallNum());
        entity.setMaxCallNum(QueueSettings.loadMaxCallNum());
        entity.setQueueLimitChannel(QueueSettings.loadQueueLimitChannel());
        view.updateMaxCallNum(row(2, entity));
    }

    public static void defaultDistanceData(SetupQueueView view) {
        SetupDistanceEntity entity = new SetupDistanceEntity();
        entity.setTitle(view.getContext().getString(R.string.setup_queue_distance));
        // The status is stored as an int and only 1 counts as on, so 0 or any other value shows
        // the limit as off.
        entity.setStatus(QueueSettings.loadLimitDistanceStatus() == 1);
        entity.setMaxNum(QueueSettings.loadMaxDistance());
        view.updateDistance(row(3, entity));
    }

    public static void defaultQueueData(SetupQueueView view) {
        SetupQueueSynchronizeEntity entity = new SetupQueueSynchronizeEntity();
        entity.setTitle(view.getContext().getString(R.string.setup_queue_synchronize));
        entity.setButtonName(view.getContext().getString(R.string.setup_queue_synchronize_button));
        view.updateQueueSynchronize(row(4, entity));
    }

    /**
     * Whatever the reply, the channel row is rebuilt afterwards, so a refused change snaps back to
     * the stored channel.
     */
    public static void changeChannel(final SetupQueueView view, final int channel) {
        QueueApplication app = QueueApplication.getInstance();
        ChangeChannelReqBean bean = new ChangeChannelReqBean();
        bean.setStoreCode(app.getStoreCode());
        bean.setShoppeCode(app.getShoppeCode());
        bean.setDeviceCode(app.getDeviceCode());
        bean.setChannel(channel);
        send(view, new ChangeChannelRequest(null), bean, () -> QueueSettings.saveQueueChannelMode(channel),
                () -> defaultChannelData(view));
    }

    /**
     * limit goes out as status 1 or 0. The three values are written to QueueSettings together,
     * only in the success branch.
     */
    public static void saveMaxCallNum(final SetupQueueView view, final boolean limit, final int maxTables, final int limitChannel) {
        QueueApplication app = QueueApplication.getInstance();
        SetMaxWaitReqBean bean = new SetMaxWaitReqBean();
        bean.setStoreCode(app.getStoreCode());
        bean.setShoppeCode(app.getShoppeCode());
        bean.setDeviceCode(app.getDeviceCode());
        bean.setMaxWaitTables(maxTables);
        bean.setQueueLimitChannel(limitChannel);
        bean.setStatus(limit ? 1 : 0);
        send(view, new SetMaxWaitRequest(null), bean, () -> {
            QueueSettings.saveIsMaxCallNum(limit);
            QueueSettings.saveMaxCallNum(maxTables);
            QueueSettings.saveQueueLimitChannel(limitChannel);
        }, () -> defaultMaxCallNumData(view));
    }

    /**
     * Unlike the other saves, no device code is sent, and the body also carries the queue status
     * from the user utilities. For example, limit true with distance 500 sends flag 1 and 500,
     * then stores 1 and 500 on success.
     */
    public static void saveDistance(final SetupQueueView view, final boolean limit, final int distance) {
        QueueApplication app = QueueApplication.getInstance();
        SetDistanceReqBean bean = new SetDistanceReqBean();
        bean.setStoreCode(app.getStoreCode());
        bean.setShoppeCode(app.getShoppeCode());
        bean.setLimitDistance(distance);
        bean.setLimitDistanceStatus(limit ? 1 : 0);
        bean.setStatus(app.getUserUtils().getQueueStatus());
        send(view, new SetDistanceRequest(null), bean, () -> {
            QueueSettings.saveLimitDistanceStatus(limit ? 1 : 0);
            QueueSettings.saveMaxDistance(distance);
        }, () -> defaultDistanceData(view));
    }

    /**
     * Takes over the numbers the server pool holds for today.
     */
    public static void synchronize(final SetupQueueView view) {
        // The dialog opens with no text and the callback closes it. This request is not added to
        // running, so cancel does not reach it.
        view.showLoading("", 0);
        new QueueRecordViewModel().synchronizeQueueData(QueueApplication.getInstance().getStoreCode(),
                QueueApplication.getInstance().getShoppeCode(), data -> {
                    view.closeLoaing();
                    // A null or unsuccessful result shows the server's message, or empty text when
                    // the result is null. The network-error string serves as the fallback
                    // resource.
                    BaseEntity result = (BaseEntity) data;
                    if (result != null && result.isSuccessful()) {
                        view.showToast("", R.string.db_synchronize_success);
                    } else {
                        view.showToast(result == null ? "" : result.getMessage(), R.string.no_network_error_service);
                    }
                });
    }

    /**
     * This is the common path for every save: it attaches the body as JSON, registers the request
     * in running, shows loading and starts it. Both callbacks first remove the request and close
     * the dialog, then always run reload, so the row ends up matching QueueSettings. onSaved runs
     * only for a successful value.
     */
    private static void send(final SetupQueueView view, final BaseRequest request, Object body, final Runnable onSaved,
                             final Runnable reload) {
        request.addJsonParam(body);
        request.setCallback(new RequestCallback<BaseRequest, BaseEntity>() {
            @Override
            public void onResponse(BaseRequest r, HttpResponse<BaseEntity> response) {
                running.remove(request);
                view.closeLoaing();
                if (response.getValue().isSuccessful()) {
                    onSaved.run();
                } else {
                    // A reply that arrives but is unsuccessful shows its own message with no
                    // fallback resource (0) and leaves QueueSettings untouched.
                    view.showToast(response.getValue().getMessage(), 0);
                }
                reload.run();
            }

            @Override
            public void onFailure(BaseRequest r, ErrorException error) {
                running.remove(request);
                view.closeLoaing();
                view.showToast(error.getMessage(), 0);
                reload.run();
            }
        });
        running.add(request);
        view.showLoading("", 0);
        request.start();
    }

    /**
     * Cancels every request still tracked and then clears the list. Because the list is static,
     * this affects all screens using this class.
     */
    public static void cancel() {
        for (BaseRequest request : running) {
            request.cancel();
        }
        running.clear();
    }
}
