/*
 * Holds one promotion poster record and is Serializable so it can be passed whole. Every string
 * field starts as an empty string rather than null. Each string setter first asks PatchProxy
 * whether a loaded patch takes over the call, and the backing field changes only when none does,
 * so a patched setter may leave the old value in place. showType, type, sellerId and status are
 * plain properties with no such check, and their setters always write.
 */
package cn.fenvonix.westore.wecommanage.function.promotion.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

/**
 * Description :推广海报实体
 */
class WecomPromotionEntity(var showType: Int = 0, var type: Int = 0) : Serializable {
    var sellerId: Int = 0
    var status: Int = 0
    //聊天Id
    var chatId: String = ""
        set(value) {
            // The new value is wrapped in an Object array and String is listed as the parameter
            // type. If the returned result reports isSupported, the patch has handled the
            // assignment and returning here skips the write. Each setter passes its own distinct
            // constant.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7257,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // Reached only when no patch claimed the call. It writes through field, because
            // assigning through the property name would call this setter again and recurse.
            field = value
        }
    var shoppeCode: String = ""
        set(value) {
            // Same guard as the chatId setter, with its own constant. The shape repeats for every
            // String property below, so a new property needs its own constant to match it.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7258,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //门店code
    var storeCode: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7259,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //门店name
    var storeName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7260,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //二维码
    var qrCode: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7261,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //抬头
    var title: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7262,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var content1: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7263,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var content2: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7264,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //头像
    var headimg: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7265,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //入群描述
    var joinContent: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7266,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    companion object {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
