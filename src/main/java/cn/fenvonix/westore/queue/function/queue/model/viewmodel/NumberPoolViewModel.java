/*
 * loadData starts a NumberPoolHttpRequest whose callback is built by the base class's postTo from
 * the LiveData and a NumberPoolResBean factory; observers of getNumberPoolData see what that
 * callback sets. Each call starts a new request, and no copy is kept on the device.
 */
package cn.fenvonix.westore.queue.function.queue.model.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.function.queue.model.bean.NumberPoolResBean;
import cn.fenvonix.westore.queue.function.queue.model.request.NumberPoolHttpRequest;

/**
 * The shop's number pool as the server has it.
 */
public class NumberPoolViewModel extends BaseViewModel {
    private final MutableLiveData<NumberPoolResBean> numberPoolData = new MutableLiveData<>();

    public LiveData<NumberPoolResBean> getNumberPoolData() {
        return numberPoolData;
    }

    public void loadData(String storeCode, String shoppeCode) {
        new NumberPoolHttpRequest(storeCode, shoppeCode, postTo(numberPoolData, NumberPoolResBean::new)).start();
    }
}
