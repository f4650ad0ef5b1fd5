/*
 * Keeps the queue-record list, the latest take-number result and a record count as LiveData, and
 * drives the local record requests and the server status sync behind them. List loads, searches,
 * deletes, entity updates and queued inserts share currentRequest and the requesting flag. A new
 * load, search, delete or update cancels the running one, and each completion calls insertQueue()
 * so pending insert messages drain in arrival order, one at a time. The selected queue code,
 * status array and search keyword set by callers feed the overloads that take no explicit code.
 * Record changes also push status to the server through two self-repeating chains: one for
 * online-pool records and one for offline records, the latter guarded by uploadingOffline.
 */
package cn.fenvonix.westore.queue.function.queue.model.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.base.HttpRequestCallback;
import cn.fenvonix.westore.queue.common.queue.QueueNumberUtil;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordBean;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;
import cn.fenvonix.westore.queue.function.queue.model.request.TakeNumberHttpRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.DeleteAllQueueRecordRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.GetQueueNumberListHttpRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.HasQueuingRecordRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.InsertQueueRecordRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.LoadQueueRecordRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.ResetCallNumberRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.SearchQueueRecordByPhoneRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.UpdateStatusByOnlineRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.UpdateStatusForOnlineHttpRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.UploadStatusForOfflineHttpRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.SearchQueueRecordListRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.UpdateQueuingRecordAgoRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.UpdateQueueRecordRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.UpdateQueueRecordStatusRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.UploadQueueRecordStatusRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.UpdateRecordStatusByPoolRequest;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 取号记录ViewModel
 *
 */
public class QueueRecordViewModel extends BaseViewModel {

    /**
     * The single cancellable slot for list, search, delete, update and queued-insert requests;
     * starting a load, search, delete or update while it holds a running queued insert cancels
     * that insert.
     */
    private BaseRequest currentRequest;

    /**
     * True while currentRequest runs. insertQueue() returns early while it is set, and each
     * callback clears it before calling insertQueue() so the next pending insert can start.
     */
    private boolean requesting = false;

    /**
     * Lets fetchOfflineRecords() start at most one offline chain at a time; it is cleared by an
     * empty load, a load failure, every upload outcome and any failure of the local status write.
     */
    private boolean uploadingOffline = false;

    /**
     * Receives load, search, delete and insert results, and entity-update results when no search
     * keyword is set; load, search and delete failures post a bean with code -1 and the error
     * message instead.
     */
    private MutableLiveData<QueueRecordListBean> recordListLiveData = new MutableLiveData<>();

    /**
     * Holds the last httpTakeNumber outcome: the server bean when accepted or rejected, or a bean
     * with code -10002 (request error) or -10001 (no network); clearTakeNumber() resets it to
     * null.
     */
    private MutableLiveData<QueueRecordBean> takeNumberLiveData = new MutableLiveData<>();

    /**
     * Selected queue code, read by loadData(), insertQueueForOnline, the single-entity insertQueue
     * and the short updatedQueue overloads.
     */
    private String queueCode;

    /**
     * Selected status filter. Each insert message stores this array reference when it is queued,
     * so assigning a new array later does not change messages already waiting.
     */
    private int[] status;

    /**
     * Pending insert messages in arrival order; index 0 is the one in flight and is removed only
     * in its insert request's onResponse or onFailure, so a message stays queued until its request
     * reports back. Vector synchronizes each single call.
     */
    private List<InsertDataMessage> pendingInserts = new Vector<>();

    /**
     * Phone number of the last list search. When non-empty, the entity updatedQueue repeats that
     * search instead of posting its own result; loadData() clears it.
     */
    private String searchKeyword;

    private MutableLiveData<Integer> recordCountLiveData = new MutableLiveData<>();

    public LiveData<QueueRecordBean> getTakeNumberDataForOnline() {
        return takeNumberLiveData;
    }

    public LiveData<QueueRecordListBean> getData() {
        return recordListLiveData;
    }

    /**
     * Exposed as MutableLiveData rather than LiveData, so holders of it can also set the count.
     */
    public MutableLiveData<Integer> getQueueRecordCountLiveData() {
        return recordCountLiveData;
    }

