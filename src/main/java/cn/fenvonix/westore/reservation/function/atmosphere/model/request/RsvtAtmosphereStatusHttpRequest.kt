/*
 * Builds the request for the "/seat/ambience/status" endpoint, reads the reply as an untyped
 * BaseEntity and passes the nullable callback on to BaseAppRequest. The nested serializable Param
 * carries an ambience code and status. Its code setter first offers the call to PatchProxy.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest

import com.cyredex.retail.westore.base.http.BaseEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

class RsvtAtmosphereStatusHttpRequest(callback: AppHttpCallback<RsvtAtmosphereStatusHttpRequest, BaseEntity<*>>?) : BaseAppRequest<BaseEntity<*>>(callback) {
    override fun getApiPath(): String {
        return "/seat/ambience/status"
    }

    override fun getClazz(): Class<BaseEntity<*>> {
        // Class objects hold no type arguments, so the one raw BaseEntity class stands for any
        // payload type.
        return BaseEntity::class.java as Class<BaseEntity<*>>
    }

    class Param(ambienceCode: String, ambienceStatus: Int) : Serializable {
        var ambienceCode: String = ambienceCode
            set(ambienceCode) {
                // When PatchProxy reports the call as supported, the setter returns without
                // storing the new code.
                if (PatchProxy.proxy(arrayOf<Any>(ambienceCode), this, changeQuickRedirect, false, 3764, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = ambienceCode
            }
        /**
         * Unlike ambienceCode, this setter has no PatchProxy check.
         */
        var ambienceStatus: Int = ambienceStatus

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
