/*
 * Backs the goods edit screen with two independent request and LiveData pairs. httpDetail loads an
 * item by product code into detail(). httpGoodsDetailSave sends the filled entity and posts the
 * server's answer into save(). Both use TakeLiveCallback, so observers always receive a bean,
 * carrying code -10001 or -10002 when the call fails. The class imposes no order between loading
 * and saving; the screen decides when to save.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailSaveResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsSaveRequestEntity
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeGoodsDetailHttpRequest
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeGoodsSaveHttpRequest

/** Loads a goods item into the edit form and saves the form. */
class TakeGoodsDetailViewModel : ViewModel() {
    private val detailLiveData = MutableLiveData<TakeGoodsDetailResponseBean>()
    private val saveLiveData = MutableLiveData<TakeGoodsDetailSaveResponseBean>()

    fun detail() = detailLiveData

    fun save() = saveLiveData

    fun httpDetail(productCode: String) {
        val request = TakeGoodsDetailHttpRequest(TakeLiveCallback(detailLiveData, ::TakeGoodsDetailResponseBean))
        request.addJsonParam(TakeGoodsDetailHttpRequest.Param(productCode))
        request.start()
    }

    fun httpGoodsDetailSave(param: TakeGoodsSaveRequestEntity) {
        val request = TakeGoodsSaveHttpRequest(TakeLiveCallback(saveLiveData, ::TakeGoodsDetailSaveResponseBean))
        // The entity itself is the JSON body here, with no wrapping Param as the detail request
        // uses.
        request.addJsonParam(param)
        request.start()
    }
}
