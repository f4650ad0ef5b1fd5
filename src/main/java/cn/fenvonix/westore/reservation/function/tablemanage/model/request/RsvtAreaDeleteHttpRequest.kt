/*
 * Gives BaseAppRequest the endpoint path and the reply class for removing a zone, and the nested
 * Param holds the code of the zone to remove.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest

import com.cyredex.retail.westore.base.http.BaseEntity

import java.io.Serializable

/**
 * 区域删除接口
 */
@Suppress("JoinDeclarationAndAssignment")
class RsvtAreaDeleteHttpRequest(callback: AppHttpCallback<RsvtAreaDeleteHttpRequest, BaseEntity<*>>?) : BaseAppRequest<BaseEntity<*>>(callback) {

    override fun getApiPath(): String {
        return "/seat/zone/remove"
    }

    /**
     * The reply is parsed as a plain BaseEntity with a star-projected payload, so callers get no
     * typed data back.
     */
    override fun getClazz(): Class<BaseEntity<*>> {
        return BaseEntity::class.java
    }

    class Param(zoneCode: String) : Serializable {

        /**
         * 区域编码
         */
        var zoneCode: String = zoneCode
            set(value) {
                field = value
            }
    }

}
