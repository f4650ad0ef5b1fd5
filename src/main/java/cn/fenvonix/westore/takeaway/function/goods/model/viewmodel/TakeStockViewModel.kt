/*
 * Loads the stock of a product and saves edited stock per specification, and each request feeds
 * its own LiveData. httpStock sends the product code and delivers a TakeStockResponseBean to
 * stockLiveData, which is read via stock(). httpStockSave sends the code, the spec list and the
 * skuMoreAttr value and delivers a BaseEntity to stockSaveLiveData, which is read via save(). Both
 * turn failures into locally built entities with negative codes, so observers get one value per
 * request whatever its outcome.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeStockHttpRequest
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeStockSaveHttpRequest
import com.cyredex.retail.westore.base.http.BaseEntity

class TakeStockViewModel : BaseViewModel() {
    /**
     * Carries both real stock replies and locally built error beans, so observers should check the
     * code before reading stock data.
     */
    private val stockLiveData: MutableLiveData<TakeStockResponseBean> =
        MutableLiveData()
    /**
     * Kept apart from stockLiveData so that a save result is never read as a load result.
     */
    private val stockSaveLiveData: MutableLiveData<BaseEntity<*>> =
        MutableLiveData()

    fun httpStock(productCode: String) {
        val request =
            TakeStockHttpRequest(object : AppHttpCallback<TakeStockHttpRequest, TakeStockResponseBean>() {
                override fun onNotNet(request: TakeStockHttpRequest?) {
                    // -10001 marks a missing network connection
                    val entity: TakeStockResponseBean = TakeStockResponseBean()
                    entity.setCode(-10001)
                    entity.setMessage(NOT_NET)
                    stockLiveData.setValue(entity)
                }

                override fun onNonNetworkFailure(
                    request: TakeStockHttpRequest?, error: ErrorException?,
                ) {
                    // -10002 marks a failed request
                    val entity: TakeStockResponseBean = TakeStockResponseBean()
                    entity.setCode(-10002)
                    entity.setMessage(error?.message)
                    stockLiveData.setValue(entity)
                }

                override fun onResponse(
                    request: TakeStockHttpRequest?,
                    response: HttpResponse<TakeStockResponseBean?>?,
                ) {
                    // A null response sets null here, which observers of stock() must tolerate.
                    stockLiveData.setValue(response?.getValue())
                }
            })
        request.addJsonParam(TakeStockHttpRequest.Param(productCode))
        request.start() // 请求发起
    }

    /**
     * moreSpec and skuMoreAttr are passed unchanged into the request parameters. Nothing is
     * checked here, so an empty list is sent as it is.
     */
    fun httpStockSave(
        productCode: String,
        moreSpec: ArrayList<TakeStockEntity>,
        skuMoreAttr: Int,
    ) {
        val request =
            TakeStockSaveHttpRequest(object : AppHttpCallback<TakeStockSaveHttpRequest, BaseEntity<*>>() {
                override fun onNotNet(request: TakeStockSaveHttpRequest?) {
                    // -10001 marks a missing network connection
                    val entity: BaseEntity<String> = object : BaseEntity<String>() {}
                    entity.setCode(-10001)
                    entity.setMessage(NOT_NET)
                    stockSaveLiveData.setValue(entity)
                }

                override fun onNonNetworkFailure(
                    request: TakeStockSaveHttpRequest?, error: ErrorException?,
                ) {
                    // -10002 marks a failed request
                    val entity: BaseEntity<String> = object : BaseEntity<String>() {}
                    entity.setCode(-10002)
                    entity.setMessage(error?.message)
                    stockSaveLiveData.setValue(entity)
                }

                override fun onResponse(
                    request: TakeStockSaveHttpRequest?,
                    response: HttpResponse<BaseEntity<*>?>?,
                ) {
                    // As with the load request, a null response leaves null in stockSaveLiveData.
                    stockSaveLiveData.setValue(response?.getValue())
                }
            })
        request.addJsonParam(TakeStockSaveHttpRequest.Param(productCode, moreSpec, skuMoreAttr))
        request.start() // 请求发起
    }

    fun save(): MutableLiveData<BaseEntity<*>> {
        return stockSaveLiveData
    }

    /**
     * Returns the mutable holder itself, so any caller can also write to it.
     */
    fun stock(): MutableLiveData<TakeStockResponseBean> {
        return stockLiveData
    }
}
