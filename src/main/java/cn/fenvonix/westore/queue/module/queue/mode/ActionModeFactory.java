/*
 * Stateless singleton that picks the queue screen's action mode from the pool type. Type 1 gives
 * the base QueueActionMode, type 2 gives TimedActionMode, and any other value gives null, which
 * callers must check. Both modes receive the same context, view models and record list view.
 */
package cn.fenvonix.westore.queue.module.queue.mode;

import android.content.Context;

import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueListViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.function.queue.widget.QueueRecordListView;
import cn.fenvonix.westore.queue.module.queue.QueueActionMode;

/**
 * The queue screen's actions for the shop's number pool: 1 offline, 2 online; null for any other.
 */
public class ActionModeFactory {
    /**
     * Created eagerly; the factory keeps no state, so this one instance serves every caller.
     */
    private static final ActionModeFactory INSTANCE = new ActionModeFactory();

    public static ActionModeFactory getInstance() {
        return INSTANCE;
    }

    public QueueActionMode getQueueActionMode(int poolType, Context context, QueueListViewModel queueListViewModel,
                                              QueueRecordViewModel queueRecordViewModel, QueueRecordListView recordListView) {
        if (poolType == 1) {
            return new QueueActionMode(context, queueListViewModel, queueRecordViewModel, recordListView);
        }
        if (poolType == 2) {
            return new TimedActionMode(context, queueListViewModel, queueRecordViewModel, recordListView);
        }
        return null;
    }
}
