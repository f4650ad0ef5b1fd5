/*
 * Defines the request that switches a batch of products up or down. getClazz returns the raw
 * BaseEntity class, so the reply is handled as a generic entity, and Param carries one status for
 * all the listed product codes.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import com.cyredex.retail.westore.base.http.BaseEntity
import java.io.Serializable

class TakeGoodsUpDownHttpRequest(callback: AppHttpCallback<TakeGoodsUpDownHttpRequest, BaseEntity<*>>) :
        BaseAppRequest<BaseEntity<*>>( callback) {

    override fun getApiPath() = "/product/market/batch/up-or-down"

    override fun getClazz() = BaseEntity::class.java

    class Param : Serializable {
        var onlineStatus: Int? = 0
        var productCodeList: List<String> = arrayListOf()
        var sellerId: String = ""
        var shoppeCode: String = ""

        /**
         * sellerId and shoppeCode stay empty here, and onlineStatus may be null, with 0 used when
         * it is omitted.
         */
        constructor(onlineStatus: Int? = 0, productCodeList: List<String>) {
            this.onlineStatus = onlineStatus
            this.productCodeList = productCodeList
        }
    }
}
