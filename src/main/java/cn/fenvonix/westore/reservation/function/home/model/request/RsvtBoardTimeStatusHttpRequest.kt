/*
 * Describes the call that locks or releases board time slots: the type field picks the lock or
 * unlock endpoint, and the reply is parsed as a bare BaseEntity with no typed payload.
 */
package cn.fenvonix.westore.reservation.function.home.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import com.cyredex.retail.westore.base.http.BaseEntity
import java.io.Serializable

/**
 * 预约时间点
 * @property type Int 0调用释放接口，其他调用锁定接口
 */
class RsvtBoardTimeStatusHttpRequest(var type: Int, callback: AppHttpCallback<RsvtBoardTimeStatusHttpRequest, BaseEntity<*>>?) : BaseAppRequest<BaseEntity<*>>(callback) {
    override fun getApiPath(): String {
        // Only exactly 0 selects unlock; any other value, such as 1 or -1, goes to the lock
        // endpoint.
        return if (type == 0) "/seat/board/position-stock/un-lock" else "/seat/board/position-stock/lock"
    }

    override fun getClazz(): Class<BaseEntity<*>> {
        return BaseEntity::class.java
    }

    class Param(var boardPositionStockList: List<RequestItem>) : Serializable

    class RequestItem(var bookingTime: String? = "", var positionCode: String? = "", var selected: Int? = 0) : Serializable
}
