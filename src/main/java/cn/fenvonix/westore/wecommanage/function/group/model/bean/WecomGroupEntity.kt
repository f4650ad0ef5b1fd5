/*
 * Holds one group record as a Serializable bean: chat id, name, sum, user name, user id, a
 * selected flag and a seller id. Each String property's setter first hands the new value to
 * PatchProxy. When the proxy reports the call as supported, the setter returns and the old value
 * stays; otherwise the value is stored.
 */
package cn.fenvonix.westore.wecommanage.function.group.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class WecomGroupEntity(chatId: String, name: String, sum: Int, userName: String) : Serializable {

    var chatId: String = chatId
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7162, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var name: String = name
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7163, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var sum: Int = sum

    var userName: String = userName
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7164, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Not taken by the constructor, so it starts as an empty string until set.
     */
    var userId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7165, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    var selected: Int = 0

    var sellerId: Int = 0


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


    }

}
