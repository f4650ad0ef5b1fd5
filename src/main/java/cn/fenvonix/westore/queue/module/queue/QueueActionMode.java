package cn.fenvonix.westore.queue.module.queue;

import android.content.Context;

import cn.fenvonix.westore.queue.TakeNumberService;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueListViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.function.queue.widget.QueueRecordListView;
import cn.fenvonix.westore.queue.util.VoiceBroadcast2Util;

import com.cyredex.retail.westore.base.utils.DateUtils;

import java.util.Map;

/**
 * What the queue screen's actions do in the offline number pool (pool type 1): numbers are taken
 * and numbered on the device by TakeNumberService (channel 1, offline). Every change of a record
 * is saved on the device, marked to upload and then uploaded by QueueRecordViewModel; actionType
 * tells the server the record's new status.
 */
public class QueueActionMode {
    protected final Context context;
    protected final QueueListViewModel queueListViewModel;
    protected final QueueRecordViewModel queueRecordViewModel;
    protected final QueueRecordListView recordListView;

    public QueueActionMode(Context context, QueueListViewModel queueListViewModel,
                           QueueRecordViewModel queueRecordViewModel, QueueRecordListView recordListView) {
        this.context = context;
        this.queueListViewModel = queueListViewModel;
        this.queueRecordViewModel = queueRecordViewModel;
        this.recordListView = recordListView;
    }

    /**
     * Takes times numbers for a party of peopleNum (phone may be empty).
     */
    public void onActionTakeNumber(int peopleNum, int times, String phone) {
        TakeNumberService.start(context, peopleNum, times, phone, 1);
    }

    public void onActionDinner(QueueRecordEntity record, int position) {
        record.setDiningTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        changeStatus(record, 5);
    }

    public void onActionPass(QueueRecordEntity record, int position) {
        changeStatus(record, 4);
    }

    /**
     * Calls the number: status 2, one more call, and the number spoken; the call icon plays while
     * the voice does.
     */
    public void onActionCall(QueueRecordEntity record, int position) {
        record.setCallNumber(record.getCallNumber() + 1);
        record.setCallStatus(1);
        changeStatus(record, 2);
        VoiceBroadcast2Util.getInstance(context.getApplicationContext()).callNumPlay(record.getId(), record.getQueuingNumber(),
                new VoiceBroadcast2Util.CallNumListener() {
                    @Override
                    public void onStart(Map<Integer, VoiceBroadcast2Util.CallNumInfo> numInfoList) {
                    }

                    /**
                     * The broadcaster reports the rounds played of every number it calls; once this
                     * number has had all its rounds, the call icon stops playing.
                     */
                    @Override
                    public void onEnd(Map<Integer, VoiceBroadcast2Util.CallNumInfo> callNumMap) {
                        VoiceBroadcast2Util.CallNumInfo info = callNumMap.get(record.getId());
                        if (info != null && info.getCurrentNum() >= info.getTotalNum() && record.getCallStatus() == 1) {
                            record.setCallStatus(0);
                            endCall(record.getId());
                        }
                    }

                    @Override
                    public void onStart(String callNum, int callId) {
                    }

                    @Override
                    public void onEnd(String callNum, int callId) {
                    }
                });
    }

    /**
     * The call's own change once its voice ends: the record as stored now (staff may have seated,
     * undone or passed it since) stops playing.
     */
    private void endCall(int id) {
        QueueListViewModel.local(() -> QueueRecordDao.getInstance().getQueueRecord(id), stored -> {
            if (stored != null) {
                stored.setCallStatus(0);
                queueRecordViewModel.updatedQueue(id, stored);
            }
        });
    }

    /**
     * Deletes the number from the list (it stays on the device, marked deleted).
     */
    public void onActionDelete(QueueRecordEntity record, int position) {
        record.setDeleted(1);
        save(record);
    }

    /**
     * Undoes a pass, a cancel or a meal: the party queues again.
     */
    public void onActionRevoke(QueueRecordEntity record, int position) {
        changeStatus(record, QueueStatusConstants.QUEUE);
    }

    /**
     * A passed number comes back to dine.
     */
    public void onActionDinningHistory(QueueRecordEntity record, int position) {
        onActionDinner(record, position);
    }

    /**
     * The party left without eating: the number is cancelled.
     */
    public void onActionNotEat(QueueRecordEntity record, int position) {
        changeStatus(record, 3);
    }

    /**
     * Keeps the number, or stops keeping it.
     */
    public void onActionKeepNumber(QueueRecordEntity record, int position) {
        record.setKeepNumber(record.isKeepNumber() ? 0 : 1);
        save(record);
    }

    /**
     * Saves the party size already set on the record.
     */
    public void onActionEditPeopleNum(QueueRecordEntity record) {
        save(record);
    }

    protected void changeStatus(QueueRecordEntity record, int status) {
        record.setStatus(status);
        record.setActionType(status);
        save(record);
    }

    protected void save(QueueRecordEntity record) {
        queueRecordViewModel.updatedQueue(record.getId(), record, data -> queueListViewModel.refreshQueue());
    }
}
