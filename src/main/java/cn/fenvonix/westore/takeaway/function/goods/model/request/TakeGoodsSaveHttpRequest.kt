/*
 * Ties the goods-save call to its API path and to TakeGoodsDetailSaveResponseBean, whose data is
 * the saved product code. The callback is typed with both this request and that answer.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailSaveResponseBean

/** Saves a goods item (a new one when its code is empty); the body is the TakeGoodsSaveRequestEntity. */
class TakeGoodsSaveHttpRequest(callback: AppHttpCallback<TakeGoodsSaveHttpRequest, TakeGoodsDetailSaveResponseBean>) :
    BaseAppRequest<TakeGoodsDetailSaveResponseBean>(callback) {

    override fun getApiPath() = "/product/save"

    override fun getClazz() = TakeGoodsDetailSaveResponseBean::class.java
}
