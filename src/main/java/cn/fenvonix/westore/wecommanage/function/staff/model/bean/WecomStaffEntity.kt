/*
 * Holds one staff record, used both as an item of the staff-list response and as an element of the
 * list sent on save. It implements Serializable, so instances can be written with Java
 * serialization. The five String properties send their setters through PatchProxy, and the Int
 * properties are plain fields.
 */
package cn.fenvonix.westore.wecommanage.function.staff.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

/**
 * Description:关联员工的bean对象
 */
class WecomStaffEntity : Serializable {

    var platform: Int = 0

    var selected: Int = 0

    var status: Int = 0

    var type: Int = 0

    var name: String = ""
        set(value) {
            // When a patch supports this set, field keeps its previous value, so the assignment
            // has no effect; the other String setters below behave the same way.
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    7354,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            field = value
        }

    var shoppeCode: String = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    7355,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            field = value
        }

    var storeCode: String = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    7356,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            field = value
        }

    var weworkUserId: String = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    7357,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            field = value
        }

    var mobile: String = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    7358,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            field = value
        }

    var sellerId: Int = 0

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Leaves every property at its default: zero for the Int fields and an empty string for the
     * String fields.
     */
    constructor()

    /**
     * name is assigned through its setter, so the PatchProxy check applies even here, while
     * sellerId is set directly.
     */
    constructor(sellerId: Int, name: String) {
        this.sellerId = sellerId
        this.name = name
    }
}
