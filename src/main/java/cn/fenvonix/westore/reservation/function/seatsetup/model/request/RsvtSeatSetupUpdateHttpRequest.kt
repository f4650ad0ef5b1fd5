/*
 * Declares the request that sends updated seat settings to the update path. Its Param holds the
 * seat service and stop status codes plus the week and time-interval lists. The reply is typed
 * only as a BaseEntity with an unspecified payload.
 */
package cn.fenvonix.westore.reservation.function.seatsetup.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtBaseSeatWeekEntity
import cn.fenvonix.westore.reservation.function.seatsetup.model.bean.RsvtTimeIntervalEntity

import com.cyredex.retail.westore.base.http.BaseEntity
import com.meituan.robust.ChangeQuickRedirect

import java.io.Serializable

/**
 * describe:座位设置请求类
 */
class RsvtSeatSetupUpdateHttpRequest(callback: AppHttpCallback<RsvtSeatSetupUpdateHttpRequest?, BaseEntity<*>?>?) :
    BaseAppRequest<BaseEntity<*>>(callback) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Both status codes start at 0 and both lists at null until the caller fills them in.
     */
    class Param : Serializable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 座位服务状态
         */
        var seatServiceStatus = 0

        /**
         * 座位停用状态
         */
        var seatStopStatus = 0

        /**
         * 座位周期列表
         */
        var seatWeekList: List<RsvtBaseSeatWeekEntity>? = null

        /**
         * 座位时间段列表
         */
        var seatTimeList: List<RsvtTimeIntervalEntity>? = null
    }

    override fun getApiPath(): String {
        return "/seat/setting/update"
    }

    override fun getClazz(): Class<BaseEntity<*>> {
        // A class literal cannot carry the star-projected type argument, so the raw BaseEntity
        // class stands for BaseEntity<*>.
        return BaseEntity::class.java
    }
}
