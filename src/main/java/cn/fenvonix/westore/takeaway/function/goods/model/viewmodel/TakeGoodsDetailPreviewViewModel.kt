/*
 * Fetches one goods item by product code through the preview request and publishes the outcome in
 * one LiveData that the screen reads through detail(); a failed call still posts a bean.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeGoodsDetailPreviewHttpRequest

/** A goods item as the buyer sees it. */
class TakeGoodsDetailPreviewViewModel : ViewModel() {
    private val detailLiveData = MutableLiveData<TakeGoodsDetailResponseBean>()

    fun detail() = detailLiveData

    fun httpDetail(productCode: String) {
        // The bean constructor is the empty-bean factory, so TakeLiveCallback can post an error
        // bean when no answer comes.
        val request = TakeGoodsDetailPreviewHttpRequest(TakeLiveCallback(detailLiveData, ::TakeGoodsDetailResponseBean))
        request.addJsonParam(TakeGoodsDetailPreviewHttpRequest.Param(productCode))
        request.start()
    }
}
