/*
 * Starts the bind request and passes its answer to observers through a single LiveData.
 */
package cn.fenvonix.westore.queue.function.initialize.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.function.initialize.model.bean.DeviceBindBean;
import cn.fenvonix.westore.queue.function.initialize.model.request.DeviceBindRequest;

/**
 * Binds this device to the shop.
 */
public class DeviceBindViewModel extends BaseViewModel {
    private final MutableLiveData<DeviceBindBean> bindData = new MutableLiveData<>();

    /**
     * Only exposes the result; the request starts in httpBindDevice. An observer that subscribes
     * late still receives the last answer the LiveData holds.
     */
    public LiveData<DeviceBindBean> bindDevice() {
        return bindData;
    }

    public void httpBindDevice(String serialNumber, String storeCode, String shoppeCode) {
        new DeviceBindRequest(serialNumber, storeCode, shoppeCode, postTo(bindData, DeviceBindBean::new)).start();
    }
}