    /**
     * http取号
     */
    public void httpTakeNumber(String storeCode, String shoppeCode, String mobile, int sendMsg, QueueRecordCallback callback) {
        // Asks the server for a new number. Every outcome calls callback with null and then posts
        // to takeNumberLiveData; on success both wait until the record has been inserted locally.
        TakeNumberHttpRequest request = new TakeNumberHttpRequest(storeCode,
                shoppeCode, mobile, sendMsg,
                new HttpRequestCallback<TakeNumberHttpRequest, QueueRecordBean>() {
                    @Override
                    public void onResponse(TakeNumberHttpRequest request,
                            HttpResponse<QueueRecordBean> response) {
                        final QueueRecordBean value = response.getValue();
                        // A rejected number is passed through as it is, so observers can read its
                        // code and message; no local record is written.
                        if (!value.isSuccessful()) {
                            if (callback != null) {
                                callback.callback(null);
                            }
                            takeNumberLiveData.setValue(value);
                            return;
                        }

                        final QueueRecordEntity entity = value.getData();
                        // Marks the record as uploaded (1) because it came from the server, and
                        // derives its number from the queuing number via QueueNumberUtil.
                        entity.setUploadStatus(1);
                        entity.setNumber(QueueNumberUtil.getNumber(entity.getQueuingNumber()));
                        // Written outside the pending-insert queue, so it neither waits for nor
                        // blocks currentRequest. If the local insert fails, insertQueueForOnline
                        // reports nothing, and neither the callback nor takeNumberLiveData hears
                        // of this number.
                        insertQueueForOnline(entity, new QueueRecordCallback() {
                            @Override
                            public void callback(Object data) {
                                if (callback != null) {
                                    callback.callback(null);
                                }
                                takeNumberLiveData.setValue(value);
                            }
                        });
                    }

                    @Override
                    public void onNonNetworkFailure(TakeNumberHttpRequest request,
                            ErrorException error) {
                        QueueRecordBean entity = new QueueRecordBean();
                        // -10002 marks a non-network failure and carries the error message; -10001
                        // below marks no network with a fixed message.
                        entity.setCode(-10002);
                        entity.setMessage(error.getMessage());
                        if (callback != null) {
                            callback.callback(null);
                        }
                        takeNumberLiveData.setValue(entity);
                    }

                    @Override
                    public void onNotNet(TakeNumberHttpRequest request) {
                        QueueRecordBean entity = new QueueRecordBean();
                        entity.setCode(-10001);
                        entity.setMessage("暂无网络,请重试~");
                        if (callback != null) {
                            callback.callback(null);
                        }
                        takeNumberLiveData.setValue(entity);
                    }
                });
        request.start();
    }

    /**
     * 清空取号liveData 数据
     */

    public void clearTakeNumber() {
        // LiveData replays its latest value to new observers, so resetting to null keeps an old
        // result from being delivered again.
        this.takeNumberLiveData.setValue(null);
    }

    /**
     * 删除全部排队数据
     */
    public void deleteAll() {
        // Cancels any running load, search, update or queued insert so the delete takes over the
        // shared slot.
        if (currentRequest != null && requesting) {
            currentRequest.cancel();
            requesting = false;
        }
        currentRequest = new DeleteAllQueueRecordRequest();
        currentRequest.setCallback(new RequestCallback<DeleteAllQueueRecordRequest, QueueRecordListBean>() {
            @Override
            public void onResponse(DeleteAllQueueRecordRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                requesting = false;
                // Posts the delete result, then drains the pending inserts that were held back
                // while this request ran.
                recordListLiveData.setValue(result.getValue());
                insertQueue();
            }

            @Override
            public void onFailure(DeleteAllQueueRecordRequest request, ErrorException error) {
                requesting = false;
                QueueRecordListBean baseEntity = new QueueRecordListBean();
                baseEntity.setCode(-1);
                baseEntity.setMessage(error.getMessage());
                recordListLiveData.setValue(baseEntity);
                insertQueue();
            }
        });
        currentRequest.start();
        // requesting is set after start(), so from here until a callback clears it, insertQueue()
        // leaves pending messages waiting.
        requesting = true;
    }

