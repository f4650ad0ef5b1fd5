/*
 * Defines the request that deletes one ambience, keyed by the ambienceCode in Param.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest

import com.cyredex.retail.westore.base.http.BaseEntity

import java.io.Serializable

class RsvtAtmosphereDeleteHttpRequest(callback: AppHttpCallback<RsvtAtmosphereDeleteHttpRequest, BaseEntity<*>>?) : BaseAppRequest<BaseEntity<*>>(callback) {
    override fun getApiPath() = "/seat/ambience/delete"

    /**
     * Only the status wrapper is read back; the star projection means no typed payload is
     * expected.
     */
    override fun getClazz()= BaseEntity::class.java

    class Param(ambienceCode: String) : Serializable ,Any(){
        var ambienceCode= ambienceCode
    }
}
