/*
 * Each exposed LiveData is fed by exactly one request. The matching http or get method builds that
 * request with postTo on its LiveData and starts it, and observers receive the answer there. Only
 * those calls write the fields; the getters hand out read-only views.
 */
package cn.fenvonix.westore.queue.function.initialize.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueFormatListBean;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueGroupBean;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueModifyBean;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueuePrefixListBean;
import cn.fenvonix.westore.queue.function.initialize.model.request.QueueFormatListRequest;
import cn.fenvonix.westore.queue.function.initialize.model.request.QueueGroupCodeRequest;
import cn.fenvonix.westore.queue.function.initialize.model.request.QueueModifyRequest;
import cn.fenvonix.westore.queue.function.initialize.model.request.QueuePrefixListRequest;

import java.util.List;

/**
 * Setting up the queues: the number formats and prefixes to pick from, the shop's queue group,
 * and saving the queues.
 */
public class QueueInitializeViewModel extends BaseViewModel {
    /**
     * Kept private and mutable here, and handed out as LiveData so that views cannot set values.
     */
    private final MutableLiveData<QueueFormatListBean> formatList = new MutableLiveData<>();
    private final MutableLiveData<QueuePrefixListBean> prefixList = new MutableLiveData<>();
    private final MutableLiveData<QueueModifyBean> modifyQueue = new MutableLiveData<>();
    private final MutableLiveData<QueueGroupBean> queueGroupCode = new MutableLiveData<>();

    public LiveData<QueueFormatListBean> formatList() {
        return formatList;
    }

    public LiveData<QueuePrefixListBean> prefixList() {
        return prefixList;
    }

    public LiveData<QueueModifyBean> modifyQueue() {
        return modifyQueue;
    }

    public LiveData<QueueGroupBean> queueGroupCode() {
        return queueGroupCode;
    }

    /**
     * Every call starts a new request, and the LiveData keeps whichever answer was posted last.
     */
    public void getQueueGroupCode(String storeCode, String shoppeCode) {
        new QueueGroupCodeRequest(storeCode, shoppeCode, postTo(queueGroupCode, QueueGroupBean::new)).start();
    }

    public void httpFormatList() {
        new QueueFormatListRequest(postTo(formatList, QueueFormatListBean::new)).start();
    }

    public void httpPrefixList() {
        new QueuePrefixListRequest(postTo(prefixList, QueuePrefixListBean::new)).start();
    }

    /**
     * Inside this method, queueGroupCode is the String argument; it hides the LiveData field of
     * the same name.
     */
    public void httpSaveConfig(int numberFormat, String queueGroupCode, String queueGroupName, List<QueueEntity> queueList,
            List<String> shoppeCodeList, String storeCode) {
        // All arguments go straight into QueueModifyRequest, and the answer arrives on
        // modifyQueue.
        new QueueModifyRequest(numberFormat, queueGroupCode, queueGroupName, queueList, shoppeCodeList, storeCode,
                postTo(modifyQueue, QueueModifyBean::new)).start();
    }
}
