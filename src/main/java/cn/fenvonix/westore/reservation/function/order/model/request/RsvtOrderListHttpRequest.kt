/*
 * Describes the paged order list call against /seat/order/page, with RsvtOrderListResponseBean as
 * its response type and the given callback for results. Two Serializable parameter holders are
 * offered. Param filters by order number or phone, order status and a start and end time, while
 * Param2 has the same fields without orderStatus. In both, each String setter first asks
 * PatchProxy whether a patch replaces it, while the Int fields use plain generated setters.
 * Neither class takes pageSize as an argument, and both start it at 10.
 */
package cn.fenvonix.westore.reservation.function.order.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderListResponseBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

class RsvtOrderListHttpRequest(callback: AppHttpCallback<RsvtOrderListHttpRequest, RsvtOrderListResponseBean>?) : BaseAppRequest<RsvtOrderListResponseBean>(callback) {
    override fun getClazz(): Class<RsvtOrderListResponseBean> {
        return RsvtOrderListResponseBean::class.java
    }

    override fun getApiPath(): String {
        return "/seat/order/page"
    }

    class Param(orderNoOrPhone: String, orderStatus: Int, orderTimeStart: String, orderTimeEnd: String, pageNum: Int) : Serializable {
    var orderNoOrPhone: String = orderNoOrPhone
        set(orderNoOrPhone) {
            // A patch that handles this call leaves the old value in place. The constructor's
            // value never passes through this setter.
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(orderNoOrPhone), this, changeQuickRedirect, false, 4297, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            field = orderNoOrPhone
        }

    /**
     * Unlike the String fields, orderStatus has a default setter, so PatchProxy cannot intercept
     * assignments to it.
     */
    var orderStatus: Int = orderStatus

    var orderTimeStart: String = orderTimeStart
        set(orderTimeStart) {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(orderTimeStart), this, changeQuickRedirect, false, 4298, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            field = orderTimeStart
        }

    var orderTimeEnd: String = orderTimeEnd
        set(orderTimeEnd) {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(orderTimeEnd), this, changeQuickRedirect, false, 4299, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            field = orderTimeEnd
        }

    var pageNum: Int = pageNum
    /**
     * pageSize is not a constructor argument. It starts at 10 and can only be changed by assigning
     * it after construction.
     */
    var pageSize = 10

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    }

    /**
     * Mirrors Param without orderStatus, so a change to a field the two share has to be made in
     * both classes.
     */
    class Param2(orderNoOrPhone: String, orderTimeStart: String, orderTimeEnd: String, pageNum: Int) : Serializable {
    var orderNoOrPhone: String = orderNoOrPhone
        set(orderNoOrPhone) {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(orderNoOrPhone), this, changeQuickRedirect, false, 4300, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            field = orderNoOrPhone
        }

    var orderTimeStart: String = orderTimeStart
        set(orderTimeStart) {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(orderTimeStart), this, changeQuickRedirect, false, 4301, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            field = orderTimeStart
        }

    var orderTimeEnd: String = orderTimeEnd
        set(orderTimeEnd) {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(orderTimeEnd), this, changeQuickRedirect, false, 4302, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            field = orderTimeEnd
        }

    var pageNum: Int = pageNum
    /**
     * Same starting value of 10 as in Param. It is set independently, since the two classes share
     * no code.
     */
    var pageSize = 10

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    }

    /**
     * Neither getClazz nor getApiPath in this class reads this field. Only the nested classes
     * consult their own changeQuickRedirect.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