    /**
     * Inserts one record directly with the selected queue code and status, bypassing the pending
     * queue and the requesting flag. The callback fires on success only, and a failure is ignored.
     */
    public void insertQueueForOnline(QueueRecordEntity entity,
            final QueueRecordCallback callback) {
        List<QueueRecordEntity> records = new ArrayList<>();
        records.add(entity);
        InsertQueueRecordRequest request = new InsertQueueRecordRequest(records, queueCode,
                status);
        request.setCallback(new RequestCallback<InsertQueueRecordRequest, QueueRecordListBean>() {

            @Override
            public void onFailure(InsertQueueRecordRequest request, ErrorException error) {

            }

            @Override
            public void onResponse(InsertQueueRecordRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
        request.start();
    }

    /**
     * 查询是否有排队中的数据
     */

    public void hasQueuingRecord(@NonNull final QueueRecordCallback callback) {
        HasQueuingRecordRequest hasQueuingRecordRequest = new HasQueuingRecordRequest();
        hasQueuingRecordRequest
                .setCallback(new RequestCallback<HasQueuingRecordRequest, Boolean>() {
                    @Override
                    public void onFailure(HasQueuingRecordRequest request, ErrorException error) {
                        // A failed query answers false, so callers cannot tell a failure from
                        // having no queuing records.
                        callback.callback(false);
                    }

                    @Override
                    public void onResponse(HasQueuingRecordRequest request,
                            ResponseResult<Boolean> result) {

                        callback.callback(result.getValue());
                    }
                });
        hasQueuingRecordRequest.start();
    }

    /**
     * 插入排队数据,数据库
     *  @param entity 数据对象
     * @param callback 回调
     */
    public void insertQueue(final QueueRecordEntity entity, QueueRecordCallback callback) {
        // Queues one record under the queue code and status selected at this moment, then tries to
        // start it.
        List<QueueRecordEntity> records = new ArrayList<>();
        records.add(entity);
        InsertDataMessage message = new InsertDataMessage();
        message.setInsertList(records);
        message.setQueueCode(queueCode);
        message.setCallback(callback);
        message.setStatus(status);
        pendingInserts.add(message);
        insertQueue();
    }

    /**
     * 添加排队数据
     *
     * @param records 数据列表
     * @param code 排队码
     * @param callback 回调
     * @param status 状态
     */
    public void insertQueue(List<QueueRecordEntity> records, String code,
            final QueueRecordCallback callback, int... status) {
        // Queues a batch under an explicit code and status. insertQueue() starts it at once if
        // nothing holds the shared slot; otherwise it runs after the current request completes.
        final InsertDataMessage message = new InsertDataMessage();
        message.setInsertList(records);
        message.setQueueCode(code);
        message.setCallback(callback);
        message.setStatus(status);
        pendingInserts.add(message);
        insertQueue();
    }

    /**
     * 插入请求
     */
    public void insertQueue(final QueueRecordEntity entity, String code,
            final QueueRecordCallback callback, int... status) {
        // Same as the batch form, wrapping a single entity in a one-element list.
        List<QueueRecordEntity> records = new ArrayList<>();
        records.add(entity);
        InsertDataMessage message = new InsertDataMessage();
        message.setInsertList(records);
        message.setQueueCode(code);
        message.setCallback(callback);
        message.setStatus(status);
        pendingInserts.add(message);
        insertQueue();
    }

    /**
     * 执行插入操作
     */
    public void insertQueue() {
        // 如果有请求在运行则返回
        if (currentRequest != null && requesting) {
            return;
        }
        // 如果没有数据请求
        if (pendingInserts.size() == 0) {
            return;
        }
        // Claims the shared slot before the request starts, so any insertQueue() call arriving
        // while this insert runs returns early instead of starting a second insert.
        requesting = true;
        // The head is read here but not removed; removal waits for the callback.
        final InsertDataMessage message = pendingInserts.get(0);
        List<QueueRecordEntity> records = message.getInsertList();
        String code = message.getQueueCode();
        final QueueRecordCallback callback = message.getCallback();
        int[] status = message.getStatus();
        currentRequest = new InsertQueueRecordRequest(records, code, status);
        currentRequest.setCallback(new RequestCallback<InsertQueueRecordRequest, QueueRecordListBean>() {
            @Override
            public void onResponse(InsertQueueRecordRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                requesting = false;
                // 删除队列里面第一个
                pendingInserts.remove(0);

                // Set before the callback runs, so the callback observes the refreshed list
                // already posted.
                recordListLiveData.setValue(result.getValue());

                if (callback != null) {
                    callback.callback(null);
                }

                // 执行请求
                insertQueue();
            }

            @Override
            public void onFailure(InsertQueueRecordRequest request, ErrorException error) {
                // A failure drops the message without calling its callback or posting anything,
                // then moves on to the next message.
                requesting = false;

                // 删除队列里面第一个, 执行请求
                pendingInserts.remove(0);
                insertQueue();
            }
        });
        currentRequest.start();
    }

    /**
     * 待插入的排队数据
     */
    public static class InsertDataMessage implements Serializable {

        private static final long serialVersionUID = 2709883741188891296L;

        /**
         * One queued insert: its records, its target code, its status filter and the callback to
         * run after a successful insert.
         */
        private List<QueueRecordEntity> insertList;

        private String queueCode;

        /**
         * Called only after a successful insert; may be null.
         */
        private QueueRecordCallback callback;

        /**
         * Passed to the insert request as given; null when the selected status was never set.
         */
        private int[] status;

        public QueueRecordCallback getCallback() {
            return callback;
        }

        public List<QueueRecordEntity> getInsertList() {
            return insertList;
        }

        public String getQueueCode() {
            return queueCode;
        }

        public int[] getStatus() {
            return status;
        }

        public void setCallback(QueueRecordCallback callback) {
            this.callback = callback;
        }

        public void setInsertList(List<QueueRecordEntity> insertList) {
            this.insertList = insertList;
        }

        public void setQueueCode(String queueCode) {
            this.queueCode = queueCode;
        }

        public void setStatus(int[] status) {
            this.status = status;
        }

    }

    /**
     * 如果传入的Queue指定,则后续的查询全参考当前Quqeu
     *
     * @param queueCode 排队
     */
    public void setCurrentSelectQueueCode(String queueCode) {
        // Only stores the code; nothing reloads until loadData() or another call reads it.
        this.queueCode = queueCode;
    }

    /**
     * 如果,传入的status指定,则后续的查询全参考当前Quqeu
     *
     * @param status 状态
     */
    public void setCurrentSelectStatus(int[] status) {
        // Stored by reference, so later changes a caller makes to this array change the filter in
        // place.
        this.status = status;
    }

    /**
     * 当前排队码
     */
    public String getCurrentSelectQueueCode() {
        return queueCode;
    }

    public int[] getCurrentSelectStatus() {
        return status;
    }

    /**
     * 加载当前排队码和状态的数据
     */
    public void loadData() {
        // Clearing the keyword ends search mode, so later entity updates post their own result
        // instead of repeating the last search.
        searchKeyword = "";
        loadData(queueCode, status);
    }

    /**
     * 加载指定Status的数据
     */
    public void loadData(String queueCode, int... status) {
        // Cancels any running request, including a queued insert, before taking the shared slot.
        if (currentRequest != null && requesting) {
            currentRequest.cancel();
            requesting = false;
        }
        currentRequest = new LoadQueueRecordRequest(queueCode, status);
        currentRequest.setCallback(new RequestCallback<LoadQueueRecordRequest, QueueRecordListBean>() {
            @Override
            public void onResponse(LoadQueueRecordRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                requesting = false;
                QueueRecordListBean listBean = result.getValue();

                // A null bean or null data leaves recordListLiveData unchanged instead of posting
                // an empty result.
                if (listBean != null && listBean.getData() != null) {

                    List<QueueRecordEntity> datas = listBean.getData();
                    listBean.setData(datas);

                    recordListLiveData.setValue(listBean);
                }
                // Drains the inserts that were queued while the load held the slot.
                insertQueue();
            }

            @Override
            public void onFailure(LoadQueueRecordRequest request, ErrorException error) {
                requesting = false;

                // Failures post a bean with code -1 and the error message, so observers can tell a
                // failed load from an empty one.
                QueueRecordListBean baseEntity = new QueueRecordListBean();
                baseEntity.setCode(-1);
                baseEntity.setMessage(error.getMessage());
                recordListLiveData.setValue(baseEntity);
                insertQueue();
            }
        });

        currentRequest.start();
        requesting = true;
    }

    /**
     * 查询排队记录
     */
    public void searchQueueRecordList(String phone, int... status) {
        // Stored before the request so the entity updatedQueue can repeat this search later,
        // though it repeats it with ALL_STATUS rather than the given status.
        searchKeyword = phone;
        if (currentRequest != null && requesting) {
            currentRequest.cancel();
            requesting = false;
        }
        currentRequest = new SearchQueueRecordListRequest(phone, status);
        currentRequest
                .setCallback(new RequestCallback<SearchQueueRecordListRequest, QueueRecordListBean>() {
                    @Override
                    public void onResponse(SearchQueueRecordListRequest request,
                            ResponseResult<QueueRecordListBean> result) {
                        requesting = false;
                        recordListLiveData.setValue(result.getValue());
                        insertQueue();
                    }

                    @Override
                    public void onFailure(SearchQueueRecordListRequest request,
                            ErrorException error) {
                        requesting = false;
                        QueueRecordListBean baseEntity = new QueueRecordListBean();
                        baseEntity.setCode(-1);
                        baseEntity.setMessage(error.getMessage());
                        recordListLiveData.setValue(baseEntity);
                        insertQueue();
                    }
                });
        currentRequest.start();
        requesting = true;
    }

    /**
     * 查询排队记录
     */
    public void searchQueueRecordByPhone(String phone, final QueueRecordCallback callback,
            int... status) {
        // Also takes the shared slot, cancelling any running request. Only a Boolean match result
        // reaches callback, nothing is posted, and a failure does not call callback.
        if (currentRequest != null && requesting) {
            currentRequest.cancel();
            requesting = false;
        }
        currentRequest = new SearchQueueRecordByPhoneRequest(phone, status);
        currentRequest
                .setCallback(new RequestCallback<SearchQueueRecordByPhoneRequest, Boolean>() {
                    @Override
                    public void onResponse(SearchQueueRecordByPhoneRequest request,
                            ResponseResult<Boolean> result) {
                        requesting = false;
                        if (callback != null) {
                            callback.callback(result.getValue());
                        }
                        insertQueue();
                    }

                    @Override
                    public void onFailure(SearchQueueRecordByPhoneRequest request, ErrorException error) {
                        requesting = false;
                        insertQueue();
                    }
                });
        currentRequest.start();
        requesting = true;
    }

    /**
     * 更新排队记录
     */
    public void updatedQueue(int recordId, String code, int status, final QueueRecordCallback callback,
            int... curStatus) {
        // Status-change update. On success it starts both upload chains, calls back and drains
        // inserts, but posts nothing to recordListLiveData.
        if (currentRequest != null && requesting) {
            currentRequest.cancel();
            requesting = false;
        }
        currentRequest = new UpdateQueueRecordRequest(recordId, code, status, curStatus);
        currentRequest.setCallback(new RequestCallback<UpdateQueueRecordRequest, QueueRecordListBean>() {
            @Override
            public void onResponse(UpdateQueueRecordRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                requesting = false;

                // Runs before callback, so both upload chains are already started when the caller
                // hears back.
                uploadQueueRecordData();

                if (callback != null) {
                    callback.callback(null);
                }
                insertQueue();
            }

            @Override
            public void onFailure(UpdateQueueRecordRequest request, ErrorException error) {
                requesting = false;
                insertQueue();
            }
        });

        currentRequest.start();
        requesting = true;
    }

    public void updatedQueue(int recordId, final QueueRecordEntity entity) {
        // Uses the selected queue code and status and passes no callback.
        updatedQueue(recordId, entity, queueCode, null, status);
    }

    /**
     * 取消上一个请求并且更新
     *
     * @param callback 更新回调
     */
    public void updatedQueue(int recordId, final QueueRecordEntity entity,
            final QueueRecordCallback callback) {
        updatedQueue(recordId, entity, queueCode, callback, status);
    }

    /**
     * 更新排队数据
     *
     * @param entity 待更新数据
     * @param code 排队码
     * @param callback 更新回调
     * @param curStatus 状态
     */

    public void updatedQueue(int recordId, final QueueRecordEntity entity, String code,
            final QueueRecordCallback callback, int... curStatus) {
        // Cancels any running request, including a queued insert, before taking the shared slot.
        if (currentRequest != null && requesting) {
            currentRequest.cancel();
            requesting = false;
        }
        currentRequest = new UpdateQueueRecordRequest(recordId, entity, code, curStatus);
        currentRequest.setCallback(new RequestCallback<UpdateQueueRecordRequest, QueueRecordListBean>() {
            @Override
            public void onResponse(UpdateQueueRecordRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                requesting = false;

                // The callback runs before the list refresh and the pool push below.
                if (callback != null) {
                    callback.callback(null);
                }

                // In search mode the list is refreshed by repeating the search with ALL_STATUS.
                // That call takes over currentRequest and sets requesting, so the insertQueue()
                // below returns early and the search's own completion drains the inserts.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    searchQueueRecordList(searchKeyword, QueueStatusConstants.ALL_STATUS);
                } else {
                    recordListLiveData.setValue(result.getValue());
                }

                // For any recordId other than 1074, a non-null entity is pushed by pool type: type
                // 2 sends this single record's status online, and type 1 restarts the offline
                // chain, which does nothing while one is already running. Other pool types are not
                // pushed.
                if (recordId != 1074 && entity != null) {
                    // A null entity from updateQueueRecordStatus is not pushed on.
                    if (entity.getPoolType() == 2) {
                        updateOnlineRecordStatus(entity);
                    } else if (entity.getPoolType() == 1) {
                        fetchOfflineRecords();
                    }
                }
                insertQueue();
            }

            @Override
            public void onFailure(UpdateQueueRecordRequest request, ErrorException error) {
                // Failure posts nothing and does not call callback; it only releases the slot and
                // drains inserts.
                requesting = false;
                insertQueue();
            }

        });

        currentRequest.start();
        requesting = true;
    }

    /**
     * 同步在线数据
     *
     * @param shoppeCode 编码
     * @param callback 回调
     */
    public void synchronizeQueueData(String storeCode, String shoppeCode, @NonNull final QueueRecordCallback callback) {
        // Fetches the server's queue numbers for this store and shoppe, inserts them locally
        // through the pending queue, and reports the server bean to callback once that insert
        // succeeds.
        GetQueueNumberListHttpRequest request = new GetQueueNumberListHttpRequest(
                storeCode, shoppeCode, new HttpRequestCallback<GetQueueNumberListHttpRequest, QueueRecordListBean>() {
            @Override
            public void onNonNetworkFailure(GetQueueNumberListHttpRequest request, ErrorException error) {
                // A non-network failure returns a bean carrying only the message; its code keeps
                // the bean's default value.
                BaseEntity<List<QueueRecordEntity>> entity = new QueueRecordListBean();
                entity.setMessage(error.getMessage());
                if (callback != null) {
                    callback.callback(entity);
                }
            }

            @Override
            public void onNotNet(GetQueueNumberListHttpRequest request) {
                BaseEntity<List<QueueRecordEntity>> entity = new QueueRecordListBean();
                // -10001 matches the no-network code used by httpTakeNumber.
                entity.setCode(-10001);
                if (callback != null) {
                    callback.callback(entity);
                }
            }

            @Override
            public void onResponse(GetQueueNumberListHttpRequest request,
                    HttpResponse<QueueRecordListBean> response) {
                final QueueRecordListBean value = response.getValue();
                // Null, unsuccessful or empty results skip the insert and go straight to callback,
                // which may therefore receive null.
                if (value == null || !value.isSuccessful() || value.getData() == null
                        || value.getData().size() == 0) {
                    if (callback != null) {
                        callback.callback(value);
                    }
                    return;
                }
                // Inserted under the application's shoppe code with the QUEUE status. If the
                // insert fails, the queue drops it without a callback, so this callback is never
                // called.
                insertQueue(value.getData(),
                        QueueApplication.getInstance().getShoppeCode(), new QueueRecordCallback() {
                    @Override
                    public void callback(Object data) {
                        if (callback != null) {
                            callback.callback(value);
                        }
                    }
                }, QueueStatusConstants.QUEUE);
            }
        });
        request.start();
    }

    /**
     * 上传排队数据
     */
    public void uploadQueueRecordData() {

        // 取得在线数据优先
        fetchOnlineRecords();

        // 取得离线数据,并且上传
        fetchOfflineRecords();
    }

    /**
     * 取得在线数据并更新状态
     */

    private void fetchOnlineRecords() {

        // Loads type-3 records and pushes only the first one online. uploadRecordsByType(…, 3)
        // calls this method again after each local write, so the chain advances one record per
        // pass and stops on an empty load, a skipped or rejected push, or any failure.
        LoadQueueRecordRequest request = new LoadQueueRecordRequest();
        request.setType(3);
        request.setCallback(new RequestCallback<LoadQueueRecordRequest, QueueRecordListBean>() {
            @Override
            public void onResponse(LoadQueueRecordRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                final QueueRecordListBean listBean = result.getValue();
                if (listBean == null || listBean.getData() == null
                        || listBean.getData().size() == 0) {
                    // Empty or missing data ends the online chain.
                    return;
                }

                List<QueueRecordEntity> datas = listBean.getData();
                final QueueRecordEntity entity = datas.get(0);

                updateOnlineRecordStatus(entity);
            }

            @Override
            public void onFailure(LoadQueueRecordRequest request, ErrorException error) {

            }
        });
        request.start();
    }

    /**
     * 取得离线数据并上传
     */
    private void fetchOfflineRecords() {

        // Returns if an offline chain is already active, so the many callers of this method start
        // at most one chain.
        if (uploadingOffline) {
            return;
        }

        LoadQueueRecordRequest request = new LoadQueueRecordRequest();
        // Loads type-1 records as the next batch for the offline chain; an empty result clears the
        // flag and ends the chain.
        request.setType(1);
        request.setCallback(new RequestCallback<LoadQueueRecordRequest, QueueRecordListBean>() {
            @Override
            public void onResponse(LoadQueueRecordRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                final QueueRecordListBean listBean = result.getValue();
                if (listBean == null || listBean.getData() == null
                        || listBean.getData().size() == 0) {
                    uploadingOffline = false;
                    return;
                }

                List<QueueRecordEntity> datas = listBean.getData();
                // The store code is taken from the application, not from the records.
                String storeCode = QueueApplication.getInstance().getStoreCode();
                uploadOfflineRecords(storeCode, datas);
            }

            @Override
            public void onFailure(LoadQueueRecordRequest request, ErrorException error) {
                uploadingOffline = false;
            }
        });
        request.start();

        // Set after start. A load failure clears it again.
        uploadingOffline = true;
    }

    /**
     * 上传离线排队数据
     *
     * @param storeCode 编码
     */
    private void uploadOfflineRecords(final String storeCode,
            final List<QueueRecordEntity> datas) {
        // Sends a loaded batch to the server in one request. On success the records are marked
        // uploaded (1) and written locally as type 1, and that write's completion fetches the next
        // batch.
        UploadStatusForOfflineHttpRequest request = new UploadStatusForOfflineHttpRequest(
                storeCode, datas,
                new HttpRequestCallback<UploadStatusForOfflineHttpRequest, BaseEntity>() {
                    @Override
                    public void onNonNetworkFailure(UploadStatusForOfflineHttpRequest request,
                            ErrorException error) {
                        // The flag is cleared before retrying so fetchOfflineRecords() can pass
                        // its own guard; each non-network failure therefore starts a new load and
                        // upload.
                        uploadingOffline = false;
                        // 如果上传失败,调用下一次请求
                        fetchOfflineRecords();
                    }

                    @Override
                    public void onNotNet(UploadStatusForOfflineHttpRequest request) {
                        // No network ends the chain without a retry; a later update or upload call
                        // restarts it.
                        uploadingOffline = false;
                    }

                    @Override
                    public void onResponse(UploadStatusForOfflineHttpRequest request,
                            HttpResponse<BaseEntity> response) {
                        BaseEntity value = response.getValue();

                        // Cleared before either branch so the retry below can pass the guard.
                        uploadingOffline = false;
                        if (value == null || !value.isSuccessful()) {
                            // 如果上传失败,调用下一次请求
                            fetchOfflineRecords();
                            return;
                        }

                        // The copy is shallow, so the same entity objects in datas are marked as
                        // uploaded too.
                        List<QueueRecordEntity> waitingNumberList = new ArrayList<>(datas);
                        for (QueueRecordEntity entity : waitingNumberList) {
                            entity.setUploadStatus(1);
                        }
                        uploadRecordsByType(waitingNumberList, 1);
                    }
                });
        request.start();
    }

    /**
     * 更新在线排队数据
     *
     * @param entity 等待排队数据
     */

    private void updateOnlineRecordStatus(final QueueRecordEntity entity) {
        // Records without a store or shoppe code are not sent; returning here also ends the online
        // chain at that record.
        if (entity == null || TextUtils.isEmpty(entity.getStoreCode()) ||
                TextUtils.isEmpty(entity.getShoppeCode())) {
            return;
        }
        UpdateStatusForOnlineHttpRequest request = new UpdateStatusForOnlineHttpRequest(entity,
                new HttpRequestCallback<UpdateStatusForOnlineHttpRequest, QueueRecordListBean>() {
                    @Override
                    public void onNonNetworkFailure(UpdateStatusForOnlineHttpRequest request,
                            ErrorException error) {

                    }

                    @Override
                    public void onNotNet(UpdateStatusForOnlineHttpRequest request) {

                    }

                    @Override
                    public void onResponse(UpdateStatusForOnlineHttpRequest request,
                            HttpResponse<QueueRecordListBean> response) {
                        QueueRecordListBean data = response.getValue();
                        if (data == null) {
                            return;
                        }
                        if (!data.isSuccessful()) {
                            // Code 314042 makes the sent record alone be written locally as
                            // uploaded (1) with type 3; other rejections and any failure stop
                            // without a local write.
                            if (data.getCode() == 314042) {
                                appendAndUploadRecords(null, entity);
                            }
                            return;
                        }
                        List<QueueRecordEntity> records = data.getData();
                        // On success the list the server returns, not the sent entity, is written
                        // locally as type 3.
                        appendAndUploadRecords(records, null);
                    }
                });
        request.start();
    }

    /**
     * 插入数据,并且上传
     *
     * @param records 排队列表
     * @param entity 排队数据
     */
    private void appendAndUploadRecords(List<QueueRecordEntity> records, QueueRecordEntity entity) {
        // Null or empty input starts a new list. A non-empty list is appended to in place: records
        // null with entity E gives [E] with E marked 1, and records [A, B] with entity null gives
        // [A, B] unchanged.
        if (records == null || records.size() == 0) {
            records = new ArrayList<>();
        }
        if (entity != null) {
            entity.setUploadStatus(1);
            records.add(entity);
        }
        uploadRecordsByType(records, 3);
    }

    /**
     * 上传状态数据
     *
     * @param records 排队数据
     * @param type 状态
     */

    private void uploadRecordsByType(List<QueueRecordEntity> records, final int type) {
        // Writes upload status locally. A type-1 completion clears the offline flag and fetches
        // the next offline batch, and a type-3 completion fetches the next online record. Any
        // failure clears the offline flag, even for type 3, and ends whichever chain called.
        UploadQueueRecordStatusRequest request = new UploadQueueRecordStatusRequest(type, records);
        request.setCallback(new RequestCallback<UploadQueueRecordStatusRequest, QueueRecordListBean>() {

            @Override
            public void onFailure(UploadQueueRecordStatusRequest request, ErrorException error) {
                uploadingOffline = false;
            }

            @Override
            public void onResponse(UploadQueueRecordStatusRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                if (type == 1) {
                    uploadingOffline = false;
                    // 立即执行下一次数据的获取
                    fetchOfflineRecords();
                }

                if (type == 3) {
                    fetchOnlineRecords();
                }
            }
        });
        request.start();
    }

    public void updateQueueRecordStatus(int id, int afterPool, String queueCode, int status,
            int curPool, int recordId, final QueueRecordCallback callback) {
        // Changes the record's pool and status, calls back, then re-applies the returned entity
        // through updatedQueue(recordId, entity). That call cancels any running currentRequest,
        // uses the selected code and status, and pushes the entity by pool type.
        UpdateQueueRecordStatusRequest request = new UpdateQueueRecordStatusRequest(id, afterPool,
                queueCode, status, curPool, recordId);
        request.setCallback(new RequestCallback<UpdateQueueRecordStatusRequest, QueueRecordEntity>() {

            @Override
            public void onFailure(UpdateQueueRecordStatusRequest request, ErrorException error) {

            }

            @Override
            public void onResponse(UpdateQueueRecordStatusRequest request,
                    ResponseResult<QueueRecordEntity> result) {
                if (callback != null) {
                    callback.callback(null);
                }
                // result.getValue() may be null here; updatedQueue then skips the pool push.
                updatedQueue(recordId, result.getValue());
            }
        });
        request.start();
    }

    /**
     * 批量更新在线排队状态
     *
     * @param entitys 排队数据
     */
    public void updateQueueRecordStatusByOnline(List<QueueRecordEntity> entitys,
            final QueueRecordCallback callback) {
        // Writes online statuses for a whole batch; callback fires on success only, and a failure
        // is ignored.
        UpdateStatusByOnlineRequest request = new UpdateStatusByOnlineRequest(entitys);
        request.setCallback(new RequestCallback<UpdateStatusByOnlineRequest, QueueRecordListBean>() {

            @Override
            public void onFailure(UpdateStatusByOnlineRequest request, ErrorException error) {

            }

            @Override
            public void onResponse(UpdateStatusByOnlineRequest request,
                    ResponseResult<QueueRecordListBean> result) {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
        request.start();
    }

    public void updateQueueRecordStatus(int id, String queueCode, int status, int curPool,
            int afterPool, final QueueRecordCallback callback) {
        // Changes pool and status, then pushes the returned entity by pool type as updatedQueue
        // does, but without the recordId check and without refreshing the list.
        UpdateRecordStatusByPoolRequest request = new UpdateRecordStatusByPoolRequest(id, queueCode,
                status, curPool, afterPool);
        request.setCallback(new RequestCallback<UpdateRecordStatusByPoolRequest, QueueRecordEntity>() {

            @Override
            public void onFailure(UpdateRecordStatusByPoolRequest request, ErrorException error) {

            }

            @Override
            public void onResponse(UpdateRecordStatusByPoolRequest request,
                    ResponseResult<QueueRecordEntity> result) {
                QueueRecordEntity entity = result.getValue();
                // A null entity pushes nothing.
                if (entity == null) {
                    return;
                }
                if (entity.getPoolType() == 2) {
                    updateOnlineRecordStatus(result.getValue());
                } else if (entity.getPoolType() == 1) {
                    fetchOfflineRecords();
                }
            }
        });
        request.start();
    }

    /**
     * 更新之前的排队记录,然后上传数据
     */
    public void updateQueuingRecordAgo(final QueueRecordCallback callback) {
        // On success both upload chains start before callback runs; a failure calls nothing.
        UpdateQueuingRecordAgoRequest request = new UpdateQueuingRecordAgoRequest();
        request.setCallback(new RequestCallback<UpdateQueuingRecordAgoRequest, Boolean>() {

            @Override
            public void onFailure(UpdateQueuingRecordAgoRequest request, ErrorException error) {

            }

            @Override
            public void onResponse(UpdateQueuingRecordAgoRequest request,
                    ResponseResult<Boolean> result) {
                uploadQueueRecordData();
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
        request.start();
    }


    /**
     * 重置叫号
     */

    public void resetCallNumber() {
        // Fire-and-forget: neither outcome is reported to anyone.
        ResetCallNumberRequest request = new ResetCallNumberRequest();
        request.setCallback(new RequestCallback<ResetCallNumberRequest, Boolean>() {

            @Override
            public void onFailure(ResetCallNumberRequest request, ErrorException error) {

            }

            @Override
            public void onResponse(ResetCallNumberRequest request,
                    ResponseResult<Boolean> result) {

            }
        });
        request.start();
    }

    /**
     * 是否达到最大叫号数
     */
    public boolean isMaxNumber() {
        boolean isMax = false;
        // Reads the last posted list, so the answer follows whatever load, search or failure bean
        // was posted last; a failure bean has no data and gives false.
        QueueRecordListBean value = recordListLiveData.getValue();
        if (value == null || value.getData() == null || value.getData().size() == 0) {
            return isMax;
        }
        // True only when the list size equals loadMaxCallNum() exactly and loadIsMaxCallNum() is
        // on. With a maximum of 20, 20 loaded records give true, while 19 or 21 give false.
        if (value.getData().size() == QueueSettings.loadMaxCallNum()
                && QueueSettings.loadIsMaxCallNum()) {
            isMax = true;
        }
        return isMax;
    }
}
