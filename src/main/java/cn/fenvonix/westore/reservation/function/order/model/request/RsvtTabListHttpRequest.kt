/*
 * Describes the call that fetches the seat order tab list, naming its endpoint and the response
 * bean class the reply is parsed into before it reaches the constructor's callback.
 */
package cn.fenvonix.westore.reservation.function.order.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderTabListResponseBean

import com.meituan.robust.ChangeQuickRedirect

import java.io.Serializable

/**
 * 获取座位订单 Tab 列表接口
 */
class RsvtTabListHttpRequest(callback: AppHttpCallback<RsvtTabListHttpRequest, RsvtOrderTabListResponseBean>) :
    BaseAppRequest<RsvtOrderTabListResponseBean>(callback) {

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getApiPath() = "/seat/order/tab"

    override fun getClazz(): Class<RsvtOrderTabListResponseBean> {
        return RsvtOrderTabListResponseBean::class.java
    }

    /**
     * Param declares no fields, so it carries no values for this call.
     */
    class Param : Serializable {}
}
