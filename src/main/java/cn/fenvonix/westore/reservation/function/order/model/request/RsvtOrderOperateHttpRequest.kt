/*
 * Describes the seat order operate call: it names the endpoint path and parses the reply into a
 * plain BaseEntity, with results delivered through the AppHttpCallback given to the constructor.
 * The nested Param holds the order number, reason and type as a Serializable value.
 */
package cn.fenvonix.westore.reservation.function.order.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest

import com.cyredex.retail.westore.base.http.BaseEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

/**
 * 座位订单操作接口
 */
class RsvtOrderOperateHttpRequest(callback: AppHttpCallback<RsvtOrderOperateHttpRequest, BaseEntity<*>>) :
    BaseAppRequest<BaseEntity<*>>(callback) {

    companion object{
        /**
         * PatchProxy checks this hook, and while it is null every guarded method runs its own
         * body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getApiPath() = "/seat/order/operate"

    override fun getClazz(): Class<BaseEntity<*>> {
        return BaseEntity::class.java
    }


    class Param(orderNo: String, reason: String, type: Int) : Serializable {

        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var orderNo: String = orderNo // 订单号
            set(value) {
                // When PatchProxy reports the call as supported, the redirected code handles it
                // and the value is not stored here.
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4303, arrayOf(
                        String::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        var reason: String = reason // 原因
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4304, arrayOf(
                        String::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        /**
         * Unlike the two fields above, type has no PatchProxy guard and is stored directly.
         */
        var type: Int = type // 类型
    }
}
