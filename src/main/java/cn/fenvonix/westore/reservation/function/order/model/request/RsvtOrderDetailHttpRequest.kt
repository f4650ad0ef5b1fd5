/*
 * Describes the order detail call by giving BaseAppRequest the response class
 * RsvtOrderDetailResponseBean and the path /seat/order/detail. Results go to the AppHttpCallback
 * passed in. Param carries the order number as a Serializable value.
 */
package cn.fenvonix.westore.reservation.function.order.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderDetailResponseBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

class RsvtOrderDetailHttpRequest(callback: AppHttpCallback<RsvtOrderDetailHttpRequest, RsvtOrderDetailResponseBean>?) : BaseAppRequest<RsvtOrderDetailResponseBean>(callback) {
    /**
     * Tells the base request which bean type its response is.
     */
    override fun getClazz(): Class<RsvtOrderDetailResponseBean> {
        return RsvtOrderDetailResponseBean::class.java
    }

    override fun getApiPath(): String {
        return "/seat/order/detail"
    }

    class Param(orderNo: String) : Serializable {
        var orderNo: String = orderNo
            set(orderNo) {
                // The setter is routed through PatchProxy. If a patch handles it, the new order
                // number is not stored.
                val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(orderNo), this, changeQuickRedirect, false, 4296, arrayOf<Class<*>>(String::class.java), Void.TYPE)
                if (patchProxyResult.isSupported) {
                    return
                }
                // The constructor's initial value bypasses this setter and is written straight to
                // the backing field.
                field = orderNo
            }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
