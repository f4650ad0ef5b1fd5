/*
 * Declares the seat-setting detail request. It supplies the API path and RsvtSeatSetupResponseBean
 * as the response class, and passes the callback to BaseAppRequest, typed with this request and
 * that bean.
 */
package cn.fenvonix.westore.reservation.function.seatsetup.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtSeatSetupResponseBean

import com.meituan.robust.ChangeQuickRedirect

import java.io.Serializable

/**
 * describe:座位设置请求类
 */
class RsvtSeatSetupHttpRequest(callback: AppHttpCallback<RsvtSeatSetupHttpRequest?, RsvtSeatSetupResponseBean?>?) :
    BaseAppRequest<RsvtSeatSetupResponseBean>(callback) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Empty, so this request carries no parameter fields of its own.
     */
    class Param : Serializable

    override fun getApiPath(): String {
        return "/seat/setting/detail"
    }

    override fun getClazz(): Class<RsvtSeatSetupResponseBean> {
        return RsvtSeatSetupResponseBean::class.java
    }
}
