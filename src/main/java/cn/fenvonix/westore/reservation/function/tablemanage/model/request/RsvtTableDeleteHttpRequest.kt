/*
 * Describes the request that removes one seat position. It pairs a fixed endpoint path with a
 * generic BaseEntity reply and a Param holding the position code.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest

import com.cyredex.retail.westore.base.http.BaseEntity

import java.io.Serializable

class RsvtTableDeleteHttpRequest( callback: AppHttpCallback<RsvtTableDeleteHttpRequest, BaseEntity<*>>?) : BaseAppRequest<BaseEntity<*>>(callback){

    override fun getApiPath(): String {
        return "/seat/position/remove"
    }

    override fun getClazz(): Class<BaseEntity<*>> {
        return BaseEntity::class.java as Class<BaseEntity<*>>
    }

    /**
     * positionCode has no default, so every Param must be built with a code. Its setter only
     * assigns the value.
     */
    class Param(positionCode : String): Serializable {

        var positionCode : String = positionCode
            set(value) {
                field = value
            }
    }

}
