/*
 * Requests, by product code, the promotions of one goods item and exposes the outcome through
 * promo(). Errors arrive as an empty TakePromoListResponseBean carrying the TakeLiveCallback
 * codes.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakePromoListResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakePromoListHttpRequest

/** The promotions a goods item takes part in. */
class TakePromoViewModel : ViewModel() {
    private val promoLiveData = MutableLiveData<TakePromoListResponseBean>()

    fun promo() = promoLiveData

    fun httpPromo(productCode: String) {
        val request = TakePromoListHttpRequest(TakeLiveCallback(promoLiveData, ::TakePromoListResponseBean))
        request.addJsonParam(TakePromoListHttpRequest.Param(productCode))
        request.start()
    }
}
