/*
 * Describes the request that creates or updates a seating zone. The constructor's type picks which
 * of two endpoint paths getApiPath returns, and the reply is read as a generic BaseEntity. Param
 * carries the zone code and name, both defaulting to empty strings.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest

import com.cyredex.retail.westore.base.http.BaseEntity

import java.io.Serializable

class RsvtAreaSaveHttpRequest( var type : Int, callback: AppHttpCallback<RsvtAreaSaveHttpRequest, BaseEntity<*>>?) : BaseAppRequest<BaseEntity<*>>(callback){



    override fun getApiPath(): String {
        // type 0 creates a new zone, anything else updates an existing one
        if (type == 0){
            return "/seat/zone/save"
        }
        return "/seat/zone/update"
    }

    override fun getClazz(): Class<BaseEntity<*>> {
        // A Kotlin class literal cannot carry the wildcard type argument, so the raw BaseEntity
        // class is cast, and that cast is unchecked at runtime.
        return BaseEntity::class.java as Class<BaseEntity<*>>
    }


    class Param(zoneCode : String = "",zoneName : String = ""): Serializable {

        var zoneCode : String = zoneCode
        set(value) {
            field = value
        }


        var zoneName : String = zoneName
        set(value) {
            field = value
        }

    }

}
