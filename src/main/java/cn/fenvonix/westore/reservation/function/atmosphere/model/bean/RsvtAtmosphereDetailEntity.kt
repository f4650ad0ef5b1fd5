/*
 * Holds the detail of one ambience as four non-null strings (code, name, image URL and image
 * domain) and can be serialized through Serializable. Each setter first passes the new value to
 * PatchProxy.proxy along with the shared changeQuickRedirect. It stores the value only when that
 * call does not report itself as supported.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class RsvtAtmosphereDetailEntity(
    ambienceCode: String,
    ambienceName: String,
    ambienceImageUrl: String,
    ambienceImageDomainUrl: String,
) : Serializable {

    /**
     * 氛围code
     */
    var ambienceCode: String = ambienceCode
        set(value) {
            // If the proxy call reports itself as supported, the setter returns and the old value
            // stays. The three setters below follow the same check-then-assign order.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 3750, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 氛围name
     */
    var ambienceName: String = ambienceName
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 3751, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 氛围图片
     */
    var ambienceImageUrl: String = ambienceImageUrl
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 3752, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 图片域名
     */
    var ambienceImageDomainUrl: String = ambienceImageDomainUrl
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 3753, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
