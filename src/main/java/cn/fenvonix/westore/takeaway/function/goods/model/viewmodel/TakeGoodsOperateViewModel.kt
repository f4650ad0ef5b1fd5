/*
 * Sends a request to change the online status of a list of products and reports the outcome
 * through one LiveData. httpGoodsUpDown builds the request with a callback, attaches the status
 * and product codes as a JSON body, then starts it. Every callback branch (no network, failure or
 * server reply) ends by setting goodsUpDownLiveData, which callers observe through save().
 */
package cn.fenvonix.westore.takeaway.function.goods.model.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeGoodsUpDownHttpRequest
import com.cyredex.retail.westore.base.http.BaseEntity

class TakeGoodsOperateViewModel : BaseViewModel() {
    /**
     * Holds only the latest result: each finished request overwrites the previous value, so
     * observers get one entity per completed call.
     */
    private val goodsUpDownLiveData: MutableLiveData<BaseEntity<*>> =
        MutableLiveData()

    fun httpGoodsUpDown(onlineStatus: Int, productCodeList: ArrayList<String>) {
        val request =
            TakeGoodsUpDownHttpRequest(object : AppHttpCallback<TakeGoodsUpDownHttpRequest, BaseEntity<*>>() {
                override fun onNotNet(request: TakeGoodsUpDownHttpRequest?) {
                    // -10001 marks a missing network connection
                    val entity: BaseEntity<String> = object : BaseEntity<String>() {}
                    entity.setCode(-10001)
                    entity.setMessage(NOT_NET)
                    goodsUpDownLiveData.setValue(entity)
                }

                override fun onNonNetworkFailure(
                    request: TakeGoodsUpDownHttpRequest?, error: ErrorException?,
                ) {
                    // -10002 marks a failed request
                    val entity: BaseEntity<String> = object : BaseEntity<String>() {}
                    entity.setCode(-10002)
                    entity.setMessage(error?.message)
                    goodsUpDownLiveData.setValue(entity)
                }

                override fun onResponse(
                    request: TakeGoodsUpDownHttpRequest?, response: HttpResponse<BaseEntity<*>?>?,
                ) {
                    // A null response sets a null value here, so observers must handle null as
                    // well as error entities.
                    goodsUpDownLiveData.setValue(response?.getValue())
                }
            })
        // The parameters are attached before start() so they are part of the request that is sent.
        request.addJsonParam(TakeGoodsUpDownHttpRequest.Param(onlineStatus, productCodeList))
        request.start() // 请求发起
    }

    fun save(): MutableLiveData<BaseEntity<*>> {
        return goodsUpDownLiveData
    }
}
