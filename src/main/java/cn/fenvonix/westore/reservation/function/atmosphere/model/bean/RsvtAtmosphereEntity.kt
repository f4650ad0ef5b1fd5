/*
 * Describes one ambience through IEntity: its code, its name, a status number and a selected flag.
 * IEntity's code and name read straight from ambienceCode and ambienceName, so they always show
 * the current values. Status and selected are plain fields with no proxy check. The setters for
 * the two strings and for code and name consult PatchProxy first.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model.bean

import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.IEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RsvtAtmosphereEntity(
    ambienceCode: String,
    ambienceName: String,
    ambienceStatus: Int,
    selected: Int,
) : IEntity {

    /**
     * 氛围code
     */
    var ambienceCode: String = ambienceCode
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 3756, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 氛围name
     */
    var ambienceName: String = ambienceName
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 3757, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 氛围状态
     */
    var ambienceStatus: Int = ambienceStatus

    /**
     * 选中标识
     */
    override var selected: Int = selected

    // Derived from ambienceCode; assigned values are ignored
    override var code: String
        get() = ambienceCode
        set(value) {
            // To change what code returns, assign ambienceCode. This setter only gives the proxy a
            // chance to act.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 3758, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
        }

    // Derived from ambienceName; assigned values are ignored
    override var name: String
        get() = ambienceName
        set(value) {
            // Likewise, to change what name returns, assign ambienceName.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 3759, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
        }

    /**
     * One shared static redirect for all instances, null until something assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
