/*
 * Builds the sku-info update request, which is the write side of TakeStockHttpRequest. Its Param
 * holds a product code, the list of TakeStockEntity specs and an integer skuMoreAttr. The response
 * is typed only as BaseEntity<*>, so no specific payload type is bound.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity

import com.cyredex.retail.westore.base.http.BaseEntity

import java.io.Serializable

class TakeStockSaveHttpRequest(
    callback: AppHttpCallback<TakeStockSaveHttpRequest, BaseEntity<*>>
) : BaseAppRequest<BaseEntity<*>>(callback) {

    override fun getApiPath(): String {
        return "/product/update/sku-info"
    }

    /**
     * BaseEntity::class.java is the raw class, which is typed here as Class<BaseEntity<*>> to
     * match the star-projected type argument of the base request.
     */
    override fun getClazz(): Class<BaseEntity<*>> {
        return BaseEntity::class.java
    }

    class Param(
        code: String,
        moreSpec: ArrayList<TakeStockEntity>,
        skuMoreAttr: Int
    ) : Serializable {

        var code: String = code
            set(value) {
                field = value
            }

        /**
         * The setter stores the given list itself without copying it, so later changes the caller
         * makes to that list show up in this Param.
         */
        var moreSpec: ArrayList<TakeStockEntity> = moreSpec
            set(value) {
                field = value
            }

        var skuMoreAttr: Int = skuMoreAttr
    }
}
