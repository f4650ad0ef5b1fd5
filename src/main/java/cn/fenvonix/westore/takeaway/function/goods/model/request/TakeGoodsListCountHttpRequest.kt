/*
 * Declares the request for per-category goods counts. It supplies the endpoint path and the count
 * bean class to BaseAppRequest. Unlike the other requests here, its callback parameter is
 * nullable, so it can be built with null.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCountResponseBean
import java.io.Serializable

/**
 * Func: 获取各分组的商品总数
 */

class TakeGoodsListCountHttpRequest(
    callback: AppHttpCallback<TakeGoodsListCountHttpRequest, TakeGoodsCountResponseBean>?
) :
    BaseAppRequest<TakeGoodsCountResponseBean>(callback) {

    override fun getApiPath(): String {
        return "/product/list-count"
    }

    override fun getClazz(): Class<TakeGoodsCountResponseBean> {
        return TakeGoodsCountResponseBean::class.java
    }

    /**
     * categoryId is a non-null Int with no default, so every Param must give a category id.
     */
    class Param(
        var categoryId: Int
    ) : Serializable
}
