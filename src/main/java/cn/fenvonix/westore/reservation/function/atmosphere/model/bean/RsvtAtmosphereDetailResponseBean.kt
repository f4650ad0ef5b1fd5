/*
 * Wraps a response whose payload is one RsvtAtmosphereDetailEntity, typed through BaseEntity.
 * Reads and writes of that payload go through PatchProxy first and fall back to the base class
 * only when the proxy call is not supported.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RsvtAtmosphereDetailResponseBean : BaseEntity<RsvtAtmosphereDetailEntity>() {
    override fun getData(): RsvtAtmosphereDetailEntity? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3754, arrayOf<Class<*>>(), RsvtAtmosphereDetailEntity::class.java)
        if (result.isSupported) {
            // When the proxy call is supported, its result replaces the base read entirely.
            return result.result as RsvtAtmosphereDetailEntity
        }
        // Without a patch this is a plain read of the base entity's data, null when the answer
        // carried none.
        return super.getData()
    }

    override fun setData(entity: RsvtAtmosphereDetailEntity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(entity), this, changeQuickRedirect, false, 3755, arrayOf<Class<*>>(RsvtAtmosphereDetailEntity::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stores the entity, or null, into the base entity's data. A later getData that the proxy
        // does not handle returns this same value.
        super.data = entity
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
